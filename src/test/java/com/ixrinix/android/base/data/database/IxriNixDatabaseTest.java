/*
 * Exercises the Room database in memory through its post, page and blog DAOs. Each test gets a
 * fresh database from open() and closes it in close(), so no rows carry over between tests. Rows
 * are built with setters, written, then read back by their generated id or by blog id. The tests
 * compare them field by field, which checks that label lists, dates and the nested location
 * survive storage, along with the ordering and deletion rules the queries keep.
 */
package com.ixrinix.android.base.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import com.ixrinix.android.base.data.models.Blog;
import com.ixrinix.android.base.data.models.Location;
import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.base.data.models.Post;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.PageDao;
import unnamed.PostDao;
import unnamed.BlogDao;

/** The app's database (IxriNixDatabase_Impl) with the tree's DAO classes behind it. */
@RunWith(RobolectricTestRunner.class)
public class IxriNixDatabaseTest {
  private IxriNixDatabase db;

  @Before
  public void open() {
    // In-memory, so nothing reaches disk; allowMainThreadQueries lets the test call the DAOs
    // synchronously on its own thread, which Room otherwise refuses.
    db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), IxriNixDatabase.class)
        .allowMainThreadQueries().build();
  }

  @After
  public void close() {
    db.close();
  }

  /**
   * Builds an unsaved post; published is milliseconds since the epoch, so the 1000L and 3000L
   * given later decide the order in which queries return posts.
   */
  private static Post post(String blogId, String postId, long published, String... labels) {
    Post post = new Post();
    post.setBlogId(blogId);
    post.setPostId(postId);
    post.setTitle("title " + postId);
    post.setPublished(new Date(published));
    post.setLabels(Arrays.asList(labels));
    return post;
  }

  @Test
  public void postRoundTripsWithLabelsDatesAndLocation() {
    PostDao posts = db.postDao();
    // An empty post id must read back as empty, not as null.
    Post post = post("b1", "", 1_600_000_000_000L, "travel", "food");
    post.setViewLabels(Collections.singletonList("travel"));
    post.setScheduledDate(new Date(1_700_000_000_000L));
    post.setAllowEdit(true);
    post.setSyncPending(true);
    Location location = new Location();
    // Latitude 0.0 and a negative longitude are compared below with a delta of 0, so both must
    // come back exactly.
    location.setLat(0.0);
    location.setLng(-71.06);
    location.setName("Boston");
    post.setLocation(location);

    // insertPost returns the generated row id, which is the key getPostById takes.
    long id = posts.insertPost(post);
    Post read = posts.getPostById(id);
    assertEquals(id, read.getId());
    assertEquals("", read.getPostId());
    assertEquals(Arrays.asList("travel", "food"), read.getLabels());
    assertEquals(Collections.singletonList("travel"), read.getViewLabels());
    assertEquals(new Date(1_600_000_000_000L), read.getPublished());
    assertEquals(new Date(1_700_000_000_000L), read.getScheduledDate());
    // Fields never set read back as defaults: updated as null, allowDelete as false.
    assertNull(read.getUpdated());
    assertTrue(read.isAllowEdit() && read.isSyncPending() && !read.isAllowDelete());
    assertEquals(0.0, read.getLocation().getLat(), 0);
    assertEquals(-71.06, read.getLocation().getLng(), 0);
    assertEquals("Boston", read.getLocation().getName());
    assertNull(read.getLocation().getSpan());

    // saving again under the same id replaces the row; no location reads back as none
    read.setLocation(null);
    read.setLabels(Collections.emptyList());
    // Inserting a post that already carries its id returns that same id and replaces the row; the
    // count of 1 for blog b1 below confirms no second row was added.
    assertEquals(id, posts.insertPost(read));
    Post again = posts.getPostById(id);
    assertNull(again.getLocation());
    assertEquals(Collections.emptyList(), again.getLabels());
    assertEquals(1, posts.getPostsByBlogId("b1").size());
    // An id with no row gives null rather than an exception.
    assertNull(posts.getPostById(id + 1));
  }

  @Test
  public void postQueriesOfScreensAndWorkers() {
    PostDao posts = db.postDao();
    // Only the first row id is kept, since updateSyncPending needs it.
    long old = posts.insertPost(post("b1", "p1", 1000L, "a"));
    posts.insertPost(post("b1", "p2", 3000L, "a", "b"));
    posts.insertPost(post("b2", "p3", 2000L, "c"));

    List<Post> byBlog = posts.getPostsByBlogId("b1");
    assertEquals(2, byBlog.size());
    // Newest first by published date: p2 (3000) before p1 (1000), and p3 of blog b2 is left out.
    assertEquals("p2", byBlog.get(0).getPostId());
    assertEquals("p1", byBlog.get(1).getPostId());
    List<String> labels = posts.getLabelsByBlogId("b1");
    // One comma-joined string per post ("a" and "a,b"); the test sorts them because it does not
    // rely on their order.
    Collections.sort(labels);
    assertEquals(Arrays.asList("a", "a,b"), labels);

    assertFalse(posts.isSyncPendingByPostId("p1"));
    // The flag is set by row id but read by server post id, so both lookups must reach the same
    // row.
    posts.updateSyncPending(old, true);
    assertTrue(posts.isSyncPendingByPostId("p1"));
    assertTrue(posts.getPostById(old).isSyncPending());

    // Only p2 goes; p3 in blog b2 is untouched.
    posts.deleteByBlogAndPostId("b1", "p2");
    assertEquals(1, posts.getPostsByBlogId("b1").size());
    assertEquals(1, posts.getPostsByBlogId("b2").size());
  }

  @Test
  public void pageRoundTripAndBlogWideDeleteKeepsPendingPages() {
    PageDao pages = db.pageDao();
    Page page = new Page();
    page.setBlogId("b1");
    page.setPageId("g1");
    page.setTitle("About");
    page.setPublished(new Date(5000L));
    page.setAllowDelete(true);
    // This page is marked pending later; the second one stays synced.
    long pending = pages.insert(page);
    Page other = new Page();
    other.setBlogId("b1");
    other.setPageId("g2");
    other.setPublished(new Date(9000L));
    long synced = pages.insert(other);

    Page read = pages.findById(pending);
    assertEquals("About", read.getTitle());
    assertEquals("g1", read.getPageId());
    assertEquals(new Date(5000L), read.getPublished());
    assertTrue(read.isAllowDelete() && !read.isAllowEdit());
    // Pages also come newest first: 9000 (synced) before 5000 (pending).
    List<Page> newestFirst = pages.findByBlogId("b1");
    assertEquals(synced, newestFirst.get(0).getId());
    assertEquals(pending, newestFirst.get(1).getId());

    pages.updateSyncPending(pending, true);
    assertTrue(pages.hasPendingSync("g1"));
    // Deleting a whole blog spares pages with a pending sync: the pending page survives and the
    // synced one is gone.
    pages.deleteByBlogId("b1");
    assertEquals(1, pages.findByBlogId("b1").size());
    assertNull(pages.findById(synced));
    // Deleting by id removes the page even though it is still marked pending.
    pages.deleteById(pending);
    assertNull(pages.findById(pending));
  }

  @Test
  public void blogRoundTrip() {
    BlogDao blogs = db.blogDao();
    Blog blog = new Blog();
    blog.setBlogId("42");
    blog.setName("My blog");
    blog.setRole("ADMIN");
    blog.setHasAdminAccess(true);
    blog.setUpdated(new Date(7000L));
    blog.setLabels(Arrays.asList("x", "y"));
    Blog second = new Blog();
    second.setBlogId("43");
    // Several blogs go in one call; the second has only an id set, which is enough for it to be
    // stored.
    blogs.insertBlogs(blog, second);

    Blog read = blogs.findByBlogId("42");
    assertEquals("My blog", read.getName());
    assertEquals("ADMIN", read.getRole());
    assertTrue(read.isHasAdminAccess());
    assertEquals(new Date(7000L), read.getUpdated());
    assertEquals(Arrays.asList("x", "y"), read.getLabels());
    assertEquals(2, blogs.getAllBlogs().size());
    blogs.deleteAll();
    assertEquals(0, blogs.getAllBlogs().size());
  }
}
