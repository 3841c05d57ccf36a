/*
 * Builds, once per view model, a paged flow over stored posts by pairing the post DAO's paging
 * source with the injected PostsRemoteMediator. The flow is published through the base class's
 * pagingFlow, and isLoaded is raised only afterwards, so observers should wait for isLoaded before
 * reading pagingFlow.
 */
package com.ixrinix.android.features.posts

import androidx.lifecycle.viewModelScope

import com.ixrinix.android.architecture.data.database.IxriNixDatabase

import d6.e_2

import entity.Post

import kotlinx.coroutines.launch

import login.LoginHelper

import mediator.PostsRemoteMediator

import n1.b1_2
import n1.b3_2
import n1.x1_2
import n1.y1
import n1.z1_2

import qd.m0_2

import viewmodel.BasePagingViewModel

import ye.a_2

class PostsViewModel(
    database: IxriNixDatabase,
    val dispatcher: PostsRemoteMediator,
    val helper: LoginHelper
) : BasePagingViewModel<Post>() {
    init {
        val postDao = database.postDao()
        // Setup runs in a coroutine, so pagingFlow is still unset when init returns.
        viewModelScope.launch(m0_2.b) {
            try {
                // Pages over the stored posts; the flow is cached in this view model's scope
                val pagingSourceFactory = { postDao.getPagingSource() }
                // The lambda calls getPagingSource on every invocation, so each refresh gets a new
                // source.
                val pager = b1_2(
                    if (pagingSourceFactory is b3_2) x1_2(pagingSourceFactory) else y1(pagingSourceFactory, null),
                    null,
                    z1_2(),
                    dispatcher
                )
                pagingFlow = e_2.a(pager.f, viewModelScope)
                isLoaded.value = true
            } catch (e: Exception) {
                a_2.a.n("PostsViewModel")
                a_2.a.b(e)
            }
        }
    }
}
