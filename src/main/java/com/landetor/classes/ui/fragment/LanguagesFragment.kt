/*
 * Lists the languages from LanguageUtils.languageList in a RecyclerView with a vertical linear
 * layout. Shared preferences and user settings are fetched from a Hilt entry point on the
 * application. The view model is then built with them and the application context. The adapter
 * receives that view model, so row clicks go through it.
 */
package com.landetor.classes.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.landetor.classes.R
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.classes.ui.adapter.LanguagesAdapter
import com.landetor.classes.ui.viewmodel.LanguagesViewModel
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.usersettings.UserSettings
import com.landetor.core.utils.language.LanguageUtils
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguagesFragment : Hilt_LanguagesFragment(R.layout.fragment_languages) {

    /**
     * Both fields are filled in onInitDependencyInjection and are read in onInitDataBinding, so
     * injection must run first.
     */
    lateinit var sharedPrefsManager: SharedPrefsManager
    lateinit var userSettings: UserSettings

    lateinit var viewAdapter: LanguagesAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.backButton.setOnClickListener {
            // Delegates to the activity's normal back handling instead of popping a back stack
            // directly.
            requireActivity().onBackPressed()
        }
    }

    override fun onInitDependencyInjection() {
        val hiltEntryPoint = EntryPoints.get(
            requireActivity().application,
            DynamicModuleDependencies::class.java
        )

        sharedPrefsManager = hiltEntryPoint.sharedPrefsManager()
        userSettings = hiltEntryPoint.userSettings()
    }

    override fun onInitDataBinding() {
        val languagesViewModel: LanguagesViewModel by viewModels()
        // The application context does not depend on this fragment's lifecycle, so the view model
        // can keep it.
        languagesViewModel.initDependencies(sharedPrefsManager, userSettings, requireContext().applicationContext)
        setViewModel(languagesViewModel)

        // This is non-null because setViewModel ran on the line above. Without that call the !!
        // would throw.
        viewAdapter = LanguagesAdapter(getViewModel()!!)
        viewAdapter.submitList(LanguageUtils.languageList)

        linearLayoutManager = LinearLayoutManager(context)

        viewBinding.languageList.apply {
            adapter = viewAdapter
            layoutManager = linearLayoutManager
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false // removes onclick flashes of recycler
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
