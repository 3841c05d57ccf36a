/*
 * Hosts a screen with a toolbar, an offline warning and a bottom navigation bar. Each of its four
 * tabs owns a navigation host fragment in the child fragment manager, tagged bottomNavigation#0 to
 * #3. onViewCreated restores the selected tab, sets up the hosts and installs selection,
 * reselection and back stack listeners. These listeners share a tag map, mutable references and a
 * LiveData of the current NavController. onDestroyView removes those back stack listeners and
 * drops the binding, so binding is valid only between onCreateView and onDestroyView.
 */
package com.ixrinix.android.features

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.h0_2
import androidx.fragment.app.o0_2
import androidx.lifecycle.Observer
import androidx.lifecycle.b0_2
import androidx.lifecycle.b1_2
import androidx.navigation.NavController
import c3.NetworkUtils
import com.ixrinix.android.R
import com.ixrinix.android.features.main.MainViewModel
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import j1.g_2
import kotlin.jvm.internal.Ref
import s4.BackStackListener
import s4.ConnectivityLiveData
import s4.NavReselectedListener
import s4.NavSelectedListener
import u4.BottomNavBinding
import v4.BottomNavArgs
import v4.NavControllerObserver
import v4.ToolbarMenuListener
import w2.GlideRequests

class BottomNavFragment : Fragment() {
    companion object {
        const val DEFAULT_SELECTED_INDEX = 0
    }

    /**
     * Scoped to the activity's ViewModelStore, so this fragment shares one MainViewModel instance
     * with the activity.
     */
    private val mainViewModel by createViewModelLazy(
        MainViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Built from the fragment arguments; reading it when arguments are null throws
     * IllegalStateException.
     */
    private val viewModel by g_2(BottomNavArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val selectedItemKey = "BOTTOM_NAV_SELECTED_ITEM_ID_KEY"
    @IdRes
    private var selectedItemId = R.id.posts_fragment
    private var hasPendingNavigation = false
    /**
     * Each back stack listener added to childFragmentManager is also kept here, so onDestroyView
     * can remove exactly those. Without this, listeners that hold the destroyed view's widgets
     * would stay registered.
     */
    private val backStackListeners = mutableListOf<h0_2.m_2>()
    private var binding: BottomNavBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. The required views are then checked in order: container, nav
        // view, offline warning, toolbar. The first missing one sets missingId and ends the
        // checks, and its resource name goes into the NullPointerException below.
        val root = inflater.inflate(R.layout.bottom_nav_fragment, null, false)
        var missingId = R.id.bottom_nav_container
        val navContainer = ab.a_2.h<FrameLayout>(root, R.id.bottom_nav_container)
        if (navContainer != null) {
            val rootLayout = root as LinearLayout
            val navView = ab.a_2.h<BottomNavigationView>(root, R.id.nav_view)
            if (navView != null) {
                val offlineWarning = ab.a_2.h<TextView>(root, R.id.offline_warning)
                if (offlineWarning != null) {
                    val toolbar = ab.a_2.h<MaterialToolbar>(root, R.id.toolbar)
                    if (toolbar != null) {
                        binding = BottomNavBinding(rootLayout, navContainer, navView, offlineWarning, toolbar)
                        return rootLayout
                    }
                    missingId = R.id.toolbar
                } else {
                    missingId = R.id.offline_warning
                }
            } else {
                missingId = R.id.nav_view
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        backStackListeners.forEach {
            // This is the same list that onViewCreated appends to; if that list was never created,
            // there is nothing to remove.
            childFragmentManager.l?.remove(it)
        }
        backStackListeners.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Shows a long toast only when both conditions hold: the arguments report a pending
        // action, and NetworkUtils reports the device as offline.
        if (viewModel.hasPendingAction && !NetworkUtils.isOnline(requireContext())) {
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.common_info_action_will_resume_when_online),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // When the view is gone, the last known id is saved instead of reading it from the nav
        // view.
        binding?.let { selectedItemId = it.navView.selectedItemId }
        outState.putInt(selectedItemKey, selectedItemId)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.k(R.menu.main_menu)

        // Restored before the nav view's selection is set below, so the hosts loop compares
        // against the restored tab.
        savedInstanceState?.let {
            selectedItemId = it.getInt(selectedItemKey, selectedItemId)
        }

        val binding = binding!!
        val bottomNav = binding.navView
        val toolbar = binding.toolbar
        val navGraphIds = listOf(
            R.navigation.bottom_nav_posts,
            R.navigation.bottom_nav_pages,
            R.navigation.bottom_nav_comments,
            R.navigation.bottom_nav_statistics
        )
        val fragmentManager = childFragmentManager
        val intent = requireActivity().intent
        toolbar.setOnMenuItemClickListener(ToolbarMenuListener(0, this))

        bottomNav.selectedItemId = selectedItemId

        val tags = SparseArray<String>()
        val lifecycleLiveData = b0_2<NavController>()

        // A host counts as selected only when its graph id equals the selected menu item id, as
        // posts_fragment does at index 0. The selected host's controller is posted to
        // lifecycleLiveData and gets transaction op 7, plus l when it is the posts graph. Every
        // other host goes through h.
        navGraphIds.forEachIndexed { index, navGraphId ->
            val fragmentTag = "bottomNavigation#$index"
            val navHostFragment = b1_2.c(fragmentManager, fragmentTag, navGraphId)

            val graphId = navHostFragment.y().h().C
            // Maps graph id to fragment tag; the map is passed to both item listeners.
            tags.put(graphId, fragmentTag)

            if (bottomNav.selectedItemId == graphId) {
                lifecycleLiveData.l(navHostFragment.y())
                val isPrimaryFragment = graphId == R.id.posts_fragment
                val transaction = a_2(fragmentManager)
                transaction.b(o0_2.a_2(navHostFragment, 7))
                if (isPrimaryFragment) {
                    transaction.l(navHostFragment)
                }
                transaction.g()
            } else {
                val transaction = a_2(fragmentManager)
                transaction.h(navHostFragment)
                transaction.g()
            }
        }

        // Shared with the listeners, which update them
        val selectedFragmentTag = Ref.ObjectRef<String>()
        selectedFragmentTag.element = tags.get(bottomNav.selectedItemId)
        val firstFragmentTag = tags.get(R.id.posts_fragment)
        val isTopLevelDestination = Ref.BooleanRef()
        // True when the selected tab is the posts tab. If the selected id has no tag,
        // selectedFragmentTag is null, and this is true only when posts has no tag either.
        isTopLevelDestination.element = selectedFragmentTag.element == firstFragmentTag

        val onNavigationItemSelectedListener = NavSelectedListener(
            fragmentManager,
            tags,
            selectedFragmentTag,
            firstFragmentTag,
            isTopLevelDestination,
            lifecycleLiveData
        )
        bottomNav.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)

        bottomNav.setOnNavigationItemReselectedListener(NavReselectedListener(tags, fragmentManager))
        // Runs after the selection listener is installed, so a tab switch made here goes through
        // NavSelectedListener. Each host's j gets the activity intent. When j returns true and
        // that graph is not already selected, its tab is selected, and when several hosts match,
        // the last one in list order wins.
        navGraphIds.forEachIndexed { index, navGraphId ->
            val fragmentTag = "bottomNavigation#$index"
            val navHostFragment = b1_2.c(fragmentManager, fragmentTag, navGraphId)
            if (navHostFragment.y().j(intent)) {
                if (bottomNav.selectedItemId != navHostFragment.y().h().C) {
                    bottomNav.selectedItemId = navHostFragment.y().h().C
                }
            }
        }

        val onBackStackChangedListener = BackStackListener(
            isTopLevelDestination,
            fragmentManager,
            firstFragmentTag,
            bottomNav,
            lifecycleLiveData
        )

        // The child manager's listener list is created on first use, before the listener is added.
        if (fragmentManager.l == null) {
            fragmentManager.l = ArrayList()
        }
        fragmentManager.l.add(onBackStackChangedListener)

        backStackListeners.add(onBackStackChangedListener)
        val onNavControllerChanged = NavControllerObserver(toolbar, this, bottomNav)
        // Bound to the view lifecycle, so NavControllerObserver stops receiving controllers after
        // onDestroyView.
        lifecycleLiveData.observe(viewLifecycleOwner, Observer { onNavControllerChanged(it) })

        // Null users are ignored. Otherwise the profile image URL is loaded through Glide into a
        // MenuItemTarget for the view-profile menu item, and that item is null if the menu lacks
        // it.
        mainViewModel.user.observe(viewLifecycleOwner, Observer { user ->
            user?.let { profile ->
                val item = binding!!.toolbar.menu?.findItem(R.id.action_view_profile)
                val applicationContext = requireActivity().applicationContext
                val requestManager = c_2.c(applicationContext).b(applicationContext) as GlideRequests
                val request = requestManager.s().R(profile.profileImageUrl).f(r5.l_2.b).O()
                request.I(MenuItemTarget(item), request)
            }
        })
        // Null values leave the warning's visibility unchanged.
        ConnectivityLiveData(requireContext()).observe(viewLifecycleOwner, Observer { isOffline ->
            isOffline?.let { binding!!.offlineWarning.visibility = if (it) View.GONE else View.VISIBLE }
        })
    }
}
