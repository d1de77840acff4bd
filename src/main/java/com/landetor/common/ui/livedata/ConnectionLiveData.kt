/*
 * Reports connectivity as a LiveData. On activation it sets the current state at once and
 * registers a callback for networks with internet capability. On deactivation it unregisters that
 * callback, so callbacks arrive only while the LiveData is observed.
 */
package com.landetor.common.ui.livedata

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * Whether the device is online: the current state when first observed, then every change.
 */
class ConnectionLiveData(context: Context) : LiveData<Boolean?>() {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        // The lost network may not be the only one, so the active network is checked again instead
        // of posting false.
        override fun onLost(network: Network) = postValue(isConnected())
    }

    override fun onActive() {
        value = isConnected()
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    private fun isConnected() = connectivityManager.activeNetworkInfo?.isConnected == true
}
