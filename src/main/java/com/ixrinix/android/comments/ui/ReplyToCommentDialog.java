/*
 * Shows one comment in a full-screen dialog, where the user can type a reply or use the toolbar
 * menu to approve the comment, mark it as spam or delete it. onAttach builds a
 * ReplyToCommentPresenter by hand from the application's AppComponent. It gives the presenter a
 * view taken from a module built around this dialog, the comment use cases and the io and ui
 * schedulers. After onStart calls start(), the presenter fills the screen through the
 * ReplyToCommentView setters. The comment must be set with setComment before the view is created,
 * or come back from the saved state: onCreateView reads its post title and submitReply reads its
 * id.
 */
package com.ixrinix.android.comments.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrinix.android.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppUtils;
import unnamed.ApproveCommentUseCase;
import unnamed.BloggerService;
import unnamed.CommentDao;
import unnamed.CommentStore;
import unnamed.CommentView;
import unnamed.CommentsCallback;
import unnamed.CommentsService;
import unnamed.AppContextProvider;
import unnamed.DatabaseProvider;
import unnamed.IxriNixApplication;
import unnamed.DeleteCommentUseCase;
import unnamed.CommentUseCase;
import javax.inject.Provider;
import unnamed.ProvideCommentDaoFactory;
import unnamed.ProvideCommentStoreFactory;
import unnamed.ProvideReplyDialogFactory;
import unnamed.ProvideReplyViewFactory;
import unnamed.ReplyCommentUseCase;
import unnamed.ReplyObserver;
import unnamed.ReplyToCommentModule;
import unnamed.ReplyToCommentPresenter;
import unnamed.ReplyToCommentView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import unnamed.SpamCommentUseCase;
import unnamed.StringResources;
import unnamed.AppSettings;
import io.reactivex.Scheduler;

public class ReplyToCommentDialog extends DialogFragment implements ReplyToCommentView {

    /**
     * Taken from the target fragment in onCreateDialog, so it stays null if no target fragment was
     * set.
     */
    public CommentsCallback callback;

    /**
     * ReplyToCommentDialog_ViewBinding assigns these view fields when onCreateView binds the
     * layout, so they are null before that point.
     */
    public Toolbar mToolbar;
    public ImageView mUserAvatar;
    public TextView mAuthor_name;
    public TextView mPost_name;
    public TextView mCommentUpdated;
    public TextView mCommentContent;
    public AppCompatEditText mReplyText;
    public Button mReplyButton;

    /**
     * Built in onAttach, so it exists before onCreate, onCreateView, onStart and the click
     * handlers that use it.
     */
    public ReplyToCommentPresenter presenter;

    @Override
    public void setPostTitle(String postTitle) {
        // A null title becomes an empty string, so neither the formatted toolbar title nor the
        // post-name view shows the word null.
        if (postTitle == null) {
            postTitle = "";
        }

        this.mToolbar.setTitle(String.format(getString(StringResources.comments_action_reply_title), postTitle));
        this.mPost_name.setText(postTitle);
    }

    @Override
    public void setUserAvatar(String avatar) {
        if (avatar == null) {
            return;
        }

        AppUtils
                .getImageLoader(this)
                .load("https:" + avatar.replace("s35-c", "s300-c"))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .circleCrop()
                .into(mUserAvatar);
    }

    @Override
    public void setCommentContent(String html) {
        // FROM_HTML_SEPARATOR_LINE_BREAK_DIV puts a single line break after each div block instead
        // of the default blank line.
        mCommentContent.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void setAuthorName(String username) {
        this.mAuthor_name.setText(username);
    }

    @Override
    public CommentView getComment() {
        return this.comment;
    }

    @Override
    public void onAttach(Context context) {
        // The application object must implement IxriNixApplication, or this cast throws
        // ClassCastException.
        AppComponent appComponent = ((IxriNixApplication) context.getApplicationContext()).getAppComponent();
        ReplyToCommentModule module = new ReplyToCommentModule(this);
        // The null check comes after the cast, so a component that was never created is reported
        // here rather than deep inside the factories.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(module, ReplyToCommentModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);

        // Dependency graph wired by hand from the module and the application component
        DoubleCheck.provider(new ProvideReplyDialogFactory(module));
        // DoubleCheck memoizes each provider, so every get() on it returns the same instance; the
        // five use cases below therefore share one CommentDao.
        Provider viewProvider = DoubleCheck.provider(new ProvideReplyViewFactory(module));
        AppContextProvider contextProvider = new AppContextProvider(appComponent);
        DatabaseProvider databaseProvider = new DatabaseProvider(appComponent);
        Provider storeProvider = DoubleCheck.provider(
                new ProvideCommentStoreFactory(module, contextProvider, databaseProvider));
        Provider daoProvider = DoubleCheck.provider(new ProvideCommentDaoFactory(module, databaseProvider));

        ReplyToCommentView view = (ReplyToCommentView) viewProvider.get();
        AppSettings userSession = ((AppComponentImpl) appComponent).appSettings();
        Preconditions.checkNotNull(userSession, "Cannot return null from a non-@Nullable component method");
        CommentStore commentStore = (CommentStore) storeProvider.get();

        CommentsService service = ((AppComponentImpl) appComponent).commentsService();
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable component method");
        CommentUseCase getCommentUseCase = new CommentUseCase(service, (CommentDao) daoProvider.get());

        CommentsService service1 = ((AppComponentImpl) appComponent).commentsService();
        Preconditions.checkNotNull(service1, "Cannot return null from a non-@Nullable component method");
        DeleteCommentUseCase deleteCommentUseCase = new DeleteCommentUseCase(service1, (CommentDao) daoProvider.get());

        CommentsService service2 = ((AppComponentImpl) appComponent).commentsService();
        Preconditions.checkNotNull(service2, "Cannot return null from a non-@Nullable component method");
        ApproveCommentUseCase approveCommentUseCase = new ApproveCommentUseCase(service2, (CommentDao) daoProvider.get());

        CommentsService service3 = ((AppComponentImpl) appComponent).commentsService();
        Preconditions.checkNotNull(service3, "Cannot return null from a non-@Nullable component method");
        SpamCommentUseCase spamCommentUseCase = new SpamCommentUseCase(service3, (CommentDao) daoProvider.get());

        BloggerService bloggerService = ((AppComponentImpl) appComponent).bloggerService();
        Preconditions.checkNotNull(bloggerService, "Cannot return null from a non-@Nullable component method");
        ReplyCommentUseCase replyCommentUseCase = new ReplyCommentUseCase(bloggerService, (CommentDao) daoProvider.get());

        Scheduler ioScheduler = ((AppComponentImpl) appComponent).ioScheduler();
        Preconditions.checkNotNull(ioScheduler, "Cannot return null from a non-@Nullable component method");
        Scheduler uiScheduler = ((AppComponentImpl) appComponent).uiScheduler();
        Preconditions.checkNotNull(uiScheduler, "Cannot return null from a non-@Nullable component method");

        // The presenter is ready before super.onAttach returns, and that comes before onCreate,
        // onCreateView and onStart, which all depend on it.
        presenter = new ReplyToCommentPresenter(view, userSession, commentStore, getCommentUseCase,
                deleteCommentUseCase, approveCommentUseCase, spamCommentUseCase, replyCommentUseCase,
                ioScheduler, uiScheduler);

        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system made anew (after a rotation) gets its comment back from the saved state.
        if (savedInstanceState != null) {
            comment = (CommentView) savedInstanceState.getSerializable("REPLY_COMMENT");
        }
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_IxriNix_Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTargetFragment() returns null when no target was set, which leaves callback null; a
        // target that does not implement CommentsCallback throws ClassCastException here.
        this.callback = (CommentsCallback) getTargetFragment();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the window gets its content, and that holds here
        // because the dialog has only just been built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comments_reply_to_comment, container, false);
        // Binding fills the view fields, so every use of them below depends on this call coming
        // first.
        ButterKnife.bind(this, view);

        this.mReplyButton.setOnClickListener(v -> this.submitReply());
        // getComment() must already be non-null here, either set through setComment or restored in
        // onCreate.
        this.mToolbar.setTitle(String.format(getString(StringResources.comments_action_reply_title), getComment().postTitle));
        this.mToolbar.setNavigationIcon(R.drawable.ic_back_button);
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyToCommentDialog.this.dismiss();
            }
        });
        // Approve, mark as spam and delete go to the presenter's moderation use cases.
        this.mToolbar.inflateMenu(R.menu.comments_reply_to_comment);
        this.mToolbar.setOnMenuItemClickListener(this::onModerate);
        this.mReplyText.setOnTouchListener(ReplyToCommentDialog::onReplyTextTouch);

        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the reply box and
        // the reply button stay reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretching the window to MATCH_PARENT and clearing its background makes the dialog
            // fill the screen; this is done in onStart, after the dialog has set up its window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(cd);
        }
        // This runs on every start, so a dialog that comes back into view calls start() again.
        this.presenter.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key; putSerializable accepts the
        // comment because CommentView is Serializable.
        outState.putSerializable("REPLY_COMMENT", comment);
    }

    // Keeps the scrolling parent from stealing touch events while the reply text is being scrolled
    public static boolean onReplyTextTouch(View v, MotionEvent event) {
        // For every event on the reply field, the parent is first told not to intercept. On
        // ACTION_UP and ACTION_DOWN that request is undone straight away, so it stays in force
        // only for other actions such as ACTION_MOVE. ACTION_MASK strips the pointer-index bits
        // before the compare, and returning false leaves the event to the EditText itself.
        if (v.getId() == R.id.comment_reply_text) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }

    /**
     * Returns true only for the three moderation items, which tells the toolbar the click was
     * handled; any other id returns false.
     */
    public boolean onModerate(MenuItem item) {
        if (item.getItemId() == R.id.comment_action_approve) {
            presenter.approveComment();
        } else if (item.getItemId() == R.id.comment_action_mark_as_spam) {
            presenter.markCommentAsSpam();
        } else if (item.getItemId() == R.id.comment_action_delete) {
            presenter.deleteComment();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public CommentsCallback getCallback() {
        return this.callback;
    }

    public void submitReply() {
        ReplyToCommentPresenter presenter = this.presenter;
        String commentId = comment.id;
        // The text is sent exactly as typed, together with the id of the comment being replied to.
        String text = mReplyText.getText().toString();
        // The request runs on the presenter's io scheduler, and its result arrives on the ui
        // scheduler, where ReplyObserver hands it to the presenter. Each tap starts a new request.
        presenter.replyUseCase.execute(new ReplyCommentUseCase.Params(commentId, "", text))
                .subscribeOn(presenter.ioScheduler)
                .observeOn(presenter.uiScheduler)
                .subscribe(new ReplyObserver(presenter));
    }

    public void setComment(CommentView comment) {
        this.comment = comment;
    }

    @Override
    public void setUpdatedDate(Date date) {
        // Uses a short, date-only format in the device's default locale and time zone, so the time
        // of day is not shown.
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        df.setTimeZone(TimeZone.getDefault());
        mCommentUpdated.setText(df.format(date));
    }

    /**
     * Set from outside through setComment; kept in the saved state across a recreation.
     */
    public CommentView comment;
}
