package com.landetor.core.database.stickers

import androidx.room.Dao

/**
 * Nothing here queries the sticker packs yet.
 */
@Dao
interface StickersDAO
