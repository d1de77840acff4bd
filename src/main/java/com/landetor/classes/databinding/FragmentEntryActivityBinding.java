/*
 * Holds the entry screen's views, found by id once in the constructor. Only bind exists here, so
 * the caller inflates the layout and passes in its root. executeBindings is empty, so the binding
 * never updates a view itself.
 */
package com.landetor.classes.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.classes.R;

/**
 * Binding of layout/fragment_entry_activity: its views by id.
 */
public class FragmentEntryActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button continueBtn;

  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Typed as ViewGroup, so if the view under this id is not a ViewGroup, the cast on assignment
   * throws ClassCastException and bind fails.
   */
  @NonNull
  public final ViewGroup splashWrapper;

  @NonNull
  public final TextView appNameTxt;

  @NonNull
  public final ImageView splashIcon;

  @NonNull
  public final View whiteScreen;

  protected FragmentEntryActivityBinding(@NonNull View root) {
    super(root);
    this.continueBtn = root.findViewById(R.id.continueBtn);
    this.progressBarLoading = root.findViewById(R.id.progressBarLoading);
    this.splashWrapper = root.findViewById(R.id.splashWrapper);
    this.appNameTxt = root.findViewById(R.id.appNameTxt);
    this.splashIcon = root.findViewById(R.id.splashIcon);
    this.whiteScreen = root.findViewById(R.id.whiteScreen);
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static FragmentEntryActivityBinding bind(@NonNull View view) {
    return new FragmentEntryActivityBinding(view);
  }
}
