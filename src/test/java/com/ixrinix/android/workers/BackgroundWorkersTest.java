package com.ixrinix.android.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.ixrinix.android.IxriNix;
import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.base.data.models.Blog;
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
import com.ixrinix.android.pages.tasks.GetBlogPagesWorker;
import com.ixrinix.android.posts.tasks.GetBlogPostsWorker;
import com.ixrinix.stubserver.BloggerServer;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppComponentImpl;
import unnamed.AppSettings;

/**
 * The workers as WorkManager runs them in the app (IxriNix's worker factory), against the
 * stand-in Blogger server and the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkersTest {
  private BloggerServer server;
  private IxriNixDatabase database;
  /** Room refuses the main thread, which the test runs on. */
  private final ExecutorService background = Executors.newSingleThreadExecutor();

  @Before
  public void signIn() throws Exception {
    server = BloggerServer.start(0);
    AppComponentImpl component = (AppComponentImpl) app().getAppComponent();
    AppSettings settings = component.appSettings();
    settings.getPreferences().edit()
        .putString(settings.bloggerApiUrlKey, server.v3Url())
        .putString(settings.feedsUrlKey, server.feedsUrl())
        .putString(settings.photosUrlKey, server.photosUrl())
        .putString(settings.accountEmailKey, "ada.writer@example.com")
        .putString(settings.userIdKey, "10001")
        .putString(settings.blogIdKey, "20001")
        .putString(settings.roleKey, "ADMIN")
        .commit();
    database = component.database();
  }

  @After
  public void stopServer() {
    server.stop();
    background.shutdown();
  }

  @Test
  public void savingANewPostOrPageCreatesItOnceAndLaterSavesUpdateIt() throws Exception {
    long postId = db(d -> d.getCommentDao().insertPost(post(null, "Rain", "DRAFT")));
    int postsBefore = server.store().posts("20001").size();
    assertEquals(WorkInfo.State.SUCCEEDED, run(SavePostWorker.class, "PostId", postId).getState());
    Post post = db(d -> d.getCommentDao().getPostById(postId));
    assertFalse(post.getPostId().isEmpty());
    assertFalse(post.isSyncPending());
    assertEquals("DRAFT", server.store().post("20001", post.getPostId()).getStatus());
    post.setTitle("Rain again");
    db(d -> d.getCommentDao().insertPost(post));
    assertEquals(WorkInfo.State.SUCCEEDED, run(SavePostWorker.class, "PostId", postId).getState());
    assertEquals(postsBefore + 1, server.store().posts("20001").size());
    assertEquals("Rain again", server.store().post("20001", post.getPostId()).getTitle());

    long pageId = db(d -> d.pageDao().insert(page(null, "Contact", "LIVE")));
    int pagesBefore = server.store().pages("20001").size();
    assertEquals(WorkInfo.State.SUCCEEDED, run(SavePageWorker.class, "PageId", pageId).getState());
    Page page = db(d -> d.pageDao().findById(pageId));
    assertEquals("LIVE", server.store().page("20001", page.getPageId()).getStatus());
    page.setTitle("Write to us");
    db(d -> d.pageDao().insert(page));
    assertEquals(WorkInfo.State.SUCCEEDED, run(SavePageWorker.class, "PageId", pageId).getState());
    assertEquals(pagesBefore + 1, server.store().pages("20001").size());
    assertEquals("Write to us", server.store().page("20001", page.getPageId()).getTitle());
  }

  @Test
  public void publishAndRevertChangeAPostsStatusOnTheServerAndLocally() throws Exception {
    long id = db(d -> d.getCommentDao().insertPost(post("40007", "Pumpkin plans", "LIVE")));
    assertEquals(WorkInfo.State.SUCCEEDED, run(PublishPostWorker.class, "PostId", id).getState());
    assertEquals("LIVE", server.store().post("20001", "40007").getStatus());
    Post published = local("40007");
    assertEquals("LIVE", published.getStatus());
    assertFalse(published.isSyncPending());

    update(d -> d.getCommentDao().updateSyncPending(published.getId(), true));
    assertEquals(WorkInfo.State.SUCCEEDED,
        run(RevertPostWorker.class, "PostId", published.getId()).getState());
    assertEquals("DRAFT", server.store().post("20001", "40007").getStatus());
    assertFalse(local("40007").isSyncPending());
  }

  @Test
  public void publishAndRevertChangeAPagesStatusOnTheServerAndLocally() throws Exception {
    long id = db(d -> d.pageDao().insert(page("50002", "Planting calendar", "LIVE")));
    assertEquals(WorkInfo.State.SUCCEEDED, run(PublishPageWorker.class, "PageId", id).getState());
    assertEquals("LIVE", server.store().page("20001", "50002").getStatus());
    assertFalse(db(d -> d.pageDao().findById(id).isSyncPending()));

    update(d -> d.pageDao().updateSyncPending(id, true));
    assertEquals(WorkInfo.State.SUCCEEDED, run(RevertPageWorker.class, "PageId", id).getState());
    assertEquals("DRAFT", server.store().page("20001", "50002").getStatus());
    assertFalse(db(d -> d.pageDao().findById(id).isSyncPending()));
  }

  @Test
  public void anUploadedPhotosUrlGoesIntoTheSavedHtml() throws Exception {
    File file = new File(app().getCacheDir(), "tomato.jpg");
    Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
    Post post = post(null, "Harvest", "DRAFT");
    post.setContent("<p>Look</p><img src=\"" + file.getPath() + "\">");
    long id = db(d -> d.getCommentDao().insertPost(post));
    UploadedPhoto photo = new UploadedPhoto();
    photo.setObjectId(id);
    photo.setIndex(1);
    photo.setOriginalPath(file.getPath());
    update(d -> d.uploadedPhotoDao().insert(photo));

    Data upload = new Data.Builder().putInt("NotificationId", 301).putString("Title", "Harvest")
        .putLong("PostId", id).putString("AlbumId", "30001").putInt("PhotoIndex", 1)
        .putInt("PhotosToUploadCount", 1).build();
    assertEquals(WorkInfo.State.SUCCEEDED, run(request(UploadPhotoWorker.class, upload)).getState());
    assertEquals("30001", server.store().photos().get(0).albumId);
    assertTrue(Arrays.equals(new byte[] {1, 2, 3, 4}, server.store().photos().get(0).bytes));
    String url = db(d -> d.uploadedPhotoDao().getUrlsByObjectId(id).get(0));
    assertTrue(url, url.startsWith(server.baseUrl() + "/img/"));

    assertEquals(WorkInfo.State.SUCCEEDED, run(SavePostWorker.class, "PostId", id).getState());
    String content = server.store().post("20001", db(d -> d.getCommentDao().getPostById(id).getPostId())).getContent();
    String sized = url.substring(0, url.lastIndexOf('/')) + "/s1600" + url.substring(url.lastIndexOf('/'));
    assertTrue(content, content.contains(sized));
    assertFalse(content, content.contains(file.getPath()));
  }

  @Test
  public void getBlogsWorkerFillsTheBlogsTable() throws Exception {
    OneTimeWorkRequest request = request(GetBlogsWorker.class, Data.EMPTY);
    assertEquals(WorkInfo.State.SUCCEEDED, run(request).getState());
    List<String> names = new ArrayList<>();
    for (Blog blog : db(d -> d.blogDao().getAllBlogs())) {
      names.add(blog.getName());
    }
    assertTrue(names.toString(), names.containsAll(Arrays.asList("Garden Diary", "Bread Notes")));
    assertEquals(2, names.size());
  }

  @Test
  public void postsAndPagesAreFetchedPageByPageToTheLast() throws Exception {
    for (int i = 0; i < 5; i++) {
      com.ixrinix.android.blogger.v3.models.Page extra = new com.ixrinix.android.blogger.v3.models.Page();
      extra.setTitle("Extra " + i);
      extra.setContent("<p>More</p>");
      server.store().insertPage("20001", "10001", extra, false, server.baseUrl());
    }
    assertEquals(WorkInfo.State.SUCCEEDED, run(request(GetBlogPostsWorker.class, Data.EMPTY)).getState());
    assertEquals(server.store().posts("20001").size(), (int) db(d -> d.getCommentDao().getPostsByBlogId("20001").size()));
    assertEquals(WorkInfo.State.SUCCEEDED, run(request(GetBlogPagesWorker.class, Data.EMPTY)).getState());
    assertEquals(7, (int) db(d -> d.pageDao().findByBlogId("20001").size()));
  }

  @Test
  public void failedCallsRetryTheBlogListAndUploadsAndFailTheSave() throws Exception {
    long id = db(d -> d.getCommentDao().insertPost(post(null, "Offline", "DRAFT")));
    UploadedPhoto photo = new UploadedPhoto();
    photo.setObjectId(id);
    photo.setIndex(1);
    photo.setOriginalPath(new File(app().getCacheDir(), "missing.jpg").getPath());
    update(d -> d.uploadedPhotoDao().insert(photo));
    server.stop();

    WorkInfo blogs = run(request(GetBlogsWorker.class, Data.EMPTY));
    assertEquals(WorkInfo.State.ENQUEUED, blogs.getState());
    assertEquals(1, blogs.getRunAttemptCount());
    Data upload = new Data.Builder().putLong("PostId", id).putInt("PhotoIndex", 1).build();
    assertEquals(WorkInfo.State.ENQUEUED, run(request(UploadPhotoWorker.class, upload)).getState());
    assertEquals(WorkInfo.State.FAILED, run(SavePostWorker.class, "PostId", id).getState());
    assertTrue(db(d -> d.getCommentDao().getPostById(id).isSyncPending()));
  }

  private <T> T db(Function<IxriNixDatabase, T> query) throws Exception {
    return background.submit(() -> query.apply(database)).get();
  }

  private void update(Consumer<IxriNixDatabase> update) throws Exception {
    background.submit(() -> update.accept(database)).get();
  }

  private static IxriNix app() {
    return ApplicationProvider.getApplicationContext();
  }

  private static Post post(String serverId, String title, String status) {
    Post post = new Post();
    post.setPostId(serverId != null ? serverId : "");
    post.setBlogId("20001");
    post.setTitle(title);
    post.setContent("<p>" + title + "</p>");
    post.setStatus(status);
    post.setLabels(Arrays.asList("garden"));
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
    for (Post post : db(d -> d.getCommentDao().getPostsByBlogId("20001"))) {
      if (serverId.equals(post.getPostId())) {
        return post;
      }
    }
    throw new AssertionError("no local post " + serverId);
  }

  private static OneTimeWorkRequest request(Class<? extends ListenableWorker> worker, Data input) {
    return new OneTimeWorkRequest.Builder(worker).setInputData(input)
        .setInputMerger(LogOverwritingInputMerger.class).build();
  }

  private static WorkInfo run(Class<? extends ListenableWorker> worker, String key, long id) throws Exception {
    return run(request(worker, new Data.Builder().putInt("NotificationId", 301).putLong(key, id).build()));
  }

  /** Enqueues the work and waits until it has ended or has been put back for a retry. */
  private static WorkInfo run(OneTimeWorkRequest request) throws Exception {
    WorkManager workManager = WorkManager.getInstance(app());
    workManager.enqueue(request).getResult().get();
    UUID id = request.getId();
    for (int i = 0; i < 800; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      WorkInfo info = workManager.getWorkInfoById(id).get();
      if (info.getState().isFinished()
          || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0) {
        return info;
      }
      Thread.sleep(25);
    }
    fail("the work did not end");
    return null;
  }
}
