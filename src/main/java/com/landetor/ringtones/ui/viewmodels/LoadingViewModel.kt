package com.landetor.ringtones.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.core.network.NetworkService
import kotlinx.coroutines.launch

/**
 * Fetches and stores the catalog for the loading screen, then applies the remote-config category
 * types to it.
 */
class LoadingViewModel : ViewModel() {
    lateinit var networkService: NetworkService
    lateinit var ringtonesRepository: RingtonesRepository

    /** True once the catalog is stored, false when fetching or storing it failed. */
    val dataProcessingFinishedEvent = SingleLiveData<Boolean>()

    fun initDependencies(networkService: NetworkService, ringtonesRepository: RingtonesRepository) {
        this.networkService = networkService
        this.ringtonesRepository = ringtonesRepository
    }

    fun updateRingtonesData() {
        viewModelScope.launch { dataProcessingFinishedEvent.value = networkService.updateCatalog() }
    }

    suspend fun setCatsAsPremium(ids: List<String?>) = ringtonesRepository.setCatsAsPremium(ids)

    suspend fun setCatsAsFeatured(ids: List<String?>) = ringtonesRepository.setCatsAsFeatured(ids)

    suspend fun setPremiumCatsCatsAsRewarded() = ringtonesRepository.setPremiumCatsAsRewarded()
}
