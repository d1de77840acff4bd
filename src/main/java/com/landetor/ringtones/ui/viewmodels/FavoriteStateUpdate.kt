package com.landetor.ringtones.ui.viewmodels

import com.landetor.core.database.ringtones.relations.RingtoneFullData

/**
 * Marks the ringtone as favorite or clears the mark; the favorites list follows through its
 * LiveData.
 */
suspend fun favoriteStateUpdate(ringtone: RingtoneFullData, viewModel: FavoritesViewModel) {
    viewModel.ringtonesRepository.toggleFavorite(ringtone.ringtone.id)
}
