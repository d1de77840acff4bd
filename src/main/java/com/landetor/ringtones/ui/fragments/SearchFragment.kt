/*
 * Searches ringtones as the user types and shows the results in a RingtonesListAdapter whose rows
 * talk to this fragment's RingtonesViewModel. Each text change starts a repository search in the
 * view's lifecycle scope, numbers the results and submits them. Row taps come back as view-model
 * events that become navigation or playback, and each player state change redraws the rows.
 */
package com.landetor.ringtones.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.extensions.observe
import com.landetor.ringtones.R
import com.landetor.ringtones.ui.adapter.RingtonesListAdapter
import com.landetor.ringtones.ui.viewevent.RingtoneListViewEvent
import com.landetor.ringtones.ui.viewmodels.RingtonesViewModel
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

/**
 * The search tab: a query box and the ringtones whose name holds the query, listed as in the
 * ringtones tab; a row opens the ringtone, its button plays it.
 */
class SearchFragment : Fragment(R.layout.fragment_search) {
    /**
     * Scoped to this fragment, so this view model instance is not shared with other fragments.
     */
    private val viewModel: RingtonesViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dependencies = EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java)
        // Must run before the adapter or any observer touches the view model; its lateinit fields
        // are unset until then.
        viewModel.initDependencies(dependencies.ringtonesRepository(), dependencies.musicService(),
            dependencies.inAppHelper(), dependencies.appEventsHelper(), dependencies.utils())
        val adapter = RingtonesListAdapter(viewModel, requireContext().applicationContext, dependencies.adsManager())
        view.findViewById<RecyclerView>(R.id.searchList).adapter = adapter
        view.findViewById<EditText>(R.id.searchInput).doAfterTextChanged { text ->
            val term = text.toString().trim()
            viewLifecycleOwner.lifecycleScope.launch {
                // An empty or blank query clears the list without a repository call.
                val found = if (term.isEmpty()) emptyList() else viewModel.ringtonesRepository.searchRingtones(term)
                // Numbers start at 1 in result order, e.g. three results get 1, 2, 3; the result
                // objects themselves are changed.
                found.forEachIndexed { i, ringtone -> ringtone.ringtone.listNumberIndicator = i + 1 }
                adapter.submitList(found)
            }
        }
        viewLifecycleOwner.observe(viewModel.event) { event ->
            when (event) {
                is RingtoneListViewEvent.OpenSingleRingtone -> {
                    // The preview is stopped before leaving this screen.
                    viewModel.stopPlayer()
                    findNavController().navigate(
                        SearchFragmentDirections.actionSearchFragmentToSingleRingtoneFragment(event.ringtoneFullData))
                }
                is RingtoneListViewEvent.PlayStopSound -> viewModel.playStopSounds(event.ringtone)
                else -> {}
            }
        }
        // Rows read playback state only when bound, so each state change rebinds all of them.
        viewLifecycleOwner.observe(viewModel.getExoPlayerState()) { adapter.notifyDataSetChanged() }
    }
}
