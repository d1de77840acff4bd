package com.landetor.core.utils.language

/**
 * A language the app offers: its code and its name in that language.
 */
data class AppLanguage(val code: String, val name: String)

object LanguageUtils {
    val languageList = mutableListOf<AppLanguage>()

    fun initSupportedAppLanguages() {
        if (languageList.isNotEmpty()) return
        languageList += listOf(
            AppLanguage("en", "English"),
            AppLanguage("de", "Deutsch"),
            AppLanguage("es", "Español"),
            AppLanguage("fr", "Français"),
            AppLanguage("it", "Italiano"),
            AppLanguage("pt", "Português"),
            AppLanguage("ru", "Русский")
        )
    }
}
