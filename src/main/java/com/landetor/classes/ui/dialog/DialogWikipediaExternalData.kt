package com.landetor.classes.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.landetor.classes.R

/**
 * Asks before leaving the app for the Wikipedia page in the "wikipediaLink" argument, and opens it
 * in the browser.
 */
class DialogWikipediaExternalData : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val link = requireArguments().getString("wikipediaLink").orEmpty()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_wikipedia_title)
            .setMessage(link)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_wikipedia_open) { _, _ ->
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
            }
            .create()
    }
}
