/*
 * Ties the favorites screen's two included parts to the view model's state. The list and the empty
 * message are shown one at a time, and they switch each time the state changes.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.landetor.common.ui.viewstate.FavoritesViewState;
import com.landetor.ringtones.R;
import com.landetor.ringtones.ui.viewmodels.FavoritesViewModel;

/**
 * Binding of layout/fragment_favorites: its includes, and the viewModel variable, whose state
 * shows the list or the empty state.
 */
public class FragmentFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final IncludeListFavoritesBinding includeListFavorites;

  @NonNull
  public final IncludeListFavoritesEmptyBinding includeListFavoritesEmpty;

  @Nullable
  protected FavoritesViewModel mViewModel;

  protected FragmentFavoritesBinding(@NonNull View root) {
    super(root);
    this.includeListFavorites = IncludeListFavoritesBinding.bind(root.findViewById(R.id.include_list_favorites));
    this.includeListFavoritesEmpty = IncludeListFavoritesEmptyBinding.bind(root.findViewById(R.id.include_list_favorites_empty));
  }

  /**
   * A null view model is stored, but nothing is observed, so both parts keep whatever visibility
   * they had.
   */
  public void setViewModel(@Nullable FavoritesViewModel viewModel) {
    this.mViewModel = viewModel;
    if (viewModel == null) return;
    LiveDataBinding.observe(getRoot(), viewModel.getState(), state -> {
      // Only FavoritesViewState.Empty shows the empty part; every other state shows the list
      // instead.
      boolean empty = state == FavoritesViewState.Empty;
      includeListFavorites.getRoot().setVisibility(empty ? View.GONE : View.VISIBLE);
      includeListFavoritesEmpty.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
    });
  }

  @Nullable
  public FavoritesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Nothing to do here, because visibility is set by the observer in setViewModel, not by
   * variables.
   */
  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View view) {
    return new FragmentFavoritesBinding(view);
  }
}
