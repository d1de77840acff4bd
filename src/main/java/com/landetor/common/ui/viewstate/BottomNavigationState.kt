/*
 * Two screen states: with or without the bottom navigation bar.
 */
package com.landetor.common.ui.viewstate

enum class BottomNavigationState {
    NoBottomNavigation,
    WithBottomNavigation
}
