/*
 * Gets the video player from ExoPlayerModule.provideExoPlayerForVideo; it shares a type with the
 * other player but is a separate instance, and null throws NullPointerException.
 */
package com.landetor.core.di.hilt.musicplayer;

import android.content.Context;
import com.google.android.exoplayer2.SimpleExoPlayer;
import dagger.internal.Preconditions;

public final class ExoPlayerModule_ProvideExoPlayerForVideoFactory {
  private ExoPlayerModule_ProvideExoPlayerForVideoFactory() {
  }

  public static SimpleExoPlayer provideExoPlayerForVideo(ExoPlayerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayerForVideo(context));
  }
}
