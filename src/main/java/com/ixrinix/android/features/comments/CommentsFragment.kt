/*
 * Shows a list of comments using the inflated comments layout, handing its views and view model to
 * the base binding fragment through the overrides. Tapping a comment opens the replies screen for
 * that comment's id.
 */
package com.ixrinix.android.features.comments

import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixrinix.android.databinding.CommentsFragmentBinding
import jb.Analytics
import r4.BaseViewModel
import x4.ActionCommentsRepliesFragment
import x4.BaseBindingFragment
import x4.CommentsRepliesAdapter

class CommentsFragment : BaseBindingFragment<CommentsFragmentBinding>(
    CommentsFragmentBinding::inflate,

) {

  /**
   * Created lazily on first access and scoped to this fragment, so it survives configuration
   * changes.
   */
  private val viewModel: CommentsViewModel by viewModels()

  override fun getViewModel(): BaseViewModel = viewModel

  override fun getEmptyView(): LinearLayout = binding.commentListEmpty

  override fun getLoadingView(): LinearLayout = binding.loadingLayout.dataLoadingLayout

  override fun getRecyclerView(): RecyclerView = binding.commentListRecyclerView

  override fun getRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

  override fun setupAdapter() {
    // Tapping a comment navigates to the replies destination using that comment's id.
    adapter = CommentsRepliesAdapter(requireContext(), showReadMore = false, onClickComment = { comment ->
      findNavController().navigate(ActionCommentsRepliesFragment(commentId = comment.commentId))
    }, onShowMoreReplies = {})
  }

  override fun getAdUnitId(): String? = "ca-app-pub-0000000000000000/0000000000"

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so returning to this screen logs another view.
    Analytics.logScreenView(requireContext().applicationContext, "CommentsFragment")
  }
}
