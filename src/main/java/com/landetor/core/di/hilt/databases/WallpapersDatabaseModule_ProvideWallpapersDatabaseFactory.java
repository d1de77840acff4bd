/*
 * Builds the wallpapers database through WallpapersDatabaseModule, throwing NullPointerException
 * on null; each call makes another database object over the same wallpapers.db file.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.wallpapers.WallpapersDatabase;
import dagger.internal.Preconditions;

public final class WallpapersDatabaseModule_ProvideWallpapersDatabaseFactory {
  private WallpapersDatabaseModule_ProvideWallpapersDatabaseFactory() {
  }

  public static WallpapersDatabase provideWallpapersDatabase(WallpapersDatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWallpapersDatabase(context));
  }
}
