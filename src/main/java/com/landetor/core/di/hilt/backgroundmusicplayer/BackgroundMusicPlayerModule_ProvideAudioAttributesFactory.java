/*
 * Static call that builds the music AudioAttributes from a module instance the caller supplies.
 */
package com.landetor.core.di.hilt.backgroundmusicplayer;

import com.google.android.exoplayer2.audio.AudioAttributes;
import dagger.internal.Preconditions;

public final class BackgroundMusicPlayerModule_ProvideAudioAttributesFactory {
  private BackgroundMusicPlayerModule_ProvideAudioAttributesFactory() {
  }

  public static AudioAttributes provideAudioAttributes(BackgroundMusicPlayerModule instance) {
    // A null return would throw NullPointerException here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioAttributes());
  }
}
