/*
 * Shows the premium offer and starts a purchase through the in-app helper from the application's
 * dependency entry point. Purchase results arrive through purchaseFinished and are forwarded on
 * the activity-scoped communication model.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.extensions.observe
import com.landetor.ringtones.R
import dagger.hilt.EntryPoints

/**
 * The premium tab: the offer and a buy button. A purchase made posts UserBoughtInApp, on which the
 * ringtones home goes back to its first tab.
 */
class GoProFragment : Fragment(R.layout.fragment_go_pro) {
    /**
     * Shared with the activity, so observers outside this fragment receive the posted event.
     */
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inAppHelper = EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java).inAppHelper()
        view.findViewById<Button>(R.id.buyButton).setOnClickListener { inAppHelper.launchPurchase(requireActivity()) }
        // Tied to the view lifecycle, so results arrive only while the view exists; a false result
        // posts nothing.
        viewLifecycleOwner.observe(inAppHelper.purchaseFinished) { bought ->
            if (bought) communicationModel.goProEvent.postValue(PremiumUserEvents.UserBoughtInApp)
        }
    }
}
