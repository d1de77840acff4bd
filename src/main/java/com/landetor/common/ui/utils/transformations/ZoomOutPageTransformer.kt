package com.landetor.common.ui.utils.transformations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pulls the neighbouring pages in by [pageTranslationX], so a part of each stays visible beside
 * the current page, and shrinks them the further they are from it.
 */
class ZoomOutPageTransformer(private val pageTranslationX: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -pageTranslationX * position
        page.scaleY = 1 - 0.25f * abs(position).coerceAtMost(1f)
    }
}
