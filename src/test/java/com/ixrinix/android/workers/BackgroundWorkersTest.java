/*
 * Runs the editor and blog workers through WorkManager as the app sets it up, then reads the
 * outcome from the server's store and the app's database. Each test is signed in by the @Before
 * method, writes rows through database(), enqueues a worker whose input names the local row id,
 * and waits in run for a final state or a retry. The post and page helpers build pending rows for
 * blog 20001; an empty server id marks a row not yet created remotely.
 */
package com.ixrinix.android.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.base.data.models.UploadedPhoto;
import com.ixrinix.android.base.workmanager.LogOverwritingInputMerger;
import com.ixrinix.android.editor.workers.PublishPageWorker;
import com.ixrinix.android.editor.workers.PublishPostWorker;
import com.ixrinix.android.editor.workers.RevertPageWorker;
import com.ixrinix.android.editor.workers.RevertPostWorker;
import com.ixrinix.android.editor.workers.SavePageWorker;
import com.ixrinix.android.editor.workers.SavePostWorker;
import com.ixrinix.android.editor.workers.UploadPhotoWorker;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The workers as WorkManager runs them in the app (IxriNix's worker factory), against the
 * stand-in Blogger server and the app's database, where the jobs do not check them: a page saved
 * again, the publish workers, the local state after a revert, calls that fail.
 */
public class BackgroundWorkersTest extends AppDriver {

    @Before
    public void signedIn() {
        returningUser();
    }

    @Test
    public void aPageSavedAgainIsUpdatedNotCreatedAgain() throws Exception {
        // A null server id is stored as an empty page id, so the first save has to create the page
        // remotely.
        long id = database(db -> db.pageDao().insert(page(null, "Contact", "LIVE")));
        // Counted before the first save so the net change across both saves can be checked.
        int pagesBefore = server.store().pages("20001").size();
        assertEquals(WorkInfo.State.SUCCEEDED, run(SavePageWorker.class, "PageId", id).getState());
        Page page = database(db -> db.pageDao().findById(id));
        assertEquals("LIVE", server.store().page("20001", page.getPageId()).getStatus());
        page.setTitle("Write to us");
        // Writes the new title to the same local row, which now holds the page id from the first
        // save; that id is what makes the second save an update.
        database(db -> db.pageDao().insert(page));
        assertEquals(WorkInfo.State.SUCCEEDED, run(SavePageWorker.class, "PageId", id).getState());
        // Exactly one page more than before means the second run updated the remote page instead
        // of creating another.
        assertEquals(pagesBefore + 1, server.store().pages("20001").size());
        assertEquals("Write to us", server.store().page("20001", page.getPageId()).getTitle());
    }

    @Test
    public void publishAndRevertChangeAPostsStatusOnTheServerAndLocally() throws Exception {
        long id = database(db -> db.postDao().insertPost(post("40007", "Pumpkin plans", "LIVE")));
        assertEquals(WorkInfo.State.SUCCEEDED, run(PublishPostWorker.class, "PostId", id).getState());
        assertEquals("LIVE", server.store().post("20001", "40007").getStatus());
        // local finds the row by server id among the blog's posts, not by the id insert returned.
        Post published = local("40007");
        assertEquals("LIVE", published.getStatus());
        assertFalse(published.isSyncPending());

        database(db -> {
            // Marks the row pending again so the revert has a flag to clear; without this the last
            // assertion would pass even if revert left the row alone.
            db.postDao().updateSyncPending(published.getId(), true);
            return null;
        });
        assertEquals(WorkInfo.State.SUCCEEDED, run(RevertPostWorker.class, "PostId", published.getId()).getState());
        assertEquals("DRAFT", server.store().post("20001", "40007").getStatus());
        assertFalse(local("40007").isSyncPending());
    }

    @Test
    public void publishAndRevertChangeAPagesStatusOnTheServerAndLocally() throws Exception {
        long id = database(db -> db.pageDao().insert(page("50002", "Planting calendar", "LIVE")));
        assertEquals(WorkInfo.State.SUCCEEDED, run(PublishPageWorker.class, "PageId", id).getState());
        assertEquals("LIVE", server.store().page("20001", "50002").getStatus());
        assertFalse(database(db -> db.pageDao().findById(id).isSyncPending()));

        database(db -> {
            db.pageDao().updateSyncPending(id, true);
            return null;
        });
        assertEquals(WorkInfo.State.SUCCEEDED, run(RevertPageWorker.class, "PageId", id).getState());
        assertEquals("DRAFT", server.store().page("20001", "50002").getStatus());
        assertFalse(database(db -> db.pageDao().findById(id).isSyncPending()));
    }

    @Test
    public void failedCallsRetryTheBlogListAndUploadsAndFailTheSave() throws Exception {
        // A draft with no server id plus a photo record whose file never exists, so no call or
        // upload can succeed once the server stops.
        long id = database(db -> db.postDao().insertPost(post(null, "Offline", "DRAFT")));
        UploadedPhoto photo = new UploadedPhoto();
        photo.setObjectId(id);
        photo.setIndex(1);
        photo.setOriginalPath(new File(app.getCacheDir(), "missing.jpg").getPath());
        database(db -> {
            db.uploadedPhotoDao().insert(photo);
            return null;
        });
        server.stop();

        WorkInfo blogs = run(request(GetBlogsWorker.class, Data.EMPTY));
        // ENQUEUED with one attempt counted means the worker asked for a retry, which run counts
        // as done.
        assertEquals(WorkInfo.State.ENQUEUED, blogs.getState());
        assertEquals(1, blogs.getRunAttemptCount());
        Data upload = new Data.Builder().putLong("PostId", id).putInt("PhotoIndex", 1).build();
        assertEquals(WorkInfo.State.ENQUEUED, run(request(UploadPhotoWorker.class, upload)).getState());
        // Unlike the two calls above, the save fails outright and leaves the post marked pending.
        assertEquals(WorkInfo.State.FAILED, run(SavePostWorker.class, "PostId", id).getState());
        assertTrue(database(db -> db.postDao().getPostById(id).isSyncPending()));
    }

    private static Post post(String serverId, String title, String status) {
        Post post = new Post();
        post.setPostId(serverId != null ? serverId : "");
        post.setBlogId("20001");
        post.setTitle(title);
        post.setContent("<p>" + title + "</p>");
        post.setStatus(status);
        post.setLabels(List.of("garden"));
        // Every row starts pending, as if edited locally and not yet synced.
        post.setSyncPending(true);
        return post;
    }

    private static Page page(String serverId, String title, String status) {
        Page page = new Page();
        page.setPageId(serverId != null ? serverId : "");
        page.setBlogId("20001");
        page.setTitle(title);
        page.setContent("<p>" + title + "</p>");
        page.setStatus(status);
        page.setSyncPending(true);
        return page;
    }

    private Post local(String serverId) throws Exception {
        return database(db -> db.postDao().getPostsByBlogId("20001")).stream()
                .filter(post -> serverId.equals(post.getPostId())).findFirst().orElseThrow();
    }

    private static OneTimeWorkRequest request(Class<? extends ListenableWorker> worker, Data input) {
        return new OneTimeWorkRequest.Builder(worker).setInputData(input)
                .setInputMerger(LogOverwritingInputMerger.class).build();
    }

    private WorkInfo run(Class<? extends ListenableWorker> worker, String key, long id) throws Exception {
        // The input carries notification id 301 beside the local row id, stored under the given
        // key such as PostId or PageId.
        return run(request(worker, new Data.Builder().putInt("NotificationId", 301).putLong(key, id).build()));
    }

    /** Enqueues the work and lets the app run until the work has ended or has been put back for a retry. */
    private WorkInfo run(OneTimeWorkRequest request) throws Exception {
        // getResult().get() blocks until the request is stored, so the first lookup in await
        // cannot miss it.
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        await(() -> {
            WorkInfo info = work(request);
            // A retrying worker returns to ENQUEUED with a positive attempt count; waiting only
            // for a finished state would never be satisfied for those.
            return info.getState().isFinished() || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0;
        });
        return work(request);
    }

    private WorkInfo work(OneTimeWorkRequest request) {
        try {
            // getWorkInfoById returns a future; its checked exceptions are rethrown unchecked so
            // this method can be called inside await's lambda.
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
