package com.landetor.classes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.landetor.core.utils.Utils
import javax.inject.Inject

/**
 * The consent view, as far as the app's component names it: the field it injects. No screen of
 * this app shows it.
 */
class ConsentCustomView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @Inject lateinit var utils: Utils
}
