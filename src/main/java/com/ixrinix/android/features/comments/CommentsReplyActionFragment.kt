/*
 * Shows the moderation actions (clear, mark as spam, approve, delete) for one comment in a dialog
 * and reports the outcome. onCreateView inflates the layout, requires fourteen views, and builds
 * the binding from six of them; if any view is missing it throws an error naming it. onViewCreated
 * observes the comment chosen by navArgs.commentId and sets each action's visibility and click
 * listener from that comment's state. It also observes the fragment's status string: IN_PROGRESS
 * swaps the actions for the progress view, and FAILED or COMPLETED closes the dialog and forwards
 * the status to the activity-scoped view model. The binding must be set in onCreateView before the
 * observers registered in onViewCreated touch it.
 */
package com.ixrinix.android.features.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.ixrinix.android.R
import com.google.android.material.textview.MaterialTextView
import commentactions.ApproveClickListener
import commentactions.BaseDialogFragment
import commentactions.ClearClickListener
import commentactions.CommentsReplyActionFragmentArgs
import commentactions.SpamClickListener
import databinding.CommentsReplyActionsFragmentBinding
import listeners.DeleteClickListener

class CommentsReplyActionFragment : BaseDialogFragment() {
    /**
     * A getter, not a stored value, so every access re-runs n with this tag on the shared ye.a_2.a
     * instance.
     */
    private val logger: ye.a_2.a_3
        get() = ye.a_2.a.apply { n("CommentsReplyActionFragment") }
    private lateinit var binding: CommentsReplyActionsFragmentBinding
    /**
     * Supplies commentId, the only argument read here, to choose which comment is loaded.
     */
    private val navArgs by navArgs<CommentsReplyActionFragmentArgs>()
    private val viewModel by viewModels<CommentsReplyActionViewModel>()
    /**
     * Scoped to the host activity rather than this dialog, so it stays available after dismiss()
     * is called.
     */
    private val commentViewModel by activityViewModels<CommentsRepliesViewModel>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.comments_reply_actions_fragment, null, false)
        // bind the required views; the first missing one is reported
        var missingId = R.id.approve_action
        // missingId is reassigned just before each lookup, so an early return@bind leaves it
        // holding the ID that failed; if the approve_button result is null, missingId is
        // R.id.approve_button.
        run bind@{
            val approveAction = ab.a_2.h(view, R.id.approve_action) as LinearLayout? ?: return@bind
            missingId = R.id.approve_button
            ab.a_2.h(view, R.id.approve_button) as TextView? ?: return@bind
            missingId = R.id.clear_content_action
            val clearContentAction = ab.a_2.h(view, R.id.clear_content_action) as LinearLayout? ?: return@bind
            missingId = R.id.clear_contents_button
            ab.a_2.h(view, R.id.clear_contents_button) as TextView? ?: return@bind
            missingId = R.id.comment_actions
            val commentActions = ab.a_2.h(view, R.id.comment_actions) as LinearLayout? ?: return@bind
            missingId = R.id.comment_actions_label
            ab.a_2.h(view, R.id.comment_actions_label) as MaterialTextView? ?: return@bind
            missingId = R.id.delete_comment_action
            val deleteCommentAction = ab.a_2.h(view, R.id.delete_comment_action) as LinearLayout? ?: return@bind
            missingId = R.id.delete_image
            ab.a_2.h(view, R.id.delete_image) as ImageView? ?: return@bind
            missingId = R.id.delete_label
            ab.a_2.h(view, R.id.delete_label) as TextView? ?: return@bind
            missingId = R.id.error_msg
            ab.a_2.h(view, R.id.error_msg) as TextView? ?: return@bind
            missingId = R.id.mark_as_spam_action
            val markAsSpamAction = ab.a_2.h(view, R.id.mark_as_spam_action) as LinearLayout? ?: return@bind
            missingId = R.id.mark_as_spam_button
            ab.a_2.h(view, R.id.mark_as_spam_button) as TextView? ?: return@bind
            missingId = R.id.operation_in_progress
            val operationInProgress = ab.a_2.h(view, R.id.operation_in_progress) as LinearLayout? ?: return@bind
            missingId = R.id.progress_bar
            ab.a_2.h(view, R.id.progress_bar) as ProgressBar? ?: return@bind

            // The cast assumes the layout's root is a ConstraintLayout; any other root throws
            // ClassCastException here.
            val root = view as ConstraintLayout
            // Only six of the fourteen checked views are kept; the other eight are only required
            // to exist.
            binding = CommentsReplyActionsFragmentBinding(
                root,
                approveAction,
                clearContentAction,
                commentActions,
                deleteCommentAction,
                markAsSpamAction,
                operationInProgress
            )
            // Returns from onCreateView itself, so the code after the run block runs only when a
            // lookup came back null.
            return root
        }
        // getResourceName gives the package:type/entry form, which makes the message name the
        // layout ID that was missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load the comment from the database
        viewModel.database.commentDao.loadComment(navArgs.commentId)
            .observe(viewLifecycleOwner) { reply ->
                if (reply == null) {
                    // The observer stays active for the view's lifetime, so a null emission at any
                    // point, not only the first one, closes the dialog.
                    logger.l("Comment is null, dismissing dialog")
                    dismiss()
                    return@observe
                }

                with(binding) {
                    // Clear is offered only for a comment that is neither pending nor already
                    // cleared; a pending comment hides it even if its content is intact.
                    clearContentAction.visibility =
                        if (!reply.isPending && !reply.isContentCleared) View.VISIBLE else View.GONE
                    // Listeners are rebuilt on every emission, so each click acts on the latest
                    // reply rather than the first one loaded.
                    clearContentAction.setOnClickListener(
                        ClearClickListener(0, this@CommentsReplyActionFragment, reply)
                    )

                    // Once a comment is marked as spam, the spam action is hidden.
                    markAsSpamAction.visibility = if (reply.isMarkedAsSpam) View.GONE else View.VISIBLE
                    markAsSpamAction.setOnClickListener(
                        SpamClickListener(this@CommentsReplyActionFragment, reply)
                    )

                    // Approve appears only while the comment is pending, which is the case where
                    // clear is hidden.
                    approveAction.visibility = if (reply.isPending) View.VISIBLE else View.GONE
                    approveAction.setOnClickListener(
                        ApproveClickListener(this@CommentsReplyActionFragment, reply)
                    )

                    // Delete gets no visibility rule and keeps whatever visibility the layout
                    // gives it.
                    deleteCommentAction.setOnClickListener(
                        DeleteClickListener(1, this@CommentsReplyActionFragment, reply)
                    )
                }
            }

        // The view model first posts an empty string, which falls into the else branch and changes
        // nothing.
        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                "IN_PROGRESS" -> {// show the progress and hide all actions
                    // The actions are not shown again here; the only exit from this state is a
                    // FAILED or COMPLETED status, which closes the dialog.
                    with(binding) {
                        operationInProgress.visibility = View.VISIBLE
                        commentActions.visibility = View.GONE
                    }
                }

                "FAILED", "COMPLETED" -> {
                    // dismiss the dialog and pass the status on
                    dismiss()
                    // This is posted after dismiss() because the shared view model belongs to the
                    // activity; postValue delivers the value on the main thread later.
                    commentViewModel.actionColor.postValue(status)
                }

                else -> Unit
            }
        }
    }
}
