package com.landetor.common.ui.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData for events: each observer gets only the values set after it started
 * observing, so a value is never replayed to a new or recreated observer. Every observer present
 * gets each new value. postValue and setValue take null.
 */
open class SingleLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, newerThanNow(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(newerThanNow(observer))
    }

    private fun newerThanNow(observer: Observer<in T>): Observer<T> {
        val since = version
        return Observer { if (version > since) observer.onChanged(it) }
    }
}
