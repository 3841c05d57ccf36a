/*
 * Loads blogs in two steps: it fetches the current blog info, then loads the blogs for that blog's
 * id and posts them to the inherited blogs LiveData. navigateEvents carries the selection flag
 * that the fragment observes.
 */
package com.ixrinix.android.features.blogs

import androidx.lifecycle.MutableLiveData
import config.ConfigStore
import fetcher.BlogFetcher
import model.Blog
import base.BaseViewModel
import data.BaseRepository
import repository.BlogLoader
import repository.BlogStore
import tracking.Tracker

class BlogsViewModel(
    val blogFetcher: BlogFetcher,
    val blogLoader: BlogLoader,
    val config: ConfigStore,
    repository: BaseRepository,
    val store: BlogStore,
    val tracker: Tracker,
) : BaseViewModel<Blog>(repository) {
    var navigateEvents = MutableLiveData<Boolean>()

    override suspend fun loadData() {
        val blogResponse = blogFetcher.fetch()
        // If the fetch fails or the blog is null, nothing is posted and blogs keeps its previous
        // value.
        blogResponse.takeIf { it.success }
            ?.let { blogInfo ->
                val blog = blogInfo.blog ?: return

                val blogsResponse = blogLoader.load(
                    BlogLoader.BlogLoadRequest(blog.id)
                )

                blogs.postValue(blogsResponse.blogs)
            }
    }
}
