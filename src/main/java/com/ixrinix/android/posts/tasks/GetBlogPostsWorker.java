/*
 * Runs as a background WorkManager job that downloads every page of the signed-in blog's posts
 * through FetchPostsUseCase. The constructor pulls the post source, post DAO, IO scheduler and
 * settings out of the application's component and wires them into the use case. doWork then
 * requests page after page, blocking on each one, until no next-page token comes back.
 */
package com.ixrinix.android.posts.tasks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.BloggerV3Service;
import unnamed.IxriNixApplication;
import unnamed.PostDao;
import unnamed.FetchPostsUseCase;
import unnamed.PostRepositoryImpl;

public class GetBlogPostsWorker extends Worker {

    public FetchPostsUseCase postsFetcher;

    public AppSettings userSession;

    public GetBlogPostsWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        IxriNixApplication application = (IxriNixApplication)appContext.getApplicationContext();
        BloggerV3Service postSource = ((AppComponentImpl) application.getAppComponent()).getPostSource();
        PostDao postDao = ((AppComponentImpl) application.getAppComponent()).database().postDao();
        userSession = ((AppComponentImpl) application.getAppComponent()).appSettings();
        postsFetcher = new FetchPostsUseCase(
                postSource,
                postDao,
                ((AppComponentImpl) application.getAppComponent()).ioScheduler(),
                new PostRepositoryImpl(appContext, userSession),
                userSession);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Readers ask only for live posts; any other role, including a null one, also asks for
        // drafts and scheduled posts.
        String role = userSession.getRole();
        String pageToken = null;
        List<String> postTypes = new ArrayList<>();
        postTypes.add("live");
        if(!"READER".equals(role)) {
            postTypes.add("draft");
            postTypes.add("scheduled");
        }
        FetchPostsUseCase.Request fetchPagesRequest;
        FetchPostsUseCase.Response fetchPagesResponse;
        // Fetch page after page until no next page token is returned
        do {
            // The first request carries a null token. If the pages answer with tokens A, B and
            // then null, three requests are made and the loop ends.
            fetchPagesRequest = new FetchPostsUseCase.Request(userSession.getBlogId(), postTypes, pageToken, true);
            fetchPagesResponse = (FetchPostsUseCase.Response) postsFetcher.execute(fetchPagesRequest).blockingFirst();
            pageToken = fetchPagesResponse.nextPageToken;
        } while(pageToken != null);
        return Result.success();
    }

}
