/*
 * Wraps an already inflated include_player view and looks up its play button and progress view
 * once, at construction; bind inflates nothing.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.ringtones.R;

/**
 * Binding of layout/include_player: its views by id.
 */
public class IncludePlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView playBtn;

  /**
   * A plain View: callers can only show or hide it, not set a progress value.
   */
  @NonNull
  public final View progressBar;

  protected IncludePlayerBinding(@NonNull View root) {
    super(root);
    this.playBtn = root.findViewById(R.id.playBtn);
    this.progressBar = root.findViewById(R.id.progressBar);
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static IncludePlayerBinding bind(@NonNull View view) {
    return new IncludePlayerBinding(view);
  }
}
