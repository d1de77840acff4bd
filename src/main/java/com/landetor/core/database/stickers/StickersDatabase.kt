/*
 * Room database with only the sticker_packs table, at version 1; stickersDao is its one accessor.
 */
package com.landetor.core.database.stickers

import androidx.room.Database
import androidx.room.RoomDatabase
import com.landetor.core.database.stickers.entity.StickerPack

@Database(entities = [StickerPack::class], version = 1, exportSchema = false)
abstract class StickersDatabase : RoomDatabase() {
    abstract fun stickersDao(): StickersDAO
}
