/*
 * Static call that builds the player using the caller's module instance, context and audio
 * attributes.
 */
package com.landetor.core.di.hilt.backgroundmusicplayer;

import android.content.Context;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import dagger.internal.Preconditions;

public final class BackgroundMusicPlayerModule_ProvideBackgroundExoPlayerFactory {
  private BackgroundMusicPlayerModule_ProvideBackgroundExoPlayerFactory() {
  }

  /**
   * The attributes arrive as an argument, so the player takes whatever instance the caller
   * resolved for AudioAttributes.
   */
  public static SimpleExoPlayer provideBackgroundExoPlayer(BackgroundMusicPlayerModule instance, Context context, AudioAttributes audioAttributes) {
    return Preconditions.checkNotNullFromProvides(instance.provideBackgroundExoPlayer(context, audioAttributes));
  }
}
