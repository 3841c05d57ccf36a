/*
 * Shows the list of pages through the shared list base class, which gets its views, delete
 * messages and an adapter from this class. The adapter's four callbacks open, edit, delete or
 * share a page. A LIVE page opens in a custom tab and any other page opens in the previewer. The
 * floating button and the edit callback both reset the activity-scoped editor view model before
 * navigating to the editor. onResume observes WorkManager and refreshes the adapter when a
 * succeeded worker tagged PageActionCompletedWorker appears, and onPause and onResume pause and
 * resume whatever Helpers.pauseTarget returns.
 */
package com.ixrinix.android.features.pages

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.ixrinix.android.R
import com.ixrinix.android.databinding.PagesFragmentBinding
import com.ixrinix.android.features.editor.ViewModelEditor
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.BaseListFragment
import common.ItemAdapter
import helpers.Helpers
import logging.Logging
import model.Page

class PagesFragment : BaseListFragment<PagesFragmentBinding>(
    PagesFragmentBinding::inflate
) {
    /**
     * Scoped to this fragment, so deletePage calls go to a view model that lives as long as this
     * fragment instance.
     */
    override val viewModel: PagesViewModel by viewModels()
    /**
     * Activity-scoped so the editor destination shares this instance; resetData runs before each
     * navigation so the editor starts from cleared data.
     */
    private val editorViewModel: ViewModelEditor by activityViewModels()
    /**
     * Kept so onResume can detach the previous query's observers before creating a new one;
     * otherwise each resume would add another observer that refreshes the list.
     */
    private var workInfosLiveData: LiveData<List<WorkInfo>>? = null

    override val adUnitId: String
        get() = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    /**
     * These getters use binding!!, so they may only be read while the view exists; reading them
     * outside that window throws.
     */
    override val emptyListView: LinearLayout
        get() {
            return binding!!.pageListEmpty
        }
    override val floatingActionButton: FloatingActionButton
        get() {
            return binding!!.floatingActionButton
        }
    override val deleteSuccessMessage: String
        get() = requireContext().getString(R.string.pages_item_delete_success)
    override val deleteFailureMessage: String
        get() = requireContext().getString(R.string.pages_item_delete_failure)
    override val loadingLayout: LinearLayout
        get() = binding!!.loadingLayout.dataLoadingLayout
    override val recyclerView: RecyclerView
        get() = binding!!.pageListRecyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding!!.swipeRefreshLayout

    override fun setupViews() {
        binding!!.floatingActionButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_edit))

        // Open pages Editor for "NEW" page
        binding!!.floatingActionButton.setOnClickListener {
            // Uses the same keys as openEditorOnClick, but passes the literal id NEW where a
            // pageId would go.
            val bundle = Bundle().apply {
                putString("itemId", "NEW")
                putString("itemType", "Page")
            }
            editorViewModel.resetData()
            // An inclusive popUpTo on bottomNavFragment removes that destination and everything
            // above it from the back stack before the editor is pushed.
            val options = NavOptions.Builder()
                .setPopUpTo(R.id.bottomNavFragment, true)
                .build()
            Helpers.navController(requireActivity()).navigate(
                R.id.editor_navigation,
                bundle,
                options
            )
        }
        // The four lambdas are passed by position and each is marked with its action, so
        // reordering them would swap which action a tap triggers.
        adapter =
            ItemAdapter(
                requireContext(),
                { page -> // item clicked
                    openUrl(page)
                },
                { page -> // open editor
                    openEditorOnClick(page)
                },
                { page -> // delete
                    showDeleteConfirmationPrompt(page)
                },
                { page -> // share
                    sharePage(page)
                },
            )
    }

    override fun onPause() {
        // Pause runs before super.onPause, while the matching resume runs only after the work
        // observer below is in place.
        Helpers.pauseTarget(this).pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Analytics.logScreen(requireContext().applicationContext, "PagesFragment")

        // Refresh the list once a page action worker has finished
        val workStatuses = listOf(
            WorkInfo.State.RUNNING,
            WorkInfo.State.SUCCEEDED
        )
        // This query matches RUNNING or SUCCEEDED work with any tag; the tag and the SUCCEEDED
        // state are checked in the observer.
        val filter = WorkQuery.Builder.fromStates(workStatuses).build()
        workInfosLiveData?.removeObservers(viewLifecycleOwner)
        // Each call creates a fresh LiveData, which is why the old one is detached first.
        workInfosLiveData = WorkManager.getInstance(requireContext()).getWorkInfosLiveData(filter)
        // Example: a single tagged worker that is still RUNNING passes the filter as zero items
        // and nothing happens; when it reports SUCCEEDED the filter yields one item and the list
        // refreshes. Every later emission that still contains that succeeded worker refreshes
        // again.
        workInfosLiveData!!.observe(viewLifecycleOwner) { workInfos ->
            val activeWorkWithTag = workInfos.filter { workInfo ->
                workInfo.tags.contains("PageActionCompletedWorker") && workInfo.state == WorkInfo.State.SUCCEEDED
            }

            if (activeWorkWithTag.any()) {
                Logging.tag("PagesFragment")
                Logging.debug("Page updates completed. Refreshing data.")
                adapter.refresh()
                // Start a spinner before List update
                swipeRefreshLayout.isRefreshing = true
            }
        }

        Helpers.pauseTarget(this).resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openUrl(page: Page) {
        // Live pages open in a custom tab, all others in the previewer
        if (page.status == "LIVE") {

            // The custom tab shows the page title, offers sharing and colours its toolbar with
            // colorPrimary.
            val customTabsIntent = CustomTabsIntent.Builder().apply {
                setShowTitle(true)
                setShareState(CustomTabsIntent.SHARE_STATE_ON)
                setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
                        .build()
                )
            }.build()
            // The referrer is an android-app URI built from this app's package name, so the opened
            // site sees the app as the source.
            customTabsIntent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + requireContext().packageName)
            )

            // Both catch blocks only log, so a failed launch, such as having no handler for the
            // URL, leaves the user on the list with no message.
            try {
                customTabsIntent.launchUrl(requireActivity(), Uri.parse(page.pageURL))
            } catch (ane: ActivityNotFoundException) {
                Logging.error(ane)
            } catch (exc: Exception) {
                Logging.error(exc)
            }
        } else {
            // The previewer is reached with no NavOptions, so unlike the editor path the list
            // stays on the back stack.
            val bundle = Bundle().apply {
                putString("itemId", page.pageId)
                putString("itemType", "Page")
            }
            Helpers.navController(requireActivity()).navigate(
                R.id.previewer_navigation,
                bundle,
                null
            )
        }
    }

    private fun openEditorOnClick(page: Page) {

        val bundle = Bundle().apply {
            putString("itemId", page.pageId)
            putString("itemType", "Page")
        }
        editorViewModel.resetData()
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.bottomNavFragment, true)
            .build()
        Helpers.navController(requireActivity()).navigate(
            R.id.editor_navigation,
            bundle,
            options
        )
    }

    /**
     * The page is deleted only from the positive button; the negative button has no listener, so
     * it just dismisses the dialog. The message ends with the page title in quotes.
     */
    private fun showDeleteConfirmationPrompt(page: Page) {
        AlertDialog.Builder(requireContext())
            .setTitle(requireContext().getString(R.string.posts_item_delete_confirmation_title))
            .setMessage(requireContext().getString(R.string.pages_item_delete_confirmation_body) + " \"" + page.title + "\" ?")
            .setPositiveButton(R.string.common_actions_confirmation_option_true) { _, _ ->
                viewModel.deletePage(page)
            }
            .setNegativeButton(R.string.common_actions_confirmation_option_false, null)
            .create()
            .show()
    }

    /**
     * Shares only the page URL as plain text through a system chooser; any exception from starting
     * it is logged and otherwise ignored.
     */
    private fun sharePage(page: Page) {

        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, page.pageURL)
        sharingIntent.type = "text/plain"

        try {
            startActivity(
                Intent.createChooser(
                    sharingIntent,
                    getString(R.string.common_action_share)
                )
            )
        } catch (e: Exception) {
            Logging.error(e)
        }
    }

    companion object {
        const val PLACEHOLDER_ID = 0
    }
}
