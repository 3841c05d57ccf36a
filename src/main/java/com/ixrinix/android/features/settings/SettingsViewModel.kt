/*
 * Loads the signed-in user's blogs for the settings screen through three lookups: the account,
 * then the current user by account id, then the blogs by user id. The work runs once, at
 * construction, on externalScope with the IO dispatcher. The fragment observes blogs and reads
 * blogId when the list arrives, and it also observes logoutResult.
 */
package com.ixrinix.android.features.settings

import account.GetAccountUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.Blog
import preferences.PreferencesRepository
import storage.StorageRepository
import timber.log.Timber
import usecases.GetBlogsUseCase
import usecases.GetCurrentUserUseCase
import usecases.SyncUseCase
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val externalScope: CoroutineScope,
    private val accountSource: GetAccountUseCase,
    private val currentUserSource: GetCurrentUserUseCase,
    private val syncSource: SyncUseCase,
    private val blogSource: GetBlogsUseCase,
    private val prefsSource: PreferencesRepository,
    private val storageSource: StorageRepository,
) : ViewModel() {
    val blogs = MutableLiveData<List<Blog>>()
    val logoutResult = MutableLiveData<Boolean>()
     /**
      * Stays empty until the blog lookup succeeds, then holds the current user's blogId.
      */
     var blogId: String = ""

    init {
        logger().f("Init_Start")
        // Each step runs only if the one before reported success with a non-null result. Any
        // failure leaves blogs without a value and blogId empty, and nothing is logged.
        externalScope.launch(Dispatchers.IO) {
            val accountResult = accountSource.execute()
            val account = accountResult.account
            if (accountResult.success && account != null) {
                val currentUserResult = currentUserSource.execute(GetCurrentUserUseCase.Params(account.id))
                val currentUser = currentUserResult.currentUser

                if (currentUserResult.success && currentUser != null) {
                    val blogsResult = blogSource.execute(GetBlogsUseCase.Params(currentUser.userId))
                    if (blogsResult.success) {
                        blogs.i(blogsResult.blogs)
                        blogId = currentUser.blogId

                    }

                }

            }

        }
        // Logged as soon as launch returns, so it does not wait for the lookups to finish.
        logger().f("Init_End")
    }

    private fun logger(): Timber.Tree {
        return Timber.tag("SettingsViewModel")
    }
}
