package unnamed;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Picks the scheduled time (hour of day and minute) for SettingsEditorFragment. */
public class TimePickerFragment extends DialogFragment {
    public int hour;
    public int minute;
    public TimePickerDialog.OnTimeSetListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Made anew by the system (after a rotation), the picker answers the fragment that showed
        // it; the dialog puts back its own time.
        if (listener == null) {
            listener = (TimePickerDialog.OnTimeSetListener) getTargetFragment();
        }
        return new TimePickerDialog(requireContext(), listener, hour, minute,
                DateFormat.is24HourFormat(requireContext()));
    }
}
