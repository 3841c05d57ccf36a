/*
 * Shows a bottom sheet of four radio buttons for filtering posts by state. A tap on any of them
 * sends the chosen state as a local broadcast under the action PostListFragment listens for while
 * resumed, then closes the sheet.
 */
package com.ixrinix.android.posts.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixrinix.android.R;


public class PostsFilterDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public RadioButton rbAll;
    public RadioButton rbLive;
    public RadioButton rbDraft;
    public RadioButton rbScheduled;

    /**
     * Each button maps to one value under POST_STATE_FILTER: "all" for every state, or "LIVE",
     * "DRAFT" or "SCHEDULED". The fragment's receiver passes that value on as the view model's
     * status filter.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();

        if (v.getId() == R.id.radio_state_all) {
            bundle.putString("POST_STATE_FILTER", "all");
        }
        if (v.getId() == R.id.radio_state_live) {
            bundle.putString("POST_STATE_FILTER", "LIVE");
        }
        if (v.getId() == R.id.radio_state_draft) {
            bundle.putString("POST_STATE_FILTER", "DRAFT");
        }
        if (v.getId() == R.id.radio_state_scheduled) {
            bundle.putString("POST_STATE_FILTER", "SCHEDULED");
        }

        Intent i = new Intent("com.ixrinix.android.push.action_filter");
        i.putExtras(bundle);

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
        // Dismissing right after sending means one tap both applies the filter and closes the
        // sheet.
        this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.posts_filter_layout, container, false);
        // Views are bound before the click listeners are attached to them.
        ButterKnife.bind(this, view);

        rbAll.setOnClickListener(this);
        rbLive.setOnClickListener(this);
        rbDraft.setOnClickListener(this);
        rbScheduled.setOnClickListener(this);

        return view;
    }
}
