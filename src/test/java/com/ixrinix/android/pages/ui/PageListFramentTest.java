package com.ixrinix.android.pages.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.pages.adapters.PageHolder;
import com.ixrinix.android.ui.mainscreen.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The pages list: its next result page, and who may edit and delete a page. */
public class PageListFramentTest extends AppDriver {

    @Test
    public void theLastRowLoadsTheNextPageWithItsTokenAndTheLastPageNoMore() {
        for (int i = 1; i <= 5; i++) { // 7 pages: two result pages of 5
            server.store().insertPage("20001", "10001", new Page().setTitle("Page " + i).setContent("<p>" + i + "</p>"), false,
                    server.baseUrl());
        }
        returningUser();
        MainActivity main = start(MainActivity.class);
        tapText("Pages");
        PageListFrament pages = (PageListFrament) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        await(() -> pages.pageAdapter.items.size() >= 5);
        pages.mRecyclerView.scrollToPosition(4); // showing the last row asks for more
        await(() -> pages.pageAdapter.items.size() == 7);
        pages.mRecyclerView.scrollToPosition(6); // no token left: nothing more is asked for
        settle();
        assertEquals(7, pages.pageAdapter.items.size());
        assertEquals(List.of("pageToken=5"), server.requests().stream()
                .filter(hit -> hit.path.equals("/blogger/v3/blogs/20001/pages") && hit.query.contains("pageToken"))
                .map(hit -> hit.query.replaceAll(".*(pageToken=[^&]*).*", "$1")).toList());
    }

    @Test
    public void anAuthorMayOnlyShare() {
        returningUser("AUTHOR"); // the main screen gives authors no pages tab; the list itself keeps to the rule too
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageListFrament pages = new PageListFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
        await(() -> pages.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        PageHolder row = (PageHolder) pages.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), List.of(row.mButtonEdit.getVisibility(),
                row.mButtonDelete.getVisibility(), row.mButtonShare.getVisibility()));
    }
}
