/*
 * Holds a Context and the sticker DAO; offers no operations.
 */
package com.landetor.core.database.stickers.repository

import android.content.Context
import com.landetor.core.database.stickers.StickersDAO

class StickersRepository(
    val context: Context,
    val dao: StickersDAO
)
