package com.landetor.core.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's preferences. They live in one file named after the package, the file MainActivity
 * also reads directly.
 */
@Singleton
class SharedPrefsManager @Inject constructor(
    @ApplicationContext context: Context
) {
    val sharedPreferences: SharedPreferences = preferences(context)

    companion object {
        fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }
}
