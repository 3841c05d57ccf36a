/*
 * Runs a one-box geocode search. execute stores the listener and validates the mode and query
 * fields; on success it posts startRequest to the main-thread handler, otherwise it reports the
 * status and returns the error. startRequest builds a GeocodeTask from the request's parameters
 * and runs it on the AsyncTask thread pool, and the task's callbacks feed notifyResult, which
 * reports the mode status and then calls the listener. cancel clears the listener and cancels any
 * task.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.GeocodeResult;
import com.here.android.mpa.search.ResultListener;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.Requests.RequestType;

/**
 * Geocode request
 */
public class GeocodeRequest extends Request<List<GeocodeResult>> {

    /**
     * Enum representing the possible geocode modes.
     */
    public enum GeocodeMode {
        ONE_BOX_GEOCODE,
        UNKNOWN
    }

    /**
     * Task for requesting the service.
     */
    public GeocodeTask task = null;

    /**
      * Geocode Mode
     */
    public GeocodeMode mode = GeocodeMode.UNKNOWN;

    /**
     * Status handler
     */
    public StatusHandler statusHandler = StatusHandlers.DEFAULT;

    /**
     * Constructs a {@code GeocodeRequest} with the specified mode.
     * @param mode {@link GeocodeMode} mode
     */
    public GeocodeRequest(GeocodeMode mode) {
        super(RequestType.GEOCODE);
        this.mode = mode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ErrorCode execute(final ResultListener<List<GeocodeResult>> listener) {

        // The listener is stored before the post, and the runnable reads this field only when it
        // runs, so a cancel in between leaves the task with a WeakReference to null and its
        // results are dropped.
        this.listener = listener;

        final ErrorCode error = validate();

        if (error == ErrorCode.NONE) {

            MainThread.handler.post(new Runnable() {
                @Override
                public void run() {

                    // The cancelled flag is read on the main thread when the runnable runs, not
                    // when execute posts it.
                    if (cancelled) {
                        return;
                    }

                    // The task gets only a weak reference, so its callbacks don't keep the
                    // listener reachable; once the reference is empty, results go nowhere.
                    startRequest(new WeakReference<ResultListener<List<GeocodeResult>>>(
                            GeocodeRequest.this.listener));
                }
            });
        } else {
            ((StatusReporter) statusHandler).notifyStatus(requestType, null, true, false);
        }

        // NONE means the search was posted, not that it succeeded; the real outcome arrives later
        // through the listener.
        return error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean cancel() {

        // Nulling the field only affects a start that has not yet run; a task that has already
        // started holds its own weak reference, so it is stopped through task.cancel instead.
        listener = null;

        if (null != task) {
            task.cancel(true);
        }

        // Reports true whether or not a task existed.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ErrorCode validate() {

        ErrorCode code = ErrorCode.NONE;

        /**
         * check request parameter validity
         */
        switch (mode) {
            // Query text is checked first, so a request lacking both text and a location context
            // reports QUERY_TEXT_MISSING; with text present, any one of location, boundingBox or
            // region is enough, e.g. text plus only a region gives NONE.
            case ONE_BOX_GEOCODE:
                if (null == queryText) {
                    code = ErrorCode.QUERY_TEXT_MISSING;
                } else if (null == location
                        && null == boundingBox
                        && null == region) {
                    code = ErrorCode.QUERY_LOCATION_CONTEXT_INVALID;
                }

                break;
            // UNKNOWN, the field's default, falls here, so only a request built with
            // ONE_BOX_GEOCODE can pass validation.
            default:
                code = ErrorCode.BAD_REQUEST;
                break;
        }

        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startRequest(final WeakReference<ResultListener<List<GeocodeResult>>> listenerRef) {
        // Each callback resolves the weak reference when it fires; if the reference is empty,
        // notifyResult is skipped entirely, so no mode status is reported either.
        task = new GeocodeTask(
                requestType) {
            @Override
            public void onResult(Object items) {
                @SuppressWarnings("unchecked")
                List<GeocodeResult> result = (List<GeocodeResult>) items;
                ResultListener<List<GeocodeResult>> listener
                        = (ResultListener<List<GeocodeResult>>) listenerRef.get();
                if (listener != null) {
                    notifyResult(listener, result, ErrorCode.NONE);
                }
            }

            @Override
            public void onError(Logger2<Void, List<GeocodeResult>>.Outcome outcome) {
                ResultListener<List<GeocodeResult>> listener
                        = (ResultListener<List<GeocodeResult>>) listenerRef.get();
                if (listener != null) {
                    // On error, the listener gets a null result list together with the outcome's
                    // error code.
                    notifyResult(listener, null, outcome.errorCode);
                }
            }
        };

        GeocodeTask geocodeTask = (GeocodeTask) task;

        //Add parameters that are used for both ReverseGeocode and Geocode requests
        geocodeTask.setAddressText(addressText);
        geocodeTask.setRegion(region);
        geocodeTask.setQueryText(queryText);
        geocodeTask.setBoundingBox(boundingBox);
        geocodeTask.setLocation(location, radius);

        //Add parameters that are specific for ReverseGeocode requests
        if (geocodeTask.requestType == RequestType.REVERSE_GEOCODE) {
            geocodeTask.uriBuilder.appendQueryParameter("mode", "retrieveAddresses");
        }

        if (!TextUtils.isEmpty(LocaleUtils.getLanguage())) {
            geocodeTask.uriBuilder.appendQueryParameter("language", LocaleUtils.getLanguage());
        }

        // This must come after every query parameter is appended, because the URL string is taken
        // from uriBuilder here; the thread pool executor lets several tasks run at the same time.
        geocodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, geocodeTask.uriBuilder.toString());
    }

    /**
     * Notifies listener with results and status.
     *
     * @param listener {@link ResultListener} the listener for the final result.
     * @param result   {@link List<GeocodeResult>} geocode results
     * @param status   {@link ErrorCode} final completion status
     */
    public void notifyResult(final ResultListener<List<GeocodeResult>> listener,
                      final List<GeocodeResult> result,
                      final ErrorCode status) {

        ((StatusReporter) statusHandler).notifyModeStatus(mode, status != ErrorCode.NONE ? true : false, null != result && !result.isEmpty() ? true : false);

        // The mode status above is reported before the listener runs, with flags (status is not
        // NONE, result is non-empty); e.g. an error with a null list reports (true, false), and a
        // successful empty list reports (false, false).
        if (listener != null) {
            listener.onCompleted(result, status);
        }
    }
}
