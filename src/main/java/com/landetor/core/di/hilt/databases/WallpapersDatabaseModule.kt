/*
 * Builds the wallpapers Room database in the file wallpapers.db and provides its category DAO and
 * a repository over that DAO, each marked @Singleton for the application-wide component. The
 * repository needs the DAO and the DAO needs the database, so the component makes them in that
 * order.
 */
package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import com.landetor.core.database.wallpapers.WallpapersCategoryDAO
import com.landetor.core.database.wallpapers.WallpapersDatabase
import com.landetor.core.database.wallpapers.repository.WallpapersRepository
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
class WallpapersDatabaseModule {
    @Provides
    @Singleton
    fun provideWallpapersDatabase(@ApplicationContext context: Context): WallpapersDatabase =
        Room.databaseBuilder(context, WallpapersDatabase::class.java, "wallpapers.db").build()

    /**
     * The factory is named after this method, so renaming it means renaming
     * WallpapersDatabaseModule_ProvideWallpaperCategoryDaoFactory too.
     */
    @Provides
    @Singleton
    fun provideWallpaperCategoryDao(database: WallpapersDatabase): WallpapersCategoryDAO =
        database.wallpapersCategoryDao()

    @Provides
    @Singleton
    fun provideWallpapersRepository(
        @ApplicationContext context: Context,
        dao: WallpapersCategoryDAO
    ): WallpapersRepository =
        WallpapersRepository(context, dao)
}
