package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Picks the scheduled date (month from 0, as Calendar counts it) for SettingsEditorFragment. */
public class DatePickerFragment extends DialogFragment {
    public int year;
    public int month;
    public int day;
    public DatePickerDialog.OnDateSetListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Made anew by the system (after a rotation), the picker answers the fragment that showed
        // it; the dialog puts back its own date.
        if (listener == null) {
            listener = (DatePickerDialog.OnDateSetListener) getTargetFragment();
        }
        return new DatePickerDialog(requireContext(), listener, year, month, day);
    }
}
