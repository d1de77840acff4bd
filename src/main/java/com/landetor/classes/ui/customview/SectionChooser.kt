package com.landetor.classes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.landetor.classes.R
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.core.events.AppEventsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The section chooser: a panel over the screen listing the sections this app holds. Choosing one
 * posts it to navigationBetweenModules, which MainActivity handles; a tap beside the panel closes it.
 */
@AndroidEntryPoint
class SectionChooser(context: Context, attrs: AttributeSet?) : Hilt_SectionChooser(context, attrs) {

    @Inject
    lateinit var appEventsHelper: AppEventsHelper

    init {
        inflate(context, R.layout.view_section_chooser, this)
        visibility = View.GONE
        setOnClickListener { closeNavigationDrawer() }
        findViewById<View>(R.id.ringtonesSection).setOnClickListener {
            logFTUSectionClickEvent("ringtones")
            InterFragmentCommunicationModel.navigationBetweenModules.postValue(NavigationUserEvents.GoToRingtones)
            closeNavigationDrawer()
        }
    }

    fun openNavigationDrawer() {
        visibility = View.VISIBLE
    }

    fun closeNavigationDrawer() {
        visibility = View.GONE
    }

    /** Logs the first use of [choice] in the chooser (a section, or "ringtones_back" for back). */
    fun logFTUSectionClickEvent(choice: String) {
        appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), true, "ftu_section_chooser_$choice")
    }
}
