/*
 * Copies three dependencies into a ForegroundMusicService. injectMembers takes one value from each
 * provider and passes it to a static setter that writes the matching field. The static setters can
 * also be called directly with ready values, without going through the providers. The providers
 * themselves are kept, not their values, so every injectMembers call asks them afresh; whether
 * that gives a new player or a shared one depends on how the providers are scoped.
 */
package com.landetor.core.exoplayer.foregroundplayer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the three injected fields of ForegroundMusicService directly, so they stay public.
 */
public final class ForegroundMusicService_MembersInjector implements MembersInjector<ForegroundMusicService> {
  /**
   * Read on each injectMembers call, not at construction.
   */
  private final Provider<DefaultDataSourceFactory> dataSourceFactoryProvider;

  private final Provider<SimpleExoPlayer> exoPlayerProvider;

  private final Provider<MusicSource> musicSourceProvider;

  public ForegroundMusicService_MembersInjector(Provider<DefaultDataSourceFactory> dataSourceFactoryProvider, Provider<SimpleExoPlayer> exoPlayerProvider, Provider<MusicSource> musicSourceProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.musicSourceProvider = musicSourceProvider;
  }

  public static MembersInjector<ForegroundMusicService> create(Provider<DefaultDataSourceFactory> dataSourceFactoryProvider, Provider<SimpleExoPlayer> exoPlayerProvider, Provider<MusicSource> musicSourceProvider) {
    return new ForegroundMusicService_MembersInjector(dataSourceFactoryProvider, exoPlayerProvider, musicSourceProvider);
  }

  @Override
  public void injectMembers(ForegroundMusicService instance) {
    // Fields are set in this order: the data source factory, the player, then the music source.
    // Each get() may build its value, so if a later provider throws, the fields set before it stay
    // set and the later ones stay untouched.
    injectDataSourceFactory(instance, dataSourceFactoryProvider.get());
    injectExoPlayer(instance, exoPlayerProvider.get());
    injectMusicSource(instance, musicSourceProvider.get());
  }

  public static void injectDataSourceFactory(ForegroundMusicService instance, DefaultDataSourceFactory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }

  public static void injectExoPlayer(ForegroundMusicService instance, SimpleExoPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }

  public static void injectMusicSource(ForegroundMusicService instance, MusicSource musicSource) {
    instance.musicSource = musicSource;
  }
}
