package com.landetor.core.database.callscreen.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A call screen; only its id, the one column Room needs, as nothing here reads more of it.
 */
@Entity(tableName = "call_screens")
data class CallScreen(
    @PrimaryKey val id: String
)
