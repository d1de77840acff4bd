package com.landetor.core.network.parser.callscreen

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handed to CallScreenDataProcessor; this section has no data here yet, so it parses nothing.
 */
@Singleton
class CallScreenParser @Inject constructor(
    @ApplicationContext val context: Context
)
