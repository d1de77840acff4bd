package com.landetor.common.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Base of the plain dialogs, shown with their layout. DialogTags name them in the fragment manager.
 */
open class BaseDialogClass(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {
    companion object {
        enum class DialogTags {
            CategoryUnlockedDialog,
            GoPremium,
            StillListeningDialog,
            UserSubscribedDialog,
            WikipediaExternalData
        }
    }
}
