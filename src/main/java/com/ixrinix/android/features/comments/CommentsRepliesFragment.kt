/*
 * Shows one comment and its replies in a full-screen dialog, keyed by the commentId navigation
 * argument. onViewCreated attaches the adapter, then routes four LiveData sources to observer
 * objects given this fragment: the current user, the comment, its replies and the reply status.
 * Both view models are activity-scoped, so their state outlives the dialog.
 */
package com.ixrinix.android.features.comments

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrinix.android.R
import com.ixrinix.android.features.main.MainViewModel
import databinding.CommentsRepliesBinding
import replies.CommentsRepliesAdapter
import replies.CommentsRepliesArgs
import replies.CommentsRepliesClickListener
import replies.CommentsRepliesDiffCallback
import replies.OnCommentChanged
import replies.OnCurrentUserChanged
import replies.OnRepliesChanged
import replies.OnReplyStateChanged

class CommentsRepliesFragment : DialogFragment() {
	private val args by navArgs<CommentsRepliesArgs>()
	private val mainViewModel by activityViewModels<MainViewModel>()
	private val viewModel by activityViewModels<CommentsRepliesViewModel>()
	lateinit var binding: CommentsRepliesBinding
	lateinit var adapter: CommentsRepliesAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		C()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflated with a null parent, as a dialog has no container, so the root's layout_
		// attributes are ignored.
		val rootView = layoutInflater.inflate(R.layout.comments_replies_fragment, null)

		binding = CommentsRepliesBinding.bind(rootView)

		return rootView
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		Analytics.logScreenView(requireContext().applicationContext, "CommentsRepliesFragment")
	}

	override fun onStart() {
		super.onStart()
		// The dialog window exists by onStart; MATCH_PARENT on both axes makes it fill the screen
		// instead of wrapping its content.
		dialog?.window?.setLayout(
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.MATCH_PARENT
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireContext().let {
			val layoutManager = LinearLayoutManager(requireContext())
			layoutManager.initialPrefetchItemCount = 4
			adapter =
				CommentsRepliesAdapter(it, true, CommentsRepliesDiffCallback, CommentsRepliesClickListener(this))
			binding.commentRepliesList.apply {
				this.layoutManager = layoutManager
				// Qualified because inside apply a bare adapter names the RecyclerView's own
				// property.
				adapter = this@CommentsRepliesFragment.adapter
			}
		}

		mainViewModel.currentUser.observe(viewLifecycleOwner, Observer(OnCurrentUserChanged(this)))
		// Start with a fresh reply state before observing this comment
		viewModel.replyState = MutableLiveData()
		// Observers use viewLifecycleOwner, so they detach when the view is destroyed and are not
		// stacked if it is recreated.
		viewModel.database.commentsDao().getComment(args.commentId)
			.observe(viewLifecycleOwner, Observer(OnCommentChanged(this)))
		viewModel.database.commentsDao().getReplies(args.commentId)
			.observe(viewLifecycleOwner, Observer(OnRepliesChanged(this)))
		// Must follow the reset above, or it would attach to the previous LiveData.
		viewModel.replyState.observe(viewLifecycleOwner, Observer(OnReplyStateChanged(this)))
	}
}
