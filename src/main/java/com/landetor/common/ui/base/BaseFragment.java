package com.landetor.common.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the screens. onCreateView inflates the layout given to the constructor and binds it
 * through the binding class's static bind(View), then runs onInitDependencyInjection() and
 * onInitDataBinding(), so both are done before onViewCreated. Written in Java so that viewModel
 * reads as a property and also through getViewModel()/setViewModel().
 */
public abstract class BaseFragment<VB extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    private final int layoutId;
    private VB viewBinding;
    private VM viewModel;

    public BaseFragment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void onInitDependencyInjection();

    public abstract void onInitDataBinding();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container, false);
        viewBinding = bind(getClass(), BaseFragment.class, root);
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

    public AppCompatActivity requireCompatActivity() {
        return (AppCompatActivity) requireActivity();
    }

    /**
     * Calls the static bind(View) of the binding class that the first generic argument of [base]
     * names, found by walking up from [type] (e.g. X extends Hilt_X extends BaseFragment<XBinding, ...>).
     */
    @SuppressWarnings("unchecked")
    static <B> B bind(Class<?> type, Class<?> base, View root) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == base) {
                Class<?> bindingClass = (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[0];
                try {
                    return (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot bind " + bindingClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException(type.getName() + " names no binding class");
    }
}
