package com.landetor.classes

import dagger.hilt.android.HiltAndroidApp

/**
 * The application: its Hilt base builds the app's component, which the activities, screens and
 * services are injected from.
 */
@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication()
