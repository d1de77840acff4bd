/*
 * Exposes the ringtones screen's included list binding and holds its view model, which no view
 * here reads.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.landetor.ringtones.R;
import com.landetor.ringtones.ui.viewmodels.RingtonesViewModel;

/**
 * Binding of layout/fragment_ringtones: its include, and the viewModel variable.
 */
public class FragmentRingtonesBinding extends ViewDataBinding {
  @NonNull
  public final IncludeRingtonesListBinding includeRingonesList;

  @Nullable
  protected RingtonesViewModel mViewModel;

  protected FragmentRingtonesBinding(@NonNull View root) {
    super(root);
    // The included list is found by its id and bound once here, so its views are reached through
    // includeRingonesList from then on.
    this.includeRingonesList = IncludeRingtonesListBinding.bind(root.findViewById(R.id.include_ringones_list));
  }

  /**
   * Only keeps the view model; nothing observes it and no view changes.
   */
  public void setViewModel(@Nullable RingtonesViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public RingtonesViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static FragmentRingtonesBinding bind(@NonNull View view) {
    return new FragmentRingtonesBinding(view);
  }
}
