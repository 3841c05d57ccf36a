package unnamed;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.posts.ui.PostHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts list: one PostHolder row per post, its picture loaded when the post shows one, and the
 * next page asked for when the last row is bound.
 */
public class PostAdapter extends DiffListAdapter<Post, RecyclerView.ViewHolder> {
    /** A post is the same post while its local id is; it looks the same while these fields are. */
    public static final DiffUtil.ItemCallback<Post> POST_DIFF = new DiffUtil.ItemCallback<Post>() {
        @Override
        public boolean areItemsTheSame(@NonNull Post oldPost, @NonNull Post newPost) {
            return oldPost.getId() == newPost.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Post oldPost, @NonNull Post newPost) {
            return ObjectsCompat.equals(oldPost.getTitle(), newPost.getTitle())
                    && ObjectsCompat.equals(oldPost.getExcerpt(), newPost.getExcerpt())
                    && ObjectsCompat.equals(oldPost.getStatus(), newPost.getStatus())
                    && ObjectsCompat.equals(oldPost.getPublished(), newPost.getPublished())
                    && ObjectsCompat.equals(oldPost.getImageURL(), newPost.getImageURL())
                    && oldPost.isShowImage() == newPost.isShowImage()
                    && oldPost.isAllowEdit() == newPost.isAllowEdit()
                    && oldPost.isAllowDelete() == newPost.isAllowDelete();
        }
    };

    public final PostActionListener listener;
    /** The rows made so far; the screen clears it when it goes. */
    public final List<PostHolder> cache = new ArrayList<>();

    public PostAdapter(PostActionListener listener) {
        super(new ArrayList<>());
        this.listener = listener;
    }

    @Override
    public DiffUtil.Callback createCallback(List<Post> oldList, List<Post> newList) {
        return new ListDiffCallback<>(oldList, newList, POST_DIFF);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.posts_post_item_layout, parent, false);
        PostHolder holder = new PostHolder(view);
        cache.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PostHolder postHolder = (PostHolder) holder;
        Post post = items.get(position);
        postHolder.bind(post, postHolder.itemView.getContext(), listener);
        if (post.isShowImage()) {
            Glide.with(postHolder.itemView.getContext()).load(post.getImageURL()).into(postHolder.getPostPicture());
        }
        // Binding the last row asks for the next page (the view model ignores it while loading or
        // when there is none).
        if (position == items.size() - 1) {
            listener.loadMore();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled row must not show the picture of the post it showed before.
        Glide.with(holder.itemView.getContext()).clear(((PostHolder) holder).getPostPicture());
    }
}
