/*
 * Gets the wallpapers category DAO from WallpapersDatabaseModule; the class is never instantiated,
 * nothing is cached, and a null DAO throws NullPointerException before the repository gets it.
 */
package com.landetor.core.di.hilt.databases;

import com.landetor.core.database.wallpapers.WallpapersCategoryDAO;
import com.landetor.core.database.wallpapers.WallpapersDatabase;
import dagger.internal.Preconditions;

public final class WallpapersDatabaseModule_ProvideWallpaperCategoryDaoFactory {
  private WallpapersDatabaseModule_ProvideWallpaperCategoryDaoFactory() {
  }

  public static WallpapersCategoryDAO provideWallpaperCategoryDao(WallpapersDatabaseModule instance, WallpapersDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideWallpaperCategoryDao(database));
  }
}
