/*
 * Gets a player from ExoPlayerModule.provideExoPlayer, throwing NullPointerException on null; each
 * call builds a new SimpleExoPlayer, separate from the video one.
 */
package com.landetor.core.di.hilt.musicplayer;

import android.content.Context;
import com.google.android.exoplayer2.SimpleExoPlayer;
import dagger.internal.Preconditions;

public final class ExoPlayerModule_ProvideExoPlayerFactory {
  private ExoPlayerModule_ProvideExoPlayerFactory() {
  }

  public static SimpleExoPlayer provideExoPlayer(ExoPlayerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayer(context));
  }
}
