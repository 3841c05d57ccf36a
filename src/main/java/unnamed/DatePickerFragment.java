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
        return new DatePickerDialog(requireContext(), listener, year, month, day);
    }
}
