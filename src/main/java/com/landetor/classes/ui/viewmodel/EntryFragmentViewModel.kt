package com.landetor.classes.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.network.NetworkService

/**
 * The splash screen's state: whether the user is premium, who skips the entry ad.
 */
class EntryFragmentViewModel : ViewModel() {
    private lateinit var inAppHelper: InAppHelper

    fun initDependencies(inAppHelper: InAppHelper, networkService: NetworkService, ringtonesRepository: RingtonesRepository) {
        this.inAppHelper = inAppHelper
    }

    fun isUserPremium(): LiveData<Boolean> = inAppHelper.isUserPremium()
}
