/*
 * Shows a full-width dialog with two choices for a listener whose playback has stopped. Resuming
 * sends two commands through the music service connection and closes the dialog. Dismissing posts
 * a premium-upsell event on the activity-scoped communication model, so any fragment of the same
 * activity that observes goProEvent receives it, and then closes the dialog.
 */
package com.landetor.classes.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.landetor.classes.R
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.core.exoplayer.foregroundplayer.MusicServiceConnection
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class DialogStillListening : Hilt_DialogStillListening(R.layout.dialog_still_listening) {

    init {
        Timber.tag("DialogStillListening")
    }

    @Inject
    lateinit var musicServiceConnection: MusicServiceConnection
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so full width and wrap-content height are set
        // here rather than in onViewCreated.
        dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val resumeListeningBtn = view.findViewById<Button>(R.id.resumeListeningBtn)
        val dismissBtn = view.findViewById<Button>(R.id.dismissBtn)

        resumeListeningBtn.setOnClickListener {
            // Playback is resumed first, and then the timer is restarted, so the dialog can appear
            // again after the next interval.
            musicServiceConnection.sendCommand("RESUME_CURRENT_SONG_PLAYBACK", null)
            musicServiceConnection.sendCommand("START_STILL_LISTENING_TIMER", null)
            dismiss()
        }

        dismissBtn.setOnClickListener {
            // postValue hands the event to observers on the main thread after this click returns,
            // before or after dismiss() completes.
            communicationModel.goProEvent.postValue(PremiumUserEvents.GoProStillListeningDialog)
            dismiss()
        }
    }
}
