package com.landetor.core.network

import android.content.Context
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository
import com.landetor.core.decryption.DecryptionHelper
import com.landetor.core.network.parser.classicalmusic.ClassicalMusicParser
import com.landetor.core.utils.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Built by the component for a section that has no screens and no catalog data here; nothing
 * calls a member of it.
 */
@Singleton
class ClassicalMusicDataProcessor @Inject constructor(
    @ApplicationContext val context: Context,
    val utils: Utils,
    val decryptionHelper: DecryptionHelper,
    val parser: ClassicalMusicParser,
    val repository: ClassicalMusicRepository
)
