package com.landetor.core.utils.webrequests

import android.graphics.Bitmap
import android.widget.ImageView
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest

/**
 * GET request for an image at full size, decoded to a bitmap and cached by Volley.
 */
class BitmapCacheRequest(
    url: String,
    listener: Response.Listener<Bitmap>,
    errorListener: Response.ErrorListener
) : ImageRequest(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, errorListener)
