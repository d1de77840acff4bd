/*
 * Gives a context whose resource lookups use one chosen locale, by wrapping a context built from a
 * changed configuration.
 */
package com.landetor.classes.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources are in a chosen language.
 */
class ContextWrapper(base: Context) : android.content.ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, locale: Locale): ContextWrapper {
            // The configuration is copied, so setting the locale leaves the given context's own
            // configuration unchanged.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return ContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
