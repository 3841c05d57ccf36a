package com.ixrinix.android.login.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import java.util.Arrays;

import unnamed.AccountManager;
import unnamed.AccountManagerImpl;
import unnamed.AccountSwitcherFactory;
import unnamed.ActivityModule;
import unnamed.AnalyticsTracker;
import unnamed.ApiAvailability;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppContextModule;
import unnamed.AppSettings;
import unnamed.AppSettingsModule;
import unnamed.AppUtils;
import unnamed.Assertions;
import unnamed.IxriNixApplication;
import unnamed.ConnectivityChecker;
import unnamed.ConnectivityCheckerFactory;
import unnamed.DoubleCheck;
import unnamed.EnumOrdinalMapHolder;
import unnamed.GoogleApiClient;
import unnamed.GoogleSignInUtils;
import unnamed.LayoutIds;
import unnamed.Logs;
import unnamed.LoginPresenter;
import unnamed.LoginScreen;
import unnamed.LoginView;
import unnamed.LoginViewFactory;
import unnamed.NavigatorFactory;
import unnamed.NetworkReceiver;
import unnamed.OnCompleteListener;
import unnamed.Preconditions2;
import unnamed.ResultUtils;
import unnamed.ScreenKey;
import unnamed.ServiceStatus;
import unnamed.SignInHelper;
import unnamed.SignInResult;
import unnamed.SignOutOperation;
import unnamed.StatusPendingResult;
import unnamed.StatusTaskListener;
import unnamed.StringIds;
import javax.inject.Provider;
import unnamed.Task;
import unnamed.TaskSource;
import io.reactivex.Scheduler;
import unnamed.ViewIds;
import unnamed.VoidResultConverter;

/**
 * Sign-in screen: it gets a Google account, exchanges it for a Firebase credential, and receives
 * the Firebase result in its own onComplete.
 */
public class LoginActivity extends AppCompatActivity
        implements LoginView,
        LoginScreen,
        OnCompleteListener<AuthResult> {

    /**
     * onActivityResult acts only on RC_SIGN_IN. Any other code, including the Play Services
     * dialog's, follows the failed-login branch.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public FirebaseAuth firebaseAuth;
    public SignInButton mSignInButton;
    public LoginPresenter presenter;
    public NetworkReceiver networkReceiver;
    public Snackbar snackbar;
    public AccountManager screenRouter;
    public AppSettings preferences;
    public AnalyticsTracker accountState;

    public SignInHelper signInHelper;

    public ProgressDialog progressDialog;

    public void hideSignInButton() {
        mSignInButton.setVisibility(View.GONE);
    }

    public void showProgressDialog() {
        // The dialog is created once and then reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(StringIds.common_loading));
            progressDialog.setIndeterminate(true);
        }

        // Showing or dismissing a dialog while the activity is finishing fails because its window
        // is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showSignInButton() {
        mSignInButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(final String message) {
        Logs.tree.debug(message);
        final Snackbar messageBar = Snackbar.make(findViewById(ViewIds.main_layout), message, Snackbar.LENGTH_LONG);
        messageBar.show();
    }

    @Override
    public void showNoNetworkError() {
        this.snackbar = Snackbar.make(
                findViewById(ViewIds.main_layout), getString(StringIds.login_error_no_network_connection),
                Snackbar.LENGTH_LONG);
        this.snackbar.show();
    }

    @Override
    public void startSignInIntent() {
        final SignInHelper helper = this.signInHelper;
        final Context context = helper.context;
        Intent intent;
        // The lookup uses type minus 1, so a type below 1 throws. Values other than 1 and 2 fall
        // to default, and the branches differ only in the intent action set.
        switch (EnumOrdinalMapHolder.implementationTypeMap[helper.getImplementationType() - 1]) {
            case 1: {
                final GoogleSignInOptions options = helper.options;
                GoogleSignInUtils.logger.log("getFallbackSignInIntent()");
                intent = GoogleSignInUtils.createSignInIntent(context, options);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            }
            case 2:
                intent = GoogleSignInUtils.createSignInIntent(context, helper.options);
                break;
            default: {
                final GoogleSignInOptions options = helper.options;
                GoogleSignInUtils.logger.log("getNoImplementationSignInIntent()");
                intent = GoogleSignInUtils.createSignInIntent(context, options);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
            }
        }
        // The result arrives in onActivityResult with RC_SIGN_IN.
        startActivityForResult(intent, RC_SIGN_IN);
    }

    @Override
    public boolean checkPlayServices(final boolean showDialog) {
        final ApiAvailability googleApis = ApiAvailability.instance;
        final int requiredVersion = ServiceStatus.requiredVersion;
        final int result = googleApis.isAvailable(this, requiredVersion);
        if (result != ConnectionResult.SUCCESS) {
            if (googleApis.isResolvable(result)) {
                if (showDialog) {
                    googleApis.showErrorNotification(this, result, googleApis.getResolutionIntent(this, result, 0, "n"));
                } else {
                    googleApis.getErrorDialog(
                            this,
                            result,
                            RC_PLAY_SERVICES_RESOLUTION_REQUEST,
                            null).show();
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public GoogleSignInAccount lastSignedInAccount(){
        return Assertions.getLastSignedInAccount(this);
    }

    @Override
    public void signOut() {
        FirebaseAuth.getInstance().b();
        final SignInHelper helper = this.signInHelper;
        final GoogleApiClient apiClient = helper.apiClient;
        final Context context = helper.context;
        // Type 3 completes at once with a preset status instead of calling the API client.
        final boolean resolveImmediately = helper.getImplementationType() == 3;
        GoogleSignInUtils.logger.log("Signing out");
        // Local sign-in state is cleared before the sign-out result exists.
        GoogleSignInUtils.clearLocalState(context);
        final BasePendingResult result;
        if (resolveImmediately) {
            final Status status = Status.e;
            Assertions.checkNotNull(status, "Result must not be null");
            result = new StatusPendingResult(apiClient);
            result.a(status);
        } else {
            result = apiClient.a(new SignOutOperation(apiClient));
        }
        final VoidResultConverter resultConverter = new VoidResultConverter();
        final ResultUtils.StatusConverter statusConverter = ResultUtils.defaultConverter;
        final TaskSource taskSource = new TaskSource<>();
        // Completes the task once the sign-out result arrives
        result.a(new StatusTaskListener(result, taskSource, resultConverter, statusConverter));
        // The sign-in button comes back only after sign-out completes.
        taskSource.task.addOnCompleteListener(this, completed -> {
            presenter.view.showSignInButton();
            presenter.view.dismissProgressDialog();
        });
    }

    @Override
    public void showOfflineMessage() {
        this.snackbar = Snackbar.make(
                findViewById(ViewIds.main_layout),
                getString(StringIds.common_offline_message),
                Snackbar.LENGTH_INDEFINITE);
        this.snackbar.show();
    }

    @Override
    public void openAccountPicker() {
        this.screenRouter.signOut(this, true);
    }

    @Override
    public void openBlogSelection() {
        // screenRouter must be an AccountManagerImpl. The flags clear the task, so Back does not
        // return to login.
        final Class<?> destination = ((AccountManagerImpl) this.screenRouter).activities.get(ScreenKey.BlogSelection);
        final Intent intent = new Intent(this, destination);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every failure path below dismisses this dialog again.
        showProgressDialog();
        final SignInResult result = GoogleSignInUtils.getSignInResultFromIntent(data);
        Task<GoogleSignInAccount> task;
        // A missing or unparsable result, for example from cancelling, becomes a failed task.
        if (result == null) {
            task = Assertions.toTask(Assertions.createStatusResult(Status.g));
        } else if (result.status.h()) {
            final GoogleSignInAccount signInAccount = result.account;
            if (signInAccount != null) {
                task = Assertions.taskFromAccount(signInAccount);
            } else {
                task = Assertions.toTask(Assertions.createStatusResult(result.status));
            }
        } else {
            task = Assertions.toTask(Assertions.createStatusResult(result.status));
        }

        // The task is built before the codes are checked, but it is only read here.
        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK) {
            try {
                // Google Sign In was successful, authenticate with Firebase
                final GoogleSignInAccount account = task.getResult(ApiException.class);
                AppUtils.setCrashlyticsUser(this, account);
                final String email = account.c;
                // The email is saved before Firebase answers, so it stays stored even if Firebase
                // auth fails.
                this.preferences.getPreferences().edit().putString(this.preferences.accountEmailKey, email).apply();
                final GoogleAuthCredential credential = new GoogleAuthCredential(account.c, null);
                // The result comes back to onComplete below.
                this.firebaseAuth.a(credential).addOnCompleteListener(this);
            } catch (final ApiException ex) {
                Logs.tree.error(getString(StringIds.log_login_failed));
                Logs.tree.error(getString(StringIds.log_login_failed_code), ex.a());
                Logs.tree.logException(ex);
                dismissProgressDialog();
                showSignInButton();
            }
        } else {
            showMessage(getString(StringIds.login_error_unable_to_login));
            final Exception ex = new Exception(getString(StringIds.login_error_unable_to_login));
            Logs.tree.logException(ex);
            this.accountState.trackLogin(false);

            dismissProgressDialog();
            showSignInButton();

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.login_activity_login);

        ButterKnife.bind(this);

        final AppComponent appComponent = ((IxriNixApplication) this.getApplicationContext()).getAppComponent();
        final ActivityModule activityModule = new ActivityModule(this);
        // This check runs before any provider is built, and the casts below assume the concrete
        // component.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions2.checkBuilderRequirement(activityModule, ActivityModule.class);
        Preconditions2.checkBuilderRequirement(appComponent, AppComponent.class);
        final Provider navigatorProvider = DoubleCheck.provider(new NavigatorFactory(activityModule));
        final Provider loginViewProvider = DoubleCheck.provider(new LoginViewFactory(activityModule));
        final Provider connectivityCheckerProvider = DoubleCheck.provider(new ConnectivityCheckerFactory(activityModule, navigatorProvider));
        final AppContextModule appContextModule = new AppContextModule(appComponent);
        final AppSettingsModule appSettingsModule = new AppSettingsModule(appComponent);
        final Provider accountSwitcherProvider = DoubleCheck.provider(new AccountSwitcherFactory(activityModule, appContextModule, appSettingsModule));
        final AppComponentImpl component = (AppComponentImpl) appComponent;

        final AccountManager accountManager = component.accountManager();
        // Each component getter is null-checked because the fields below are used without further
        // checks.
        Preconditions2.checkNotNull(accountManager, "Cannot return null from a non-@Nullable component method");
        this.screenRouter = accountManager;

        final LoginView loginView = (LoginView) loginViewProvider.get();
        final AppSettings presenterSettings = component.appSettings();
        Preconditions2.checkNotNull(presenterSettings, "Cannot return null from a non-@Nullable component method");
        final Scheduler backgroundScheduler = component.ioScheduler();
        Preconditions2.checkNotNull(backgroundScheduler, "Cannot return null from a non-@Nullable component method");
        final Scheduler mainScheduler = component.uiScheduler();
        Preconditions2.checkNotNull(mainScheduler, "Cannot return null from a non-@Nullable component method");
        final LoginPresenter loginPresenter = new LoginPresenter(loginView, presenterSettings, backgroundScheduler, mainScheduler);
        loginPresenter.connectivityChecker = (ConnectivityChecker) connectivityCheckerProvider.get();
        loginPresenter.accountSwitcher = (AccountManagerImpl) accountSwitcherProvider.get();
        this.presenter = loginPresenter;

        final AppSettings appSettings = component.appSettings();
        Preconditions2.checkNotNull(appSettings, "Cannot return null from a non-@Nullable component method");
        this.preferences = appSettings;
        final AnalyticsTracker analyticsTracker = component.analyticsTracker();
        Preconditions2.checkNotNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
        this.accountState = analyticsTracker;
        this.networkReceiver = new NetworkReceiver(this);
        // mSignInButton exists only after ButterKnife.bind above, so that call must stay first.
        this.mSignInButton.setSize(SignInButton.SIZE_STANDARD);
        this.mSignInButton.setOnClickListener(v -> {
            // false selects the dialog form of the Play Services error.
            if (presenter.view.checkPlayServices(false)) {
                presenter.view.startSignInIntent();
            }
        });

        this.firebaseAuth = FirebaseAuth.getInstance();

        // Configure Google Sign In
        final GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
        final GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(defaultOptions);

        String webClientId = this.getString(StringIds.default_web_client_id);
        optionsBuilder.d = true;
        // The web client ID must pass validation and must not differ from one already set on the
        // builder.
        Assertions.checkServerClientId(webClientId);
        Assertions.checkArgument(optionsBuilder.e == null || optionsBuilder.e.equals(webClientId), "two different server client ids provided");
        optionsBuilder.e = webClientId;
        optionsBuilder.a.add(GoogleSignInOptions.l);
        // The Blogger scope is requested in addition to the default options.
        optionsBuilder.a.add(new Scope(1, "https://www.googleapis.com/auth/blogger"));
        optionsBuilder.a.addAll(Arrays.asList(new Scope[0]));

        final GoogleSignInOptions options = optionsBuilder.a();
        Assertions.checkNotNull(options);
        this.signInHelper = new SignInHelper(this, options);

        Logs.tree.info(getString(StringIds.log_login_web_client_id), getString(StringIds.default_web_client_id));

        // Reporting is tagged with an account that is already signed in, before any new sign-in.
        if(this.lastSignedInAccount() != null) {
            AppUtils.setCrashlyticsUser(this, this.lastSignedInAccount());
        }
    }


    @Override
    public void onStart(){
        super.onStart();

        // Registration here must stay paired with unregisterReceiver in onStop. Unregistering a
        // receiver that was never registered throws.
        registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if(getIntent().hasExtra("signOut")) {
            this.presenter.settings.clearAccount();
            this.presenter.view.signOut();
        }

        if(this.lastSignedInAccount() != null) {
            if(this.presenter.view.checkPlayServices(true)) {
                final AppSettings settings = this.presenter.settings;
                // -1 means no blog was chosen. An account without a blog is cleared and must sign
                // in again.
                final int selectedBlog = settings.getPreferences().getInt(settings.selectedBlogKey, -1);
                if(this.presenter.view.lastSignedInAccount() != null && selectedBlog != -1) {
                    this.presenter.completeSignIn();
                } else {
                    this.presenter.view.showSignInButton();
                    if(selectedBlog == -1) {
                        this.presenter.settings.clearAccount();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        unregisterReceiver(this.networkReceiver);
        this.presenter.stop();
        super.onStop();
    }


    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        this.presenter.view.showNoNetworkError();
    }

    @Override
    public void dismissSnackbar() {
        if(this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public void setLoading(final boolean isLoading) {
        if (isLoading) {
            // true dismisses the offline snackbar, and false shows it with no timeout until
            // dismissed.
            this.presenter.view.dismissSnackbar();
        } else {
            this.presenter.view.showOfflineMessage();
        }
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        dismissProgressDialog();
        // Only a successful Firebase result finishes sign-in and records a successful login.
        // Failures bring the button back.
        if (task.d()) {
            hideSignInButton();
            this.presenter.completeSignIn();
            this.accountState.trackLogin(true);
        } else {
            Logs.tree.error(getString(StringIds.log_login_failed));
            final Exception ex = task.a();
            Logs.tree.logException(ex);
            showMessage(getString(StringIds.login_error_unable_to_login));
            showSignInButton();
        }
    }
}
