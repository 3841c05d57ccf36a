/*
 * Deletes the local data kept for a page. doWork reads the item id and page id from the input data
 * and checks that an editor state exists for the page. It then removes the item's content items,
 * its pending pictures and the page's editor state in one Room transaction. A missing editor state
 * ends the job as failure, while a thrown exception asks WorkManager to retry.
 */
package com.ixrinix.android.jobs.workers.pages

import android.content.Context
import androidx.room.withTransaction
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import logging.Logging

class PageCleanupWorker(
    private val database: IxriNixDatabase,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        try {
            Logging.tree.tag("PageCleanupWorker")
            Logging.tree.i("Start")

            // This may be null. The transaction below then deletes nothing, yet the job still ends
            // as success.
            val syncedItemId = inputData.getString("OriginalItemId")
            val pageId = inputData.getPageId()

            val editorStateDao = database.pageDao()
            val editorState = editorStateDao.getEditorState(pageId)
            // The editor state's contents are not used; it is checked only so that an unknown page
            // id fails before anything is deleted.
            if (editorState == null) {
                Logging.tree.tag("PageCleanupWorker")
                Logging.tree.e(Exception("Editor state is null"), "End. IsSuccessful: false")
                return Result.failure()
            }

            val contentItemDao = database.contentItemDao()
            val pendingPictureDao = database.pendingPictureDao()
            // Removes the item's local content, pending pictures and editor state together
            database.withTransaction {
                if (syncedItemId != null) {
                    contentItemDao.deleteByItemId(syncedItemId)
                    pendingPictureDao.deleteByItemId(syncedItemId)
                    editorStateDao.deleteByPageId(pageId)
                }
            }

            Logging.tree.tag("PageCleanupWorker")
            Logging.tree.i("End. IsSuccessful: true")
            return Result.success()
        } catch (e: Exception) {
            Logging.tree.tag("PageCleanupWorker")
            Logging.tree.e(e, "End. IsSuccessful: false")
        }
        // This is reached only from the catch block, so errors such as a database exception are
        // retried, unlike the missing editor state case, which fails outright.
        return Result.retry()
    }
}
