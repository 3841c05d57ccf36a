/*
 * Builds the comment list's data flow from the DAO and the remote mediator in a coroutine launched
 * at creation, then reports through isSynchronized that the flow is ready.
 */
package com.ixrinix.android.features.comments

import androidx.lifecycle.viewModelScope
import base.DataViewModel
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import entities.CommentEntity
import kotlinx.coroutines.launch
import n1.b1_2
import n1.z1_2
import remote.CommentsRemoteMediator

class CommentsViewModel(
    val database: IxriNixDatabase,
    val remoteMediator: CommentsRemoteMediator
) : DataViewModel<CommentEntity>() {
    private val logger: ye.a_2.a_3
        get() = ye.a_2.a.apply { n("CommentsViewModel") }

    init {
        viewModelScope.launch(qd.m0_2.b) {
            try {
                val commentDao = database.commentDao
                // build the cached comment flow from the database and the remote mediator
                dataFlow = d6.e_2.a(
                    b1_2({ commentDao.loadAllComments() }, null, z1_2(), remoteMediator).f,
                    viewModelScope
                )
                // This is posted only after dataFlow is assigned, so an observer that sees true
                // can read the flow; if building the flow fails, this never runs.
                isSynchronized.postValue(true)
            } catch (e: Exception) {
                // The failure is only logged, and isSynchronized is never set to true.
                logger.b(e)
            }
        }
    }
}
