/*
 * Shows a one-button dialog for an unlocked category. showCategory fills the title and starts the
 * image load, then the message and an OK button that dismisses are set and the second button is
 * hidden. showCategory is shared with the premium offer dialog and keeps one Volley queue per
 * process.
 */
package com.landetor.ringtones.ui.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.landetor.common.ui.base.BaseDialogClass
import com.landetor.core.utils.webrequests.BitmapCacheRequest
import com.landetor.ringtones.R

/**
 * Tells that a category is unlocked, with its name ("categoryName") and image ("categoryImage").
 * The wallpapers' dialog has its own text.
 */
open class DialogCategoryUnlocked(
    private val textId: Int = com.landetor.core.R.string.category_unlocked_text
) : BaseDialogClass(R.layout.dialog_category) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCategory(view, arguments?.getString("categoryName"), arguments?.getString("categoryImage"))
        view.findViewById<TextView>(R.id.dialogMessage).setText(textId)
        view.findViewById<Button>(R.id.dialogFirstButton).apply {
            setText(com.landetor.core.R.string.dialog_ok)
            setOnClickListener { dismiss() }
        }
        view.findViewById<View>(R.id.dialogSecondButton).visibility = View.GONE
    }
}

/**
 * Created on first use and then reused by every dialog that shows a category.
 */
private var imageQueue: RequestQueue? = null

/** Shows the category's name and its image, fetched from the catalog server. */
internal fun showCategory(view: View, name: String?, imageUrl: String?) {
    view.findViewById<TextView>(R.id.dialogTitle).text = name
    // No request for a null or empty URL; the image view keeps its layout content.
    if (imageUrl.isNullOrEmpty()) return
    val queue = imageQueue ?: Volley.newRequestQueue(view.context.applicationContext).also { imageQueue = it }
    // The ImageView is looked up when the bitmap arrives; load errors are ignored.
    queue.add(BitmapCacheRequest(imageUrl, { view.findViewById<ImageView>(R.id.categoryImage).setImageBitmap(it) }, {}))
}
