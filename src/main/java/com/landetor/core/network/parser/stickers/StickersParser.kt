package com.landetor.core.network.parser.stickers

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Handed to StickersDataProcessor; this section has no data here yet, so it parses nothing.
 */
class StickersParser @Inject constructor(
    @ApplicationContext val context: Context
)
