package com.landetor.core.di.hilt.backgroundmusicplayer

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository
import com.landetor.core.exoplayer.foregroundplayer.MusicSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The player, data source and music source of ForegroundMusicService. No Dagger processor runs
 * here: the *_Factory classes beside this module are written by hand in the form the committed
 * component calls.
 */
@Module
@InstallIn(SingletonComponent::class)
class BackgroundMusicPlayerModule {
    @Provides
    @Singleton
    fun provideDateSourceFactory(@ApplicationContext context: Context): DefaultDataSourceFactory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))

    @Provides
    @Singleton
    fun provideAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Handles audio focus: pauses when another app takes it, and when headphones are unplugged.
     */
    @Provides
    @Singleton
    fun provideBackgroundExoPlayer(
        @ApplicationContext context: Context,
        audioAttributes: AudioAttributes
    ): SimpleExoPlayer = SimpleExoPlayer.Builder(context).build().apply {
        setAudioAttributes(audioAttributes, true)
        setHandleAudioBecomingNoisy(true)
    }

    @Provides
    @Singleton
    fun provideMusicSource(
        @ApplicationContext context: Context,
        classicalMusicRepository: ClassicalMusicRepository
    ): MusicSource = MusicSource(context, classicalMusicRepository)
}
