package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A screen that shows what its view model loads: the loading layout while a first page loads,
 * then the content, or the no-data layout when there is nothing to show. Pulling down reloads.
 */
public abstract class BaseFragment<VM extends ViewModelBase> extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {
    public VM viewModel;
    public RecyclerView.Adapter listAdapter;
    public View contentView;
    public View loadingLayout;
    public View noDataLayout;
    public SwipeRefreshLayout swipeRefreshLayout;

    /** Called from onCreateView: the layouts follow the view model's loading flag while the view lives. */
    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
        viewModel.loading.observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                showLoading();
            } else {
                showContent();
            }
        });
    }

    public void setListAdapter(RecyclerView.Adapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    /** The view that shows the loaded data (a list, or the statistics grid). */
    public void setRecyclerView(View contentView) {
        this.contentView = contentView;
    }

    public void setLoadingLayout(View loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void setNoDataLayout(View noDataLayout) {
        this.noDataLayout = noDataLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /** The loading layout in place of the content, unless a pull to refresh already shows its spinner. */
    public void showLoading() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            return;
        }
        show(loadingLayout);
    }

    public void showContent() {
        show(contentView);
    }

    /** Nothing loaded, or loading failed: the no-data layout. */
    public void showNoData() {
        show(noDataLayout);
    }

    private void show(View shown) {
        for (View view : new View[] {contentView, loadingLayout, noDataLayout}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
        if (swipeRefreshLayout != null && shown != loadingLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        viewModel.refresh();
    }

    /** The list's next page, when its last row is shown. */
    public void loadMore() {
        ((CachedListViewModel<?>) viewModel).resetItems();
    }

    /** The name the screen logs under. */
    public String getLogTag() {
        return getClass().getSimpleName();
    }
}
