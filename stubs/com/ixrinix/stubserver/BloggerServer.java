// Stand-in for Google's Blogger servers (v3 JSON API, v2 Atom feeds, two-step photo upload, OAuth token), on 127.0.0.1.
package com.ixrinix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrinix.android.blogger.v2.models.AppControl;
import com.ixrinix.android.blogger.v2.models.Author;
import com.ixrinix.android.blogger.v2.models.BlogEntry;
import com.ixrinix.android.blogger.v2.models.BlogsFeed;
import com.ixrinix.android.blogger.v2.models.Category;
import com.ixrinix.android.blogger.v2.models.CommentEntry;
import com.ixrinix.android.blogger.v2.models.Feed;
import com.ixrinix.android.blogger.v2.models.Generator;
import com.ixrinix.android.blogger.v2.models.Link;
import com.ixrinix.android.blogger.v2.models.PostEntry;
import com.ixrinix.android.blogger.v2.models.PostsFeed;
import com.ixrinix.android.blogger.v2.models.Summary;
import com.ixrinix.android.blogger.v3.models.Blog;
import com.ixrinix.android.blogger.v3.models.BlogList;
import com.ixrinix.android.blogger.v3.models.BlogPerUserInfo;
import com.ixrinix.android.blogger.v3.models.BlogUserInfo;
import com.ixrinix.android.blogger.v3.models.Comment;
import com.ixrinix.android.blogger.v3.models.CommentList;
import com.ixrinix.android.blogger.v3.models.Location;
import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.blogger.v3.models.PageList;
import com.ixrinix.android.blogger.v3.models.Pageviews;
import com.ixrinix.android.blogger.v3.models.Post;
import com.ixrinix.android.blogger.v3.models.PostList;
import com.ixrinix.android.blogger.v3.models.PostPerUserInfo;
import com.ixrinix.android.blogger.v3.models.PostUserInfo;
import com.ixrinix.android.blogger.v3.models.PostUserInfosList;
import com.ixrinix.android.blogger.web.photos.models.AdditionalInfo;
import com.ixrinix.android.blogger.web.photos.models.CompletionInfo;
import com.ixrinix.android.blogger.web.photos.models.CustomerSpecificInfo;
import com.ixrinix.android.blogger.web.photos.models.ExternalFieldTransfer;
import com.ixrinix.android.blogger.web.photos.models.PhotoServiceResponse;
import com.ixrinix.android.blogger.web.photos.models.PutInfo;
import com.ixrinix.android.blogger.web.photos.models.SessionStatus;
import com.ixrinix.android.blogger.web.photos.models.UploaderServiceGoogleRupioAdditionalInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.Style;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * The Blogger servers the app talks to, in one small HTTP server: the v3 JSON API under
 * /blogger/v3/, the v2 Atom feeds under /feeds/, the photo upload under /upload/blogger/photos/
 * (the same paths as on the real hosts), an OAuth token endpoint (/oauth2/v4/token, form field
 * email), the uploaded photos under /img/ and the blogs' public pages under /blog/ (each visit
 * counts a pageview). Every API call needs "Authorization: Bearer" with a token from the token
 * endpoint, else it gets 401. Data comes from blogger-seed.json beside this file.
 *
 * Start: java ... com.ixrinix.stubserver.BloggerServer [port] (0 or none: a free port).
 */
public final class BloggerServer {
    public static final String V3 = "/blogger/v3/";
    public static final String FEEDS = "/feeds/";
    public static final String PHOTOS = "/upload/blogger/photos/";
    public static final String TOKEN = "/oauth2/v4/token";
    static final String DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    static final int PAGE_SIZE = 5;
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String ATOM = "application/atom+xml; charset=UTF-8";
    private static final String LABELS = "http://www.blogger.com/atom/ns#";

    /** One request that reached the server, with the answer it got. */
    public static final class Hit {
        public final String method;
        public final String path;
        public final String query;
        public final String authorization;
        public final int status;

        Hit(String method, String path, String query, String authorization, int status) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.status = status;
        }
    }

    private final HttpServer http;
    private final String baseUrl;
    private final BloggerStore store;
    private final Gson gson = new GsonBuilder().setDateFormat(DATE).disableHtmlEscaping().create();
    private final Persister reader = new Persister();
    private final Persister writer = new Persister(new Format(new AtomNames()));
    /**
     * Every handled request is kept here, including 401 and 404 answers, so tests can read it
     * through requests(); Blogger's servers expose no such log.
     */
    private final List<Hit> hits = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        BloggerServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Blogger stand-in server: v3 " + server.v3Url() + " feeds " + server.feedsUrl()
                + " photos " + server.photosUrl());
    }

    /** Starts the server on 127.0.0.1 at the port (0: a free one), with the seeded data. */
    public static BloggerServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BloggerServer server;
        try (Reader seed = new InputStreamReader(
                BloggerServer.class.getResourceAsStream("blogger-seed.json"), StandardCharsets.UTF_8)) {
            server = new BloggerServer(http, seed);
        }
        http.start();
        return server;
    }

    private BloggerServer(HttpServer http, Reader seed) {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store = new BloggerStore(gson, seed, baseUrl);
        http.createContext("/", this::handle);
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String v3Url() {
        return baseUrl + V3;
    }

    public String feedsUrl() {
        return baseUrl + FEEDS;
    }

    public String photosUrl() {
        return baseUrl + PHOTOS;
    }

    /** What the server holds. */
    public BloggerStore store() {
        return store;
    }

    /** The requests that reached the server so far, oldest first. */
    public synchronized List<Hit> requests() {
        return new ArrayList<>(hits);
    }

    // ---- HTTP

    private static final class Req {
        final String method;
        final String path;
        final String query;
        final String authorization;
        final byte[] body;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        List<String> seg = Collections.emptyList();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            query = ex.getRequestURI().getRawQuery();
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            body = ex.getRequestBody().readAllBytes();
            parseForm(query);
        }

        void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        String q(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        List<String> all(String name) {
            return params.getOrDefault(name, Collections.emptyList());
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String s(int i) {
            return seg.get(i);
        }

        /** Whether method and path segments fit the pattern ("*" fits any one segment). */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != seg.size()) {
                return false;
            }
            for (int i = 0; i < p.length; i++) {
                if (!p[i].equals("*") && !p[i].equals(seg.get(i))) {
                    return false;
                }
            }
            return true;
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Reply NO_CONTENT = new Reply(204, null, new byte[0]);

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        Reply reply;
        try {
            reply = route(r);
        } catch (Exception e) {
            // Any failure while routing, such as an unparsable number or request body, is answered
            // as 400 with the Java exception's text as the message, not with Blogger's own error
            // reasons.
            reply = new Reply(400, JSON, "{\"error\":{\"code\":400,\"message\":" + gson.toJson(String.valueOf(e)) + "}}");
        }
        if (reply == null) {
            reply = new Reply(404, JSON, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
        }
        synchronized (this) {
            hits.add(new Hit(r.method, r.path, r.query, r.authorization, reply.status));
        }
        if (reply.type != null) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req r) throws Exception {
        if (r.path.equals(TOKEN) && r.method.equals("POST")) {
            return token(r);
        }
        if (r.path.startsWith("/img/") || r.path.startsWith("/blog/")) {
            r.seg = segments(r.path.substring(1));
            return r.s(0).equals("img") ? image(r) : publicPage(r);
        }
        String api = r.path.startsWith(V3) ? V3 : r.path.startsWith(FEEDS) ? FEEDS
                : r.path.startsWith(PHOTOS) ? PHOTOS : null;
        if (api == null) {
            return null;
        }
        // API paths accept only a Bearer token issued by this server's own token endpoint, looked
        // up in the store; a missing or unknown token gives 401 before the route is matched, so an
        // unknown API path without a token also gets 401.
        String user = r.authorization != null && r.authorization.startsWith("Bearer ")
                ? store.userForToken(r.authorization.substring(7)) : null;
        if (user == null) {
            return new Reply(401, JSON, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
        }
        r.seg = segments(r.path.substring(api.length()));
        return api.equals(V3) ? v3(r, user) : api.equals(FEEDS) ? feeds(r, user) : photos(r);
    }

    private static List<String> segments(String rawPath) {
        List<String> seg = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            seg.add(Req.decode(s));
        }
        return seg;
    }

    /**
     * Unlike Google's OAuth endpoint, no code, secret or grant type is asked for: a token is
     * issued for whatever e-mail the form field names, and only a null answer from the store turns
     * into invalid_grant.
     */
    private Reply token(Req r) {
        r.parseForm(r.text());
        String token = r.q("email") == null ? null : store.issueToken(r.q("email"));
        if (token == null) {
            return new Reply(400, JSON, "{\"error\":\"invalid_grant\"}");
        }
        return new Reply(200, JSON, "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
    }

    private Reply json(Object body) {
        return body == null ? null : new Reply(200, JSON, gson.toJson(body));
    }

    /** A list answer; without bodies each item (or the post it wraps) goes out without content. */
    private Reply list(Object body, Req r) {
        JsonObject tree = gson.toJsonTree(body).getAsJsonObject();
        if ("false".equals(r.q("fetchBodies")) && tree.has("items")) {
            for (JsonElement item : tree.getAsJsonArray("items")) {
                JsonObject o = item.getAsJsonObject();
                (o.has("post") ? o.getAsJsonObject("post") : o).remove("content");
            }
        }
        return new Reply(200, JSON, gson.toJson(tree));
    }

    private Reply atom(int status, Object body) throws Exception {
        if (body == null) {
            return null;
        }
        StringWriter out = new StringWriter();
        writer.write(body, out);
        return new Reply(status, ATOM, out.toString());
    }

    // ---- v3 JSON

    private Reply v3(Req r, String user) throws Exception {
        if (r.is("GET", "users/*")) {
            return json(store.user(who(r.s(1), user)));
        }
        if (r.is("GET", "users/*/blogs")) {
            return json(blogList(who(r.s(1), user), "true".equals(r.q("fetchUserInfo"))));
        }
        if (r.is("GET", "users/*/blogs/*")) {
            BlogPerUserInfo info = store.member(who(r.s(1), user), r.s(3));
            return info == null ? null : json(new BlogUserInfo().setKind("blogger#blogUserInfo")
                    .setBlog(store.blog(r.s(3))).setBlogUserInfo(info.setKind("blogger#blogPerUserInfo")));
        }
        if (r.is("GET", "users/*/blogs/*/posts")) {
            return userPosts(r, who(r.s(1), user), r.s(3));
        }
        if (r.is("GET", "blogs/*/posts")) {
            String[] next = new String[1];
            List<Post> items = page(withStatus(store.posts(r.s(1)), Post::getStatus, r), r, next);
            return list(new PostList().setKind("blogger#postList").setItems(items).setNextPageToken(next[0]), r);
        }
        if (r.is("GET", "blogs/*/posts/search")) {
            List<Post> found = new ArrayList<>();
            // Search here is a case-insensitive substring match on the title or content of LIVE
            // posts only, with no paging and no status parameters, unlike Blogger's own search.
            String q = String.valueOf(r.q("q")).toLowerCase(Locale.ROOT);
            for (Post p : store.posts(r.s(1))) {
                if ("LIVE".equals(p.getStatus()) && (contains(p.getTitle(), q) || contains(p.getContent(), q))) {
                    found.add(p);
                }
            }
            return list(new PostList().setKind("blogger#postList").setItems(found), r);
        }
        if (r.is("DELETE", "blogs/*/posts/*")) {
            return store.deletePost(r.s(1), r.s(3)) ? NO_CONTENT : null;
        }
        if (r.is("POST", "blogs/*/posts/*/publish")) {
            return json(store.publishPost(r.s(1), r.s(3), date(r.q("publishDate"))));
        }
        if (r.is("GET", "blogs/*/pages")) {
            String[] next = new String[1];
            List<Page> items = page(withStatus(store.pages(r.s(1)), Page::getStatus, r), r, next);
            return list(new PageList().setKind("blogger#pageList").setItems(items).setNextPageToken(next[0]), r);
        }
        if (r.is("POST", "blogs/*/pages") && store.blog(r.s(1)) != null) {
            return json(store.insertPage(r.s(1), user, gson.fromJson(r.text(), Page.class),
                    "true".equals(r.q("isDraft")), baseUrl));
        }
        if (r.is("PUT", "blogs/*/pages/*")) {
            return json(store.updatePage(r.s(1), r.s(3), gson.fromJson(r.text(), Page.class),
                    "true".equals(r.q("publish")), "true".equals(r.q("revert"))));
        }
        if (r.is("POST", "blogs/*/pages/*/publish") || r.is("POST", "blogs/*/pages/*/revert")) {
            Page page = store.page(r.s(1), r.s(3));
            return page == null ? null : json(store.setPageStatus(page, r.s(4).equals("publish") ? "LIVE" : "DRAFT"));
        }
        if (r.is("DELETE", "blogs/*/pages/*")) {
            return store.deletePage(r.s(1), r.s(3)) ? NO_CONTENT : null;
        }
        if (r.is("GET", "blogs/*/comments") || r.is("GET", "blogs/*/posts/*/comments")) {
            String[] next = new String[1];
            List<Comment> all = store.comments(r.s(1), r.seg.size() > 3 ? r.s(3) : null);
            List<Comment> items = page(withStatus(all, Comment::getStatus, r), r, next);
            return list(new CommentList().setKind("blogger#commentList").setItems(items).setNextPageToken(next[0]), r);
        }
        if (r.is("GET", "blogs/*/posts/*/comments/*")) {
            return json(store.comment(r.s(1), r.s(3), r.s(5)));
        }
        if (r.is("DELETE", "blogs/*/posts/*/comments/*")) {
            return store.deleteComment(r.s(1), r.s(3), r.s(5)) ? NO_CONTENT : null;
        }
        if (r.is("POST", "blogs/*/posts/*/comments/*/approve") || r.is("POST", "blogs/*/posts/*/comments/*/spam")) {
            Comment comment = store.comment(r.s(1), r.s(3), r.s(5));
            return comment == null ? null : json(store.setCommentStatus(comment, r.s(6).equals("spam") ? "SPAM" : "LIVE"));
        }
        if (r.is("GET", "blogs/*/pageviews") && store.blog(r.s(1)) != null) {
            return json(pageviews(r.s(1), r.all("range")));
        }
        return null;
    }

    /** "self" (and the v2 word "default") name the caller. */
    private static String who(String userId, String caller) {
        return "self".equals(userId) || "default".equals(userId) ? caller : userId;
    }

    private BlogList blogList(String userId, boolean withUserInfo) {
        List<Blog> blogs = store.blogsOf(userId);
        BlogList list = new BlogList().setKind("blogger#blogList").setItems(blogs);
        if (withUserInfo) {
            List<BlogUserInfo> infos = new ArrayList<>();
            for (Blog blog : blogs) {
                infos.add(new BlogUserInfo().setKind("blogger#blogUserInfo").setBlog(blog)
                        .setBlogUserInfo(store.member(userId, blog.getId()).setKind("blogger#blogPerUserInfo")));
            }
            list.setBlogUserInfos(infos);
        }
        return list;
    }

    /** The blog's posts with what the user may do: admins edit all, others their own. */
    private Reply userPosts(Req r, String userId, String blogId) {
        BlogPerUserInfo member = store.member(userId, blogId);
        if (member == null) {
            return null;
        }
        String[] next = new String[1];
        List<PostUserInfo> items = new ArrayList<>();
        for (Post post : page(withStatus(store.posts(blogId), Post::getStatus, r), r, next)) {
            boolean edit = "ADMIN".equals(member.getRole())
                    || post.getAuthor() != null && userId.equals(post.getAuthor().getId());
            items.add(new PostUserInfo().setKind("blogger#postUserInfo").setPost(post).setPostUserInfo(
                    new PostPerUserInfo().setKind("blogger#postPerUserInfo").setUserId(userId)
                            .setBlogId(blogId).setPostId(post.getId()).setHasEditAccess(edit)));
        }
        return list(new PostUserInfosList().setKind("blogger#postUserInfosList").setItems(items)
                .setNextPageToken(next[0]), r);
    }

    private Pageviews pageviews(String blogId, List<String> ranges) {
        List<Pageviews.Counts> counts = new ArrayList<>();
        // Any range other than 7DAYS or 30DAYS counts every view ever recorded. Views come only
        // from GET visits to this server's /blog/ pages, so a blog nobody visited reports 0 for
        // each range.
        for (String range : ranges.isEmpty() ? Arrays.asList("7DAYS", "30DAYS", "all") : ranges) {
            long days = range.equalsIgnoreCase("7DAYS") ? 7 : range.equalsIgnoreCase("30DAYS") ? 30 : -1;
            long since = days < 0 ? Long.MIN_VALUE : System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
            counts.add(new Pageviews.Counts().setTimeRange(range).setCount(store.views(blogId, since)));
        }
        return new Pageviews().setKind("blogger#page_views").setBlogId(blogId).setCounts(counts);
    }

    /** Keeps the items whose status is one of the status parameters (any case); none given: LIVE. */
    private static <T> List<T> withStatus(List<T> all, Function<T, String> status, Req r) {
        List<String> wanted = new ArrayList<>();
        for (String s : r.all("status").isEmpty() ? Collections.singletonList("live") : r.all("status")) {
            wanted.add(s.toUpperCase(Locale.ROOT));
        }
        List<T> kept = new ArrayList<>();
        for (T item : all) {
            if (wanted.contains(String.valueOf(status.apply(item)).toUpperCase(Locale.ROOT))) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** One page of the items: the page token is where it starts; next[0] gets the next page's token. */
    private static <T> List<T> page(List<T> all, Req r, String[] next) {
        // Page tokens here are plain decimal start offsets into the status-filtered list, not
        // Blogger's opaque tokens. For example, 12 items at 5 per page give items 0–4 with next
        // token 5, then 5–9 with 10, then 10–11 with no token.
        int start = r.q("pageToken") == null ? 0 : Integer.parseInt(r.q("pageToken"));
        int size = r.q("maxResults") == null ? PAGE_SIZE : Integer.parseInt(r.q("maxResults"));
        int end = Math.min(all.size(), start + size);
        next[0] = end < all.size() ? String.valueOf(end) : null;
        return new ArrayList<>(all.subList(Math.min(start, end), end));
    }

    private static boolean contains(String text, String lowerCaseQuery) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerCaseQuery);
    }

    // ---- v2 Atom

    private Reply feeds(Req r, String user) throws Exception {
        if (r.is("GET", "default/blogs")) {
            return atom(200, blogsFeed(user));
        }
        if (r.is("GET", "default/blogs/*")) {
            return store.member(user, r.s(2)) == null ? null : atom(200, blogEntry(user, store.blog(r.s(2))));
        }
        if (store.blog(r.s(0)) == null) {
            return null;
        }
        String blogId = r.s(0);
        if (r.is("POST", "*/posts/default")) {
            Post post = postOf(reader.read(PostEntry.class, r.text(), false), new Post());
            return atom(201, entryOf(store.insertPost(blogId, user, post, baseUrl)));
        }
        if (r.is("GET", "*/posts/default") || r.is("GET", "*/posts/default/*") && r.s(3).startsWith("-")) {
            return atom(200, postsFeed(r, user, blogId, r.seg.size() > 3 ? r.s(3) : null));
        }
        if (r.is("GET", "*/posts/default/*")) {
            Post post = store.post(blogId, r.s(3));
            return post == null ? null : atom(200, entryOf(post));
        }
        if (r.is("PUT", "*/posts/default/*")) {
            Post post = store.post(blogId, r.s(3));
            if (post == null) {
                return null;
            }
            synchronized (store) {
                postOf(reader.read(PostEntry.class, r.text(), false), post).setUpdated(new Date());
            }
            return atom(200, entryOf(post));
        }
        if (r.is("POST", "*/*/comments/default") && store.post(blogId, r.s(1)) != null) {
            CommentEntry in = reader.read(CommentEntry.class, r.text(), false);
            String parent = null;
            for (Link link : in.getLinks() != null ? in.getLinks() : Collections.<Link>emptyList()) {
                if ("related".equals(link.rel) && link.href != null) {
                    parent = link.href.substring(link.href.lastIndexOf('/') + 1);
                }
            }
            String text = in.getContent() != null ? in.getContent().text : in.getTitle();
            Comment c = store.insertComment(blogId, r.s(1), user, text, parent);
            CommentEntry out = new CommentEntry();
            out.id = "tag:blogger.com,1999:blog-" + blogId + ".post-" + c.getId();
            out.published = rfc(c.getPublished());
            out.updated = out.published;
            out.setTitle(in.getTitle());
            out.setContent(new Summary("html", text));
            out.setLinks(in.getLinks());
            out.author = author(user);
            return atom(201, out);
        }
        return null;
    }

    private <F extends Feed> F feed(F f, String id, String title, String user, int total, int start, int perPage) {
        f.id = id;
        f.title = title;
        f.generator = new Generator();
        f.generator.uri = "http://www.blogger.com";
        f.generator.version = "7.00";
        f.generator.name = "Blogger";
        f.updated = rfc(new Date());
        f.author = author(user);
        f.totalResults = String.valueOf(total);
        f.startIndex = String.valueOf(start);
        f.itemsPerPage = String.valueOf(perPage);
        return f;
    }

    private BlogsFeed blogsFeed(String user) {
        List<Blog> blogs = store.blogsOf(user);
        BlogsFeed f = feed(new BlogsFeed(), "tag:blogger.com,1999:user-" + user + ".blogs",
                store.user(user).getDisplayName() + "'s Blogs", user, blogs.size(), 1, blogs.size());
        f.etag = "W/\"" + Integer.toHexString(blogs.hashCode()) + "\"";
        f.entries = new ArrayList<>();
        for (Blog blog : blogs) {
            f.entries.add(blogEntry(user, blog));
        }
        return f;
    }

    private BlogEntry blogEntry(String user, Blog blog) {
        BlogEntry e = new BlogEntry();
        e.id = "tag:blogger.com,1999:user-" + user + ".blog-" + blog.getId();
        e.published = rfc(blog.getPublished());
        e.updated = rfc(blog.getUpdated());
        e.setTitle(blog.getName());
        e.setSummary(new Summary("html", blog.getDescription() != null ? blog.getDescription() : ""));
        e.setLinks(Collections.singletonList(link("alternate", "text/html", blog.getUrl())));
        e.author = author(user);
        return e;
    }

    /** The blog's posts of any status, filtered by label path ("-/a/b") and q, 1-based start-index. */
    private PostsFeed postsFeed(Req r, String user, String blogId, String categories) {
        List<Post> found = new ArrayList<>();
        List<String> labels = categories == null ? Collections.emptyList()
                : Arrays.asList(categories.substring(1).replaceFirst("^/", "").split("/"));
        String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT);
        for (Post p : store.posts(blogId)) {
            List<String> has = p.getLabels() == null ? Collections.emptyList() : Arrays.asList(p.getLabels());
            if ((labels.isEmpty() || has.containsAll(labels)) && (contains(p.getTitle(), q) || contains(p.getContent(), q))) {
                found.add(p);
            }
        }
        int start = r.q("start-index") == null ? 1 : Integer.parseInt(r.q("start-index"));
        int max = r.q("max-results") == null ? 25 : Integer.parseInt(r.q("max-results"));
        Blog blog = store.blog(blogId);
        PostsFeed f = feed(new PostsFeed(), "tag:blogger.com,1999:blog-" + blogId + ".posts", blog.getName(),
                user, found.size(), start, max);
        f.subtitle = new Summary("html", blog.getDescription() != null ? blog.getDescription() : "");
        f.entries = new ArrayList<>();
        for (Post p : found.subList(Math.min(start - 1, found.size()), Math.min(start - 1 + max, found.size()))) {
            f.entries.add(entryOf(p));
        }
        return f;
    }

    private PostEntry entryOf(Post p) {
        PostEntry e = new PostEntry();
        e.id = "tag:blogger.com,1999:blog-" + p.getBlog().getId() + ".post-" + p.getId();
        e.published = rfc(p.getPublished());
        e.updated = rfc(p.getUpdated());
        e.setTitle(p.getTitle());
        e.setContent(new Summary("html", p.getContent()));
        e.setCategories(new ArrayList<>());
        for (String label : p.getLabels() != null ? p.getLabels() : new String[0]) {
            e.getCategories().add(new Category(LABELS, label));
        }
        e.setAppControl(new AppControl());
        e.getAppControl().setDraft("DRAFT".equals(p.getStatus()) ? "yes" : "no");
        e.setLinks(Collections.singletonList(link("alternate", "text/html", p.getUrl())));
        e.author = author(p.getAuthor() != null ? p.getAuthor().getId() : null);
        e.setReplies(store.comments(p.getBlog().getId(), p.getId()).size());
        Location at = p.getLocation();
        if (at != null) {
            e.setLocationName(at.getName());
            e.setLocationCoordinates(at.getLat() + " " + at.getLng());
            e.setLocationViewport(at.getSpan());
        }
        return e;
    }

    /** Copies an entry into the post: draft "yes" makes a DRAFT, else LIVE or (published later) SCHEDULED. */
    private static Post postOf(PostEntry e, Post p) {
        p.setTitle(e.getTitle()).setContent(e.getContent() != null ? e.getContent().text : null);
        List<String> labels = new ArrayList<>();
        for (Category c : e.getCategories() != null ? e.getCategories() : Collections.<Category>emptyList()) {
            labels.add(c.getTerm());
        }
        p.setLabels(labels.toArray(new String[0]));
        Date published = date(e.published);
        if (published != null) {
            p.setPublished(published);
        }
        boolean draft = e.getAppControl() != null && "yes".equals(e.getAppControl().getDraft());
        p.setStatus(draft ? "DRAFT" : published != null && published.after(new Date()) ? "SCHEDULED" : "LIVE");
        Location at = null;
        if (e.getLocationCoordinates() != null) {
            String[] latLng = e.getLocationCoordinates().trim().split("\\s+");
            at = new Location().setLat(Double.valueOf(latLng[0])).setLng(Double.valueOf(latLng[1]))
                    .setName(e.getLocationName()).setSpan(e.getLocationViewport());
        }
        return p.setLocation(at);
    }

    private Author author(String userId) {
        Author a = new Author();
        a.name = userId != null && store.user(userId) != null ? store.user(userId).getDisplayName() : "Anonymous";
        a.uri = userId != null ? "http://www.blogger.com/profile/" + userId : null;
        return a;
    }

    private static Link link(String rel, String type, String href) {
        Link link = new Link();
        link.setRel(rel);
        link.setType(type);
        link.setHref(href);
        return link;
    }

    /** Writes feeds with Atom's root name: the feed classes carry no @Root of their own. */
    private static final class AtomNames implements Style {
        @Override
        public String getAttribute(String name) {
            return name;
        }

        @Override
        public String getElement(String name) {
            return name.endsWith("Feed") ? "feed" : name;
        }
    }

    // ---- photo upload

    private Reply photos(Req r) {
        // Both steps of the upload use the one resumable path. Without upload_id, the request
        // opens a session from the JSON fields and returns a put URL pointing back here. With an
        // upload_id, the body of that single request is handed to the store as the photo's bytes,
        // and the photo URL is answered at once as FINALIZED.
        if (!r.is("POST", "resumable") && !r.is("PUT", "resumable")) {
            return null;
        }
        SessionStatus status = new SessionStatus();
        if (r.q("upload_id") == null) {
            JsonObject request = JsonParser.parseString(r.text()).getAsJsonObject().getAsJsonObject("createSessionRequest");
            String fileName = null;
            String albumId = null;
            int size = 0;
            for (JsonElement field : request.getAsJsonArray("fields")) {
                JsonObject o = field.getAsJsonObject();
                if (o.has("external")) {
                    fileName = o.getAsJsonObject("external").get("filename").getAsString();
                    size = o.getAsJsonObject("external").get("size").getAsInt();
                } else if (o.has("inlined") && "album_id".equals(o.getAsJsonObject("inlined").get("name").getAsString())
                        && o.getAsJsonObject("inlined").has("content")) {
                    albumId = o.getAsJsonObject("inlined").get("content").getAsString();
                }
            }
            BloggerStore.Photo photo = store.openUpload(fileName, albumId);
            PutInfo put = new PutInfo();
            put.setUrl(baseUrl + PHOTOS + "resumable?AuthUser=0&upload_id=" + photo.id);
            ExternalFieldTransfer transfer = new ExternalFieldTransfer();
            transfer.setName("file");
            transfer.setStatus("NOT_STARTED");
            transfer.setBytesTotal(size);
            transfer.setBytesTransferred(0);
            transfer.setContentType(URLConnection.guessContentTypeFromName(fileName));
            transfer.setPutInfo(put);
            status.setState("OPEN");
            status.setUploadId(photo.id);
            status.setExternalFieldTransfers(Collections.singletonList(transfer));
        } else {
            BloggerStore.Photo photo = store.finishUpload(r.q("upload_id"), r.body);
            if (photo == null) {
                return null;
            }
            CustomerSpecificInfo info = new CustomerSpecificInfo();
            info.setUrl(baseUrl + "/img/" + photo.id + "/" + URLEncoder.encode(photo.fileName, StandardCharsets.UTF_8).replace("+", "%20"));
            info.setPhotoid(photo.id);
            info.setAlbumid(photo.albumId);
            info.setTitle(photo.fileName);
            CompletionInfo completion = new CompletionInfo();
            completion.setStatus("SUCCESS");
            completion.setCustomerSpecificInfo(info);
            UploaderServiceGoogleRupioAdditionalInfo rupio = new UploaderServiceGoogleRupioAdditionalInfo();
            rupio.setCompletionInfo(completion);
            AdditionalInfo additional = new AdditionalInfo();
            additional.setUploaderServiceGoogleRupioAdditionalInfo(rupio);
            status.setState("FINALIZED");
            status.setUploadId(photo.id);
            status.setAdditionalInfo(additional);
        }
        PhotoServiceResponse response = new PhotoServiceResponse();
        response.setSessionStatus(status);
        return json(response);
    }

    // ---- public: photos and blog pages

    /** /img/{photoId}/[size/]{name}: the photo's bytes, whatever size segment the app put in. */
    private Reply image(Req r) {
        // The middle path segments are not read, so any size the app asks for gets the stored
        // bytes unchanged; Google's image hosts scale instead. A photo whose upload never finished
        // has no bytes and answers 404.
        BloggerStore.Photo photo = r.seg.size() > 2 ? store.photo(r.s(1)) : null;
        if (photo == null || photo.bytes == null) {
            return null;
        }
        String type = URLConnection.guessContentTypeFromName(photo.fileName);
        return new Reply(200, type != null ? type : "application/octet-stream", photo.bytes);
    }

    /** /blog/{blogId}/, /blog/{blogId}/posts/{id}.html, /blog/{blogId}/pages/{id}.html; each visit is a pageview. */
    private Reply publicPage(Req r) {
        Blog blog = r.seg.size() > 1 ? store.blog(r.s(1)) : null;
        // Only GET answers, and a post or page must be LIVE. The page is a bare HTML skeleton of
        // title and content, not the blog's template, and only visits that answer 200 add a view.
        if (blog == null || !r.method.equals("GET")) {
            return null;
        }
        String title = blog.getName();
        String content = blog.getDescription();
        if (r.seg.size() == 4) {
            String id = r.s(3).replace(".html", "");
            Post post = r.s(2).equals("posts") ? store.post(blog.getId(), id) : null;
            Page page = r.s(2).equals("pages") ? store.page(blog.getId(), id) : null;
            String status = post != null ? post.getStatus() : page != null ? page.getStatus() : null;
            if (!"LIVE".equals(status)) {
                return null;
            }
            title = post != null ? post.getTitle() : page.getTitle();
            content = post != null ? post.getContent() : page.getContent();
        }
        store.addView(blog.getId());
        return new Reply(200, "text/html; charset=UTF-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>");
    }

    // ---- dates

    static String rfc(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE, Locale.US).format(date);
    }

    /** RFC 3339 with or without milliseconds, offset with or without colon; null stays null. */
    static Date date(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return Date.from(OffsetDateTime.parse(text.trim(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]")).toInstant());
    }
}
