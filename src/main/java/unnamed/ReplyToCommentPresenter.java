/*
 * Fills the reply dialog from the comment its view holds, and sends approve, spam or delete
 * requests for that comment. Each request is built by its use case from the comment's id. It is
 * subscribed on the io scheduler and observed on the ui scheduler, and ReplyObserver reports
 * success or failure to the view's callback. The view's getComment is read on every call, so it
 * must return a comment before start or any moderation method runs.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * The reply dialog's presenter: shows the comment, and sends the reply or a moderation request for
 * it on the io scheduler; the list hears the end on the ui scheduler (ReplyObserver).
 */
public class ReplyToCommentPresenter {
    public final ReplyToCommentView view;
    public final AppSettings userSession;
    public final CommentStore commentStore;
    public final CommentUseCase getCommentUseCase;
    public final DeleteCommentUseCase deleteCommentUseCase;
    public final ApproveCommentUseCase approveCommentUseCase;
    public final SpamCommentUseCase spamCommentUseCase;
    public final ReplyCommentUseCase replyUseCase;
    public final Scheduler ioScheduler;
    public final Scheduler uiScheduler;

    public ReplyToCommentPresenter(ReplyToCommentView view, AppSettings userSession, CommentStore commentStore,
                                   CommentUseCase getCommentUseCase, DeleteCommentUseCase deleteCommentUseCase,
                                   ApproveCommentUseCase approveCommentUseCase, SpamCommentUseCase spamCommentUseCase,
                                   ReplyCommentUseCase replyUseCase, Scheduler ioScheduler, Scheduler uiScheduler) {
        this.view = view;
        this.userSession = userSession;
        this.commentStore = commentStore;
        this.getCommentUseCase = getCommentUseCase;
        this.deleteCommentUseCase = deleteCommentUseCase;
        this.approveCommentUseCase = approveCommentUseCase;
        this.spamCommentUseCase = spamCommentUseCase;
        this.replyUseCase = replyUseCase;
        this.ioScheduler = ioScheduler;
        this.uiScheduler = uiScheduler;
    }

    /** Shows the dialog's comment. */
    public void start() {
        // Every field shown comes from this one getComment call.
        CommentView comment = view.getComment();
        view.setPostTitle(comment.postTitle);
        view.setAuthorName(comment.authorName);
        view.setUserAvatar(comment.authorAvatarUrl);
        view.setCommentContent(comment.content);
        // Only a non-null updated date is passed on; otherwise setUpdatedDate is not called at
        // all.
        if (comment.updated != null) {
            view.setUpdatedDate(comment.updated);
        }
    }

    /**
     * Approve, spam and delete differ only in the use case; each gets the same Params type holding
     * just the comment id.
     */
    public void approveComment() {
        send(approveCommentUseCase.execute(new ModerateCommentUseCase.Params(view.getComment().id)));
    }

    public void markCommentAsSpam() {
        send(spamCommentUseCase.execute(new ModerateCommentUseCase.Params(view.getComment().id)));
    }

    public void deleteComment() {
        send(deleteCommentUseCase.execute(new ModerateCommentUseCase.Params(view.getComment().id)));
    }

    /**
     * subscribeOn runs the request's work on ioScheduler, and observeOn delivers onNext and
     * onError on uiScheduler, where ReplyObserver calls the view's callback. A fresh observer is
     * made for each request.
     */
    private void send(Observable<?> request) {
        request.subscribeOn(ioScheduler).observeOn(uiScheduler).subscribe(new ReplyObserver(this));
    }
}
