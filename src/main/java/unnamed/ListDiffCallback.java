/*
 * Adapts a per-item DiffUtil.ItemCallback to the position-based DiffUtil.Callback so that DiffUtil
 * can compare two whole lists. Each position query is turned into the items at those positions and
 * handed to the item callback.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** Diffs two lists of a DiffListAdapter item by item, with the given item comparison. */
public class ListDiffCallback<T> extends DiffUtil.Callback {
    /**
     * Both lists are read by index while the diff runs, so they must not change until the diff
     * calculation returns.
     */
    public final List<T> oldItems;
    public final List<T> newItems;
    public final DiffUtil.ItemCallback<T> itemCallback;

    public ListDiffCallback(List<T> oldItems, List<T> newItems, DiffUtil.ItemCallback<T> itemCallback) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.itemCallback = itemCallback;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return itemCallback.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs that areItemsTheSame has matched; false here gives a
        // change notification, not a remove and an insert.
        return itemCallback.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }
}
