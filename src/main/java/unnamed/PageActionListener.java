package unnamed;

import com.ixrinix.android.base.data.models.Page;

/** What a page row asks of the screen: open, edit, share or delete the page, or load more pages. */
public interface PageActionListener {
    void onPageClicked(Page page);

    void editPage(Page page);

    void sharePage(Page page);

    void confirmDelete(Page page);

    /** The last row was bound: the next page of pages, if there is one. */
    void loadMore();
}
