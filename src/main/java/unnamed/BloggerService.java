package unnamed;

import com.ixrinix.android.blogger.v2.models.BlogEntry;
import com.ixrinix.android.blogger.v2.models.BlogsFeed;
import com.ixrinix.android.blogger.v2.models.CommentEntry;
import com.ixrinix.android.blogger.v2.models.PostEntry;
import com.ixrinix.android.blogger.v2.models.PostsFeed;

public interface BloggerService {
    @GetRequest("default/blogs")
    @RequestHeaders({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    ApiCall<BlogsFeed> listBlogs();

    @GetRequest("default/blogs/{blogID}")
    @RequestHeaders({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    ApiCall<BlogEntry> getBlog(@UrlPath("blogID") String blogID);

    @RequestHeaders({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    @PostRequest("{blogID}/posts/default")
    ApiCall<PostEntry> insertPost(@UrlPath("blogID") String blogID, @RequestPayload PostEntry Post);

    @GetRequest("{blogID}/posts/default/{postID}")
    @RequestHeaders({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    ApiCall<PostEntry> getPost(@UrlPath("blogID") String blogID, @UrlPath("postID") String postID);

    @RequestHeaders({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    @PostRequest("{blogID}/{postID}/comments/default")
    ApiCall<CommentEntry> insertComment(@UrlPath("blogID") String blogID, @UrlPath("postID") String postID, @RequestPayload CommentEntry Comment);

    @RequestHeaders({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    @PutRequest("{blogID}/posts/default/{postID}")
    ApiCall<PostEntry> updatePost(@UrlPath("blogID") String blogID, @UrlPath("postID") String postID, @RequestPayload PostEntry Post);


    @GetRequest("{blogID}/posts/default/{categories}")
    @RequestHeaders({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    ApiCall<PostsFeed> listPosts(@UrlPath("blogID") String blogID, @UrlPath("categories") String categories, @UrlQuery("q") String q, @UrlQuery("path") String path, @UrlQuery("alt") String alt, @UrlQuery("start-index") String startIndex, @UrlQuery("max-results") String maxResults, @UrlQuery("published-min") String publishedMin, @UrlQuery("published-max") String publishedMax, @UrlQuery("updated-min") String updatedMin, @UrlQuery("updated-max") String updatedMax, @UrlQuery("orderby") String orderBy);


}
