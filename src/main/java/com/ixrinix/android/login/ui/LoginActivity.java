/*
 * Runs the Google sign-in screen and hands a finished login to the presenter. Tapping the button
 * checks Play services and launches the sign-in intent. onActivityResult saves the account e-mail
 * and trades the ID token for a Firebase credential, and onComplete then finishes the sign-in or
 * shows the button again. onCreate builds the presenter, settings, analytics and router by hand
 * from the application component and configures the sign-in client. onStart registers a
 * connectivity receiver, handles a "signOut" extra and resumes an earlier session when an account
 * and a selected blog are both stored, and onStop undoes the receiver and stops the presenter.
 */
package com.ixrinix.android.login.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.ixrinix.android.R;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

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
import unnamed.PreferencesProvider;
import unnamed.AppUtils;
import unnamed.GmsUtils;
import unnamed.IxriNixApplication;
import unnamed.ConnectivityChecker;
import unnamed.ConnectivityCheckerFactory;
import unnamed.ConnectivityReceiver;
import unnamed.Logging;
import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.ScreenKey;
import unnamed.ServiceStatus;
import unnamed.StringIds;
import javax.inject.Provider;
import io.reactivex.Scheduler;

/**
 * Acts as the presenter's view, as the listener for failed client connections and as the
 * completion listener for the Firebase credential sign-in.
 */
public class LoginActivity extends AppCompatActivity
        implements LoginView,
        GoogleApiClient.OnConnectionFailedListener,
        OnCompleteListener<AuthResult> {

    /**
     * onActivityResult acts only on RC_SIGN_IN. Any other code, including the Play Services
     * dialog's, only dismisses the progress dialog.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public FirebaseAuth firebaseAuth;
    public SignInButton mSignInButton;
    public LoginPresenter presenter;
    public ConnectivityReceiver networkReceiver;
    public Snackbar snackbar;
    /**
     * openBlogSelection casts this field to AccountManagerImpl to read its activity map, so a
     * different AccountManager there would throw ClassCastException.
     */
    public AccountManager screenRouter;
    public AppSettings preferences;
    public AnalyticsTracker accountState;

    public GoogleSignInClient signInHelper;

    /**
     * Created on first use and reused after that. It stays null until showProgressDialog has run.
     */
    public ProgressDialog progressDialog;

    public void hideSignInButton() {
        mSignInButton.setVisibility(View.GONE);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(StringIds.common_loading));
            progressDialog.setIndeterminate(true);
        }

        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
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
        // Also covers the case where no dialog was ever created.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(final String message) {
        Logging.logger.debug(message);
        // This bar is not stored in the snackbar field, so dismissSnackbar does not hide it.
        final Snackbar messageBar = Snackbar.make(findViewById(R.id.main_layout), message, Snackbar.LENGTH_LONG);
        messageBar.show();
    }

    @Override
    public void showNoNetworkError() {
        // Stored so that dismissSnackbar can hide it later.
        this.snackbar = Snackbar.make(
                findViewById(R.id.main_layout), getString(StringIds.login_error_no_network_connection),
                Snackbar.LENGTH_LONG);
        this.snackbar.show();
    }

    @Override
    public void startSignInIntent() {
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(this.signInHelper.getSignInIntent(), RC_SIGN_IN);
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
        return GmsUtils.getLastSignedInAccount(this);
    }

    @Override
    public void signOut() {
        // Firebase is signed out at once. The Google client sign-out is asynchronous, and its
        // listener is tied to this activity, so the Tasks API removes it when the activity stops.
        FirebaseAuth.getInstance().signOut();
        this.signInHelper.signOut().addOnCompleteListener(this, completed -> {
            // The button comes back whether or not the Google sign-out succeeded.
            presenter.view.showSignInButton();
            presenter.view.dismissProgressDialog();
        });
    }

    @Override
    public void showOfflineMessage() {
        // It stays up until dismissed, which setLoading(true) does through dismissSnackbar.
        this.snackbar = Snackbar.make(
                findViewById(R.id.main_layout),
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
        // Looks up the screen class registered under ScreenKey.BlogSelection.
        final Class<?> destination = ((AccountManagerImpl) this.screenRouter).activities.get(ScreenKey.BlogSelection);
        final Intent intent = new Intent(this, destination);
        // Clearing the task means Back does not return to this login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shown for every request code, so each branch below must deal with it. The successful
        // path leaves it up until onComplete dismisses it.
        showProgressDialog();
        // The result is parsed before the request code is checked.
        final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK) {
            try {
                // Google Sign In was successful, authenticate with Firebase
                final GoogleSignInAccount account = task.getResult(ApiException.class);
                AppUtils.setCrashlyticsUser(this, account);
                final String email = account.getEmail();
                // The e-mail is saved under accountEmailKey, and apply() writes it asynchronously.
                this.preferences.getPreferences().edit().putString(this.preferences.accountEmailKey, email).apply();
                // The ID token exists because onCreate requests it for the web client id. No
                // access token is passed.
                final GoogleAuthCredential credential = new GoogleAuthCredential(account.getIdToken(), null);
                // The outcome arrives in onComplete, because this activity is the listener.
                this.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this);
            } catch (final ApiException ex) {
                Logging.logger.error(getString(StringIds.log_login_failed));
                Logging.logger.error(getString(StringIds.log_login_failed_code), ex.getStatusCode());
                Logging.logger.logException(ex);
                dismissProgressDialog();
                showSignInButton();
            }
        } else if (requestCode == RC_SIGN_IN) {
            showMessage(getString(StringIds.login_error_unable_to_login));
            final Exception ex = new Exception(getString(StringIds.login_error_unable_to_login));
            Logging.logger.logException(ex);
            this.accountState.trackLogin(false);

            dismissProgressDialog();
            showSignInButton();

        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login);

        // Fills mSignInButton through the generated binding. It must run before the button is set
        // up below, or that field is still null.
        ButterKnife.bind(this);

        final AppComponent appComponent = ((IxriNixApplication) this.getApplicationContext()).getAppComponent();
        final ActivityModule activityModule = new ActivityModule(this);
        // A missing application component stops creation here, before any provider is built.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        // DoubleCheck caches the first instance, so each of these providers returns that same
        // object on every get.
        final Provider navigatorProvider = DoubleCheck.provider(activityModule);
        final Provider loginViewProvider = DoubleCheck.provider(activityModule);
        final Provider connectivityCheckerProvider = DoubleCheck.provider(new ConnectivityCheckerFactory(activityModule, navigatorProvider));
        final AppContextModule appContextModule = new AppContextModule(appComponent);
        final PreferencesProvider appSettingsModule = new PreferencesProvider(appComponent);
        // The switcher built here is later cast to AccountManagerImpl for the presenter.
        final Provider accountSwitcherProvider = DoubleCheck.provider(new AccountSwitcherFactory(activityModule, appContextModule, appSettingsModule));
        final AppComponentImpl component = (AppComponentImpl) appComponent;

        final AccountManager accountManager = component.accountManager();
        // Each of these checks enforces that the component method returns a non-null value.
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable component method");
        this.screenRouter = accountManager;

        final LoginView loginView = (LoginView) loginViewProvider.get();
        final AppSettings presenterSettings = component.appSettings();
        Preconditions.checkNotNull(presenterSettings, "Cannot return null from a non-@Nullable component method");
        final Scheduler backgroundScheduler = component.ioScheduler();
        Preconditions.checkNotNull(backgroundScheduler, "Cannot return null from a non-@Nullable component method");
        final Scheduler mainScheduler = component.uiScheduler();
        Preconditions.checkNotNull(mainScheduler, "Cannot return null from a non-@Nullable component method");
        // The presenter takes the view, the settings, and the io and ui schedulers. The
        // connectivity checker and account switcher are assigned as fields right after
        // construction.
        final LoginPresenter loginPresenter = new LoginPresenter(loginView, presenterSettings, backgroundScheduler, mainScheduler);
        loginPresenter.connectivityChecker = (ConnectivityChecker) connectivityCheckerProvider.get();
        loginPresenter.accountSwitcher = (AccountManagerImpl) accountSwitcherProvider.get();
        this.presenter = loginPresenter;

        final AppSettings appSettings = component.appSettings();
        Preconditions.checkNotNull(appSettings, "Cannot return null from a non-@Nullable component method");
        this.preferences = appSettings;
        final AnalyticsTracker analyticsTracker = component.analyticsTracker();
        Preconditions.checkNotNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
        this.accountState = analyticsTracker;
        // Registered in onStart and unregistered in onStop.
        this.networkReceiver = new ConnectivityReceiver(this);
        this.mSignInButton.setSize(SignInButton.SIZE_STANDARD);
        this.mSignInButton.setOnClickListener(v -> {
            // The intent starts only when Play services pass the check. Passing false shows the
            // error dialog rather than a notification.
            if (presenter.view.checkPlayServices(false)) {
                presenter.view.startSignInIntent();
            }
        });

        this.firebaseAuth = FirebaseAuth.getInstance();

        // Configure Google Sign In
        final GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        final GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(defaultOptions);

        String webClientId = this.getString(StringIds.default_web_client_id);
        // The ID token is for this web client; the e-mail and the Blogger scope are asked in
        // addition to the default options.
        optionsBuilder.requestIdToken(webClientId).requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/blogger"));

        final GoogleSignInOptions options = optionsBuilder.build();
        this.signInHelper = GoogleSignIn.getClient(this, options);

        Logging.logger.info(getString(StringIds.log_login_web_client_id), getString(StringIds.default_web_client_id));

        // Sets the crash reporting user early when an earlier Google account is still signed in.
        if(this.lastSignedInAccount() != null) {
            AppUtils.setCrashlyticsUser(this, this.lastSignedInAccount());
        }
    }


    @Override
    public void onStart(){
        super.onStart();

        // Listens for the system connectivity-change broadcast while the screen is started.
        registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The stored account is cleared before the sign-out runs.
        if(getIntent().hasExtra("signOut")) {
            this.presenter.settings.clearAccount();
            this.presenter.view.signOut();
            // Once only: this screen starts again when the sign-in screen returns to it.
            getIntent().removeExtra("signOut");
        }

        // Resumes an earlier session only when a Google account exists and Play services pass the
        // check; true posts a notification on a resolvable error. For example, an account with
        // selectedBlog 3 calls completeSignIn, while selectedBlog -1 shows the button and clears
        // the stored account.
        if(this.lastSignedInAccount() != null) {
            if(this.presenter.view.checkPlayServices(true)) {
                final AppSettings settings = this.presenter.settings;
                // -1 is the default when no blog has been chosen.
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
        // Matches the registerReceiver call in onStart. Without it, the receiver would outlive the
        // started state.
        unregisterReceiver(this.networkReceiver);
        this.presenter.stop();
        super.onStop();
    }


    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        // Any connection failure is reported to the user as a missing network.
        this.presenter.view.showNoNetworkError();
    }

    @Override
    public void dismissSnackbar() {
        // Null until showNoNetworkError or showOfflineMessage has run.
        if(this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public void setLoading(final boolean isLoading) {
        // true hides the current snackbar. false shows the indefinite offline message.
        if (isLoading) {
            this.presenter.view.dismissSnackbar();
        } else {
            this.presenter.view.showOfflineMessage();
        }
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        dismissProgressDialog();
        if (task.isSuccessful()) {
            hideSignInButton();
            this.presenter.completeSignIn();
            this.accountState.trackLogin(true);
        } else {
            Logging.logger.error(getString(StringIds.log_login_failed));
            final Exception ex = task.getException();
            Logging.logger.logException(ex);
            showMessage(getString(StringIds.login_error_unable_to_login));
            showSignInButton();
        }
    }
}
