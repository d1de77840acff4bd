/*
 * Static call that builds NetworkService by forwarding all seven dependencies the caller resolved
 * to the module instance's provider.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository;
import com.landetor.core.database.ringtones.repository.RingtonesRepository;
import com.landetor.core.database.wallpapers.repository.WallpapersRepository;
import com.landetor.core.decryption.DecryptionHelper;
import com.landetor.core.events.AppEventsHelper;
import com.landetor.core.network.NetworkService;
import com.landetor.core.utils.Utils;
import dagger.internal.Preconditions;

public final class NetworkServiceModule_ProvideNetworkServiceFactory {
  private NetworkServiceModule_ProvideNetworkServiceFactory() {
  }

  /**
   * Parameters follow the provider's order, context first and appEventsHelper last; Java evaluates
   * every argument before the call, so the three repositories and what they need always exist
   * before NetworkService does.
   */
  public static NetworkService provideNetworkService(NetworkServiceModule instance, Context context, RingtonesRepository ringtonesRepository, WallpapersRepository wallpapersRepository, LiveWallpaperRepository liveWallpaperRepository, Utils utils, DecryptionHelper decryptionHelper, AppEventsHelper appEventsHelper) {
    // A null NetworkService throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkService(context, ringtonesRepository, wallpapersRepository, liveWallpaperRepository, utils, decryptionHelper, appEventsHelper));
  }
}
