/*
 * Sets up the whole app once the process starts: onCreate builds the dependency component, wires a
 * factory for each of the eight background worker classes into a packed map, and hands that map to
 * WorkManager through the configuration this class provides. It then starts crash reporting, logs
 * the play-services status, starts the ad SDK and registers which activity class serves each
 * screen key. The consentGiven field is shared by isAdFree and setAdFree. The order inside
 * onCreate matters: workerFactory and activityRegistry are assigned there before the steps that
 * read them.
 */
package com.ixrinix.android;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.ixrinix.android.blogs.ui.SelectBlogActivity;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.android.editor.workers.PublishPageWorker;
import com.ixrinix.android.editor.workers.PublishPostWorker;
import com.ixrinix.android.editor.workers.RevertPageWorker;
import com.ixrinix.android.editor.workers.RevertPostWorker;
import com.ixrinix.android.editor.workers.SavePageWorker;
import com.ixrinix.android.editor.workers.SavePostWorker;
import com.ixrinix.android.editor.workers.UploadPhotoWorker;
import com.ixrinix.android.login.ui.LoginActivity;
import com.ixrinix.android.ui.billing.PurchasesActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;
import com.ixrinix.android.workers.GetBlogsWorker;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;

import com.google.common.collect.Ordering;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import unnamed.AccountManager;
import unnamed.AccountManagerImpl;
import unnamed.AccountProvider;
import unnamed.AdsConfigProvider;
import unnamed.AnalyticsModule;
import unnamed.ComponentSupplier;
import unnamed.ApiAvailability;
import unnamed.ApiClientProvider;
import unnamed.ApiModule;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.ApplicationModule;
import unnamed.BlogRepositoryFactory;
import unnamed.BlogStoreFactory;
import unnamed.IxriNixApplication;
import unnamed.ConfigFactory;
import unnamed.CrashReporting;
import unnamed.DatabaseModule;
import unnamed.DatabaseProvider;
import unnamed.DefaultInputMergerFactory;
import javax.inject.Provider;
import unnamed.EntryFunction;
import unnamed.GetBlogsFactory;
import unnamed.ImageStoreFactory;
import unnamed.Logging;
import unnamed.MapBuilders;
import unnamed.MediaApiProvider;
import unnamed.NetworkModule;
import unnamed.NotificationCenterProvider;
import unnamed.PackedMap;
import unnamed.ComponentProvider;
import unnamed.PageStoreFactory;
import unnamed.PlayStatusLogger;
import unnamed.PostApiProvider;
import unnamed.PostRepositoryFactory;
import unnamed.BloggerDaoProvider;
import unnamed.PreferencesProvider;
import unnamed.PublishPageFactory;
import unnamed.PublishPostFactory;
import unnamed.ReceiverModule;
import unnamed.RevertPageFactory;
import unnamed.RevertPostFactory;
import unnamed.SavePageFactory;
import unnamed.SavePostFactory;
import unnamed.SchedulerModule;
import unnamed.SchedulerProvider;
import unnamed.ScreenKey;
import unnamed.ServiceStatus;
import unnamed.SessionProvider;
import unnamed.StatusMessages;
import unnamed.StorageModule;
import unnamed.ThreadModule;
import unnamed.UploadPhotoFactory;
import unnamed.DaoProvider;
import unnamed.WorkerProviderFactory;

/**
 * Serves as the app's ad settings source, as the holder of the app component and as the on-demand
 * WorkManager configuration provider, so every one of those roles depends on state set in
 * onCreate.
 */
public class IxriNix
    extends MultiDexApplication implements AdsConfigProvider, IxriNixApplication, Configuration.Provider {
  static {
    // Runs once when the class loads, before any activity exists: vector drawables may be inflated
    // from resources through the compat layer, and night mode is fixed to off, so the non-night
    // theme is used whatever the system setting.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
  }

  /**
   * The ad-free flag; null means billing has not reported yet.
   */
  public Boolean consentGiven = null;

  /**
   * An unknown state counts as ad-free, so ads stay off until a real value has been stored.
   */
  @Override
  public boolean isAdFree() {
    // With no recorded state this reports true; after setAdFree it returns the stored
    // value.
    return consentGiven != null ? consentGiven : true;
  }

  @Override
  public void attachBaseContext(Context base) {
    // MultiDex.install comes after super so the base context exists when the secondary dex files
    // are loaded, before onCreate runs.
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  /**
   * Returns null if asked before onCreate has built the component.
   */
  @Override
  public AppComponent getAppComponent() {
    return appComponent;
  }

  /**
   * All three fields stay null until onCreate assigns them.
   */
  public AppComponent appComponent;
  public AccountManager activityRegistry;
  public WorkerProviderFactory workerFactory;

  @NonNull
  @Override
  public Configuration getWorkManagerConfiguration() {
    // The field is read at call time, so a call made before onCreate sets it passes a null factory
    // to the builder.
    WorkerProviderFactory workerFactory = this.workerFactory;
    return new Configuration.Builder()
        .setMinimumLoggingLevel(Log.DEBUG)
        .setWorkerFactory(workerFactory)
        .setInputMergerFactory(new DefaultInputMergerFactory())
        .build();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Builds one instance of each of the nine modules; the application module is the only one that
    // receives the application itself.
    ApplicationModule applicationModule = new ApplicationModule(this);
    ApiModule apiModule = new ApiModule();
    DatabaseModule databaseModule = new DatabaseModule();
    StorageModule storageModule = new StorageModule();
    SchedulerModule schedulerModule = new SchedulerModule();
    ThreadModule threadModule = new ThreadModule();
    // The dagger builder check throws if the required module is null.
    Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
    NetworkModule networkModule = new NetworkModule();
    AnalyticsModule analyticsModule = new AnalyticsModule();
    ReceiverModule receiverModule = new ReceiverModule();
    this.appComponent = new AppComponentImpl(applicationModule, networkModule, apiModule, databaseModule,
        storageModule, analyticsModule, receiverModule, schedulerModule, threadModule);
    AppComponent component = this.appComponent;
    if (component == null) {
      throw new NullPointerException();
    }

    // Wire up the factories that create the background workers.
    DaoProvider workerModule = new DaoProvider(this);
    Preconditions.checkBuilderRequirement(workerModule, DaoProvider.class);
    Preconditions.checkBuilderRequirement(component, AppComponent.class);
    MediaApiProvider mediaApiProvider = new MediaApiProvider(component);
    NotificationCenterProvider notificationCenterProvider = new NotificationCenterProvider(component);
    DatabaseProvider databaseProvider = new DatabaseProvider(component);
    // DoubleCheck wraps the factory so the first get() creates the store and later calls return
    // that same instance; the photo, page-save and post-save factories therefore share one image
    // store.
    Provider imageStore = DoubleCheck.provider(new ImageStoreFactory(workerModule, databaseProvider));
    UploadPhotoFactory uploadPhotoFactory =
        new UploadPhotoFactory(mediaApiProvider, notificationCenterProvider, imageStore);
    Provider pageStore = DoubleCheck.provider(new PageStoreFactory(workerModule, databaseProvider));
    ComponentProvider pageApiProvider = new ComponentProvider(component);
    SavePageFactory savePageFactory =
        new SavePageFactory(pageStore, pageApiProvider, notificationCenterProvider, imageStore);
    PublishPageFactory publishPageFactory = new PublishPageFactory(pageStore, pageApiProvider);
    RevertPageFactory revertPageFactory =
        new RevertPageFactory(pageStore, pageApiProvider, notificationCenterProvider);
    PostApiProvider postApiProvider = new PostApiProvider(component);
    // Post store, config, post repository and blog store are likewise created lazily once and
    // reused by every factory that receives them.
    Provider postStore = DoubleCheck.provider(new BloggerDaoProvider(workerModule, databaseProvider));
    Provider config = DoubleCheck.provider(new ConfigFactory(workerModule));
    AccountProvider accountProvider = new AccountProvider(component);
    Provider postRepository =
        DoubleCheck.provider(new PostRepositoryFactory(workerModule, config, accountProvider));
    SessionProvider sessionProvider = new SessionProvider(component);
    SavePostFactory savePostFactory = new SavePostFactory(postApiProvider, postStore, postRepository,
        notificationCenterProvider, sessionProvider, imageStore);
    PublishPostFactory publishPostFactory = new PublishPostFactory(postApiProvider, postStore, postRepository);
    RevertPostFactory revertPostFactory =
        new RevertPostFactory(sessionProvider, postStore, notificationCenterProvider);
    ApiClientProvider apiClientProvider = new ApiClientProvider(component);
    Provider blogStore = DoubleCheck.provider(new BlogStoreFactory(workerModule, databaseProvider));
    PreferencesProvider preferencesProvider = new PreferencesProvider(component);
    BlogRepositoryFactory blogRepositoryFactory =
        new BlogRepositoryFactory(apiClientProvider, sessionProvider, blogStore, preferencesProvider);
    ComponentSupplier analyticsProvider = new ComponentSupplier(component);
    SchedulerProvider schedulerProvider = new SchedulerProvider(component);
    GetBlogsFactory getBlogsFactory =
        new GetBlogsFactory(blogRepositoryFactory, accountProvider, analyticsProvider, schedulerProvider);
    // Casts the component to its concrete class to reach accountManager; the null check throws
    // with the given message instead of storing null.
    AccountManager registry = ((AppComponentImpl) component).accountManager();
    Preconditions.checkNotNull(registry, "Cannot return null from a non-@Nullable component method");
    activityRegistry = registry;

    // The expected size of 8 matches the eight put calls below, one per worker class.
    MapBuilders.Builder workers = MapBuilders.withExpectedSize(8);
    workers.put(UploadPhotoWorker.class, uploadPhotoFactory);
    workers.put(SavePageWorker.class, savePageFactory);
    workers.put(PublishPageWorker.class, publishPageFactory);
    workers.put(RevertPageWorker.class, revertPageFactory);
    workers.put(SavePostWorker.class, savePostFactory);
    workers.put(PublishPostWorker.class, publishPostFactory);
    workers.put(RevertPostWorker.class, revertPostFactory);
    workers.put(GetBlogsWorker.class, getBlogsFactory);
    // Sort the entries by value when a value comparator is set, then freeze the map.
    if (workers.valueComparator != null) {
      // When the array has already been handed to a built map, the reorder works on a copy trimmed
      // to size * 2 slots, so that earlier map is not changed.
      if (workers.entriesUsed) {
        workers.keysAndValues = Arrays.copyOf(workers.keysAndValues, workers.size * 2);
      }
      // Keys and values sit interleaved in one array: with eight workers it holds sixteen slots,
      // so the key for entry i = 3 (RevertPageWorker) is at index 6 and its factory at index 7.
      Map.Entry[] entries = new Map.Entry[workers.size];
      for (int i = 0; i < workers.size; i++) {
        Object key = workers.keysAndValues[i * 2];
        Object value = workers.keysAndValues[i * 2 + 1];
        entries[i] = new AbstractMap.SimpleImmutableEntry<>(key, value);
      }
      // Arrays.sort on objects is stable, so factories the comparator ranks equal keep the order
      // in which they were put.
      Arrays.sort(entries, 0, workers.size,
          Ordering.from(workers.valueComparator).onResultOf(EntryFunction.VALUE));
      for (int i = 0; i < workers.size; i++) {
        workers.keysAndValues[i * 2] = entries[i].getKey();
        workers.keysAndValues[i * 2 + 1] = entries[i].getValue();
      }
    }
    // Marks the array as handed out, so any later reordering copies it first.
    workers.entriesUsed = true;
    // The map reads the first workers.size pairs of the interleaved array.
    PackedMap workerMap = PackedMap.create(workers.size, workers.keysAndValues);
    // Must be assigned before WorkManager.initialize below, which reads it through
    // getWorkManagerConfiguration.
    workerFactory = new WorkerProviderFactory(workerMap);

    // Crash reporting is built enabled and installed with debuggable set to false, with the
    // Crashlytics kit and the Answers kit together.
    CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
    CrashReporting.Builder crashReportingBuilder = new CrashReporting.Builder(this);
    crashReportingBuilder.addKits(new Crashlytics.Builder().core(core).build(), new Answers());
    crashReportingBuilder.debuggable = false;
    CrashReporting.install(crashReportingBuilder.build());

    // The availability result code is turned into a message and logged at INFO under the
    // PLAY_SERVICE_STATUS tag before PlayStatusLogger is added, so that first entry reaches only
    // the loggers already present.
    int playServiceStatus = ApiAvailability.instance.checkApiAvailability(this, ServiceStatus.versionCode);
    Object[] statusArgs = {StatusMessages.getErrorString(playServiceStatus)};
    Logging.logger.log(Log.INFO, "PLAY_SERVICE_STATUS", statusArgs);
    Logging.addLogger(new PlayStatusLogger());

    // WorkManager is initialized explicitly with this class's configuration, so every worker is
    // created through the packed factory map.
    WorkManager.initialize(this, getWorkManagerConfiguration());

    SdkConfiguration.Builder builder = null;
    // The switch key is the literal "google", so the google case supplies the builder that the
    // lines below use.
    switch ("google".toLowerCase()) {
      case "amazon":
        builder = new SdkConfiguration.Builder("YOUR_MOPUB_AMAZON_AD_UNIT_ID");
        break;
      case "google":
        builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");
        break;
      case "catappult":
        builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");
        break;
    }
    // The SDK logs at INFO, starts with legitimate interest disallowed, and its completion
    // callback writes one debug line.
    builder.withLogLevel(MoPubLog.LogLevel.INFO);
    MoPub.initializeSdk(this, builder
        .withLegitimateInterestAllowed(false)
        .build(), () -> Logging.logger.debug("Mopub initialization completed", new Object[0]));

    ((AccountManagerImpl) activityRegistry).activities.put(ScreenKey.Login, LoginActivity.class);
    ((AccountManagerImpl) activityRegistry).activities.put(ScreenKey.BlogSelection, SelectBlogActivity.class);
    ((AccountManagerImpl) activityRegistry).activities.put(ScreenKey.MainScreen, MainActivity.class);
    ((AccountManagerImpl) activityRegistry).activities.put(ScreenKey.InAppPurchases, PurchasesActivity.class);
    ((AccountManagerImpl) activityRegistry).activities.put(ScreenKey.Editor, EditorActivity.class);
  }

  @Override
  public void setAdFree(boolean consentGiven) {
    // Always stores a non-null value, so from here on isAdFree no longer falls back to true.
    this.consentGiven = consentGiven;
  }
}
