/*
 * Gets the wallpapers repository from WallpapersDatabaseModule with context and DAO passed
 * unchanged; each call builds a new repository around the given DAO, and a null result throws
 * NullPointerException.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.wallpapers.WallpapersCategoryDAO;
import com.landetor.core.database.wallpapers.repository.WallpapersRepository;
import dagger.internal.Preconditions;

public final class WallpapersDatabaseModule_ProvideWallpapersRepositoryFactory {
  private WallpapersDatabaseModule_ProvideWallpapersRepositoryFactory() {
  }

  public static WallpapersRepository provideWallpapersRepository(WallpapersDatabaseModule instance, Context context, WallpapersCategoryDAO dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideWallpapersRepository(context, dao));
  }
}
