/*
 * Account screen that shows the user's picture, name and email above a SettingsFragment. onCreate
 * builds an AccountPresenter by hand from the application's AppComponent, giving it the view, two
 * schedulers and the profile use case. It then sets up the toolbar and places a SettingsFragment
 * in the settings container. onStart runs the profile use case and delivers its result to a
 * ProfileSubscriber, keeping the subscription so that onStop can dispose it. Image requests are
 * paused in onPause and resumed in onResume.
 */
package com.ixrinix.android.ui.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixrinix.android.R;
import com.ixrinix.android.ui.settings.SettingsFragment;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.AccountActivityModule;
import unnamed.AccountPresenter;
import unnamed.AccountView;
import unnamed.AccountViewProvider;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppUtils;
import unnamed.IxriNixApplication;
import unnamed.DatabaseProvider;
import unnamed.GetUserInfo;
import unnamed.ProfileSubscriber;
import unnamed.ProfileUseCaseProvider;
import javax.inject.Provider;
import com.bumptech.glide.RequestBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public class AccountActivity extends AppCompatActivity implements AccountView {
    public Toolbar toolbar;
    public AppBarLayout mAppbarLayout;

    public ImageView mUserProfilePicture;
    public TextView mUserName;
    public TextView mUserEmail;

    // dependencies
    public AccountPresenter presenter;

    /**
     * Holds the subscription opened in onStart until onStop disposes it; null when none is open.
     */
    private Disposable profileDisposable;

    /**
     * Shows the user profile.
     * @param name User name.
     * @param email User email.
     * @param picture User profile picture.
     */
    @Override public void showProfile(String name, String email, String picture) {
        // Skips every view update once the activity is finishing, since a result can still arrive
        // after finish() and before onStop disposes the subscription.
        if (!isFinishing()) {
            ((RequestBuilder<?>) AppUtils.getImageLoader(this)
                    .asDrawable()
                    .load(picture))
                    .circleCrop()
                    .into(mUserProfilePicture);
            mUserName.setText(name);
            mUserEmail.setText(email);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account);
        // Binding an activity uses its window's decor view as the source, so the layout must
        // already be set; a missing id throws here.
        ButterKnife.bind(this);

        // Builds the dependency graph by hand and fills the injected fields.
        AppComponent appComponent = ((IxriNixApplication) getApplicationContext()).getAppComponent();
        AccountActivityModule activityModule = new AccountActivityModule(this);
        // A missing component fails here, before any provider is built.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(activityModule, AccountActivityModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        // DoubleCheck keeps the first AccountView the module returns; it is fetched once below and
        // passed to the presenter.
        Provider viewSupplier = DoubleCheck.provider(new AccountViewProvider(activityModule));
        // This method reference asks the component for the email manager each time get is called
        // on the provider.
        Provider emailManagerProvider = ((AppComponentImpl) appComponent)::emailManager;
        DatabaseProvider databaseProvider = new DatabaseProvider(appComponent);
        Provider useCaseSupplier = DoubleCheck.provider(new ProfileUseCaseProvider(activityModule, emailManagerProvider,
                databaseProvider));
        AccountView accountView = (AccountView) viewSupplier.get();
        Scheduler ioScheduler = ((AppComponentImpl) appComponent).ioScheduler();
        // A null scheduler throws NullPointerException with this message instead of failing later
        // on a subscribe.
        Preconditions.checkNotNull(ioScheduler, "Cannot return null from a non-@Nullable component method");
        Scheduler uiScheduler = ((AppComponentImpl) appComponent).uiScheduler();
        Preconditions.checkNotNull(uiScheduler, "Cannot return null from a non-@Nullable component method");
        AccountPresenter accountPresenter = new AccountPresenter(accountView, ioScheduler, uiScheduler);
        // The use case goes into a public field after construction, so the presenter has none
        // until this line runs; onStart reads the field directly.
        accountPresenter.profileUseCase = (GetUserInfo) useCaseSupplier.get();
        Preconditions.checkNotNull(((AppComponentImpl) appComponent).appSettings(),
                "Cannot return null from a non-@Nullable component method");
        presenter = accountPresenter;

        // Injection and view binding are finished before the superclass's onCreate runs.
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setTitle(R.string.common_action_settings);
        // replace removes any fragment already in settings_container, such as one restored after
        // recreation, before adding the new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_container, new SettingsFragment())
                .commit();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button; other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
        AppUtils.getImageLoader(this).pauseRequests();
    }

    @Override public void onResume() {
        AppUtils.getImageLoader(this).resumeRequests();
        super.onResume();
    }

    @Override public void onStart() {
        super.onStart();

        // subscribeOn picks the thread for the use case's work and observeOn the thread for the
        // subscriber's callbacks. doOnSubscribe captures the disposable before any item arrives,
        // so onStop can cancel it.
        presenter.profileUseCase
                .execute(new GetUserInfo.Params(false))
                .subscribeOn(presenter.subscribeScheduler)
                .observeOn(presenter.observeScheduler)
                .doOnSubscribe(d -> profileDisposable = d)
                .subscribe(new ProfileSubscriber(presenter));
    }

    @Override public void onStop() {
        // Disposes before super.onStop so no later result reaches the views; nulling it keeps the
        // next onStop from disposing the same subscription again.
        if (profileDisposable != null) {
            profileDisposable.dispose();
            profileDisposable = null;
        }
        super.onStop();
    }
}
