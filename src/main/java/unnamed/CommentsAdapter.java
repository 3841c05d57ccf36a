/*
 * Shows CommentView items in CommentHolder rows and starts empty. DiffUtil matches rows by comment
 * id and rebinds a row only when one of four shown fields changes. Each holder it creates is also
 * kept in holders. Binding fills the row through the holder and loads the author's picture,
 * round-cropped, through AppUtils.with(fragment).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrinix.android.R;
import com.ixrinix.android.comments.adapters.CommentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The comments list's rows: each comment in a CommentHolder, with its author's picture. */
public class CommentsAdapter extends DiffListAdapter<CommentView, CommentHolder> {
    /**
     * Passed to each holder on bind; the row's buttons report through it.
     */
    public final CommentActionListener listener;
    /**
     * Ties image loads to this fragment's lifecycle.
     */
    public final Fragment fragment;
    /** The holders made so far; the list drops them when it goes. */
    public final List<CommentHolder> holders = new ArrayList<>();

    public CommentsAdapter(CommentActionListener listener, Fragment fragment) {
        super(new ArrayList<>());
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public DiffUtil.Callback createCallback(List<CommentView> oldList, List<CommentView> newList) {
        return new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Objects.equals makes two null ids count as the same comment.
                return Objects.equals(oldList.get(oldPosition).id, newList.get(newPosition).id);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                CommentView a = oldList.get(oldPosition);
                CommentView b = newList.get(newPosition);
                // Changes to the author name, avatar, postTitle or showFullContent alone do not
                // rebind the row.
                return Objects.equals(a.content, b.content) && Objects.equals(a.updated, b.updated)
                        && Objects.equals(a.replyCount, b.replyCount) && Objects.equals(a.relatedTitle, b.relatedTitle);
            }
        };
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommentHolder holder = new CommentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comments_comment_item, parent, false));
        // Only new holders reach this method, so the list grows by one per holder created; a
        // recycled holder is not added again.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        CommentView comment = items.get(position);
        holder.bindComment(comment, listener);
        // The avatar URL has no scheme; without one the holder keeps no picture.
        if (comment.authorAvatarUrl != null) {
            AppUtils.with(fragment).load("https:" + comment.authorAvatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .circleCrop()
                    .into(holder.getUserAvatar());
        } else {
            // Clearing cancels any pending load into this image view, so a recycled row does not
            // keep the previous comment's avatar.
            AppUtils.with(fragment).clear(holder.getUserAvatar());
        }
    }
}
