/*
 * A coroutine WorkManager worker whose doWork reports success at once without doing any other
 * work.
 */
package com.ixrinix.android.jobs.workers.statistics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class GetStatisticsWorker(
    context: Context, 
    params: WorkerParameters) 
    : CoroutineWorker(context, params) {
    
    override suspend fun doWork(): Result {
        return Result.success()
    }
}
