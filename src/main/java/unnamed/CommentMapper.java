package unnamed;

import com.ixrinix.android.base.data.models.Comment;

import java.util.ArrayList;
import java.util.List;

/** Turns the v3 API's comments into the stored ones, and the stored ones into what the screens show. */
public class CommentMapper {

    public Comment toComment(String blogId, com.ixrinix.android.blogger.v3.models.Comment comment) {
        String avatar = comment.author != null && comment.author.image != null ? comment.author.image.url : null;
        return new Comment(comment.id, blogId, comment.post != null ? comment.post.id : null,
                comment.inReplyTo != null ? comment.inReplyTo.id : null, comment.status,
                comment.author != null ? comment.author.displayName : null, avatar, comment.content,
                comment.published, comment.updated, "");
    }

    public CommentView toView(Comment comment, int replyCount, boolean showFullContent) {
        CommentView view = new CommentView();
        view.id = comment.getCommentId();
        view.postId = comment.getPostId();
        view.parentId = comment.getParentId();
        view.authorName = comment.getAuthorName();
        view.authorAvatarUrl = comment.getAuthorAvatarUrl();
        view.content = comment.getContent() == null ? "" : comment.getContent();
        view.updated = comment.getUpdated();
        view.relatedTitle = comment.getPostTitle();
        view.postTitle = comment.getPostTitle();
        view.replyCount = String.valueOf(replyCount);
        view.showFullContent = showFullContent;
        return view;
    }

    /**
     * With no parent comment id: the top-level comments, each with the number of replies to it
     * among the given comments. With one: the replies to that comment, shown whole.
     */
    public List<CommentView> toViews(List<Comment> comments, String parentCommentId) {
        boolean replies = parentCommentId != null && !parentCommentId.isEmpty();
        List<CommentView> views = new ArrayList<>();
        for (Comment comment : comments) {
            if (replies ? parentCommentId.equals(comment.getParentId()) : comment.getParentId() == null) {
                int count = 0;
                for (Comment other : comments) {
                    if (comment.getCommentId().equals(other.getParentId())) {
                        count++;
                    }
                }
                views.add(toView(comment, count, replies));
            }
        }
        return views;
    }
}
