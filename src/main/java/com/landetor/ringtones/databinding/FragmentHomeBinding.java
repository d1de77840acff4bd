/*
 * Holds the home screen's header, offline notice and bottom bar views. Once a view model is set,
 * it shows or hides the back button, credits button and bottom bar from the view model's live
 * values. The offline notice, its label and the bottom wrapper are only exposed by id; nothing
 * here changes them.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.landetor.common.ui.viewstate.BottomNavigationState;
import com.landetor.ringtones.R;
import com.landetor.ringtones.ui.viewmodels.HomeViewModel;

/**
 * Binding of layout/fragment_home: its views by id, and the viewModel variable, whose header
 * buttons and bottom bar states set those views' visibility.
 */
public class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final View backButton;

  @NonNull
  public final View creditsButton;

  @NonNull
  public final View noInternetNotif;

  @NonNull
  public final TextView noInternetLabel;

  @NonNull
  public final ViewGroup fixedBottomWrapper;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @Nullable
  protected HomeViewModel mViewModel;

  protected FragmentHomeBinding(@NonNull View root) {
    super(root);
    this.backButton = root.findViewById(R.id.backButton);
    this.creditsButton = root.findViewById(R.id.creditsButton);
    this.noInternetNotif = root.findViewById(R.id.noInternetNotif);
    this.noInternetLabel = root.findViewById(R.id.noInternetLabel);
    this.fixedBottomWrapper = root.findViewById(R.id.fixedBottomWrapper);
    this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
  }

  public void setViewModel(@Nullable HomeViewModel viewModel) {
    this.mViewModel = viewModel;
    // With no view model, nothing is observed and the views keep their current visibility.
    if (viewModel == null) return;
    // Hidden buttons use GONE, so they give up their space in the layout rather than leaving a
    // gap.
    LiveDataBinding.observe(getRoot(), viewModel.getBackBtnVisible(),
        visible -> backButton.setVisibility(visible ? View.VISIBLE : View.GONE));
    LiveDataBinding.observe(getRoot(), viewModel.getCreditsBtnVisible(),
        visible -> creditsButton.setVisibility(visible ? View.VISIBLE : View.GONE));
    // Only WithBottomNavigation shows the bar; every other state removes it with GONE.
    LiveDataBinding.observe(getRoot(), viewModel.getStateOfBottomNav(), state -> bottomNavigation.setVisibility(
        state == BottomNavigationState.WithBottomNavigation ? View.VISIBLE : View.GONE));
  }

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Empty because visibility here follows the observers set up in setViewModel.
   */
  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return new FragmentHomeBinding(view);
  }
}
