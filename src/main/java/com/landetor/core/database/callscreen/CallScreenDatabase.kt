/*
 * Room database with the one call_screens table, at schema version 1 without an exported schema;
 * callScreenDao returns its DAO.
 */
package com.landetor.core.database.callscreen

import androidx.room.Database
import androidx.room.RoomDatabase
import com.landetor.core.database.callscreen.entity.CallScreen

@Database(entities = [CallScreen::class], version = 1, exportSchema = false)
abstract class CallScreenDatabase : RoomDatabase() {
    abstract fun callScreenDao(): CallScreenDAO
}
