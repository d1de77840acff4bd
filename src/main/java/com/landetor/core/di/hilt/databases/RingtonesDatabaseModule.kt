/*
 * Builds the ringtones Room database in the file ringtones.db and provides its category DAO and a
 * repository over that DAO, each marked @Singleton for the application-wide component. Each
 * provider takes the previous one's result, so the database is made first, then the DAO, then the
 * repository.
 */
package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import com.landetor.core.database.ringtones.CategoryDAO
import com.landetor.core.database.ringtones.RingtonesDatabase
import com.landetor.core.database.ringtones.repository.RingtonesRepository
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
class RingtonesDatabaseModule {
    /**
     * The file name fixes where the data lives; a new name starts an empty database.
     */
    @Provides
    @Singleton
    fun provideRingtonesDatabase(@ApplicationContext context: Context): RingtonesDatabase =
        Room.databaseBuilder(context, RingtonesDatabase::class.java, "ringtones.db").build()

    @Provides
    @Singleton
    fun provideCategoryDao(database: RingtonesDatabase): CategoryDAO =
        database.categoryDao()

    @Provides
    @Singleton
    fun provideRingtonesRepository(
        @ApplicationContext context: Context,
        dao: CategoryDAO
    ): RingtonesRepository =
        RingtonesRepository(context, dao)
}
