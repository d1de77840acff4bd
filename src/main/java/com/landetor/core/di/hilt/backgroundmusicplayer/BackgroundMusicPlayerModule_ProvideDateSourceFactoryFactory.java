/*
 * Static call producing the ExoPlayer data source factory from the caller's module instance and
 * context.
 */
package com.landetor.core.di.hilt.backgroundmusicplayer;

import android.content.Context;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import dagger.internal.Preconditions;

public final class BackgroundMusicPlayerModule_ProvideDateSourceFactoryFactory {
  private BackgroundMusicPlayerModule_ProvideDateSourceFactoryFactory() {
  }

  public static DefaultDataSourceFactory provideDateSourceFactory(BackgroundMusicPlayerModule instance, Context context) {
    // Any null result is rejected with NullPointerException before reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideDateSourceFactory(context));
  }
}
