/*
 * Declares the single entry point that the service component exposes to fill a
 * ForegroundMusicService; Hilt_ForegroundMusicService casts its component to this interface and
 * calls it from onCreate.
 */
package com.landetor.core.exoplayer.foregroundplayer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Implemented by the committed ServiceC, which Hilt_ForegroundMusicService casts its component to.
 */
@OriginatingElement(
    topLevelClass = ForegroundMusicService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ForegroundMusicService_GeneratedInjector {
  /**
   * Reached at most once per service instance, because Hilt_ForegroundMusicService guards it with
   * its injected flag.
   */
  void injectForegroundMusicService(ForegroundMusicService foregroundMusicService);
}
