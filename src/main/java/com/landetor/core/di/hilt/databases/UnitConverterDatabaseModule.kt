/*
 * Builds the unit converter Room database in the file unit_converter.db and provides its category
 * DAO and a repository over that DAO, each marked @Singleton for the application-wide component.
 * Data passes one way: the database feeds the DAO provider, whose result feeds the repository
 * provider.
 */
package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import com.landetor.core.database.unitconverter.UnitConverterCategoryDAO
import com.landetor.core.database.unitconverter.UnitConverterDatabase
import com.landetor.core.database.unitconverter.repository.UnitConverterRepository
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
class UnitConverterDatabaseModule {
    /**
     * Room opens unit_converter.db on the first query, not here.
     */
    @Provides
    @Singleton
    fun provideUnitConverterDatabase(@ApplicationContext context: Context): UnitConverterDatabase =
        Room.databaseBuilder(context, UnitConverterDatabase::class.java, "unit_converter.db").build()

    @Provides
    @Singleton
    fun provideUnitConverterCategoryDao(database: UnitConverterDatabase): UnitConverterCategoryDAO =
        database.unitConverterCategoryDao()

    /**
     * Only the application context is passed, so the long-lived repository holds no activity.
     */
    @Provides
    @Singleton
    fun provideUnitConverterRepository(
        @ApplicationContext context: Context,
        dao: UnitConverterCategoryDAO
    ): UnitConverterRepository =
        UnitConverterRepository(context, dao)
}
