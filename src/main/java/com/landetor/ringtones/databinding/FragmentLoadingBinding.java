/*
 * Exposes the loading screen's shimmer layout and holds its view model; no view here is changed
 * from the view model.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.landetor.ringtones.R;
import com.landetor.ringtones.ui.viewmodels.LoadingViewModel;

/**
 * Binding of layout/fragment_loading: its views by id, and the viewModel variable.
 */
public class FragmentLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @Nullable
  protected LoadingViewModel mViewModel;

  protected FragmentLoadingBinding(@NonNull View root) {
    super(root);
    this.shimmerLayout = root.findViewById(R.id.shimmerLayout);
  }

  /**
   * Only stores the view model. Unlike the favorites and home bindings, it observes nothing, so
   * setting it changes no view.
   */
  public void setViewModel(@Nullable LoadingViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public LoadingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * No variable feeds a view here, so there is nothing to apply.
   */
  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View view) {
    return new FragmentLoadingBinding(view);
  }
}
