/*
 * Checks the set-up order of BaseFragment with a minimal fragment on a platform list-item layout.
 * TextBinding wraps the inflated root and its text1 view, and TextFragment records each hook into
 * calls. The test adds the fragment to a bare FragmentActivity with commitNow, so all hooks have
 * run on return. The expected list puts injection first, then data binding, then the subclass's
 * onViewCreated body, and the binding's root must be the fragment's view.
 */
package com.landetor.common.ui.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class TextBinding(root: View) : ViewDataBinding(root) {
    val text: TextView = root.findViewById<TextView>(android.R.id.text1)!!
    override fun executeBindings() {}

    companion object {
        @JvmStatic
        fun bind(view: View) = TextBinding(view)
    }
}

class TextViewModel : ViewModel()

/** Stands between the screen and BaseFragment, as the Hilt_ bases do. */
abstract class IntermediateFragment(layoutId: Int) : BaseFragment<TextBinding, TextViewModel>(layoutId)

class TextFragment : IntermediateFragment(android.R.layout.simple_list_item_1) {
    val calls = mutableListOf<String>()
    override fun onInitDependencyInjection() { calls += "injection" }
    override fun onInitDataBinding() {
        setViewModel(TextViewModel())
        // This entry reads viewBinding, so it can only be recorded once the base class has bound
        // the layout; its place in calls shows the binding exists during onInitDataBinding.
        calls += "binding of ${viewBinding.text.javaClass.simpleName}"
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calls += "view created with ${viewModel.javaClass.simpleName}"
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    @Test
    fun bindsTheLayoutThenInjectsAndBindsBeforeTheViewIsCreated() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TextFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(listOf("injection", "binding of TextView", "view created with TextViewModel"), fragment.calls)
        assertEquals(fragment.view, fragment.viewBinding.root)
    }
}
