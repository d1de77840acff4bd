/*
 * Maps the single wallpaper screen's views and include to fields once in the constructor, and
 * wires the command bar's clicks to the fragment and the view model there. The setters only store
 * variables, and nothing reaches the views until executeBindings runs. That method loads the three
 * background images through the view model's request queue and sets the favorite check and the
 * bar's visibility. The click handlers read mFragment and mViewModel only when a click happens, so
 * both can be set after construction, and a click before then does nothing.
 */
package com.landetor.wallpapers.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.landetor.wallpapers.R;
import com.landetor.wallpapers.ui.adapter.ImagePagerAdapterKt;
import com.landetor.wallpapers.ui.fragments.SingleWallpaperFragment;
import com.landetor.wallpapers.ui.viewmodels.SingleWallpaperViewModel;

/**
 * Binding of layout/single_wallpaper_fragment: its views and include by id, and its variables:
 * the previous, current and next wallpaper images behind the pager (fetched from their URLs), the
 * favorite mark, the command bar (shown on wallpaper pages only) and its buttons, which call the
 * fragment (set as wallpaper, save) and the view model (favorite).
 */
public class SingleWallpaperFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 wallpaperviewpager;

  @NonNull
  public final ImageView previousSliderBckgImage;

  @NonNull
  public final ImageView currentSliderBckgImage;

  @NonNull
  public final ImageView nextSliderBckgImage;

  @NonNull
  public final CoordinatorLayout snackBarParent;

  @NonNull
  public final ImagePagerCommandsBinding imagePagerCommands;

  @Nullable
  protected SingleWallpaperViewModel mViewModel;

  @Nullable
  protected SingleWallpaperFragment mFragment;

  @Nullable
  protected String mCurrentImageUrl;

  @Nullable
  protected String mNextImageUrl;

  @Nullable
  protected String mPreviousImageUrl;

  @Nullable
  protected Boolean mIsFavWallpaper;

  @Nullable
  protected Boolean mShowCommands;

  protected SingleWallpaperFragmentBinding(@NonNull View root) {
    super(root);
    this.wallpaperviewpager = root.findViewById(R.id.wallpaperviewpager);
    this.previousSliderBckgImage = root.findViewById(R.id.previousSliderBckgImage);
    this.currentSliderBckgImage = root.findViewById(R.id.currentSliderBckgImage);
    this.nextSliderBckgImage = root.findViewById(R.id.nextSliderBckgImage);
    this.snackBarParent = root.findViewById(R.id.snackBarParent);
    // The include's root is found by its id and wrapped in its own binding, whose buttons are
    // wired below.
    this.imagePagerCommands = ImagePagerCommandsBinding.bind(root.findViewById(R.id.imagePagerCommands));
    imagePagerCommands.setAsBtn.setOnClickListener(view -> {
      if (mFragment != null) mFragment.SetAsWallpaper();
    });
    imagePagerCommands.saveBtn.setOnClickListener(view -> {
      if (mFragment != null) mFragment.CheckPermissionAndSaveWallpaper();
    });
    imagePagerCommands.favoriteBtn.setOnClickListener(view -> {
      if (mViewModel != null) mViewModel.changeFavoritesState();
    });
  }

  public void setViewModel(@Nullable SingleWallpaperViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public SingleWallpaperViewModel getViewModel() {
    return mViewModel;
  }

  public void setFragment(@Nullable SingleWallpaperFragment fragment) {
    this.mFragment = fragment;
  }

  @Nullable
  public SingleWallpaperFragment getFragment() {
    return mFragment;
  }

  public void setCurrentImageUrl(@Nullable String currentImageUrl) {
    this.mCurrentImageUrl = currentImageUrl;
  }

  @Nullable
  public String getCurrentImageUrl() {
    return mCurrentImageUrl;
  }

  public void setNextImageUrl(@Nullable String nextImageUrl) {
    this.mNextImageUrl = nextImageUrl;
  }

  @Nullable
  public String getNextImageUrl() {
    return mNextImageUrl;
  }

  public void setPreviousImageUrl(@Nullable String previousImageUrl) {
    this.mPreviousImageUrl = previousImageUrl;
  }

  @Nullable
  public String getPreviousImageUrl() {
    return mPreviousImageUrl;
  }

  public void setIsFavWallpaper(@Nullable Boolean isFavWallpaper) {
    this.mIsFavWallpaper = isFavWallpaper;
  }

  @Nullable
  public Boolean getIsFavWallpaper() {
    return mIsFavWallpaper;
  }

  public void setShowCommands(@Nullable Boolean showCommands) {
    this.mShowCommands = showCommands;
  }

  @Nullable
  public Boolean getShowCommands() {
    return mShowCommands;
  }

  @Override
  protected void executeBindings() {
    // Without a view model there is no request queue, so the images are left as they are. The
    // favorite check and visibility below still apply.
    if (mViewModel != null) {
      // loadImage returns early when the url equals the view's tag, so rebinding with unchanged
      // urls fetches nothing. A null url clears the image.
      ImagePagerAdapterKt.loadImage(previousSliderBckgImage, mViewModel.getRequestQueue(), mPreviousImageUrl);
      ImagePagerAdapterKt.loadImage(currentSliderBckgImage, mViewModel.getRequestQueue(), mCurrentImageUrl);
      ImagePagerAdapterKt.loadImage(nextSliderBckgImage, mViewModel.getRequestQueue(), mNextImageUrl);
    }
    // Boolean.TRUE.equals treats a null variable as false, which gives an unchecked box here and a
    // hidden bar on the next line.
    imagePagerCommands.favoriteBtn.setChecked(Boolean.TRUE.equals(mIsFavWallpaper));
    // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
    imagePagerCommands.getRoot().setVisibility(Boolean.TRUE.equals(mShowCommands) ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static SingleWallpaperFragmentBinding bind(@NonNull View view) {
    return new SingleWallpaperFragmentBinding(view);
  }
}
