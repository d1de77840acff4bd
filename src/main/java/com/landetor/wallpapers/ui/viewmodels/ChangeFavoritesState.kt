package com.landetor.wallpapers.ui.viewmodels

import com.landetor.core.database.wallpapers.relations.WallpaperFullData

/**
 * Marks the wallpaper as favorite or clears the mark, and tells the screen the new state (it
 * confirms a new favorite).
 */
suspend fun changeFavoritesStateCoroutine(data: WallpaperFullData, viewModel: SingleWallpaperViewModel) {
    viewModel.favStateChangedByUser.postValue(viewModel.wallpapersRepository.toggleFavorite(data.wallpaper.id))
}
