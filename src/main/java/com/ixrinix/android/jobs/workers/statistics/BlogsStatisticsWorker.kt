/*
 * Fetches page-view statistics for the stored current user's blogs and saves them locally as a
 * WorkManager coroutine task. doWork reads the current user, then that user's blogs, then requests
 * page views for each blog, converts every count with the blog id and inserts the batch through
 * the statistics DAO.
 */
package com.ixrinix.android.jobs.workers.statistics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import converters.PageViewsConverter
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import service.BloggerService
import logging.Logging

class BlogsStatisticsWorker(
    private val bloggerServiceV3: BloggerService,
    private val pageViewsConverter: PageViewsConverter,
    private val database: IxriNixDatabase,
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    // The tag is applied anew for every log call
    private val logger get() = Logging.withTag("BlogsStatisticsWorker")
    
    override suspend fun doWork(): Result {
        logger.info("Start")
        
        val currentUser = database.currentUserDao().getCurrentUser()
        // A missing user or empty blog list ends the run with success rather than failure or
        // retry, so WorkManager does not retry it; only the log records why.
        if (currentUser == null) {
            logger.info("End. IsSuccessful:false. CurrentBlogUserIsNull:true.")
            return Result.success()
        }
        
        val blogs = database.blogDao().getBlogs(currentUser.userId)
        if (blogs.isNullOrEmpty()) {
            logger.info("End. IsSuccessful:false. BlogsForCurrentUserIsNull:true.")
            return Result.success()
        }

        val statisticsDao = database.statisticsDao()
        for (blog in blogs) {
            // Each blog has its own try, so one failing request or insert is logged and skipped
            // while the remaining blogs are still processed.
            try {
                logger.info("Fetching statistics for blog '${blog.name}' - '${blog.id}'.")
                val response = bloggerServiceV3.getPageViews(blog.id)
                if (response.isSuccessful) {
                    // A successful response with no body or no counts inserts nothing.
                    response.body()?.counts?.let { pageViews ->
                        statisticsDao.insert(
                            pageViews.map { pageViewsConverter.convert(blog.id, it) }
                        )
                    }
                } else {
                    logger.warn("Unable to fetch statistics for blog '${blog.name}' - '${blog.id}'. Error:\n ${response.errorBody()?.string()}")
                }
            } catch (exception: Exception) {
                logger.error(exception, "Error fetching statistics for blog ${blog.id}.")
            }
        }

        logger.info("End. IsSuccessful:true")
        
        return Result.success()
    }
}
