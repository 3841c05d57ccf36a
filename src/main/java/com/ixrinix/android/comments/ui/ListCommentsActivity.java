package com.ixrinix.android.comments.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrinix.android.R;

/**
 * The replies to one comment: a CommentsListFragment given the comment's POST_ID and
 * PARENT_COMMENT_ID, under a toolbar naming the comment's author. Started by the comments list's
 * "view replies".
 */
public class ListCommentsActivity extends AppCompatActivity {
    public Toolbar toolbar;

    public AppBarLayout mAppbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_activity_list_comments);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.comments_manage_activity_title);
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("COMMENT_AUTHOR_NAME"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment manager restores the fragment after a recreation.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("POST_ID", getIntent().getStringExtra("POST_ID"));
            arguments.putString("PARENT_COMMENT_ID", getIntent().getStringExtra("PARENT_COMMENT_ID"));
            CommentsListFragment fragment = new CommentsListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.comments_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
