package com.landetor.wallpapers.ui.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.landetor.core.ads.AdsManager
import com.landetor.core.ads.nativeads.BaseNativeAd
import com.landetor.core.database.wallpapers.relations.WallpaperFullData
import com.landetor.core.utils.webrequests.BitmapCacheRequest
import com.landetor.wallpapers.ui.viewmodels.SingleWallpaperViewModel

/**
 * The pages of the single wallpaper pager: wallpapers (WallpaperFullData), whose tap sets the
 * wallpaper, and loaded native ads (BaseNativeAd) placed between them.
 */
class ImagePagerAdapter(
    val adsManager: AdsManager,
    val viewModel: SingleWallpaperViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        if (oldItem is WallpaperFullData && newItem is WallpaperFullData) oldItem.wallpaper.id == newItem.wallpaper.id
        else oldItem === newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}) {

    override fun getItemViewType(position: Int) = if (getItem(position) is WallpaperFullData) WALLPAPER else AD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = if (viewType == WALLPAPER) ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener { viewModel.viewPagerItemClicked() }
        } else FrameLayout(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(page) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is WallpaperFullData) {
            (holder.itemView as ImageView).loadImage(viewModel.requestQueue, item.wallpaper.preview_image_url)
        } else if (item is BaseNativeAd) {
            val page = holder.itemView as FrameLayout
            page.removeAllViews()
            val adView = item.returnViewForInflating()
            if (adView != null && adsManager.isNativeAdLoaded(item)) {
                (adView.parent as? ViewGroup)?.removeView(adView)
                page.addView(adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            }
        }
    }

    companion object {
        private const val WALLPAPER = 0
        private const val AD = 1
    }
}

/**
 * Shows the image at url (none for null), fetched through the queue. The url is kept as the
 * view's tag, so an unchanged url is not fetched again and a late answer for an older one is
 * dropped.
 */
fun ImageView.loadImage(queue: RequestQueue, url: String?) {
    if (url == tag) return
    tag = url
    setImageDrawable(null)
    if (url == null) return
    queue.add(BitmapCacheRequest(url, { if (tag == url) setImageBitmap(it) }, {}))
}
