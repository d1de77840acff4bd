/*
 * Binds AppLanguage items to single-choice rows from the framework and forwards taps to
 * LanguagesViewModel. The view model both decides which row is checked, which it is asked on each
 * bind, and receives the chosen language. DiffUtil matches rows by language code.
 */
package com.landetor.classes.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.landetor.classes.ui.viewmodel.LanguagesViewModel
import com.landetor.core.utils.language.AppLanguage

/**
 * The languages, each by its own name, the app's current one checked. A tap chooses it.
 */
class LanguagesAdapter(private val viewModel: LanguagesViewModel) :
    ListAdapter<AppLanguage, LanguagesAdapter.LanguageViewHolder>(DIFF) {

    class LanguageViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LanguageViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = getItem(position)
        holder.view.text = language.name
        /**
         * Read only at bind time, so after the current language changes the rows must be rebound
         * for the check mark to move.
         */
        holder.view.isChecked = viewModel.isCurrentLanguage(language)
        /**
         * Set again on every bind, so a recycled row always reports the language it currently
         * shows.
         */
        holder.view.setOnClickListener { viewModel.languageChosen(language) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AppLanguage>() {
            // The same code means the same row. Contents compare with equals, so any other
            // differing field causes a rebind.
            override fun areItemsTheSame(oldItem: AppLanguage, newItem: AppLanguage) = oldItem.code == newItem.code
            override fun areContentsTheSame(oldItem: AppLanguage, newItem: AppLanguage) = oldItem == newItem
        }
    }
}
