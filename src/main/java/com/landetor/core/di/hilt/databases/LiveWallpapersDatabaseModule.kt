/*
 * Builds the live wallpaper storage chain as singletons: the Room database, its DAO, then the
 * repository wrapping that DAO with the application context. NetworkServiceModule takes this
 * repository, so building NetworkService pulls the whole chain into existence.
 */
package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import com.landetor.core.database.livewallpapers.LiveWallpaperDAO
import com.landetor.core.database.livewallpapers.LiveWallpaperDatabase
import com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository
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
class LiveWallpapersDatabaseModule {
    /**
     * Room opens live_wallpapers.db lazily, on first query rather than here.
     */
    @Provides
    @Singleton
    fun provideLiveWallpapersDatabase(@ApplicationContext context: Context): LiveWallpaperDatabase =
        Room.databaseBuilder(context, LiveWallpaperDatabase::class.java, "live_wallpapers.db").build()

    /**
     * Despite the Category in its name, it returns the database's liveWallpaperDao.
     */
    @Provides
    @Singleton
    fun provideLiveWallpaperCategoryDao(database: LiveWallpaperDatabase): LiveWallpaperDAO =
        database.liveWallpaperDao()

    @Provides
    @Singleton
    fun provideLiveWallpapersRepository(
        @ApplicationContext context: Context,
        dao: LiveWallpaperDAO
    ): LiveWallpaperRepository =
        LiveWallpaperRepository(context, dao)
}
