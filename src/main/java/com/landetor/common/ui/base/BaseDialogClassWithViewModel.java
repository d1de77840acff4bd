/*
 * Dialog base that inflates a layout and binds it, through reflection, to the binding class named
 * by the subclass's first type argument. It then lets the subclass inject dependencies and set up
 * data binding. The binding is stored before both hooks run, so they can already use
 * getViewBinding(). The view model stays null until a subclass calls setViewModel.
 */
package com.landetor.common.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;

/**
 * Dialog counterpart of BaseFragment: binds the layout given to the constructor, then runs
 * onInitDependencyInjection() and onInitDataBinding() before onViewCreated.
 */
public abstract class BaseDialogClassWithViewModel<VB extends ViewDataBinding, VM extends ViewModel> extends DialogFragment {
    private final int layoutId;
    private VB viewBinding;
    private VM viewModel;

    public BaseDialogClassWithViewModel(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void onInitDependencyInjection();

    public abstract void onInitDataBinding();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container, false);
        // Throws IllegalStateException when no superclass names this base with type arguments, or
        // when the binding class has no bind(View).
        viewBinding = BaseFragment.bind(getClass(), BaseDialogClassWithViewModel.class, root);
        onInitDependencyInjection();
        onInitDataBinding();
        return root;
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
