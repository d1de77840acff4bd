package com.landetor.core.network.parser.unitconverter

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handed to UnitConverterDataProcessor; this section has no data here yet, so it parses nothing.
 */
@Singleton
class UnitConverterParser @Inject constructor(
    @ApplicationContext val context: Context
)
