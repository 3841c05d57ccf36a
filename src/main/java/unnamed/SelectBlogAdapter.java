/*
 * RecyclerView adapter for a list of Blog items, which it diffs with BlogDiffCallback. Each row
 * inflates the same layout into a SelectBlogHolder. The holder is bound with the item and the
 * listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Blog;
import com.ixrinix.android.blogs.adapters.SelectBlogHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectBlogAdapter extends DiffListAdapter<Blog, RecyclerView.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the listener alive; get may return null after it is
     * collected.
     */
    public final WeakReference<SelectBlogView> listenerRef;

    public SelectBlogAdapter(SelectBlogView listener) {
        super(new ArrayList<>());
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public DiffUtil.Callback createCallback(List<Blog> oldItems, List<Blog> newItems) {
        return new BlogDiffCallback(oldItems, newItems);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectBlogHolder blogHolder = (SelectBlogHolder) holder;
        // The listener can be null here, and the holder receives it as is.
        blogHolder.bind(items.get(position), listenerRef.get());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, so every row uses this one layout.
        View holderView = layoutInflater.inflate(R.layout.blogselection_select_blog_list_item, parent, false);
        return new SelectBlogHolder(holderView);
    }
}
