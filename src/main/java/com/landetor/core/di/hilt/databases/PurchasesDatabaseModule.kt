package com.landetor.core.di.hilt.databases

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import db.PurchaseDao
import db.PurchasesDatabase
import db.PurchasesRepository
import javax.inject.Singleton

/**
 * No Dagger processor runs here: the *_Factory classes beside this module are written by hand in
 * the form the committed component calls.
 */
@Module
@InstallIn(SingletonComponent::class)
class PurchasesDatabaseModule {
    @Provides
    @Singleton
    fun providePurchasesDatabase(@ApplicationContext context: Context): PurchasesDatabase =
        Room.databaseBuilder(context, PurchasesDatabase::class.java, "purchases.db").build()

    @Provides
    @Singleton
    fun providePurchaseDao(database: PurchasesDatabase): PurchaseDao =
        database.purchaseDao()

    @Provides
    @Singleton
    fun providePurchasesRepository(
        @ApplicationContext context: Context,
        dao: PurchaseDao
    ): PurchasesRepository =
        PurchasesRepository(context, dao)
}
