// Stand-in for the Blogger servers' data: users, blogs, posts, pages, comments, pageviews, photos and tokens, in memory.
package com.ixrinix.stubserver;

import com.google.gson.Gson;
import com.ixrinix.android.blogger.v3.models.Author;
import com.ixrinix.android.blogger.v3.models.Blog;
import com.ixrinix.android.blogger.v3.models.BlogPerUserInfo;
import com.ixrinix.android.blogger.v3.models.Comment;
import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.blogger.v3.models.Post;
import com.ixrinix.android.blogger.v3.models.User;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * What the stand-in server holds. Posts, pages and comments are kept in the app's v3 models; the
 * server turns them into Atom entries where a v2 feed asks for them. All methods are synchronized,
 * so a test may read while the server writes.
 */
public final class BloggerStore {
    /** The data file's shape (blogger-seed.json). */
    static final class Seed {
        List<User> users;
        Map<String, String> accounts;
        List<Blog> blogs;
        List<BlogPerUserInfo> members;
        List<Post> posts;
        List<Page> pages;
        List<Comment> comments;
        List<Views> pageviews;
    }

    static final class Views {
        String blogId;
        int daysAgo;
        long count;
    }

    /** An uploaded photo, or an upload session still waiting for its bytes. */
    public static final class Photo {
        public final String id;
        public final String fileName;
        public final String albumId;
        public byte[] bytes;

        Photo(String id, String fileName, String albumId) {
            this.id = id;
            this.fileName = fileName;
            this.albumId = albumId;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Blog> blogs = new LinkedHashMap<>();
    private final List<BlogPerUserInfo> members = new ArrayList<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Page> pages = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, List<long[]>> views = new LinkedHashMap<>();
    private final Map<String, Photo> photos = new LinkedHashMap<>();
    private long nextId = 7000000000000000000L;

    BloggerStore(Gson gson, Reader seedData, String baseUrl) {
        Seed seed = gson.fromJson(seedData, Seed.class);
        for (User user : seed.users) {
            users.put(user.getId(), user.setKind("blogger#user"));
        }
        accounts.putAll(seed.accounts);
        for (Blog blog : seed.blogs) {
            blogs.put(blog.getId(), blog.setKind("blogger#blog").setUrl(baseUrl + "/blog/" + blog.getId() + "/"));
        }
        members.addAll(seed.members);
        for (Post post : seed.posts) {
            posts.put(post.getId(), post.setKind("blogger#post")
                    .setUrl(baseUrl + "/blog/" + post.getBlog().getId() + "/posts/" + post.getId() + ".html"));
        }
        for (Page page : seed.pages) {
            pages.put(page.getId(), page.setKind("blogger#page")
                    .setUrl(baseUrl + "/blog/" + page.getBlog().getId() + "/pages/" + page.getId() + ".html"));
        }
        for (Comment comment : seed.comments) {
            comments.put(comment.getId(), comment.setKind("blogger#comment"));
        }
        long now = System.currentTimeMillis();
        for (Views v : seed.pageviews) {
            viewsOf(v.blogId).add(new long[]{now - TimeUnit.DAYS.toMillis(v.daysAgo), v.count});
        }
    }

    // ---- users, tokens, blogs

    /** A new token for the account with this e-mail, or null for an unknown account. */
    public synchronized String issueToken(String email) {
        String userId = accounts.get(email);
        if (userId == null) {
            return null;
        }
        String token = "stand-in." + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    /** The id of the user a token was issued for, or null. */
    public synchronized String userForToken(String token) {
        return tokens.get(token);
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized Blog blog(String blogId) {
        return blogs.get(blogId);
    }

    /** The user's role etc. on the blog, or null if the user is no member of it. */
    public synchronized BlogPerUserInfo member(String userId, String blogId) {
        for (BlogPerUserInfo info : members) {
            if (info.getUserId().equals(userId) && info.getBlogId().equals(blogId)) {
                return info;
            }
        }
        return null;
    }

    public synchronized List<Blog> blogsOf(String userId) {
        List<Blog> result = new ArrayList<>();
        for (BlogPerUserInfo info : members) {
            if (info.getUserId().equals(userId) && blogs.containsKey(info.getBlogId())) {
                result.add(blogs.get(info.getBlogId()));
            }
        }
        return result;
    }

    // ---- posts

    /** The blog's posts, newest first. */
    public synchronized List<Post> posts(String blogId) {
        List<Post> result = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.getBlog().getId().equals(blogId)) {
                result.add(post);
            }
        }
        result.sort(Comparator.comparing(Post::getPublished, Comparator.nullsLast(Comparator.reverseOrder())));
        return result;
    }

    public synchronized Post post(String blogId, String postId) {
        Post post = posts.get(postId);
        return post != null && post.getBlog().getId().equals(blogId) ? post : null;
    }

    /** Stores a new post under a new id; published and updated default to now. */
    public synchronized Post insertPost(String blogId, String authorId, Post post, String baseUrl) {
        String id = newId();
        Date now = new Date();
        post.setId(id).setKind("blogger#post").setBlog(new Blog().setId(blogId)).setAuthor(author(authorId))
                .setUrl(baseUrl + "/blog/" + blogId + "/posts/" + id + ".html").setUpdated(now);
        if (post.getPublished() == null) {
            post.setPublished(now);
        }
        posts.put(id, post);
        return post;
    }

    /** Publishes the post at the given date (now if null); a future date schedules it. */
    public synchronized Post publishPost(String blogId, String postId, Date date) {
        Post post = post(blogId, postId);
        if (post != null) {
            Date now = new Date();
            Date at = date != null ? date : now;
            post.setPublished(at).setUpdated(now).setStatus(at.after(now) ? "SCHEDULED" : "LIVE");
        }
        return post;
    }

    public synchronized boolean deletePost(String blogId, String postId) {
        if (post(blogId, postId) == null) {
            return false;
        }
        posts.remove(postId);
        comments.values().removeIf(c -> c.getPost().getId().equals(postId));
        return true;
    }

    // ---- pages

    /** The blog's pages, newest first. */
    public synchronized List<Page> pages(String blogId) {
        List<Page> result = new ArrayList<>();
        for (Page page : pages.values()) {
            if (page.getBlog().getId().equals(blogId)) {
                result.add(page);
            }
        }
        result.sort(Comparator.comparing(Page::getPublished, Comparator.nullsLast(Comparator.reverseOrder())));
        return result;
    }

    public synchronized Page page(String blogId, String pageId) {
        Page page = pages.get(pageId);
        return page != null && page.getBlog().getId().equals(blogId) ? page : null;
    }

    public synchronized Page insertPage(String blogId, String authorId, Page page, boolean isDraft, String baseUrl) {
        String id = newId();
        Date now = new Date();
        pages.put(id, page.setId(id).setKind("blogger#page").setBlog(new Blog().setId(blogId))
                .setAuthor(author(authorId)).setStatus(isDraft ? "DRAFT" : "LIVE")
                .setUrl(baseUrl + "/blog/" + blogId + "/pages/" + id + ".html").setPublished(now).setUpdated(now));
        return page;
    }

    /** Changes title and content where given; then publish makes it LIVE, revert a DRAFT. */
    public synchronized Page updatePage(String blogId, String pageId, Page changes, boolean publish, boolean revert) {
        Page page = page(blogId, pageId);
        if (page != null) {
            if (changes.getTitle() != null) {
                page.setTitle(changes.getTitle());
            }
            if (changes.getContent() != null) {
                page.setContent(changes.getContent());
            }
            setPageStatus(page, publish ? "LIVE" : revert ? "DRAFT" : page.getStatus());
        }
        return page;
    }

    public synchronized Page setPageStatus(Page page, String status) {
        return page.setStatus(status).setUpdated(new Date());
    }

    public synchronized boolean deletePage(String blogId, String pageId) {
        return page(blogId, pageId) != null && pages.remove(pageId) != null;
    }

    // ---- comments

    /** The blog's comments (of one post if postId is not null), newest first. */
    public synchronized List<Comment> comments(String blogId, String postId) {
        List<Comment> result = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.getBlog().getId().equals(blogId) && (postId == null || comment.getPost().getId().equals(postId))) {
                result.add(comment);
            }
        }
        result.sort(Comparator.comparing(Comment::getPublished, Comparator.nullsLast(Comparator.reverseOrder())));
        return result;
    }

    public synchronized Comment comment(String blogId, String postId, String commentId) {
        Comment comment = comments.get(commentId);
        return comment != null && comment.getBlog().getId().equals(blogId)
                && comment.getPost().getId().equals(postId) ? comment : null;
    }

    /** Stores a new LIVE comment by the user on the post, in reply to parentId if not null. */
    public synchronized Comment insertComment(String blogId, String postId, String authorId, String content, String parentId) {
        String id = newId();
        Date now = new Date();
        Comment comment = new Comment().setId(id).setKind("blogger#comment").setBlog(new Blog().setId(blogId))
                .setPost(new Post().setId(postId)).setAuthor(author(authorId)).setContent(content)
                .setStatus("LIVE").setPublished(now).setUpdated(now);
        if (parentId != null) {
            comment.setInReplyTo(new Comment.InReplyTo().setId(parentId));
        }
        comments.put(id, comment);
        return comment;
    }

    public synchronized Comment setCommentStatus(Comment comment, String status) {
        return comment.setStatus(status).setUpdated(new Date());
    }

    public synchronized boolean deleteComment(String blogId, String postId, String commentId) {
        return comment(blogId, postId, commentId) != null && comments.remove(commentId) != null;
    }

    // ---- pageviews

    /** Counts one view of the blog, now. */
    public synchronized void addView(String blogId) {
        viewsOf(blogId).add(new long[]{System.currentTimeMillis(), 1});
    }

    /** The blog's views since the given time (epoch milliseconds). */
    public synchronized long views(String blogId, long since) {
        long count = 0;
        for (long[] v : viewsOf(blogId)) {
            if (v[0] >= since) {
                count += v[1];
            }
        }
        return count;
    }

    // ---- photos

    /** Opens an upload session; its id is also the photo's id. */
    public synchronized Photo openUpload(String fileName, String albumId) {
        Photo photo = new Photo(newId(), fileName, albumId);
        photos.put(photo.id, photo);
        return photo;
    }

    /** Stores the bytes of an open upload session; null if there is no such session. */
    public synchronized Photo finishUpload(String id, byte[] bytes) {
        Photo photo = photos.get(id);
        if (photo != null) {
            photo.bytes = bytes;
        }
        return photo;
    }

    /** The photo or upload session with this id, or null. */
    public synchronized Photo photo(String id) {
        return photos.get(id);
    }

    /** Every stored photo with its bytes, in upload order. */
    public synchronized List<Photo> photos() {
        List<Photo> result = new ArrayList<>();
        for (Photo photo : photos.values()) {
            if (photo.bytes != null) {
                result.add(photo);
            }
        }
        return result;
    }

    private Author author(String userId) {
        User user = users.get(userId);
        return new Author().setId(userId).setDisplayName(user != null ? user.getDisplayName() : null);
    }

    private List<long[]> viewsOf(String blogId) {
        return views.computeIfAbsent(blogId, k -> new ArrayList<>());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }
}
