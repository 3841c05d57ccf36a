/*
 * Wraps PostAdapter.POST_DIFF in an item callback over ListItem, so the search list's DiffUtil
 * compares entries by the Post each one carries.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ixrinix.android.base.data.models.Post;

import javax.inject.Provider;

/** How the search results are compared: the posts they hold, as the posts list compares them. */
public final class DiffCallbackFactory implements Provider<DiffUtil.ItemCallback<ListItem>> {
    public final ActivityModule module;

    public DiffCallbackFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public DiffUtil.ItemCallback<ListItem> get() {
        return new DiffUtil.ItemCallback<ListItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
                // Each ListItem's data must be a Post; any other payload makes this cast throw
                // ClassCastException during diffing. Both the identity check and the content check
                // go through POST_DIFF, so a change there affects this list too.
                return PostAdapter.POST_DIFF.areItemsTheSame((Post) oldItem.data, (Post) newItem.data);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
                return PostAdapter.POST_DIFF.areContentsTheSame((Post) oldItem.data, (Post) newItem.data);
            }
        };
    }
}
