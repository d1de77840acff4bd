/*
 * Builds the call screen storage chain as singletons: the Room database backs the DAO, and the DAO
 * plus application context back the repository, so asking for the repository creates all three
 * once.
 */
package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import com.landetor.core.database.callscreen.CallScreenDAO
import com.landetor.core.database.callscreen.CallScreenDatabase
import com.landetor.core.database.callscreen.repository.CallScreenRepository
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
class CallScreenDatabaseModule {
    /**
     * Room opens call_screen.db lazily, on first query; renaming the file would start from an
     * empty database.
     */
    @Provides
    @Singleton
    fun provideCallScreenDatabase(@ApplicationContext context: Context): CallScreenDatabase =
        Room.databaseBuilder(context, CallScreenDatabase::class.java, "call_screen.db").build()

    /**
     * One DAO shared by all consumers.
     */
    @Provides
    @Singleton
    fun provideCallScreenDao(database: CallScreenDatabase): CallScreenDAO =
        database.callScreenDao()

    @Provides
    @Singleton
    fun provideCallScreenRepository(
        @ApplicationContext context: Context,
        dao: CallScreenDAO
    ): CallScreenRepository =
        CallScreenRepository(context, dao)
}
