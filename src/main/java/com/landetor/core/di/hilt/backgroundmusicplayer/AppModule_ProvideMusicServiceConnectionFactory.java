/*
 * Static entry point that builds the MusicServiceConnection.
 */
package com.landetor.core.di.hilt.backgroundmusicplayer;

import android.content.Context;
import com.landetor.core.exoplayer.foregroundplayer.MusicServiceConnection;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMusicServiceConnectionFactory {
  private AppModule_ProvideMusicServiceConnectionFactory() {
  }

  public static MusicServiceConnection provideMusicServiceConnection(Context context) {
    // AppModule is a Kotlin object, so the call goes through its INSTANCE field; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMusicServiceConnection(context));
  }
}
