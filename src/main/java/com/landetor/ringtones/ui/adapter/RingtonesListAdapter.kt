/*
 * Shows a mixed list of ringtone rows and native ad rows in one RecyclerView, diffed by
 * ListAdapter. getItemViewType picks the row kind from the item's class, and onCreateViewHolder
 * builds the matching holder. onBindViewHolder then casts the item to the type that holder
 * expects. Ringtone rows get item passed at every bind.
 */
package com.landetor.ringtones.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.landetor.core.ads.AdsManager
import com.landetor.core.ads.nativeads.BaseNativeAd
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import com.landetor.ringtones.R
import com.landetor.ringtones.ui.adapter.holder.RingtoneViewHolder
import com.landetor.ringtones.ui.interfaces.RingtoneInterfaces

/**
 * A ringtone list: RingtoneFullData rows, with native list ads (BaseNativeAd) between them. The
 * rows ask [item] for the playback state and report their taps to it.
 */
class RingtonesListAdapter(
    val item: RingtoneInterfaces.RingtoneListItem,
    val context: Context,
    val adsManager: AdsManager
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Unlike getItem, returns null instead of throwing when position is out of range.
     */
    fun getItemAtPosition(position: Int): Any? = currentList.getOrNull(position)

    /**
     * Every item that is not RingtoneFullData is treated as an ad, and onBindViewHolder later
     * casts it to BaseNativeAd.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is RingtoneFullData) RINGTONE_ROW else AD_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == RINGTONE_ROW) {
            RingtoneViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ringtone, parent, false))
        } else {
            NativeAdViewHolder(FrameLayout(parent.context).apply {
                // Full width, content height: an ad frame left empty takes no height.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        if (holder is RingtoneViewHolder) holder.bind(data as RingtoneFullData, item)
        else (holder as NativeAdViewHolder).bind(data as BaseNativeAd)
    }

    /** The row of a list ad: its view once loaded, nothing before. */
    inner class NativeAdViewHolder(private val frame: FrameLayout) : RecyclerView.ViewHolder(frame) {
        fun bind(ad: BaseNativeAd) {
            // Cleared first so a recycled frame never keeps a previous ad's view, even when this
            // ad is not shown.
            frame.removeAllViews()
            val adView = ad.returnViewForInflating() ?: return
            if (!adsManager.isNativeAdLoaded(ad)) return
            (adView.parent as? ViewGroup)?.removeView(adView)
            frame.addView(adView)
        }
    }

    companion object {
        private const val RINGTONE_ROW = 0
        private const val AD_ROW = 1

        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Ringtones match by id, anything else only by identity, so a new ad object always
            // counts as a new item.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                if (oldItem is RingtoneFullData && newItem is RingtoneFullData) oldItem.ringtone.id == newItem.ringtone.id
                else oldItem === newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
