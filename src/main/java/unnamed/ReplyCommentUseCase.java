package unnamed;

import com.ixrinix.android.base.data.models.Comment;
import com.ixrinix.android.blogger.v2.models.CommentEntry;
import com.ixrinix.android.blogger.v2.models.Link;
import com.ixrinix.android.blogger.v2.models.Summary;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * Use case encapsulating all operations required to post a locally stored comment to the server.
 */
public class ReplyCommentUseCase extends UseCase<ReplyCommentUseCase.Params,
        ReplyCommentUseCase.UpdateResult> {
    /** The remote blogging service. */
    public final BloggerService blogService;
    /** The repository managing locally stored comments. */
    public final CommentDao commentRepository;
    /**
     * Creates a new instance of this use case.
     * @param blogService the remote blogging service.
     * @param commentRepository the repository managing locally stored comments.
     */
    public ReplyCommentUseCase(BloggerService blogService, CommentDao commentRepository) {
        // Both collaborators are kept as given; the repository is cast to CommentDaoImpl when the
        // use case runs.
        this.blogService = blogService;
        this.commentRepository = commentRepository;
    }
    /**
     * The blog id passed to the constructor is dropped; blog and post ids are taken from the
     * stored comment instead.
     */
    public final static class Params implements UseCase.UseCaseParams {
        /** The id of the comment. */
        public final String commentId;
        /** The updated comment's content. */
        public final String title;

        /**
         * Creates a new parameters instance for the given values.
         * @param commentId see {@link #commentId}
         * @param blogId not stored
         * @param title  see {@link #title}
         */
        public Params(String commentId, String blogId, String title) {
            this.commentId = commentId;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
    /** An object representing a use case's return value. */
    public static class UpdateResult implements UseCase.UseCaseResult {
    }
    /**
     * Posts the given comment to the server.
     * @param params the params object.
     * @return an empty result once the comment was posted.
     */
    public Observable<ReplyCommentUseCase.UpdateResult> buildUseCase(final Params params) {
        // All loading and sending happens inside this callable, not when buildUseCase is called.
        return UseCase.fromCallable(new Callable<UpdateResult>() {
            @Override
            public UpdateResult call() throws Exception {
                // load the comment to send
                Comment comment = commentRepository.findByCommentId(params.commentId);
                // create the Blogger API representation
                CommentEntry commentEntry = new CommentEntry();
                // The same title text fills both the entry title and its html content below.
                commentEntry.setTitle(params.getTitle());
                commentEntry.setContent(new Summary());
                commentEntry.getContent().setType("html");
                commentEntry.getContent().setText(params.getTitle());
                // set the url of the post that comment belongs to
                commentEntry.setLinks(new ArrayList<>());
                Link link = new Link();
                link.setRel("related");
                link.setType("application/atom+xml");
                // Built from the stored comment's ids. For example, blog 12, post 34 and comment
                // 56 give .../feeds/12/34/comments/default/56.
                link.setHref("https://www.blogger.com/feeds/" + comment.getBlogId() + "/" + comment.getPostId() + "/comments/default/" + comment.getCommentId());
                commentEntry.getLinks().add(link);

                // insert it on the server
                Response<CommentEntry> response = blogService
                        .insertComment(comment.getBlogId(), comment.getPostId(), commentEntry)
                        .execute();

                // 'execute' is synchronous, so if the request failed, throw an exception
                if(!response.isSuccessful()) {
                    // The response's error text becomes the message. It is logged and
                    // then rethrown, so a failed insert never produces an UpdateResult.
                    Exception e = new Exception(response.errorBody().string());
                    Logging.logger.logException(e);
                    throw e;
                }
                // return the result
                return new UpdateResult();
            }
        });
    }
}
