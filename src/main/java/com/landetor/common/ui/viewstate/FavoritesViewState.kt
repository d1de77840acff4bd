/*
 * Favorites list state: nothing to show, or items listed.
 */
package com.landetor.common.ui.viewstate

enum class FavoritesViewState {
    Empty,
    Listed
}
