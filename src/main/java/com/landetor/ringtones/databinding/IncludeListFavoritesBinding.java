/*
 * Wraps an already inflated include_list_favorites view and looks up its favorites RecyclerView
 * once, at construction; bind is the public entry and inflates nothing.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.ringtones.R;

/**
 * Binding of layout/include_list_favorites: its views by id.
 */
public class IncludeListFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView favoriteList;

  protected IncludeListFavoritesBinding(@NonNull View root) {
    super(root);
    this.favoriteList = root.findViewById(R.id.favoriteList);
  }

  /**
   * Empty, so this class only looks views up and never updates them.
   */
  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static IncludeListFavoritesBinding bind(@NonNull View view) {
    return new IncludeListFavoritesBinding(view);
  }
}
