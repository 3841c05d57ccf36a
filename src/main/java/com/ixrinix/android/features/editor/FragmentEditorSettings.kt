/*
 * Edits the publish schedule, location and labels of the editor item held by the activity-scoped
 * ViewModelEditor. The fragment keeps a local reference to the observed EditorState and changes
 * its editorItemSettings in response to the date and time pickers, the scheduling spinner, the
 * location lookup and the labels field. After each change it hands the state back through
 * updateEditorState. The loaded flag separates the first editorState emission, which builds the
 * title, the spinner and the label text, from later ones, which only refresh the shown values.
 * Location picking checks the fine-location permission first and resumes from
 * onRequestPermissionsResult once the permission is granted.
 */
package com.ixrinix.android.features.editor

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.MultiAutoCompleteTextView
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.ixrinix.android.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import h5.PurchasePremiumClickListener
import jb.Analytics
import k3.EditorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import u4.EditorSettingsFragmentBinding
import y4.BaseFragment
import y4.DatePickerClickListener
import y4.LocationClickListener
import y4.NavigationClickListener
import y4.PermissionRationaleListener
import y4.TimePickerClickListener

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as the callback target for both picker dialogs, so date and time results arrive directly in
 * onDateSet and onTimeSet on this instance.
 */
class FragmentEditorSettings : BaseFragment(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {
    /**
     * Scoped to the hosting activity, so this fragment and other fragments of that activity obtain
     * the same view model instance.
     */
    private val viewModel: ViewModelEditor by activityViewModels()
    /**
     * Assigned in onViewCreated; pickLocation depends on that having run before it reads
     * lastLocation.
     */
    private lateinit var locationProviderClient: FusedLocationProviderClient
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !! operator.
     */
    private var _binding: EditorSettingsFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Reset to false in onDestroyView so that a recreated view repeats the one-time setup;
     * onItemSelected only writes publishAutomatically and pushes state while it is true.
     */
    private var loaded = false
    /**
     * Last observed state; every handler below changes this object in place and then passes it
     * back to the view model.
     */
    private var editorItem: EditorState? = null
    /**
     * Working value for the publish date: the pickers change single fields, and each editorState
     * emission that carries a publishDate overwrites it. It starts at the current time in the
     * default zone and locale.
     */
    private var publishCalendar: Calendar =
        Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())

    /**
     * Computed on each access, so every log call is tagged with this class's name.
     */
    private val logger: Timber.Tree
        get() = Timber.tag("FragmentEditorSettings")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.i("onCreateView")
        _binding = EditorSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Picker months are zero-based like Calendar months, so they pass straight to set; the
        // hour and minute already in publishCalendar are kept.
        publishCalendar.set(year, month, dayOfMonth)
        editorItem?.editorItemSettings?.publishDate = publishCalendar.time
        editorItem?.let { viewModel.updateEditorState(it, "Get") }

        // When no time has been shown yet, the time is set to 0:00. For example, a picked day with
        // an empty time label ends at 00:00 on that day, and the state is pushed a second time.
        if (binding.selectedPublishTime.text.isNullOrEmpty()) {
            onTimeSet(null, 0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and the adapter are detached before the binding is dropped; editorItem is
        // cleared so the next view starts from the next emission.
        binding.btnPickDate.setOnClickListener(null)
        binding.btnPickTime.setOnClickListener(null)
        binding.btnPickLocation.setOnClickListener(null)
        binding.itemSchedulingType.adapter = null
        binding.itemSchedulingType.onItemSelectedListener = null
        loaded = false
        editorItem = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Labels are copied from the text field only here, so typed labels reach the view model
        // when the fragment pauses, not on each keystroke.
        editorItem?.editorItemSettings?.labels = binding.labels.text.toString()
        // Returns early without pushing anything when no state has been observed yet.
        viewModel.updateEditorState(editorItem ?: return, "Get")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only LOCATION_REQUEST_CODE is handled; a grant retries pickLocation, which then passes
        // its permission check.
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                // Check if the only required permission has been granted
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    logger.i("Location Permission granted")
                    pickLocation()
                } else {
                    logger.i(getString(R.string.log_request_permissions_result_denied))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(requireContext().applicationContext, "FragmentEditorSettings")
    }

    /**
     * view is nullable because onDateSet calls this method directly with null. Seconds and
     * milliseconds stay as they were in publishCalendar.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        publishCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        publishCalendar.set(Calendar.MINUTE, minute)
        editorItem?.editorItemSettings?.publishDate = publishCalendar.time
        viewModel.updateEditorState(editorItem ?: return, "Get")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.i("onViewCreated")

        // Initialize toolbar listeners
        binding.editorSettingsToolbar.apply {
            inflateMenu(R.menu.editor_menu_settings)
            setNavigationOnClickListener(NavigationClickListener(this@FragmentEditorSettings, 0))
            setOnMenuItemClickListener(PurchasePremiumClickListener(this@FragmentEditorSettings))
        }

        locationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireContext().applicationContext)

        binding.btnPickDate.setOnClickListener(DatePickerClickListener(this, 0))
        binding.btnPickTime.setOnClickListener(TimePickerClickListener(this, 1))
        binding.btnPickLocation.setOnClickListener(LocationClickListener(this, 1))

        binding.itemSchedulingType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the first entry of schedulingTypes (schedule_auto). It hides the
                // pickers and clears the publish date; any other position shows them.
                if (position == 0) {
                    binding.btnPickDate.visibility = View.GONE
                    binding.selectedPublishDate.visibility = View.GONE
                    binding.btnPickTime.visibility = View.GONE
                    binding.selectedPublishTime.visibility = View.GONE
                    editorItem?.editorItemSettings?.publishDate = null
                } else {
                    // Show Date and Time Options
                    binding.btnPickDate.visibility = View.VISIBLE
                    binding.selectedPublishDate.visibility = View.VISIBLE
                    binding.btnPickTime.visibility = View.VISIBLE
                    binding.selectedPublishTime.visibility = View.VISIBLE

                    // Set Publish Date from the calendar when none is set
                    if (editorItem?.editorItemSettings?.publishDate == null) {
                        editorItem?.editorItemSettings?.publishDate = publishCalendar.time
                    }
                }

                // publishAutomatically is true exactly when position 0 is selected; the state is
                // pushed only after the first emission has been handled.
                if (loaded) {
                    // Set Publish Automatically property
                    editorItem?.editorItemSettings?.publishAutomatically = position == 0

                    viewModel.updateEditorState(editorItem ?: return, "Get")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.cardviewSchedule.visibility = if (it) View.VISIBLE else View.GONE
            binding.cardviewLocation.visibility = if (it) View.VISIBLE else View.GONE
        }

        // A null list leaves any earlier adapter in place; the comma tokenizer lets several
        // labels, separated by commas, be completed in one field.
        viewModel.labels.observe(viewLifecycleOwner, { labels ->
            if (labels != null) {
                val labelsAdapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        labels
                    )
                binding.labels.setAdapter(labelsAdapter)
                binding.labels.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
            }
        })

        viewModel.editorState.observe(viewLifecycleOwner, { editorItem ->
            this.editorItem = editorItem

            // Update publish date & time values
            if (editorItem.editorItemSettings.publishDate != null) {
                // Date and time are formatted separately in the short style of the default locale.
                // publishCalendar is synced so that later picker changes start from the stored
                // publish date.
                val calendarDate =
                    DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                        .format(editorItem.editorItemSettings.publishDate)
                val calendarTime =
                    DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                        .format(editorItem.editorItemSettings?.publishDate!!.time)
                publishCalendar.time = editorItem.editorItemSettings.publishDate!!
                binding.selectedPublishDate.text = calendarDate
                binding.selectedPublishTime.text = calendarTime
            }

            // Update location values
            binding.selectedAddress.text = editorItem.editorItemSettings?.locationAddress
            // Coordinates are shown as "lat,long" from their stored strings only when both are
            // set; otherwise the previous text stays.
            if (editorItem.editorItemSettings.locationLat != null && editorItem.editorItemSettings.locationLong != null) {
                val coords =
                    "${editorItem.editorItemSettings.locationLat},${editorItem.editorItemSettings.locationLong}"
                binding.selectedCoordinates.text = coords
            }

            // One-time setup for each view; any itemType other than "Post" gets the page title.
            if (!loaded) {
                // Set title from item type
                if (editorItem.itemType == "Post") {
                    binding.editorSettingsToolbar.title = "Post Settings"
                } else {
                    binding.editorSettingsToolbar.title = "Page Settings"
                }

                // Initialize Publish Scheduling
                val schedulingTypes =
                    arrayOf(resources.getString(R.string.schedule_auto), resources.getString(R.string.schedule_manual))

                val schedulingAdapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        schedulingTypes
                    )
                binding.itemSchedulingType.setAdapter(schedulingAdapter)

                // An existing publish date selects manual scheduling; no date selects automatic.
                if (editorItem?.editorItemSettings?.publishDate == null) {
                    binding.itemSchedulingType.setSelection(0)
                } else {
                    binding.itemSchedulingType.setSelection(1)
                }

                // Load labels
                binding.labels.setText(editorItem.editorItemSettings.labels)
            }

            loaded = true
        })
    }

    /**
     * The permission is checked at runtime before lastLocation is read, which is why the
     * missing-permission lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    private fun pickLocation() {
        logger.i("Picking location for post")
        try {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request Permission
                requestLocationPermission()
                return
            }

            // lastLocation can be null when the provider has no cached fix; in that case nothing
            // is stored or pushed.
            locationProviderClient.lastLocation.addOnSuccessListener { location ->
                // No last known location is cached; nothing is stored.
                if (location == null) return@addOnSuccessListener
                // Geocoding runs on the IO dispatcher inside lifecycleScope, whose coroutines are
                // cancelled when the fragment is destroyed.
                lifecycleScope.launch {
                    var resolvedAddress = ""

                    try {
                        // Get Location using geocoder
                        val geocoder = Geocoder(requireContext())
                        val resolved = withContext(Dispatchers.IO) {
                            // Up to 3 results are requested, but only the first address line of
                            // the first result is used.
                            geocoder.getFromLocation(location.latitude, location.longitude, 3)
                        }
                        val address = resolved?.firstOrNull()

                        resolvedAddress = address?.getAddressLine(0) ?: ""
                        logger.i("Got location address $resolvedAddress")
                    } catch (e: Exception) {
                        logger.e(e)
                    } finally {
                        // Runs even when geocoding throws, so the coordinates are still stored and
                        // an unresolved address becomes an empty string.
                        editorItem?.editorItemSettings?.locationAddress = resolvedAddress
                        editorItem?.editorItemSettings?.locationLat = location.latitude.toString()
                        editorItem?.editorItemSettings?.locationLong = location.longitude.toString()

                        editorItem?.let {
                            viewModel.updateEditorState(it, "Get")
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            logger.e(exception)
        }
    }

    /**
     * Below API 23 nothing happens here, since permissions on those versions are granted at
     * install time.
     */
    private fun requestLocationPermission() {
        // Permission has not been granted and must be requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            logger.i(getString(R.string.log_request_permissions_location))

            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Provide an additional rationale to the user if the permission was not granted
                // and the user would benefit from additional context for the use of the permission.
                // Display a dialog with a button to request the missing permission.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.access_fine_location_permission_rationale)
                    .setCancelable(false)
                    .setPositiveButton("OK", PermissionRationaleListener(this))
                    .create().show()
            } else {
                // Request the permission
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_REQUEST_CODE
                )
            }
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to route the permission result back to
         * pickLocation.
         */
        private const val LOCATION_REQUEST_CODE = 1003
    }
}
