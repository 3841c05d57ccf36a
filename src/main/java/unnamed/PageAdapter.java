/*
 * Recycler adapter for pages. It diffs lists with PageDiffCallback, binds each page into a
 * PageHolder, loads the picture when the page shows one, and asks the listener for more when the
 * last row binds. The listener is held weakly. The same reference is cast to PageListFrament for
 * image loading, so it must be that fragment. Created holders are kept in cache, and their picture
 * views are given to the preload size provider.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.pages.adapters.PageHolder;
import com.ixrinix.android.pages.ui.PageListFrament;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends DiffListAdapter<Page, RecyclerView.ViewHolder> {

    public final WeakReference<PageActionListener> fragmentRef;

    public final ViewPreloadSizeProvider<Page> imageLoader;

    public String userRole;

    /** The rows made so far; the screen clears it when it goes. */
    public final List<PageHolder> cache = new ArrayList<>();


    public PageAdapter(PageActionListener listener, ViewPreloadSizeProvider<Page> imageLoader, String userRole) {
        super(new ArrayList<>());
        this.fragmentRef = new WeakReference<>(listener);
        this.imageLoader = imageLoader;
        this.userRole = userRole;
    }


    @Override
    public DiffUtil.Callback createCallback(List oldItems, List newItems) {
        return new PageDiffCallback(oldItems, newItems);
    }

    @Override
    public long getItemId(int position) {
        Logging.logger.debug("PageAdapter -> getItemId:%s", position);
        // The id comes from the page itself, so ids follow content rather than position.
        return items.get(position).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final PageHolder pageHolder = (PageHolder) holder;

        final Page page = items.get(position);

        // fragmentRef.get() returns null once the listener has been collected, and bindPage
        // receives that null as is.
        pageHolder.bindPage(page, pageHolder.itemView.getContext(), fragmentRef.get());


        // Memory cache is skipped and disk caching is left to Glide's automatic choice, so each
        // bind loads from disk or network.
        if (page.isShowImage())

            AppUtils.getImageLoader(((PageListFrament) fragmentRef.get()))
                    .asDrawable()
                    .load(page.getImageURL())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .into(pageHolder.getPagePicture());

        // Load more when the last item is bound
        if (position == items.size() - 1 && fragmentRef.get() != null) {

            // Example: with 20 items, binding position 19 calls loadMore. The null check skips
            // this once the listener is gone.
            fragmentRef.get().loadMore();

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pages_page_item_layout, parent, false);


        PageHolder pageHolder = new PageHolder(view, userRole);
        // Every holder ever created is kept here until the list is cleared.
        cache.add(pageHolder);

        // The size provider takes its size from the latest created holder's picture view, for
        // preloading.
        imageLoader.setView(pageHolder.getPagePicture());

        return pageHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        final PageHolder pageHolder = (PageHolder) holder;
        super.onViewRecycled(pageHolder);

        // Get The Page ImageView
        ImageView cImageView = pageHolder.itemView.findViewById(R.id.page_item_picture);

        cImageView.setImageDrawable(null);

        cImageView.setImageDrawable(null);

        // Clearing through Glide cancels any pending load into this view, so a reused row does not
        // receive an earlier page's image.
        Glide.with((PageListFrament) fragmentRef.get()).clear(cImageView);

    }
}
