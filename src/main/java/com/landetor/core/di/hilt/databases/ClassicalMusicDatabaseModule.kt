/*
 * Builds the classical music storage chain as singletons: database, then DAO, then repository,
 * each one built from the previous. The repository also feeds MusicSource in
 * BackgroundMusicPlayerModule, so the player's music source ends up reading classical_music.db.
 */
package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import com.landetor.core.database.classicalmusic.ClassicalMusicDAO
import com.landetor.core.database.classicalmusic.ClassicalMusicDatabase
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * No Dagger processor runs here: the *_Factory classes beside this module are written by hand in
 * the form the committed component calls.
 */
@Module
@InstallIn(SingletonComponent::class)
class ClassicalMusicDatabaseModule {
    /**
     * Room opens classical_music.db lazily, on first query, not when built here.
     */
    @Provides
    @Singleton
    fun provideClassicalMusicDatabase(
        @ApplicationContext context: Context
    ): ClassicalMusicDatabase =
        Room.databaseBuilder(context, ClassicalMusicDatabase::class.java, "classical_music.db").build()

    /**
     * Named provideCategoryDao, yet it returns the classical music DAO; the factory keeps that
     * name.
     */
    @Provides
    @Singleton
    fun provideCategoryDao(database: ClassicalMusicDatabase): ClassicalMusicDAO =
        database.classicalMusicDao()

    @Provides
    @Singleton
    fun provideClassicalMusicRepository(
        @ApplicationContext context: Context,
        dao: ClassicalMusicDAO
    ): ClassicalMusicRepository =
        ClassicalMusicRepository(context, dao)
}
