/*
 * Shows search results as a RecyclerView list. It diffs old and new item lists through
 * ListDiffCallback and the given item callback, then inflates one post row layout per item. Each
 * row is bound by SearchItemHolder with the list view as listener, and Glide loads a picture only
 * for posts that ask for one.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.ui.search.SearchItemHolder;

import java.util.ArrayList;
import java.util.List;

/** The search results: one SearchItemHolder row per post found, with its picture when it shows one. */
public class SearchAdapter extends DiffListAdapter<ListItem, RecyclerView.ViewHolder> {
    public final PostListView listener;
    public final DiffUtil.ItemCallback<ListItem> itemCallback;

    public SearchAdapter(PostListView listener, DiffUtil.ItemCallback<ListItem> itemCallback) {
        // The adapter starts with an empty list; items arrive later through DiffListAdapter.
        super(new ArrayList<>());
        this.listener = listener;
        this.itemCallback = itemCallback;
    }

    @Override
    public DiffUtil.Callback createCallback(List<ListItem> oldList, List<ListItem> newList) {
        // The comparison rules live in itemCallback; ListDiffCallback only applies them to the two
        // lists.
        return new ListDiffCallback<>(oldList, newList, itemCallback);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.posts_post_item_layout, parent, false);
        // Every view type yields a SearchItemHolder, which keeps the cast in onBindViewHolder
        // valid.
        return new SearchItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchItemHolder itemHolder = (SearchItemHolder) holder;
        ListItem item = items.get(position);
        itemHolder.bindPost(item, itemHolder.itemView.getContext(), listener);
        // A picture is loaded only when the item wraps a base data Post whose isShowImage is true;
        // any other data gets no Glide call.
        if (item.data instanceof Post && ((Post) item.data).isShowImage()) {
            Glide.with(itemHolder.itemView.getContext()).load(((Post) item.data).getImageURL())
                    .into(itemHolder.getPostPicture());
        }
    }
}
