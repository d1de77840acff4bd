// Stand-in for Firebase's ktx entry point (com.google.firebase.ktx), not served by the registry.
// The object that Firebase's Kotlin extensions (e.g. Firebase.remoteConfig) hang on. See README.
package com.google.firebase.ktx

object Firebase
