/*
 * Gives DiffUtil its rules for matching blogs across an old and a new list and hands both lists
 * and those rules to ListDiffCallback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ixrinix.android.base.data.models.Blog;

import java.util.List;
import java.util.Objects;

/** Two blog lists' difference: the same blog has the same server id; its card shows these fields. */
public class BlogDiffCallback extends ListDiffCallback<Blog> {
    public BlogDiffCallback(List<Blog> oldItems, List<Blog> newItems) {
        super(oldItems, newItems, new DiffUtil.ItemCallback<Blog>() {
            @Override
            public boolean areItemsTheSame(@NonNull Blog before, @NonNull Blog after) {
                // Objects.equals makes two null ids count as the same blog.
                return Objects.equals(before.getBlogId(), after.getBlogId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull Blog before, @NonNull Blog after) {
                // A change only in fields left out here, such as the admin flag or photos album
                // key, counts as no change, so that row is not rebound.
                return Objects.equals(before.getName(), after.getName())
                        && Objects.equals(before.getDescription(), after.getDescription())
                        && Objects.equals(before.getUrl(), after.getUrl())
                        && Objects.equals(before.getUpdated(), after.getUpdated())
                        && Objects.equals(before.getRole(), after.getRole());
            }
        });
    }
}
