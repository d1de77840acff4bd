package com.landetor.core.database.callscreen

import androidx.room.Dao

/**
 * Nothing here queries the call screens yet.
 */
@Dao
interface CallScreenDAO
