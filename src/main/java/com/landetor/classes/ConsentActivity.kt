package com.landetor.classes

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import dagger.hilt.android.internal.managers.ActivityComponentManager
import javax.inject.Inject

/**
 * The consent screen, as far as the app's component names it: the fields it injects, set from its
 * activity component when it is created. Nothing in this app opens it.
 */
class ConsentActivity : AppCompatActivity() {
    @Inject
    lateinit var sharedPrefsManager: SharedPrefsManager

    @Inject
    lateinit var utils: Utils

    @Inject
    lateinit var appEventsHelper: AppEventsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        (ActivityComponentManager(this).generatedComponent() as ConsentActivity_GeneratedInjector).injectConsentActivity(this)
        super.onCreate(savedInstanceState)
    }
}
