/*
 * Keeps a context and the call screen DAO; it defines no calls.
 */
package com.landetor.core.database.callscreen.repository

import android.content.Context
import com.landetor.core.database.callscreen.CallScreenDAO

class CallScreenRepository(
    val context: Context,
    val dao: CallScreenDAO
)
