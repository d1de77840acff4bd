package com.landetor.core.network.parser.classicalmusic

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handed to ClassicalMusicDataProcessor; this section has no data here yet, so it parses nothing.
 */
@Singleton
class ClassicalMusicParser @Inject constructor(
    @ApplicationContext val context: Context
)
