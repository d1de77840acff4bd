/*
 * Builds a Material alert with a success icon, a title, a message and one OK button. The OK
 * button's listener is null, so a tap only dismisses the dialog.
 */
package com.landetor.classes.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.landetor.classes.R

/**
 * Thanks the user for subscribing, once the purchase went through.
 */
class DialogUserSubscribed : DialogFragment() {
    /**
     * The dialog is rebuilt from resources each time onCreateDialog runs. It reads no arguments
     * and has no state to save.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setIcon(R.drawable.ic_card_success)
            .setTitle(R.string.dialog_user_subscribed_title)
            .setMessage(R.string.dialog_user_subscribed_message)
            .setPositiveButton(R.string.dialog_ok, null)
            .create()
}
