/*
 * Shows an alert dialog with two text fields, built from the editor_hyperlink_dialog layout. On OK
 * it finds the fragment tagged EDITOR_FRAGMENT in the activity and passes the link text and then
 * the address to that fragment's editorBridge.addLink; Cancel only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrinix.android.R;

/** Asks for a link's text and address and puts the link into the editor (EditorFragment's bridge). */
public class HyperlinkDialog extends DialogFragment {
    public TextView linkText;
    public TextView linkUrl;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the dialog's setView supplies the container; the two field
        // lookups below depend on this view.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.editor_hyperlink_dialog, null);
        linkText = view.findViewById(R.id.link_text);
        linkUrl = view.findViewById(R.id.link_url);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_hyperlink_popup_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The editor is looked up when OK is pressed, not when the dialog is built, so
                    // whichever fragment is attached at that moment is used; if none has the tag,
                    // the link is dropped.
                    EditorFragment editor = (EditorFragment) requireActivity().getSupportFragmentManager()
                            .findFragmentByTag("EDITOR_FRAGMENT");
                    if (editor != null) {
                        editor.editorBridge.addLink(linkText.getText().toString(), linkUrl.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
