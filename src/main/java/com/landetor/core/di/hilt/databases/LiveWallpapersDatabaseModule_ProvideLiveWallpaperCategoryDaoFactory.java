/*
 * Static call returning the live wallpaper DAO of the database the caller passes.
 */
package com.landetor.core.di.hilt.databases;

import com.landetor.core.database.livewallpapers.LiveWallpaperDAO;
import com.landetor.core.database.livewallpapers.LiveWallpaperDatabase;
import dagger.internal.Preconditions;

public final class LiveWallpapersDatabaseModule_ProvideLiveWallpaperCategoryDaoFactory {
  private LiveWallpapersDatabaseModule_ProvideLiveWallpaperCategoryDaoFactory() {
  }

  public static LiveWallpaperDAO provideLiveWallpaperCategoryDao(LiveWallpapersDatabaseModule instance, LiveWallpaperDatabase database) {
    // A null DAO throws NullPointerException instead of reaching the repository provider.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveWallpaperCategoryDao(database));
  }
}
