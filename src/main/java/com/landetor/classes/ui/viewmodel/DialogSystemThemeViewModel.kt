package com.landetor.classes.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.landetor.core.usersettings.UserSettings

/**
 * The theme dialog's choice, by its index in the dialog: 0 light, 1 dark, 2 follow the system.
 */
class DialogSystemThemeViewModel : ViewModel() {
    private lateinit var userSettings: UserSettings

    fun initDependencies(userSettings: UserSettings) {
        this.userSettings = userSettings
    }

    fun ReturnActiveSelectionIndex(): Int = UserSettings.GetUserActiveTheme(userSettings.context).ordinal

    fun SetNewSelectionMode(index: Int) {
        userSettings.setUserActiveTheme(UserSettings.SystemThemeType.values()[index])
    }
}
