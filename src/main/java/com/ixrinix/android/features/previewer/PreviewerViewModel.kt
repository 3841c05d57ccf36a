/*
 * Holds the title and content of one previewed item, read from the database by id through either
 * the page or the post DAO, chosen by a type string.
 */
package com.ixrinix.android.features.previewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrinix.android.architecture.data.database.IxriNixDatabase

import ye.a_2

class PreviewerViewModel(val database: IxriNixDatabase) : ViewModel() {
    var titleData = MutableLiveData<String>()
    var contentData = MutableLiveData<String>()

    suspend fun initializeViewModel(itemId: String, itemType: String) {
        a_2.a.n("PreviewerViewModel")
        a_2.a.f("Initializing, itemId:$itemId, itemType:$itemType")

        // Only the exact strings "Post" and "Page" are handled; any other type leaves both values
        // unset.
        if (itemType == "Post") {
            loadPreviewerForPost(itemId)
        } else if (itemType == "Page") {
            loadPreviewerForPage(itemId)
        }
    }

    suspend fun loadPreviewerForPage(itemId: String) {
        val pageData = database.pageDao().getPage(itemId)
        // A missing row leaves earlier values in place rather than clearing them.
        pageData?.let {
            // Setting value must happen on the main thread, which the fragment's lifecycleScope
            // provides by default.
            titleData.value = it.title
            contentData.value = it.content
        }
    }

    suspend fun loadPreviewerForPost(itemId: String) {
        val postData = database.postDao().getPost(itemId)
        postData?.let {
            titleData.value = it.title
            contentData.value = it.content
        }
    }
}
