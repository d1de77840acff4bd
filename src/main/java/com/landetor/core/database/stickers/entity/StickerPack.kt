package com.landetor.core.database.stickers.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sticker pack; only its id, the one column Room needs, as nothing here reads more of it.
 */
@Entity(tableName = "sticker_packs")
data class StickerPack(
    @PrimaryKey val id: String
)
