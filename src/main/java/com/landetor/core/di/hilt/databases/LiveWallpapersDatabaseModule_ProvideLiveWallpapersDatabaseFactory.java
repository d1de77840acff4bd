/*
 * Static call that builds the live wallpaper database from the caller's module instance and
 * context.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.livewallpapers.LiveWallpaperDatabase;
import dagger.internal.Preconditions;

public final class LiveWallpapersDatabaseModule_ProvideLiveWallpapersDatabaseFactory {
  private LiveWallpapersDatabaseModule_ProvideLiveWallpapersDatabaseFactory() {
  }

  public static LiveWallpaperDatabase provideLiveWallpapersDatabase(LiveWallpapersDatabaseModule instance, Context context) {
    // A null database throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveWallpapersDatabase(context));
  }
}
