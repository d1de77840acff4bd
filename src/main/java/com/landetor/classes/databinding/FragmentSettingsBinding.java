/*
 * Holds the settings screen's views, found by id once when bind runs the constructor, plus the
 * view model given to setViewModel. Theme and language each have a wrapper view and a TextView for
 * the current choice. The cache row has a wrapper and a label. Rate, share, more apps, privacy and
 * terms of use have only a wrapper. executeBindings is empty, so storing the view model changes no
 * view.
 */
package com.landetor.classes.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import com.landetor.classes.R;
import com.landetor.classes.ui.viewmodel.SettingsViewModel;

/**
 * Binding of layout/fragment_settings: its views by id, and the viewModel variable.
 */
public class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View backButton;

  @NonNull
  public final SwitchCompat notifSwitch;

  @NonNull
  public final View themeWrap;

  @NonNull
  public final TextView themeChoice;

  @NonNull
  public final View languageWrap;

  @NonNull
  public final TextView languageChoice;

  @NonNull
  public final View clCacheWrap;

  @NonNull
  public final TextView clCacheLabel;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final View rateWrap;

  @NonNull
  public final View shareWrap;

  @NonNull
  public final View moreAppsWrap;

  @NonNull
  public final View privacyWrap;

  @NonNull
  public final View termsOfUseWrap;

  /**
   * Null until setViewModel is called. It is only stored and returned by getViewModel.
   */
  protected SettingsViewModel mViewModel;

  protected FragmentSettingsBinding(@NonNull View root) {
    super(root);
    this.backButton = root.findViewById(R.id.backButton);
    // Cast to SwitchCompat, so the view under notifSwitch must be one, or the constructor throws
    // ClassCastException.
    this.notifSwitch = root.findViewById(R.id.notifSwitch);
    this.themeWrap = root.findViewById(R.id.themeWrap);
    this.themeChoice = root.findViewById(R.id.themeChoice);
    this.languageWrap = root.findViewById(R.id.languageWrap);
    this.languageChoice = root.findViewById(R.id.languageChoice);
    this.clCacheWrap = root.findViewById(R.id.clCacheWrap);
    this.clCacheLabel = root.findViewById(R.id.clCacheLabel);
    this.appVersion = root.findViewById(R.id.appVersion);
    this.rateWrap = root.findViewById(R.id.rateWrap);
    this.shareWrap = root.findViewById(R.id.shareWrap);
    this.moreAppsWrap = root.findViewById(R.id.moreAppsWrap);
    this.privacyWrap = root.findViewById(R.id.privacyWrap);
    this.termsOfUseWrap = root.findViewById(R.id.termsOfUseWrap);
  }

  public void setViewModel(SettingsViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return new FragmentSettingsBinding(view);
  }
}
