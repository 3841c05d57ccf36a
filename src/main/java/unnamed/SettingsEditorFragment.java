/*
 * Edits a post's publishing settings: a status spinner for automatic or manual scheduling, date
 * and time picked through dialogs, comma-separated labels with optional suggestions, and a
 * location shown as address and coordinates. Settings arrive as a serialized PublishParams under
 * the Settings argument. The attaching context supplies the LocationListener and SettingsListener
 * that receive location requests and the saved result. Picker callbacks and the search result
 * write into the text views, and the save action reads those views back into a new PublishParams.
 * onSaveInstanceState writes the card flags, settings, suggestions, date and time, which
 * onCreateView reads back.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.fragment.app.Fragment;

import com.ixrinix.android.R;
import com.here.android.mpa.search.Address;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.ResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SettingsEditorFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, EditorSection, ResultListener {

    public ImageButton pickDateButton;
    public ImageButton pickTimeButton;
    public TextView publishDateView;
    public TextView publishTimeView;
    public AppCompatMultiAutoCompleteTextView labelsView;
    public AppCompatButton pickLocationButton;
    /**
     * Label suggestions; within this class they are set only from saved state, and while null no
     * adapter or tokenizer is attached to labelsView.
     */
    public String[] labels;

    public Spinner statusSpinner;
    public ArrayAdapter<String> statusAdapter;
    /**
     * Index 0 is the automatic option and index 1 the manual one, an order both onItemSelected and
     * the save action depend on.
     */
    public String[] statusOptions;

    /**
     * Read in onCreateView to decide card visibility and written by onSaveInstanceState so they
     * survive recreation.
     */
    public boolean showLocationCard;
    public boolean showScheduleCard;

    public TextView addressView;
    public TextView coordinatesView;

    /**
     * Taken from the attaching context in onAttach; every call site checks for null before use.
     */
    public LocationListener locationListener;

    public SettingsListener settingsListener;

    /**
     * Settings being edited. onCreateView reads its fields directly, so either the Settings
     * argument or saved state must supply it before the view is built.
     */
    public PublishParams settings;

    /**
     * Casts the attaching context to both listener types, and logs a failed cast rather than
     * throwing.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // If this cast fails, the next line is skipped and both listeners keep their old
            // values. If only the second cast fails, locationListener is kept.
            locationListener = (LocationListener) activity;
            settingsListener = (SettingsListener) activity;
        } catch (Exception e) {
            Logging.logger.log(5, e);
        }
    }

    /**
     * One handler for all three buttons, told apart by view id, with each id checked in its own
     * block.
     */
    @Override
    public void onClick(View target) {
        if (R.id.btnPickDate == target.getId()) {
            // The picker opens on the current date unless the shown text parses in the default
            // locale's short date format. A parse failure is logged and the current date is used.
            Calendar cal = Calendar.getInstance();
            if (publishDateView.getText() != "") {
                try {
                    cal.setTime(SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault()).parse(publishDateView.getText().toString()));
                } catch (ParseException e) {
                    Logging.logger.logException(e);
                }
            }
            // Calendar.MONTH is zero-based, so the third month is passed as 2. onDateSet hands its
            // month straight to Calendar.set, which uses the same numbering.
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.year = cal.get(Calendar.YEAR);
            datePickerFragment.month = cal.get(Calendar.MONTH);
            datePickerFragment.day = cal.get(Calendar.DAY_OF_MONTH);
            datePickerFragment.listener = this;
            datePickerFragment.setTargetFragment(this, 0);

            datePickerFragment.show(getFragmentManager(), "date_picker");
        }
        if (R.id.btnPickTime == target.getId()) {
            // Same as the date branch, but only hour and minute are taken. Where the short format
            // is h:mm a, the text 9:30 PM gives hour 21 and minute 30.
            Calendar cal = Calendar.getInstance();
            if (publishTimeView.getText() != "") {
                try {
                    cal.setTime(SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, Locale.getDefault()).parse(publishTimeView.getText().toString()));
                } catch (ParseException e) {
                    Logging.logger.logException(e);
                }
            }
            TimePickerFragment timePickerFragment = new TimePickerFragment();
            timePickerFragment.hour = cal.get(Calendar.HOUR_OF_DAY);
            timePickerFragment.minute = cal.get(Calendar.MINUTE);
            timePickerFragment.listener = this;
            timePickerFragment.setTargetFragment(this, 0);

            timePickerFragment.show(getFragmentManager(), "time_picker");
        }
        // Location picking is left to the attaching context; nothing happens if it did not
        // implement LocationListener.
        if (R.id.btnPickLocation == target.getId()) {
            if (locationListener != null) locationListener.onPickLocation();
        }
    }

    /**
     * Search result callback. Only a non-null Address changes the address text, and
     * coordinatesView is left as it was.
     */
    @Override
    public void onCompleted(Object data, ErrorCode error) {
        Address address = (Address) data;
        if (address != null) {
            addressView.setText(address.getText());
        }
    }

    /**
     * Opts into the options menu so onCreateOptionsMenu and onOptionsItemSelected are called for
     * this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Clears whatever the menu already holds so only the items from editor_menu_settings show.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.editor_menu_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds the view, wires listeners, and fills the fields either from arguments or from saved
     * state.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View root = inflater.inflate(R.layout.editor_fragment_settings, container, false);
        statusSpinner = root.findViewById(R.id.item_status);
        pickDateButton = root.findViewById(R.id.btnPickDate);
        pickTimeButton = root.findViewById(R.id.btnPickTime);
        publishDateView = root.findViewById(R.id.selected_publish_date);
        publishTimeView = root.findViewById(R.id.selected_publish_time);
        labelsView = root.findViewById(R.id.labels);
        pickLocationButton = root.findViewById(R.id.btnPickLocation);
        coordinatesView = root.findViewById(R.id.selected_coordinates);
        addressView = root.findViewById(R.id.selected_address);

        // The order of this array fixes what spinner positions 0 and 1 mean in the rest of the
        // class.
        statusOptions = new String[]{getResources().getString(StringResources3.schedule_auto), getResources().getString(StringResources3.schedule_manual)};
        statusAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, statusOptions);
        statusSpinner.setAdapter(statusAdapter);
        statusSpinner.setOnItemSelectedListener(this);
        pickDateButton.setOnClickListener(this);
        pickTimeButton.setOnClickListener(this);
        pickLocationButton.setOnClickListener(this);

        // Arguments are read first, so settings from saved state, when present, replace them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            settings = (PublishParams) arguments.getSerializable("Settings");
        }

        // On recreation, the address and coordinate texts are set from the restored settings. The card
        // flags are restored only here; otherwise they keep the values assigned to the public
        // fields, false by default, which hides both cards.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("STATE_SHOW_LOCATION_CARD")) {
                showLocationCard = savedInstanceState.getBoolean("STATE_SHOW_LOCATION_CARD");
            }
            if (savedInstanceState.containsKey("STATE_SHOW_SCHEDULE_CARD")) {
                showScheduleCard = savedInstanceState.getBoolean("STATE_SHOW_SCHEDULE_CARD");
            }
            if (savedInstanceState.containsKey("STATE_EDITOR_ITEM_SETTINGS")) {
                settings = (PublishParams) savedInstanceState.getSerializable("STATE_EDITOR_ITEM_SETTINGS");
            }
            if (savedInstanceState.containsKey("STATE_SELECTED_PUBLISH_DATE")) {
                publishDateView.setText(savedInstanceState.getString("STATE_SELECTED_PUBLISH_DATE"));
            }
            if (savedInstanceState.containsKey("STATE_SELECTED_PUBLISH_TIME")) {
                publishTimeView.setText(savedInstanceState.getString("STATE_SELECTED_PUBLISH_TIME"));
            }
            // labels is the only source of suggestions here, so they appear only after a restore
            // that saved a non-null array.
            if (savedInstanceState.containsKey("STATE_LABELS_AUTO_COMPLETE")) {
                labels = savedInstanceState.getStringArray("STATE_LABELS_AUTO_COMPLETE");
            }
            addressView.setText(settings.locationName);
            // Coordinates show as lat,long only when both parts are non-null, for example 52.5 and
            // 13.4 give 52.5,13.4. Otherwise the view is emptied. The save action splits this text
            // on the comma.
            coordinatesView.setText(settings.latitude != null && settings.longitude != null ? settings.latitude + "," + settings.longitude : null);
        } else {
            // A fresh start takes date and time from the settings, whereas a restore takes them
            // from saved state.
            publishDateView.setText(settings.publishDate);
            publishTimeView.setText(settings.publishTime);
            addressView.setText(settings.locationName);
            coordinatesView.setText(settings.latitude != null && settings.longitude != null ? settings.latitude + "," + settings.longitude : null);
        }

        // Index 1 is the manual option and stands for "SCHEDULED". Any other status, including
        // null, selects index 0, and once onItemSelected runs for index 0 it hides and clears the
        // date and time. On recreation the spinner puts back the user's own choice instead, so the
        // restored date and time stay.
        if (savedInstanceState == null) {
            if ("SCHEDULED".equals(settings.status)) {
                statusSpinner.setSelection(1);
            } else {
                statusSpinner.setSelection(0);
            }
        }
        // Label text comes from settings on both paths.
        labelsView.setText(settings.labels);
        if (labels != null) {
            // CommaTokenizer lets each comma-separated label be completed on its own from the
            // labels array.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, labels);
            labelsView.setAdapter(adapter);
            labelsView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        }

        if (!showScheduleCard) {
            root.findViewById(R.id.cardview_schedule).setVisibility(View.GONE);
        }

        if (!showLocationCard) {
            root.findViewById(R.id.cardview_location).setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Sets the picked year, zero-based month and day on a Calendar holding the current time, and
     * shows the result in the default locale's short date style. If no time is shown yet,
     * onTimeSet(null, 0, 0) fills in midnight so a picked date is not left without a time.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        Calendar date = Calendar.getInstance();
        date.set(i, i1, i2);
        String formattedDate = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault()).format(date.getTime());
        publishDateView.setText(formattedDate);
        if (publishTimeView.getText().length() == 0) {
            onTimeSet(null, 0, 0);
        }
    }

    /**
     * Position 1 shows the four date and time controls. Any other position hides them and clears
     * both texts, so a save that follows sends empty strings for date and time.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 1) {
            pickDateButton.setVisibility(View.VISIBLE);
            publishDateView.setVisibility(View.VISIBLE);
            pickTimeButton.setVisibility(View.VISIBLE);
            publishTimeView.setVisibility(View.VISIBLE);
        } else {
            pickDateButton.setVisibility(View.GONE);
            publishDateView.setVisibility(View.GONE);
            pickTimeButton.setVisibility(View.GONE);
            publishDateView.setText(null);
            publishTimeView.setVisibility(View.GONE);
            publishTimeView.setText(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Resets the activity title to editor_title before looking at which item was chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getActivity().setTitle(StringResources3.editor_title);
        // Home pops the back stack and reports nothing to settingsListener.
        if (android.R.id.home == item.getItemId()) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        if (R.id.action_save_settings == item.getItemId()) {
            // Builds a new PublishParams from what the views show instead of updating settings, so
            // fields not set below keep PublishParams' own defaults.
            PublishParams publishParams = new PublishParams();
            // Position 0 maps to LIVE and any other position to SCHEDULED, mirroring the check
            // onCreateView uses to select position 1.
            if (statusSpinner.getSelectedItemPosition() == 0) {
                publishParams.status = "LIVE";
            } else {
                publishParams.status = "SCHEDULED";
            }
            publishParams.publishDate = publishDateView.getText().toString();
            publishParams.publishTime = publishTimeView.getText().toString();
            publishParams.labels = labelsView.getText().toString();
            publishParams.locationName = addressView.getText().toString();
            // Splits the lat,long text back apart: 52.5,13.4 gives latitude 52.5 and longitude
            // 13.4, and an empty view leaves both unset.
            if (coordinatesView.getText().length() > 0) {
                publishParams.latitude = coordinatesView.getText().toString().split(",")[0];
                publishParams.longitude = coordinatesView.getText().toString().split(",")[1];
            }
            // The result goes only to SettingsListener; without one it is dropped, yet the item
            // still counts as handled.
            if (settingsListener != null) settingsListener.onSettingsSaved(publishParams);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the card flags, settings, label suggestions, and the shown date and time under the
     * keys onCreateView reads.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SHOW_SCHEDULE_CARD", showScheduleCard);
        outState.putBoolean("STATE_SHOW_LOCATION_CARD", showLocationCard);
        outState.putSerializable("STATE_EDITOR_ITEM_SETTINGS", settings);
        outState.putStringArray("STATE_LABELS_AUTO_COMPLETE", labels);
        if (publishDateView.getText() != null) {
            outState.putString("STATE_SELECTED_PUBLISH_DATE", publishDateView.getText().toString());
        }
        if (publishTimeView.getText() != null) {
            outState.putString("STATE_SELECTED_PUBLISH_TIME", publishTimeView.getText().toString());
        }
    }

    /**
     * Sets hour and minute on the current date in the default zone and shows the short time style.
     * Where that style is h:mm a, 21 and 5 give 9:05 PM, and the 0, 0 from onDateSet gives
     * midnight.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int i, int i1) {
        Calendar date = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        date.set(Calendar.HOUR_OF_DAY, i);
        date.set(Calendar.MINUTE, i1);
        String formattedTime = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, Locale.getDefault()).format(date.getTime());
        publishTimeView.setText(formattedTime);
    }

    /**
     * Expected of the attaching context; onClick calls it when the location button is pressed.
     */
    public interface LocationListener {
        void onPickLocation();
    }

    /**
     * Expected of the attaching context; it receives the PublishParams built by the save action.
     */
    public interface SettingsListener {
        void onSettingsSaved(PublishParams settings);
    }
}
