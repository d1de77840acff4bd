package com.landetor.common.ui.extensions

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Puts one NavHostFragment per graph of [navGraphIds] into [containerId], one per item of this bar
 * (the item ids are the graph ids), so each tab keeps its own back stack; the selected tab is
 * attached and the others detached. Back from another tab returns to the first one. [onItemSelected]
 * gets the id of each newly selected item; reselecting an item returns its tab to its start, and
 * for [reselectGraphId] also runs [onReselect]. A deep link in [intent] selects its tab.
 * Returns the NavController of the selected tab.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    reselectGraphId: Int,
    onReselect: () -> Unit,
    onItemSelected: (Int) -> Unit
): LiveData<NavController> {
    val graphIdToTag = LinkedHashMap<Int, String>()
    val selectedNavController = MutableLiveData<NavController>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        val graphId = navHostFragment.navController.graph.id
        graphIdToTag[graphId] = tag
        val transaction = fragmentManager.beginTransaction()
        if (selectedItemId == graphId) {
            selectedNavController.value = navHostFragment.navController
            transaction.attach(navHostFragment)
            if (index == 0) transaction.setPrimaryNavigationFragment(navHostFragment)
        } else {
            transaction.detach(navHostFragment)
        }
        transaction.commitNow()
    }

    val firstGraphId = graphIdToTag.keys.first()
    val firstFragmentTag = graphIdToTag.getValue(firstGraphId)
    var selectedItemTag = graphIdToTag[selectedItemId]
    var isOnFirstFragment = selectedItemTag == firstFragmentTag

    setOnItemSelectedListener { item ->
        val newlySelectedItemTag = graphIdToTag[item.itemId]
        if (fragmentManager.isStateSaved || newlySelectedItemTag == null || newlySelectedItemTag == selectedItemTag) {
            return@setOnItemSelectedListener false
        }
        onItemSelected(item.itemId)
        // The other tabs stack over the first one, so back from any of them returns to it.
        fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
        if (newlySelectedItemTag != firstFragmentTag) {
            val transaction = fragmentManager.beginTransaction()
                .attach(selectedFragment)
                .setPrimaryNavigationFragment(selectedFragment)
            // Only the first tab is detached: popping this transaction attaches it again and
            // leaves the other tabs as they were.
            transaction.detach(fragmentManager.findFragmentByTag(firstFragmentTag)!!)
            transaction.addToBackStack(firstFragmentTag).setReorderingAllowed(true).commit()
        }
        selectedItemTag = newlySelectedItemTag
        isOnFirstFragment = newlySelectedItemTag == firstFragmentTag
        selectedNavController.value = selectedFragment.navController
        true
    }

    setOnItemReselectedListener { item ->
        if (item.itemId == reselectGraphId) onReselect()
        val navController = (fragmentManager.findFragmentByTag(graphIdToTag[item.itemId]) as NavHostFragment?)
            ?.navController ?: return@setOnItemReselectedListener
        navController.popBackStack(navController.graph.startDestination, false)
    }

    graphIdToTag.forEach { (graphId, tag) ->
        val navController = (fragmentManager.findFragmentByTag(tag) as NavHostFragment).navController
        if (navController.handleDeepLink(intent) && selectedItemId != graphId) selectedItemId = graphId
    }

    fragmentManager.addOnBackStackChangedListener {
        val firstTabOnBackStack = (0 until fragmentManager.backStackEntryCount)
            .any { fragmentManager.getBackStackEntryAt(it).name == firstFragmentTag }
        if (!isOnFirstFragment && !firstTabOnBackStack) selectedItemId = firstGraphId
    }
    return selectedNavController
}
