/*
 * Shows the user's posts through a shared list base class, handing it this screen's views, view
 * model and delete messages. initViews builds the list adapter with four item actions. A live post
 * opens in a custom tab, any other post opens in the previewer, edit clears the activity-shared
 * editor data before opening the editor, delete asks for confirmation first, and share opens a
 * chooser. onResume observes background tasks and reloads the list once a tagged post action task
 * has succeeded. The lifecycle delegate is paused before the superclass pause and resumed at the
 * end of onResume.
 */
package com.ixrinix.android.features.posts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.ixrinix.android.R
import com.ixrinix.android.databinding.PostsFragmentBinding
import com.ixrinix.android.features.editor.ViewModelEditor

import work.TaskInfo
import work.TaskQuery

import workmanager.TaskManager

import lists.BaseListFragment
import lists.ListAdapter
import lists.DeleteConfirmListener

import navigation.NavigationOptions

import analytics.Analytics

import logging.Logging

import viewmodel.BaseListViewModel

import ui.FragmentHelper

import resources.DrawableLoader

import compat.ColorLoader

import bundles.BundleHelper

import browser.CustomTab

import listeners.AddItemClickListener

/**
 * The binding inflater reference is passed to the base class, and each override below resolves its
 * view from the current binding on every access.
 */
class PostsFragment : BaseListFragment<PostsFragmentBinding>(PostsFragmentBinding::inflate) {

    override val emptyStateContainer
        get() = binding.postListEmpty


    override val addFab
        get() = binding.floatingActionButton


    /**
     * The view model is scoped to this fragment, not the activity, and the base class only sees it
     * through viewModel.
     */
    private val postsViewModel by viewModels<PostsViewModel>()


    override val viewModel: BaseListViewModel
        get() = postsViewModel

    /**
     * Each read resolves the string through requireContext, so reading it while the fragment is
     * detached throws IllegalStateException.
     */
    override val deleteSuccessMessage
        get() = requireContext().getString(R.string.posts_item_delete_success)

    override val deleteErrorMessage
        get() = requireContext().getString(R.string.posts_item_delete_failure)


    /**
     * The loading container sits inside the included loading layout rather than directly in this
     * fragment's layout.
     */
    override val loadingStateContainer
        get() = binding.loadingLayout.dataLoadingLayout


    override val recyclerView
        get() = binding.postListRecyclerView


    override val swipeRefreshLayout
        get() = binding.swipeRefreshLayout

    /**
     * Editor view model shared with the hosting activity
     */
    private val editorViewModel by activityViewModels<ViewModelEditor>()

    /**
     * View lifecycle owner that the task observer is registered with
     */
    private var observedViewOwner: Any? = null


    override fun adUnitId(): String {
        return "ca-app-pub-0000000000000000/0000000000"
    }

    /**
     * Every callback below resolves the context or activity at click time, so each one relies on
     * the fragment still being attached.
     */
    override fun initViews() {
        addFab
            .setImageDrawable(
                DrawableLoader.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit
                )
            )



        addFab
            .setOnClickListener(AddItemClickListener(this, 1))

        adapter = ListAdapter(
            context = requireContext(),
            onItemClick = { item ->
                if (item.status == "LIVE") {
                    // Published posts open in a custom tab, drafts open in the previewer
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Custom tab options are set as raw extra keys on a plain VIEW intent.
                    intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true)
                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                    // ORing with 0xff000000 forces the alpha byte to fully opaque, so 0x00336699
                    // becomes 0xFF336699.
                    val toolbarOtherColor: Int? = ColorLoader.getColor(
                        this@PostsFragment.requireActivity(),
                        R.color.colorPrimary
                    ) or 0xff000000.toInt()
                    val dummyBundle = Bundle()
                    if (toolbarOtherColor != null) {
                        dummyBundle.putInt(
                            "android.support.customtabs.extra.TOOLBAR_COLOR",
                            toolbarOtherColor
                        )
                    }
                    // The session key is added with a null value only when it is absent, so an
                    // existing session extra is never overwritten.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        val bundle = Bundle()
                        BundleHelper.putEntry(bundle, "android.support.customtabs.extra.SESSION", null)
                        intent.putExtras(bundle)
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                    intent.putExtras(Bundle())
                    // The bundle holding the toolbar color is merged into the intent extras here.
                    intent.putExtras(dummyBundle)
                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 1)
                    val customTabsIntent = CustomTab(intent)
                    // The referrer identifies this app to the browser as an android-app URI built
                    // from the package name.
                    customTabsIntent.intent.putExtra(
                        Intent.EXTRA_REFERRER,
                        Uri.parse(
                            "android-app://" + requireContext().packageName
                        )
                    )
                    // Both catch blocks only log under the fragment's class name, so a failed
                    // launch shows the user nothing.
                    try {
                        customTabsIntent.launchUrl(
                            this@PostsFragment.requireActivity(),
                            Uri.parse(item.postURL)
                        )
                    } catch (e: ActivityNotFoundException) {
                        Logging.tag(PostsFragment::class.java.simpleName)
                        Logging.error(e)
                    } catch (e: Exception) {
                        Logging.tag(PostsFragment::class.java.simpleName)
                        Logging.error(e)
                    }
                } else {
                    // The previewer receives the same itemId and itemType keys that the edit
                    // handler sends to the editor.
                    val bundle = Bundle()
                    bundle.putString("itemId", item.postId)
                    bundle.putString("itemType", "Post")
                    FragmentHelper.getNavController(this@PostsFragment.requireActivity())
                        .navigate(
                            R.id.previewer_navigation,
                            bundle,
                            null
                        )
                }
            },
            onEditClick = { item ->
                val bundle = Bundle()
                bundle.putString("itemId", item.postId)
                bundle.putString("itemType", "Post")

                editorViewModel.resetData()

                val navOptions = NavigationOptions(
                    false,
                    false,
                    R.id.bottomNavFragment, true,
                    false,
                    -1,
                    -1,
                    -1,
                    -1
                )

                FragmentHelper.getNavController(this@PostsFragment.requireActivity())
                    .navigate(
                        R.id.editor_navigation,
                        bundle,
                        navOptions
                    )
            },
            onDeleteClick = { item ->
                AlertDialog.Builder(
                    requireContext()
                ).apply {
                    setTitle(
                        requireContext()
                            .getString(R.string.posts_item_delete_confirmation_title)
                    )
                    // The message is the confirmation text followed by the quoted title, so a post
                    // titled Hello yields the body, then "Hello" and a question mark.
                    setMessage(
                        requireContext()
                            .getString(R.string.posts_item_delete_confirmation_body) + " \"${item.title}\" ?"
                    )
                    // Deletion is handed to DeleteConfirmListener with the tapped item, so nothing
                    // is deleted unless the user confirms.
                    setPositiveButton(
                        R.string.common_actions_confirmation_option_true,
                        DeleteConfirmListener(this@PostsFragment, item)
                    )
                    // A null listener means the negative button only closes the dialog.
                    setNegativeButton(
                        R.string.common_actions_confirmation_option_false,
                        null
                    )
                    show()
                }
            },
            onShareClick = { selectedItem ->
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_TEXT, selectedItem.postURL)
                shareIntent.setType("text/plain")

                try {
                    // Wrapping the intent in a chooser lets the user pick the target app; any
                    // launch failure is logged as a warning and otherwise ignored.
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            getString(R.string.common_action_share)
                        )
                    )
                } catch (e: Exception) {
                    Logging.tag(PostsFragment::class.java.simpleName)
                    Logging.warning(e)
                }
            }
        )
    }

    /**
     * The delegate is paused before the superclass pause, mirroring onResume, which resumes it
     * only after everything else.
     */
    override fun onPause() {
        FragmentHelper.getLifecycleDelegate(this)
            .pause()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Analytics.logScreen(requireContext().applicationContext, PostsFragment::class.java.simpleName)

        // The query matches running as well as succeeded tasks, but only succeeded ones tagged
        // PostActionCompletedWorker trigger a reload.
        val listOfStates = listOf(TaskInfo.State.RUNNING, TaskInfo.State.SUCCEEDED)
        val query = TaskQuery.Builder()
            .addStates(listOfStates)
            .build()

        // The LiveData is fetched on every resume, but it is observed only when the guard below
        // lets it through.
        val completedWorkInfosLiveData = TaskManager
            .getInstance(requireContext())
            .getTaskInfosLiveData(query)
        // The identity check registers at most one observer per view lifecycle owner; without it,
        // every resume would add another observer and the list would refresh repeatedly for one
        // task.
        if (observedViewOwner !== viewLifecycleOwner) {
        observedViewOwner = viewLifecycleOwner
        completedWorkInfosLiveData
            .observe(viewLifecycleOwner) { workInfoList ->
                // Reload the list once a post action worker has finished
                if (workInfoList.filter { info ->
                        info.tags.contains("PostActionCompletedWorker") &&
                                info.state == TaskInfo.State.SUCCEEDED
                    }.any()) {
                    Logging.tag(PostsFragment::class.java.simpleName)
                    Logging.info("Post updates completed. Refreshing data.")
                    // The list reload is requested from the base class's view model, and the swipe
                    // spinner is shown by hand because this refresh did not come from a swipe.
                    getListViewModel()
                        .refresh()
                    swipeRefreshLayout.isRefreshing = true
                }
            }
        }

        FragmentHelper.getLifecycleDelegate(this)
            .resume()
    }

    override fun onDestroyView() {
        // Clearing the owner lets the next view's lifecycle owner pass the guard and register a
        // fresh observer on the next onResume.
        observedViewOwner = null
        super.onDestroyView()
    }

}
