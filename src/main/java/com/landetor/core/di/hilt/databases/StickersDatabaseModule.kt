/*
 * Builds the stickers Room database in the file stickers.db and provides its stickers DAO and a
 * repository over it, each marked @Singleton for the application-wide component. The repository
 * needs the DAO and the DAO needs the database, so they are made in that order.
 */
package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import com.landetor.core.database.stickers.StickersDAO
import com.landetor.core.database.stickers.StickersDatabase
import com.landetor.core.database.stickers.repository.StickersRepository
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
class StickersDatabaseModule {
    /**
     * Room is given no migrations, so a file of another schema version fails to open.
     */
    @Provides
    @Singleton
    fun provideStickersDatabase(@ApplicationContext context: Context): StickersDatabase =
        Room.databaseBuilder(context, StickersDatabase::class.java, "stickers.db").build()

    @Provides
    @Singleton
    fun provideStickersDao(database: StickersDatabase): StickersDAO =
        database.stickersDao()

    @Provides
    @Singleton
    fun provideStickersRepository(
        @ApplicationContext context: Context,
        dao: StickersDAO
    ): StickersRepository =
        StickersRepository(context, dao)
}
