/*
 * Shows a user's week, month and all-time view counts on screen. onAttach builds the dependencies
 * by hand from the application's AppComponent. It assembles a StatisticsViewModel provider from
 * schedulers, settings, an API client, network state and a mapper, then wraps it in a
 * ViewModelFactory. onCreateView binds the layout, obtains the view model and hands the refresh,
 * grid, loading and empty views to BaseFragment. Counts are observed only between onResume and
 * onPause, and each result either fills the three text views or shows the empty-data state.
 */
package com.ixrinix.android.statistics.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.AnalyticsTracker;
import unnamed.AnalyticsTrackerImpl;
import unnamed.ApiClientProvider;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.BaseFragment;
import unnamed.IxriNixApplication;
import unnamed.NetworkStateProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import unnamed.ErrorHandlerProvider;
import unnamed.FragmentModule;
import unnamed.MainSchedulerProvider;
import unnamed.AppSettingsProvider;
import com.ixrinix.android.R;
import unnamed.StatisticsMapperProvider;
import unnamed.StatisticsRepositoryProvider;
import unnamed.StatisticsServiceProvider;
import unnamed.StatisticsView;
import unnamed.StatisticsViewModel;
import unnamed.StatisticsViewModelProvider;
import unnamed.StatisticsViewProvider;
import javax.inject.Provider;
import unnamed.ViewModelFactory;
import java.util.Collections;
import unnamed.IoSchedulerProvider;

/**
 * onRefresh and showNoData are not declared here, so this concrete class must inherit them from
 * BaseFragment or from interface defaults.
 */
public class StatisticsFragment extends BaseFragment<StatisticsViewModel> implements StatisticsView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set on every onCreateView; onDestroyView calls unbind on it, and unbind throws
     * IllegalStateException if that binding was already cleared.
     */
    public Unbinder unbinder;
    /**
     * These view fields are assigned by StatisticsFragment_ViewBinding in onCreateView and nulled
     * in onDestroyView, so they are usable only while the view exists.
     */
    public SwipeRefreshLayout swipeRefresh;
    public TextView mViewCountWeek;
    public TextView mViewCountMonth;
    public TextView mViewCountAllTime;
    public RelativeLayout mGridLayout;
    public LinearLayout mLoadingLayout;
    public View mEmptyDataLayout;

    /**
     * Filled in onAttach; onStart casts it to AnalyticsTrackerImpl, so any other implementation
     * throws ClassCastException there.
     */
    public AnalyticsTracker analytics;
    public ViewModelFactory viewModelFactory;

    /**
     * Injection has to finish here, before onCreateView reads viewModelFactory.
     */
    @Override public void onAttach(final Context context) {
        // Builds the dependency graph by hand and fills the injected fields.
        AppComponent appComponent = ((IxriNixApplication) context.getApplicationContext()).getAppComponent();
        FragmentModule fragmentModule = new FragmentModule(this);
        // A missing component fails at this point, before any provider is built.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        DoubleCheck.provider(new StatisticsViewProvider(fragmentModule));
        IoSchedulerProvider workSchedulerProvider = new IoSchedulerProvider(appComponent);
        MainSchedulerProvider resultSchedulerProvider = new MainSchedulerProvider(appComponent);
        AppSettingsProvider cacheProvider = new AppSettingsProvider(appComponent);
        ApiClientProvider apiClientProvider = new ApiClientProvider(appComponent);
        // DoubleCheck keeps the first instance it obtains, so the service, mapper and repository
        // are each built once per onAttach and shared by every later get.
        Provider serviceSupplier = DoubleCheck.provider(new StatisticsServiceProvider(fragmentModule, apiClientProvider));
        NetworkStateProvider connectivityProvider = new NetworkStateProvider(appComponent);
        Provider mapperSupplier = DoubleCheck.provider(new StatisticsMapperProvider(fragmentModule));
        Provider repositorySupplier = DoubleCheck.provider(new StatisticsRepositoryProvider(fragmentModule, cacheProvider,
                serviceSupplier, connectivityProvider, mapperSupplier));
        ErrorHandlerProvider errorHandlerProvider = new ErrorHandlerProvider(appComponent);
        StatisticsViewModelProvider viewModelProvider = new StatisticsViewModelProvider(workSchedulerProvider,
                resultSchedulerProvider, repositorySupplier, errorHandlerProvider);
        // The cast requires the component to be an AppComponentImpl, or ClassCastException is
        // thrown.
        AnalyticsTracker analyticsTracker = ((AppComponentImpl) appComponent).analyticsTracker();
        Preconditions.checkNotNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
        analytics = analyticsTracker;
        // singletonMap gives the factory an immutable map holding exactly one entry,
        // StatisticsViewModel.class.
        viewModelFactory = new ViewModelFactory(Collections.singletonMap(StatisticsViewModel.class, viewModelProvider));

        // Runs last, so the injected fields are already set when the base class's onAttach runs.
        super.onAttach(context);
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_blogger_statistics, container, false);
        // Fills all seven view fields through StatisticsFragment_ViewBinding; a missing id or a
        // wrong view type throws here.
        unbinder = ButterKnife.bind(this, view);

        swipeRefresh.setOnRefreshListener(this);

        // Obtain the view model from the factory
        setViewModel(ViewModelProviders.of(this, viewModelFactory).get(StatisticsViewModel.class));
        // Re-sent on each onCreateView because the view fields point to a new view tree every
        // time.
        setSwipeRefreshLayout(swipeRefresh);
        setRecyclerView(mGridLayout);
        setLoadingLayout(mLoadingLayout);
        setNoDataLayout(mEmptyDataLayout);

        return view;
    }

    /**
     * Clears the view references so the fragment does not hold a destroyed view tree; unbind then
     * clears them again and drops the binding's own target.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        swipeRefresh = null;
        mViewCountWeek = null;
        mViewCountMonth = null;
        mViewCountAllTime = null;
        mGridLayout = null;
        mLoadingLayout = null;
        mEmptyDataLayout = null;
        unbinder.unbind();
    }

    @Override public void onPause() {
        super.onPause();
        // Removes every observer tied to this fragment as owner. Without it, each onResume would
        // add one more lambda, and a single update would then run the setters once per resume.
        viewModel.getViewCounts().removeObservers(this);
    }

    @Override public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override public void onResume() {
        super.onResume();

        // LiveData hands an already stored value to a newly active observer, so the counts
        // reappear after each resume without a new load.
        viewModel.getViewCounts().observe(this, counts -> {
            // data is read only on success. For example, weekViews 12 becomes the text "12" in the
            // week field.
            if (counts.success) {
                setWeekViewCount(String.valueOf(counts.data.weekViews));
                setMonthViewCount(String.valueOf(counts.data.monthViews));
                setAllTimeViewCount(String.valueOf(counts.data.allTimeViews));
            } else {
                // A failed result switches to the empty-data state and leaves the previous text in
                // the count views.
                showNoData();
            }
        });
    }

    @Override public String getLogTag() {
        // A fixed string, so the tag stays the same if the class is renamed.
        return "StatisticsFragment";
    }

    @Override public void onStart() {
        super.onStart();

        ((AnalyticsTrackerImpl) analytics).trackScreen(getActivity(), "View Statistics");
    }

    /**
     * Called from the observer in onResume; it needs a live view, because mViewCountWeek is null
     * after onDestroyView.
     */
    public void setWeekViewCount(final String viewCount) {
        mViewCountWeek.setText(viewCount);
    }

    public void setMonthViewCount(final String viewCount) {
        mViewCountMonth.setText(viewCount);
    }

    public void setAllTimeViewCount(final String viewCount) {
        mViewCountAllTime.setText(viewCount);
    }


}
