/*
 * Shows a list with two placeholders: a loading view while loading, and an empty view when the
 * adapter holds no items and nothing is loading. The setters must run before the adapter's data
 * changes or showLoading/hideLoading is called, because those steps read every view field.
 * setRecyclerView also needs the adapter already set. The presenter must be assigned before the
 * first resume, since every resume calls its subscribe.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A screen that shows a list: while it loads, the loading layout; an empty list shows the empty
 * layout. Each time the screen comes to the front its presenter loads the list.
 */
public abstract class BaseListActivity<P extends BaseListActivity.Presenter> extends AppCompatActivity {
    /** The list's presenter: it loads while subscribed. */
    public interface Presenter {
        void subscribe();

        void unsubscribe();
    }

    public P presenter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View loadingLayout;
    public View emptyLayout;
    public RecyclerView recyclerView;

    /**
     * Rechecks the empty view on a full change, an insert or a removal; other adapter events are
     * not handled here.
     */
    private final RecyclerView.AdapterDataObserver emptyWatcher = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showEmptyLayoutIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showEmptyLayoutIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showEmptyLayoutIfEmpty();
        }
    };

    public void setLoadingLayout(View loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void setEmptyLayout(View emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    /** The list, with its adapter set. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Every later adapter change runs emptyWatcher, which reads emptyLayout and loadingLayout,
        // so set both before the adapter's data changes.
        recyclerView.getAdapter().registerAdapterDataObserver(emptyWatcher);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the front, not only the first, so each resume reloads the list.
        presenter.subscribe();
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Hides the empty view so an "empty" left from an earlier load does not show beside the
        // loading view.
        emptyLayout.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        // Also stops the pull-to-refresh spinner, so swipeRefreshLayout must be set before this is
        // called.
        swipeRefreshLayout.setRefreshing(false);
        // Must follow hiding loadingLayout: the check below shows the empty view only when loading
        // is not visible, so in the other order an empty list would stay blank.
        showEmptyLayoutIfEmpty();
    }

    private void showEmptyLayoutIfEmpty() {
        boolean empty = recyclerView.getAdapter().getItemCount() == 0;
        // For example, 0 items with loading GONE gives VISIBLE; 0 items with loading VISIBLE gives
        // GONE; 3 items always gives GONE.
        emptyLayout.setVisibility(empty && loadingLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
