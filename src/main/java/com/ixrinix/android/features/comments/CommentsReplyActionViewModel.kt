/*
 * Backs the comment action dialog with a status string and a comment data flow. On creation it
 * launches a coroutine in viewModelScope that resets the status to empty and builds dataFlow from
 * the comment DAO and the remote mediator. The fragment reads database and statusLiveData
 * directly.
 */
package com.ixrinix.android.features.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.DataViewModel
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import entities.CommentEntity
import kotlinx.coroutines.launch
import moderation.ModerationRepository
import moderation.ModerationService
import n1.b1_2
import n1.z1_2
import remote.CommentsRemoteMediator

class CommentsReplyActionViewModel(
    val database: IxriNixDatabase,
    val remoteMediator: CommentsRemoteMediator,
    val moderationService: ModerationService,
    val moderationRepository: ModerationRepository
) : DataViewModel<CommentEntity>() {
    /**
     * The fragment reacts only to IN_PROGRESS, FAILED and COMPLETED; any other value, including
     * the initial empty string, is ignored.
     */
    val statusLiveData = MutableLiveData<String>()

    private val logger: ye.a_2.a_3
        get() = ye.a_2.a.apply { n("CommentsReplyActionViewModel") }

    init {
        viewModelScope.launch(qd.m0_2.b) {
            try {
                // Clears any earlier status before the flow is built.
                statusLiveData.postValue("")
                val commentDao = database.commentDao
                // build the cached comment flow from the database and the remote mediator
                dataFlow = d6.e_2.a(
                    b1_2({ commentDao.loadAllComments() }, null, z1_2(), remoteMediator).f,
                    viewModelScope
                )
            } catch (e: Exception) {
                // The exception is logged and swallowed, so dataFlow keeps its earlier value and
                // no status is posted.
                logger.b(e)
            }
        }
    }
}
