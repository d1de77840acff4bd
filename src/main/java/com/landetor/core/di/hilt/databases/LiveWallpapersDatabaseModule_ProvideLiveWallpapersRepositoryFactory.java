/*
 * Static call that builds the live wallpaper repository from the module instance, context and DAO
 * the caller resolved.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.livewallpapers.LiveWallpaperDAO;
import com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository;
import dagger.internal.Preconditions;

public final class LiveWallpapersDatabaseModule_ProvideLiveWallpapersRepositoryFactory {
  private LiveWallpapersDatabaseModule_ProvideLiveWallpapersRepositoryFactory() {
  }

  public static LiveWallpaperRepository provideLiveWallpapersRepository(LiveWallpapersDatabaseModule instance, Context context, LiveWallpaperDAO dao) {
    // A null repository throws NullPointerException before NetworkService can receive it.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveWallpapersRepository(context, dao));
  }
}
