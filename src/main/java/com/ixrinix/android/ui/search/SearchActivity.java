/*
 * Screen that searches posts and lists the results. onCreate wires its own object graph from the
 * application component, with each factory wrapped so that it builds once. It then takes the
 * presenter, layout manager, adapter and navigator from that graph before binding the layout. A
 * submitted query runs the presenter's search use case on its background scheduler and hands the
 * outcome to a SearchResultCallback built on the presenter. The PostListView methods here switch
 * between the loading, empty and result panes and feed the adapter, and row clicks come back as
 * onPostClicked, editPost, sharePost and confirmDelete. Each search and delete subscription goes
 * into one CompositeDisposable that onDestroy clears.
 */
package com.ixrinix.android.ui.search;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import unnamed.AccountFactory;
import unnamed.AccountManager;
import unnamed.AccountModule;
import unnamed.ActivityModule;
import unnamed.AdapterFactory;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.AppSettingsProvider;
import unnamed.IxriNixApplication;
import unnamed.ContextFactory2;
import unnamed.PostDao;
import unnamed.DatabaseProvider;
import unnamed.DeletePostUseCase;
import unnamed.AccountManagerImpl;
import unnamed.DiffCallbackFactory;
import unnamed.DiffListAdapter;
import unnamed.LayoutManagerFactory;
import unnamed.ListItem;
import unnamed.ListProviderFactory;
import unnamed.Logging;
import unnamed.PostListView;
import unnamed.PostSourceProvider;
import unnamed.SearchPresenter;
import unnamed.SearchResultCallback;
import unnamed.SearchUseCase;
import unnamed.SearchUseCaseFactory;
import javax.inject.Provider;
import unnamed.ViewFactory;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

public class SearchActivity extends AppCompatActivity implements PostListView {

    /**
     * These are filled by ButterKnife.bind in onCreate from search_layout and are null until then.
     * showLoading, showContent and showEmpty each make exactly one of the three visible.
     */
    public RecyclerView mRecyclerView;
    public LinearLayout mLoadingLayout;
    public LinearLayout mEmptyDataLayout;

    /**
     * Both come from the activity's providers in onCreate and are attached to mRecyclerView;
     * showPosts hands each new list to the adapter.
     */
    public RecyclerView.LayoutManager layoutManager;
    public DiffListAdapter postsAdapter;

    /**
     * Holds the schedulers and use cases; the query and delete handlers below read its fields
     * directly.
     */
    public SearchPresenter presenter;

    /**
     * Collects every search and delete subscription so that onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set from the component's AccountManager. The navigation calls below cast it to
     * AccountManagerImpl, so any other implementation throws ClassCastException there.
     */
    public AccountManager navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component comes from the application object, so the application class must be
        // IxriNixApplication or this cast throws. A null component stops creation here, before
        // any module is built.
        AppComponent appComp = ((IxriNixApplication) getApplicationContext()).getAppComponent();
        ActivityModule activityModule = new ActivityModule(this);
        if (appComp == null) {
            throw new NullPointerException();
        }
        // Both must be non-null, or Dagger's check throws IllegalStateException.
        Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
        Preconditions.checkBuilderRequirement(appComp, AppComponent.class);

        // DoubleCheck.provider memoizes: the first get() builds the object and every later get()
        // returns that same instance. The list provider shared by the search and delete use cases
        // therefore yields one object.
        Provider viewProvider = DoubleCheck.provider(new ViewFactory(activityModule));
        AppSettingsProvider settingsModule = new AppSettingsProvider(appComp);
        AccountModule accountModule = new AccountModule(appComp);
        Provider accountProvider = DoubleCheck.provider(new AccountFactory(activityModule, accountModule));
        PostSourceProvider networkModule = new PostSourceProvider(appComp);
        // Each provider is created before the factories that take it: the context feeds the list
        // and layout-manager factories, and the diff callback feeds the adapter factory.
        Provider contextProvider = DoubleCheck.provider(new ContextFactory2(activityModule));
        DatabaseProvider configModule = new DatabaseProvider(appComp);
        Provider listProvider = DoubleCheck.provider(new ListProviderFactory(activityModule, contextProvider, configModule));
        Provider useCaseProvider = DoubleCheck.provider(new SearchUseCaseFactory(activityModule, settingsModule, accountProvider, networkModule, listProvider, configModule));
        Provider layoutManagerProvider = DoubleCheck.provider(new LayoutManagerFactory(activityModule, contextProvider));
        Provider diffCallbackProvider = DoubleCheck.provider(new DiffCallbackFactory(activityModule));
        Provider adapterProvider = DoubleCheck.provider(new AdapterFactory(activityModule, diffCallbackProvider));

        PostListView view = (PostListView) viewProvider.get();
        // These component calls cast to AppComponentImpl, so the application must supply that
        // implementation; each result is checked non-null.
        AppSettings appSettings = ((AppComponentImpl) appComp).appSettings();
        Preconditions.checkNotNull(appSettings, "Cannot return null from a non-@Nullable component method");
        Scheduler backgroundScheduler = ((AppComponentImpl) appComp).ioScheduler();
        Preconditions.checkNotNull(backgroundScheduler, "Cannot return null from a non-@Nullable component method");
        Scheduler mainScheduler = ((AppComponentImpl) appComp).uiScheduler();
        Preconditions.checkNotNull(mainScheduler, "Cannot return null from a non-@Nullable component method");
        SearchUseCase searchUseCase = (SearchUseCase) useCaseProvider.get();
        // The delete use case gets the post source from networkModule and the DAO from the same
        // memoized list provider the search use case was built with.
        DeletePostUseCase deletePostUseCase = new DeletePostUseCase(networkModule.get(), (PostDao) listProvider.get(),
                backgroundScheduler);

        presenter = new SearchPresenter(
                view,
                appSettings,
                backgroundScheduler,
                mainScheduler,
                searchUseCase,
                deletePostUseCase
        );
        layoutManager = (RecyclerView.LayoutManager) layoutManagerProvider.get();
        postsAdapter = (DiffListAdapter) adapterProvider.get();
        AccountManager accountManager = ((AppComponentImpl) appComp).accountManager();
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable component method");
        navigator = accountManager;

        // The layout must be set before ButterKnife.bind, which resolves the three view fields
        // through SearchActivity_ViewBinding and throws if any id is missing.
        setContentView(R.layout.search_layout);
        ButterKnife.bind(this);

        // A null animator means list updates replace rows without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(postsAdapter);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is usable here because the toolbar was just installed. The title is
        // hidden, and the home button becomes the up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        handleSearchIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new subscription, and earlier ones are not cancelled; all
                // of them stay in disposables until onDestroy.
                SearchPresenter searchPresenter = SearchActivity.this.presenter;
                searchPresenter.searchUseCase.execute(new SearchUseCase.Params(searchPresenter.appSettings, query))
                        .subscribeOn(searchPresenter.subscribeScheduler)
                        .observeOn(searchPresenter.observeScheduler)
                        .doOnSubscribe(disposables::add)
                        .subscribe(new SearchResultCallback(searchPresenter));
                // Returning false leaves the SearchView's default submit action to run as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never searches; only a submit does.
                return false;
            }
        });
        // The field is shown expanded and focused from the start, so the user can type straight
        // away.
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        // onCreate handled the starting intent before the search view existed: its query goes in now.
        handleSearchIntent(getIntent());
        return true;
    }

    @Override
    public void onDestroy() {
        // clear disposes every pending search and delete, so their callbacks cannot reach the
        // views after destruction.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A search intent delivered to this running instance only refills the query field.
        handleSearchIntent(intent);
    }

    /**
     * Set in onCreateOptionsMenu and null before the menu exists, which handleSearchIntent guards
     * against.
     */
    public SearchView searchView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Setting iconified-by-default and then setIconified(false) expands the field and takes
        // focus as if touched.
        if (item.getItemId() == R.id.action_search) {
            searchView.setIconifiedByDefault(true);
            searchView.setFocusable(true);
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
        }
        // The home arrow goes back, and the item is still passed to super afterwards, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mEmptyDataLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mEmptyDataLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Only ACTION_SEARCH intents count. setQuery with submit false just writes the text into the
     * field, so nothing is searched until the user submits, and without a search view the query is
     * dropped.
     */
    public final void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if(searchView != null) {
                searchView.requestFocus();
                searchView.setQuery(query, false);
            }
        }
    }

    @Override
    public void showPosts(List<ListItem> items) {
        postsAdapter.submitList(items);
    }

    @Override
    public void onPostClicked(Post post) {
        // The empty-id check comes first. A post with id "" and status LIVE still goes to
        // openPostEditor, a LIVE post with any other id opens its URL in a custom tab, and every
        // other status goes to openPostEditor.
        if (post.getPostId().equals("")) {
            openPostEditor(post);
        } else if ("LIVE".equals(post.getStatus())) {
            openInCustomTab(post.getPostURL());
        } else {
            openPostEditor(post);
        }
    }

    @Override
    public void sharePost(Post post) {
        // Shares only the post's URL, as plain text, through the system chooser.
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, post.getPostURL());
        intent.setType("text/plain");

        // Any exception from starting the chooser is logged and nothing else happens.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.common_action_share)));
        } catch (Exception e) {
            Logging.logger.log(6, e);
        }
    }

    public void openInCustomTab(final String URLString) {
        // The custom tab's toolbar takes the app colour and shows the page title and a share
        // entry.
        int customTabsColor = ContextCompat.getColor(this, R.color.ixrinix_orange_700);

        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);
        builder.setToolbarColor(customTabsColor);
        final CustomTabsIntent customTabsIntent = builder.build();

        try {
            customTabsIntent.launchUrl(this, Uri.parse(URLString));
        } catch (ActivityNotFoundException e) {
            Logging.logger.log(6, "Post List Fragment - OpenPostInNewTab", new Object[0]);
            Logging.logger.log(6, e);
            // no app can show the custom tab, let the navigator open the URL
            ((AccountManagerImpl) navigator).openInBrowser(this, URLString);
        }
    }

    @Override
    public void editPost(Post post) {
        // The editor receives ITEM_TYPE "POST" and ITEM_ID, which is the post's numeric getId and
        // not the string getPostId checked in onPostClicked.
        Bundle bundle = new Bundle();
        bundle.putString("ITEM_TYPE", "POST");
        bundle.putLong("ITEM_ID", post.getId());

        ((AccountManagerImpl) navigator).openEditor(this, 1, bundle);
    }

    @Override
    public void confirmDelete(Post post) {
        // For a post titled Hello, the message is the confirmation body followed by "Hello" ?. The
        // negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.posts_item_delete_confirmation_title))
                .setMessage(getString(R.string.posts_item_delete_confirmation_body) + " \"" + post.getTitle() + "\" ?")
                .setPositiveButton(R.string.common_actions_confirmation_option_true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As the posts list deletes: on the server, then the local row. Once done, the
                        // query shown is searched again, as a submit searches it; a failure is logged
                        // and the results stay.
                        SearchPresenter searchPresenter = SearchActivity.this.presenter;
                        disposables.add(searchPresenter.deletePostUseCase.execute(new DeletePostUseCase.Params(post.getId()))
                                .subscribeOn(searchPresenter.subscribeScheduler)
                                .observeOn(searchPresenter.observeScheduler)
                                .subscribe(result -> searchView.setQuery(searchView.getQuery(), true),
                                        error -> Logging.logger.logException(error)));
                    }
                })
                .setNegativeButton(R.string.common_actions_confirmation_option_false, null)
                .show();
    }

    /**
     * Opens the navigator's post preview and passes it only the title and content.
     */
    public void openPostEditor(Post post) {
        ((AccountManagerImpl) navigator).openPostPreview(this, post.getTitle(), post.getContent());
    }
}
