/*
 * Item decoration that pads each item on the left and right by a dimension resource, converted to
 * pixels once at construction.
 */
package com.landetor.common.ui.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [horizontalMargin] free on both sides of every item.
 */
class HorizontalMarginItemDecoration(context: Context, @DimenRes horizontalMargin: Int) :
    RecyclerView.ItemDecoration() {
    /**
     * getDimension returns a float in pixels, and toInt truncates it, so 12.75 px becomes 12.
     */
    private val horizontalMarginPx = context.resources.getDimension(horizontalMargin).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalMarginPx
        outRect.right = horizontalMarginPx
    }
}
