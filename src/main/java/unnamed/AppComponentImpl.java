package unnamed;

import android.app.Application;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.billing.iab.IabHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;

import dagger.internal.DoubleCheck;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application's component, wired by hand: one getter per binding. The app-wide objects are
 * made once, on first use; each screen gets a billing helper of its own.
 */
public final class AppComponentImpl implements AppComponent {
    public final ApplicationModule applicationModule;
    public final SchedulerModule schedulerModule;
    public final ThreadModule threadModule;
    private final Provider accountManagerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<NotificationCenter> notificationCenterProvider;
    private final Provider<AppSettings> appSettingsProvider;
    private final Provider<IxriNixDatabase> databaseProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<Retrofit> bloggerApiProvider;
    private final Provider<Retrofit> feedsProvider;
    private final Provider<CommentsService> commentsServiceProvider;
    private final Provider<BloggerService> bloggerServiceProvider;
    /** The device's location (the editor's post settings). */
    public final Provider<FusedLocationProviderClient> locationClientProvider;
    private final Provider<Retrofit> photosProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<BloggerV3Service> postServiceProvider;
    private final Provider<PageRepository> pageRepositoryProvider;
    private final Provider<PhotoUploadApi> photoUploadApiProvider;

    public AppComponentImpl(ApplicationModule applicationModule, NetworkModule networkModule, ApiModule apiModule,
                            DatabaseModule databaseModule,
                            StorageModule storageModule, AnalyticsModule analyticsModule, ReceiverModule receiverModule,
                            SchedulerModule schedulerModule, ThreadModule threadModule) {
        Application application = applicationModule.application;
        this.applicationModule = applicationModule;
        this.schedulerModule = schedulerModule;
        this.threadModule = threadModule;
        this.accountManagerProvider = DoubleCheck.provider(new NonNullProvider(applicationModule));
        this.analyticsTrackerProvider = DoubleCheck.provider(() -> analyticsModule.provideAnalyticsTracker(application));
        this.notificationCenterProvider = DoubleCheck.provider(() -> applicationModule.createRenderer(application));
        this.appSettingsProvider = DoubleCheck.provider(() -> storageModule.provideAppSettings(application));
        this.databaseProvider = DoubleCheck.provider(() -> databaseModule.provideDatabase(application));
        this.httpClientProvider = DoubleCheck.provider(
                () -> networkModule.provideOkHttpClient(application, appSettings(), accountManager()));
        this.bloggerApiProvider = DoubleCheck.provider(
                () -> networkModule.provideBloggerApi(appSettings(), httpClientProvider.get()));
        this.feedsProvider = DoubleCheck.provider(() -> networkModule.provideFeeds(appSettings(), httpClientProvider.get()));
        this.commentsServiceProvider = DoubleCheck.provider(
                () -> apiModule.provideCommentsService(bloggerApiProvider.get()));
        this.bloggerServiceProvider = DoubleCheck.provider(() -> apiModule.provideBloggerService(feedsProvider.get()));
        this.locationClientProvider = () -> LocationServices.getFusedLocationProviderClient(application);
        this.photosProvider = DoubleCheck.provider(() -> networkModule.providePhotos(appSettings(), httpClientProvider.get()));
        this.apiServiceProvider = DoubleCheck.provider(() -> apiModule.provideService(bloggerApiProvider.get()));
        this.postServiceProvider = DoubleCheck.provider(() -> apiModule.providePostService(bloggerApiProvider.get()));
        this.pageRepositoryProvider =
                DoubleCheck.provider(() -> apiModule.providePageRepository(bloggerApiProvider.get()));
        this.photoUploadApiProvider =
                DoubleCheck.provider(() -> apiModule.providePhotoUploadApi(photosProvider.get()));
    }

    /** The navigator; the application registers the screens' activities in it. */
    public AccountManager accountManager() {
        return (AccountManager) accountManagerProvider.get();
    }

    public AnalyticsTracker analyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    public NotificationCenter notificationCenter() {
        return notificationCenterProvider.get();
    }

    public AppSettings appSettings() {
        return appSettingsProvider.get();
    }

    public IxriNixDatabase database() {
        return databaseProvider.get();
    }

    /** The v3 comments API. */
    public CommentsService commentsService() {
        return commentsServiceProvider.get();
    }

    /** The v2 Atom feeds. */
    public BloggerService bloggerService() {
        return bloggerServiceProvider.get();
    }

    /** The renderer of the lists' native video ads (MoPub). */
    public MoPubVideoNativeAdRenderer getVideoNativeAdRenderer() {
        return new MoPubVideoNativeAdRenderer();
    }

    /** A new helper on each call: a screen sets it up, and disposes of it when it goes. */
    public IabHelper iabHelper() {
        // The store's public key is not part of the sources; the billing stand-in verifies nothing.
        return applicationModule.createIabHelper(applicationModule.application, "");
    }

    /** Who is signed in (the Google account's name, e-mail and picture). */
    public EmailManager emailManager() {
        return new EmailManager(applicationModule.application);
    }

    /** The user's role on the current blog: ADMIN, AUTHOR or READER. */
    public String blogRole() {
        return appSettings().getRole();
    }

    /** Blogger v3: users, blogs, pageviews. */
    public ApiService apiService() {
        return apiServiceProvider.get();
    }

    /** Blogger v3 posts. */
    public BloggerV3Service getPostSource() {
        return postServiceProvider.get();
    }

    /** Blogger v3 pages. */
    public PageRepository pageRepository() {
        return pageRepositoryProvider.get();
    }

    public PhotoUploadApi photoUploadApi() {
        return photoUploadApiProvider.get();
    }

    /** Where background work runs. */
    public Scheduler ioScheduler() {
        return schedulerModule.provideIoScheduler();
    }

    /** Where results reach the screens. */
    public Scheduler uiScheduler() {
        return threadModule.provideMainScheduler();
    }
}
