/*
 * Tells DiffUtil how two lists of pages differ, so the list can animate only the rows that were
 * added, removed, moved or changed.
 */
package unnamed;

import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.ixrinix.android.base.data.models.Page;

import java.util.List;

/** A page is the same page while its local id is; it looks the same while what its row shows is. */
public class PageDiffCallback extends DiffUtil.Callback {
    public final List<Page> oldPages;
    public final List<Page> newPages;

    public PageDiffCallback(List<Page> oldPages, List<Page> newPages) {
        this.oldPages = oldPages;
        this.newPages = newPages;
    }

    @Override
    public int getOldListSize() {
        return oldPages.size();
    }

    @Override
    public int getNewListSize() {
        return newPages.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Identity is the local row id, so a page whose title or status changed is still reported
        // as the same item and updated in place rather than removed and re-added.
        return oldPages.get(oldPosition).getId() == newPages.get(newPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        Page oldPage = oldPages.get(oldPosition);
        Page newPage = newPages.get(newPosition);
        // Only the shown fields are compared: content, page URL and the edit and delete flags are
        // left out, so a change in only those reports no change for the row and it is not rebound.
        return ObjectsCompat.equals(oldPage.getTitle(), newPage.getTitle())
                && ObjectsCompat.equals(oldPage.getExcerpt(), newPage.getExcerpt())
                && ObjectsCompat.equals(oldPage.getStatus(), newPage.getStatus())
                && ObjectsCompat.equals(oldPage.getUpdated(), newPage.getUpdated())
                && ObjectsCompat.equals(oldPage.getImageURL(), newPage.getImageURL())
                && oldPage.isShowImage() == newPage.isShowImage();
    }
}
