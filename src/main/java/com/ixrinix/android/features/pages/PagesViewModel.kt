/*
 * Sets up, on creation, a background paged stream of Page rows from the local database, refreshed
 * through the repository as remote mediator, then flags it loaded.
 */
package com.ixrinix.android.features.pages

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import repository.PageRepository
import datasource.PageDataSource
import model.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import base.BaseViewModel
import logging.Logging

class PagesViewModel(
    private val pageRepository: PageRepository,
    private val pageDataSource: PageDataSource,
    private val database: IxriNixDatabase,
) : BaseViewModel<Page>() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val pageDao = database.pageDao()
                // Pages come from the local database; the repository refreshes them as remote mediator.
                pages = Pager(PagingConfig(pageSize = 20), remoteMediator = pageRepository) {
                    // Paging calls this factory again for a fresh source each time the previous
                    // one is invalidated.
                    pageDao.pagingSource()
                }.flow.cachedIn(viewModelScope)
                // Set only after pages is assigned; if setup throws, it is not set and the error
                // is logged.
                loaded.value = true
            } catch (e: Exception) {
                Logging.tag("PagesViewModel")
                Logging.e(e)
            }
        }
    }

}
