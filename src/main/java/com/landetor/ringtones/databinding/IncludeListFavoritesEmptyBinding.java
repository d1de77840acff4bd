/*
 * Wraps an already inflated include_list_favorites_empty view and looks up its browse button once,
 * at construction, as a plain View; bind inflates nothing.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.ringtones.R;

/**
 * Binding of layout/include_list_favorites_empty: its views by id.
 */
public class IncludeListFavoritesEmptyBinding extends ViewDataBinding {
  @NonNull
  public final View browseBtn;

  protected IncludeListFavoritesEmptyBinding(@NonNull View root) {
    super(root);
    // Typed as View: callers get listeners and visibility, nothing button-specific.
    this.browseBtn = root.findViewById(R.id.browseBtn);
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static IncludeListFavoritesEmptyBinding bind(@NonNull View view) {
    return new IncludeListFavoritesEmptyBinding(view);
  }
}
