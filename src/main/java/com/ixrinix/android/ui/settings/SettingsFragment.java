/*
 * Shows the app's settings screen and fills its blog picker. onAttach builds the presenter,
 * settings and account helper from the application component by hand, before any preference work.
 * onCreatePreferences inflates the preference layout and starts the presenter. showBlogs, the
 * SettingsView callback, fills the blog list and hooks click handlers to the sign-out, premium and
 * feedback entries. The selected blog id is read from and written back to AppSettings, and the
 * entry arrays stay in fields so the change listener can map a chosen id back to its label.
 */
package com.ixrinix.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Blog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AccountManagerImpl;
import unnamed.ApiClientProvider;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.BlogsUseCase;
import unnamed.BlogsUseCaseProvider;
import unnamed.IxriNixApplication;
import unnamed.AppContextProvider;
import unnamed.DatabaseProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import unnamed.RouterProvider;
import io.reactivex.Scheduler;
import unnamed.SessionProvider;
import unnamed.ScreenKey;
import unnamed.SettingsModule;
import unnamed.SettingsPresenter;
import unnamed.SettingsView;
import javax.inject.Provider;
import unnamed.SettingsViewProvider;

public class SettingsFragment extends PreferenceFragmentCompat implements SettingsView {

    public SettingsPresenter presenter;
    public AppSettings preferences;
    /**
     * Holds the component's AccountManager, which signs the user out and, cast to
     * AccountManagerImpl, gives the activity class for the in-app purchase screen.
     */
    public AccountManager router;


    /**
     * Blog ids and names from the last showBlogs call, kept index-aligned: entries[i] is the label
     * for entryValues[i].
     */
    public CharSequence[] entryValues;
    public CharSequence[] entries;


    @Override
    public void onAttach(@NonNull Context context) {
        // Wires the settings dependencies from the application component by hand.
        AppComponent appComponent = ((IxriNixApplication) context.getApplicationContext()).getAppComponent();
        SettingsModule settingsModule = new SettingsModule(this);
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(settingsModule, SettingsModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        // DoubleCheck caches the first get() result and returns it on later calls; the router and
        // blogs use case suppliers are wrapped the same way.
        Provider viewSupplier = DoubleCheck.provider(new SettingsViewProvider(settingsModule));
        ApiClientProvider apiProvider = new ApiClientProvider(appComponent);
        DatabaseProvider databaseProvider = new DatabaseProvider(appComponent);
        SessionProvider feedsProvider = new SessionProvider(appComponent);
        AppContextProvider contextProvider = new AppContextProvider(appComponent);
        Provider routerSupplier = DoubleCheck.provider(new RouterProvider(settingsModule, contextProvider));
        Provider blogsUseCaseSupplier = DoubleCheck.provider(new BlogsUseCaseProvider(settingsModule, apiProvider, databaseProvider, feedsProvider, routerSupplier));
        AppSettings appSettings = ((AppComponentImpl) appComponent).appSettings();
        Preconditions.checkNotNull(appSettings, "Cannot return null from a non-@Nullable component method");
        preferences = appSettings;
        SettingsView view = (SettingsView) viewSupplier.get();
        Scheduler ioScheduler = ((AppComponentImpl) appComponent).ioScheduler();
        Preconditions.checkNotNull(ioScheduler, "Cannot return null from a non-@Nullable component method");
        Scheduler mainScheduler = ((AppComponentImpl) appComponent).uiScheduler();
        Preconditions.checkNotNull(mainScheduler, "Cannot return null from a non-@Nullable component method");
        // The AppSettings and blogs use case are then set on the presenter as fields, all before
        // super.onAttach, so the presenter is complete by the time onCreatePreferences starts it.
        SettingsPresenter settingsPresenter = new SettingsPresenter(view, ioScheduler, mainScheduler);
        AppSettings presenterSettings = ((AppComponentImpl) appComponent).appSettings();
        Preconditions.checkNotNull(presenterSettings, "Cannot return null from a non-@Nullable component method");
        settingsPresenter.preferences = presenterSettings;
        settingsPresenter.blogsUseCase = (BlogsUseCase) blogsUseCaseSupplier.get();
        presenter = settingsPresenter;
        AccountManager accountManager = ((AppComponentImpl) appComponent).accountManager();
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable component method");
        router = accountManager;
        super.onAttach(context);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The layout must be set before presenter.start, because showBlogs looks up its entries by
        // key in this layout.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
        presenter.start();
    }

    @Override
    public void showBlogs(final List<Blog> blogList) {
        final List<CharSequence> values = new ArrayList<>();
        final List<CharSequence> displayValues = new ArrayList<>();

        final ListPreference linkPref = (ListPreference) findPreference("BLOGGER_BLOG_ID");


        for(Blog blog : blogList) {
            values.add(blog.getBlogId());
            displayValues.add(blog.getName());
        }

        // Position of the stored blog id among the ids, or -1 when it is absent; for example ids
        // ["11","22"] with stored id "22" give 1, so the summary becomes the second blog's name.
        final int selectedIndex = values.indexOf(preferences.getBlogId());

        entryValues = values.toArray(new CharSequence[values.size()]);
        entries = displayValues.toArray(new CharSequence[displayValues.size()]);

        linkPref.setEntries(entries);
        linkPref.setEntryValues(entryValues);
        // The stored id is set as the value even when no blog matches it; selectedIndex is then -1
        // and the summary is left as it was.
        linkPref.setDefaultValue(preferences.getBlogId());
        linkPref.setValue(preferences.getBlogId());
        if(selectedIndex != -1) {
            linkPref.setValueIndex(selectedIndex);
            linkPref.setSummary(entries[selectedIndex]);
        }
        linkPref.setOnPreferenceChangeListener((preference, newValue) -> {
            // Maps the chosen id back to its position in the saved arrays, so the summary shows
            // that blog's name.
            final int newSelectedIndex = Arrays.asList(entryValues).indexOf(newValue.toString());
            // Writes the id under AppSettings' blogIdKey with apply, which updates memory at once
            // and writes to disk in the background; returning true also lets the ListPreference
            // keep the new value.
            preferences.getPreferences().edit().putString(preferences.blogIdKey, newValue.toString()).apply();
            linkPref.setValue(newValue.toString());
            linkPref.setSummary(entries[newSelectedIndex]);
            return true;
        });
        final Preference signOut = (Preference) findPreference("SIGN_OUT");
        signOut.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Signs out for the hosting activity; returning false marks the click as not
                // consumed, as the other two handlers also do.
                router.signOut(getActivity(), true);
                return false;
            }
        });

        final Preference purchasePremium = (Preference) findPreference("PURCHASE_PREMIUM");
        purchasePremium.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Context activity = getActivity();
                // Finds the activity class registered for the in-app purchase screen in the
                // AccountManagerImpl map and starts it from the hosting activity.
                Class<?> screenClass = ((AccountManagerImpl) router).activities.get(ScreenKey.InAppPurchases);
                activity.startActivity(new Intent(activity, screenClass));
                return false;
            }
        });

        final Preference sendFeedback = findPreference("SEND_FEEDBACK");
        sendFeedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                sendFeedback();
                return false;
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Opens an email app with a prefilled recipient and subject; ACTION_SENDTO with mailto: data
     * limits the choice to apps that handle email.
     */
    public void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        // The subject names the store this build is published on.
        switch("google".toLowerCase()) {
            case "amazon":
                intent.putExtra(Intent.EXTRA_SUBJECT, "Blogger Pro Amazon - Feedback");
                break;
            case "google":
                intent.putExtra(Intent.EXTRA_SUBJECT, "Blogger Pro Google Play - Feedback");
                break;
        }

        startActivity(Intent.createChooser(intent, "Send Email"));
    }
}
