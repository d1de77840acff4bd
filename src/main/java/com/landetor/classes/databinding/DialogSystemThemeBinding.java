/*
 * Holds the system-theme dialog's cancel view and radio group, found by id when bind runs the
 * constructor. It also holds the view model given to setViewModel. executeBindings is empty, so
 * setting the view model updates no view.
 */
package com.landetor.classes.databinding;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.classes.R;
import com.landetor.classes.ui.viewmodel.DialogSystemThemeViewModel;

/**
 * Binding of layout/dialog_system_theme: its views by id, and the viewModel variable.
 */
public class DialogSystemThemeBinding extends ViewDataBinding {
  @NonNull
  public final View cancelBtn;

  @NonNull
  public final RadioGroup radioBtnGroup;

  /**
   * Null until setViewModel is called; getViewModel returns whatever was last set.
   */
  protected DialogSystemThemeViewModel mViewModel;

  protected DialogSystemThemeBinding(@NonNull View root) {
    super(root);
    this.cancelBtn = root.findViewById(R.id.cancelBtn);
    this.radioBtnGroup = root.findViewById(R.id.radioBtnGroup);
  }

  public void setViewModel(DialogSystemThemeViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  public DialogSystemThemeViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static DialogSystemThemeBinding bind(@NonNull View view) {
    return new DialogSystemThemeBinding(view);
  }
}
