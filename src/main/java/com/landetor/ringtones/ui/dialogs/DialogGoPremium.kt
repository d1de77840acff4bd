/*
 * Offers a locked category with two buttons, reading its name and image under the keys given to
 * the constructor. The first button shows a rewarded video through the application's dependency
 * entry point and dismisses. The second posts GoProFromDialog on the activity's communication
 * model and dismisses. Nothing is unlocked in this class.
 */
package com.landetor.ringtones.ui.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.base.BaseDialogClass
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.ringtones.R
import dagger.hilt.EntryPoints

/**
 * Offers the two ways to a locked category ("categoryname", "categoryImageurl", "itemNum" its
 * number of ringtones): a rewarded video, whose reward the screen below unlocks it on, or premium.
 * The wallpapers' dialog names its arguments and text otherwise.
 */
open class DialogGoPremium(
    private val nameKey: String = "categoryname",
    private val imageKey: String = "categoryImageurl",
    private val textId: Int = com.landetor.core.R.string.go_premium_dialog_text
) : BaseDialogClass(R.layout.dialog_category) {
    /**
     * Activity-scoped, so the event reaches any fragment of the same activity that observes
     * goProEvent.
     */
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCategory(view, arguments?.getString(nameKey), arguments?.getString(imageKey))
        // The count is formatted into textId's string; a missing "itemNum" gives an empty string
        // there.
        view.findViewById<TextView>(R.id.dialogMessage).text =
            getString(textId, arguments?.getString("itemNum") ?: "")
        view.findViewById<Button>(R.id.dialogFirstButton).apply {
            setText(com.landetor.core.R.string.watch_video_txt)
            setOnClickListener {
                EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java)
                    .rewardedVideoHelper().showRewardedVideo(requireActivity())
                // Dismissed right after asking for the video, so the dialog is gone whether or not
                // the video shows.
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.dialogSecondButton).apply {
            setText(com.landetor.core.R.string.go_premium_txt)
            setOnClickListener {
                // postValue delivers on the main thread later, after this dialog is dismissed.
                communicationModel.goProEvent.postValue(PremiumUserEvents.GoProFromDialog)
                dismiss()
            }
        }
    }
}
