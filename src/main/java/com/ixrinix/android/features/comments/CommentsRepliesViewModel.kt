/*
 * Sends replies and exposes their status. On creation an IO coroutine builds pagedItems from the
 * comments DAO's paging source and commentsSource, logging any exception rather than failing.
 * reply() reports progress on replyState as IN_PROGRESS, then COMPLETED or FAILED.
 */
package com.ixrinix.android.features.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import d6.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediator.CommentsSource
import model.ReplyDraft
import n1.b1_2
import n1.b3_2
import n1.x1_2
import n1.y1
import n1.z1_2
import repository.ReplyRepository
import repository.ReplyRepository.ReplyRequest
import ye.a_2

class CommentsRepliesViewModel(
	val database: IxriNixDatabase,
	val commentsSource: CommentsSource,
	val replyRepository: ReplyRepository
) : BaseViewModel<ReplyDraft>() {
	/**
	 * A var so the fragment can swap in a fresh instance; observers of the old one get no further
	 * values.
	 */
	var replyState: MutableLiveData<String> = MutableLiveData<String>()

	init {
		viewModelScope.launch(Dispatchers.IO) {
			try {
				val dao = database.commentsDao()
				val pagingSourceFactory = { dao.pagingSource() }
				val pager = b1_2(
					if (pagingSourceFactory is b3_2<*, *>) x1_2(pagingSourceFactory) else y1(pagingSourceFactory, null),
					null,
					z1_2(),
					commentsSource
				)
				pagedItems = e_2.a(pager.f, viewModelScope)
			} catch (e: Exception) {
				val logger = a_2.a
				logger.n(CommentsRepliesViewModel::class.java.simpleName)
				logger.b(e)
			}
		}
	}

	suspend fun reply(comment: ReplyDraft, content: String) {
		// A draft without postId returns with replyState unchanged.
		val postId = comment.postId ?: return
		// Assigning value requires the main thread, so reply must be called from it.
		replyState.value = "IN_PROGRESS"
		val result = replyRepository
			.sendReply(ReplyRequest(comment.blogId, postId, comment.id, content))
		if (result.success)
			replyState.value = "COMPLETED"
		else
			replyState.value = "FAILED"
	}
}
