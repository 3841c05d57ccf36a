/*
 * Removes the local copies of an item once its editing has ended. doWork loads the editor state
 * for the editor ID in the input data. It then deletes, in one Room transaction, the posts and
 * pictures stored under the original item ID together with that editor state. A missing editor
 * state ends the work as a failure, while any exception returns retry so WorkManager runs it again
 * later.
 */
package com.ixrinix.android.jobs.workers.posts

import android.content.Context
import androidx.room.withTransaction
import androidx.work.WorkerParameters
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import ye.a_2

class PostCleanupWorker(
    private val database: IxriNixDatabase,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        a_2.a.n("PostCleanupWorker")
        a_2.a.f("Start")

        try {
            val originalItemId = inputData.getString("OriginalItemId")
            val editorId = inputData.c()

            val editorStateDao = database.editorStateDao()
            val editorState = editorStateDao.getById(editorId)

            if (editorState == null) {
                a_2.a.n("PostCleanupWorker")
                a_2.a.c(Exception("Editor state is null"), "End. IsSuccessful: false")
                return Result.failure()
            }

            val postDao = database.postDao()
            val pictureDao = database.pictureDao()

            // withTransaction makes the three deletes commit together or not at all. When
            // OriginalItemId is absent from the input, nothing is deleted, yet the work still
            // returns success.
            database.withTransaction {
                if (originalItemId != null) {
                    postDao.deleteByItemId(originalItemId)
                    pictureDao.deleteByItemId(originalItemId)
                    editorStateDao.deleteById(editorId)
                }
            }

            a_2.a.n("PostCleanupWorker")
            a_2.a.f("End. IsSuccessful: true")
            return Result.success()
        } catch (e: Exception) {
            a_2.a.n("PostCleanupWorker")
            a_2.a.c(e, "End. IsSuccessful: false")
            return Result.retry()
        }
    }
}
