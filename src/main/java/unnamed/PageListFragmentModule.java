package unnamed;

import com.ixrinix.android.pages.ui.PageListFrament;

/** The pages screen's part of the graph: the factories below reach the screen through it. */
public class PageListFragmentModule {
    public final PageListFrament owner;

    public PageListFragmentModule(PageListFrament owner) {
        this.owner = owner;
    }
}
