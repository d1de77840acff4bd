/*
 * Holds the five views of the wallpaper command bar, found by id once in the constructor and kept
 * as final fields. The bar has no variables of its own, so executeBindings does nothing.
 * SingleWallpaperFragmentBinding sets the bar's clicks, checked state and visibility.
 */
package com.landetor.wallpapers.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.wallpapers.R;

/**
 * Binding of layout/image_pager_commands: its views by id.
 */
public class ImagePagerCommandsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox favoriteBtn;

  @NonNull
  public final ImageView setAsBtn;

  @NonNull
  public final ProgressBar progressBarSetWallpaper;

  @NonNull
  public final View saveBtn;

  @NonNull
  public final ProgressBar progressBarSave;

  protected ImagePagerCommandsBinding(@NonNull View root) {
    super(root);
    this.favoriteBtn = root.findViewById(R.id.favoriteBtn);
    this.setAsBtn = root.findViewById(R.id.setAsBtn);
    this.progressBarSetWallpaper = root.findViewById(R.id.progressBarSetWallpaper);
    this.saveBtn = root.findViewById(R.id.saveBtn);
    this.progressBarSave = root.findViewById(R.id.progressBarSave);
  }

  @Override
  protected void executeBindings() {
  }

  /**
   * Wraps a view that is already inflated and inflates nothing itself.
   */
  @NonNull
  public static ImagePagerCommandsBinding bind(@NonNull View view) {
    return new ImagePagerCommandsBinding(view);
  }
}
