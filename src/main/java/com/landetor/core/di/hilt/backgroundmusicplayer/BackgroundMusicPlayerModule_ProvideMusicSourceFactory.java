/*
 * Static call that builds MusicSource, handing it the context and the classical music repository
 * the caller resolved.
 */
package com.landetor.core.di.hilt.backgroundmusicplayer;

import android.content.Context;
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository;
import com.landetor.core.exoplayer.foregroundplayer.MusicSource;
import dagger.internal.Preconditions;

public final class BackgroundMusicPlayerModule_ProvideMusicSourceFactory {
  private BackgroundMusicPlayerModule_ProvideMusicSourceFactory() {
  }

  public static MusicSource provideMusicSource(BackgroundMusicPlayerModule instance, Context context, ClassicalMusicRepository classicalMusicRepository) {
    // checkNotNullFromProvides returns the source unchanged, throwing NullPointerException only if
    // the provider gave null.
    return Preconditions.checkNotNullFromProvides(instance.provideMusicSource(context, classicalMusicRepository));
  }
}
