package com.landetor.core.decryption

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handed to NetworkService and the data processors; the catalog served here is plain JSON, so
 * nothing calls it yet.
 */
@Singleton
class DecryptionHelper @Inject constructor()
