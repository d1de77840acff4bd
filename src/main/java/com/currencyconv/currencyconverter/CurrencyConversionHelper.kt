package com.currencyconv.currencyconverter

import android.content.Context

/**
 * Provided by UtilsModule and handed to InAppHelper; nothing calls a member of it yet.
 */
class CurrencyConversionHelper(
    val context: Context
)
