package unnamed;

import androidx.annotation.NonNull;

import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.base.data.models.Post;
import com.google.common.base.Joiner;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Presents the {@link PublishView}. */
public class PublishPresenter {
    /** The view this presenter presents. */
    public final PublishView view;
    /** The io thread scheduler. */
    public final Scheduler ioScheduler;
    /** The main thread scheduler. */
    public final Scheduler mainScheduler;
    /** The view state helper. */
    public final LoadItemUseCase stateHelper;
    /** The local persistence for posts. */
    public final PostDao postRepository;
    /** The local persistence for pages. */
    public final PageDao pageRepository;
    /** The use case saving posts. */
    public final PostWorkScheduler saveUseCase;
    /** The use case managing pages. */
    public final SavePageUseCase pageSaveUseCase;
    /** Disposable of active operations. */
    public Disposable subscription;
    /** The app settings persistence. */
    public AppSettings settings;
    /** The current blog's id. */
    public final String blogId;
    /** The album id stored in the settings. */
    public final String albumId;

    /**
     * Creates a new instance using the given view and schedulers.
     * @param view the view this presenter presents.
     * @param ioScheduler the io thread scheduler.
     * @param mainScheduler the main thread scheduler.
     * @param stateHelper the view state helper.
     * @param saveUseCase the use case saving posts.
     */
    public PublishPresenter(PublishView view, Scheduler ioScheduler,
                            Scheduler mainScheduler, LoadItemUseCase stateHelper, PostDao postRepository,
                            PageDao pageRepository, PostWorkScheduler saveUseCase, SavePageUseCase
                                    pageSaveUseCase, AppSettings settings) {
        this.view = view;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.stateHelper = stateHelper;
        this.postRepository = postRepository;
        this.pageRepository = pageRepository;
        this.saveUseCase = saveUseCase;
        // Blog and album ids are read once, so later settings changes are not seen here. A missing
        // album id becomes the empty string.
        blogId = settings.getBlogId();
        this.pageSaveUseCase = pageSaveUseCase;
        albumId = settings.getPreferences().getString(settings.albumIdKey, "");
        this.settings = settings;
    }
    /**
     * Publishes an item.
     * @param title the item's title.
     * @param content the item's content.
     */
    public void publish(@NonNull String title, @NonNull String content, @NonNull PublishParams params) {
        // update the status
        params.status = "LIVE";
        // show the loading indicator
        view.showLoading();
        // get the type of item we're dealing with
        String type = view.getItemType();
        // branch on it
        if("PAGE".equals(type)) {
            // Any type other than PAGE, including null, takes the post path.
            savePage(title, content, params);
        } else {
            savePost(title, content, params);
        }
    }
    /**
     * Saves a page
     * @param title the page's title.
     * @param content the page's content.
     * @param params additional params, e.g. the status.
     */
    public final void savePage(String title, String content, PublishParams params) {
        // remember that we just published a page
        AppSettings settings = this.settings;
        // The flag is written before the save starts, so it stays true even if the save later
        // fails.
        settings.getPreferences().edit().putBoolean(settings.pagePublishedKey, true).apply();
        // Page saves always carry the action "Save"; the status comes from params, which publish
        // sets to LIVE.
        pageSaveUseCase.buildUseCase(new SavePageUseCase.SaveRequest(blogId, view.getItemId(), albumId, title,
                content, params.status, "Save"))
                .subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(new Observer<SavePageUseCase.SaveResult>() {
            // Only the latest disposable is kept; a second save replaces the reference to the
            // first.
            @Override
            public void onSubscribe(Disposable disposable) {
                // store the reference
                subscription = disposable;
            }
            @Override
            public void onNext(@NonNull SavePageUseCase.SaveResult response) {
                // leave
                view.onSaved();
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // The view is told only that saving failed; the error itself is not passed on.
                view.onSaveFailed();
            }
            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Saves a post.
     * @param title the post's title.
     * @param content the post's content.
     * @param params the editor params.
     */
    public final void savePost(String title, String content, PublishParams params) {
        // remember that we just published a post
        AppSettings settings = this.settings;
        // As with pages, the flag is set before the outcome is known.
        settings.getPreferences().edit().putBoolean(settings.postPublishedKey, true).apply();
        // parse the scheduled date, if both date and time are present
        Date scheduledDate;
        // A scheduled date is built only when both date and time are non-empty; otherwise the post
        // is saved with no scheduled date.
        if(params.publishDate != null && !params.publishDate.equals("")) {
            if(params.publishTime != null && !params.publishTime.equals("")) {
                try {
                    // The text is the date, one space, then the time, each in the default
                    // locale's short style, so it is parsed with those two patterns joined alike.
                    scheduledDate = new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern()
                            + " " + ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern(),
                            Locale.getDefault()).parse(params.publishDate + " " + params.publishTime);
                } catch (ParseException e) {
                    // A parse failure is logged, and the post is saved without a
                    // scheduled date instead of failing.
                    Timber.log(5, e);
                    scheduledDate = null;
                }
            } else {
                scheduledDate = null;
            }
        } else {
            scheduledDate = null;
        }
        // create the save request
        PostWorkScheduler.SaveRequest request = new PostWorkScheduler.SaveRequest(view.getItemId(),
                blogId, albumId, title, content,
                params.labels != null &&
                        !params.labels.trim().isEmpty() ?
                        params.labels.trim().split("\\s*,\\s*") : new String[0],
                scheduledDate,
                params.latitude, params.longitude, params.locationName,
                params.status, "Save");
        // delegate to the mutation use case
        saveUseCase.buildUseCase(request)
                .subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(new Observer<PostWorkScheduler.ScheduleResult>() {
            // Only the latest disposable is kept, shared with page saves.
            @Override
            public void onSubscribe(Disposable disposable) {
                // store the reference
                subscription = disposable;
            }
            @Override
            public void onNext(@NonNull PostWorkScheduler.ScheduleResult response) {
                // leave
                view.onSaved();
            }
            @Override
            public void onError(@NonNull Throwable e) {
                view.onSaveFailed();
            }
            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Creates the source that loads the edited item into the view.
     * @return the source.
     */
    public final Observable<Object> observeEditorState() {
        // The view is read inside the lambda, not when this method is called.
        ObservableOnSubscribe<Object> source = emitter -> {
            // get the type of item we're dealing with
            String type = view.getItemType();
            // get the item's id
            long id = view.getItemId();
            // prepare the content object
            PublishParams params = new PublishParams();
            // branch on it
            if("POST".equals(type)) {
                Post post;
                boolean published;
                // A missing id gives a new empty Post with DRAFT status. A stored post counts as
                // published whenever its status is anything but DRAFT.
                if(postRepository.getPostById(id) == null) {
                    // start from scratch
                    post = new Post();
                    // draft content
                    published = false;
                    // set the status we'll use
                    params.status = "DRAFT";
                } else {
                    // start from the stored post
                    post = postRepository.getPostById(id);
                    // live content
                    published = !"DRAFT".equals(post.getStatus());
                    // set the status we'll use
                    params.status = post.getStatus();
                }
                // if scheduled
                if("SCHEDULED".equals(post.getStatus())) {
                    // populate the scheduled date
                    DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
                    // Date and time both come from the published date, in the short styles that
                    // savePost later parses back joined by a space.
                    params.publishDate = dateFormat.format(post.getPublished());
                    // populate the scheduled time
                    DateFormat timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
                    params.publishTime = timeFormat.format(post.getPublished());
                }
                // any labels?
                if(post.getLabels() != null && post.getLabels().size() > 0) {
                    // keep the labels
                    params.labels = Joiner.on(",").skipNulls().join(post.getLabels());
                }
                // if a location is present
                if(post.getLocation() != null) {
                    // keep the name
                    params.locationName = post.getLocation().getName();
                    // lat
                    params.latitude = String.valueOf(post.getLocation().getLat());
                    // lng
                    params.longitude = String.valueOf(post.getLocation().getLng());
                }
                // get the content
                String initialContent = post.getContent();
                // replace the phrase with our guard value
                String contentAdjusted = null;
                // Null content stays null. Otherwise every <a name='more'></a> marker becomes <hr
                // class="more"> for the editor.
                if(initialContent != null) {
                    contentAdjusted = initialContent.replace("<a name='more'></a>",
                            "<hr class=\"more\">");
                }
                // initialize the view state
                view.setEditorState(post.getTitle(), contentAdjusted, params, published, true);
            } else if("PAGE".equals(type)) {
                // prepare the page object
                Page page;
                boolean published;
                // Pages get no schedule, labels or location, and the view's last flag is false
                // rather than true.
                if(pageRepository.findById(id) == null) {
                    // start from scratch
                    page = new Page();
                    // draft content
                    published = false;
                    // set the status we'll use
                    params.status = "DRAFT";
                } else {
                    // start from the stored page
                    page = pageRepository.findById(id);
                    // live content
                    published = !"DRAFT".equals(page.getStatus());
                    // set the status we'll use
                    params.status = page.getStatus();
                }
                // get the content
                String initialContent = page.getContent();
                // replace the phrase with our guard value
                String contentAdjusted = null;
                if(initialContent != null) {
                    contentAdjusted = initialContent.replace("<a name='more'></a>",
                            "<hr class=\"more\">");
                }
                // initialize the view state
                view.setEditorState(page.getTitle(), contentAdjusted, params, published, false);
            }
        };
        return Observable.create(source);
    }
}
