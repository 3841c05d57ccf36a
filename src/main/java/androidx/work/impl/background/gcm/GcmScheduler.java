/*
 * Schedules and cancels WorkManager work through Google Play Services' GcmNetworkManager, turning
 * each WorkSpec into a one-off task whose endpoint is WorkManagerGcmService. The constructor
 * refuses to run without Play Services, then takes one shared GcmNetworkManager built from the
 * application context. schedule copies timing and network constraints from a WorkSpec into a
 * OneoffTask.Builder and runs a chain of checks that throw IllegalArgumentException. It then
 * submits the task while holding the network manager's lock. Both submission and cancellation wrap
 * their calls in a k_2 trace, which is closed on success and on failure alike.
 */
package androidx.work.impl.background.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import h2.a_2;

import o8.n_2;

import w8.i_2;
import w8.k_2;

@Keep
/**
 * A {@link Scheduler} implementation that uses Google Play Services' GcmNetworkManager to schedule
 * background work.
 */
public class GcmScheduler implements Scheduler {
    private static final String TAG = Logger.tagWithPrefix("GcmScheduler");
    @SuppressWarnings("unused")
    public static final int DEFAULT_FLAGS = 0;

    private final GcmNetworkManager mNetworkManager;
    private final a_2 mTaskConverter;

    public GcmScheduler(Context context) {
        // Any result other than ConnectionResult.SUCCESS (services missing, disabled or out of
        // date) makes construction fail with IllegalStateException, so callers must be ready for
        // this constructor to throw.
        boolean available = GoogleApiAvailability.d
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        if (!available) {
            throw new IllegalStateException("Google Play Services not available");
        }
        GcmNetworkManager networkManager;
        // Shared instance, created lazily from the application context.
        synchronized (GcmNetworkManager.class) {
            // Checking and assigning inside the class lock means concurrent constructors all end
            // up with the same instance instead of each creating one.
            if (GcmNetworkManager.c == null) {
                GcmNetworkManager.c = new GcmNetworkManager(context.getApplicationContext());
            }
            networkManager = GcmNetworkManager.c;
        }
        mNetworkManager = networkManager;
        mTaskConverter = new a_2();
    }

    @Override
    public void cancel(@NonNull String workSpecId) {
        Logger.get().a(TAG, String.format("Cancelling %s", workSpecId));
        GcmNetworkManager networkManager = mNetworkManager;
        // The component names the same WorkManagerGcmService class that schedule sets as each
        // task's endpoint.
        ComponentName componentName = new ComponentName(networkManager.a, WorkManagerGcmService.class);
        k_2 trace = new k_2("nts:client:cancel:" + workSpecId);
        // Any Throwable is rethrown unchanged; the finally block only makes sure the trace is
        // closed with that failure before it propagates, while the success path below closes it
        // with null.
        try {
            GcmNetworkManager.a(workSpecId);
            networkManager.e(componentName.getClassName());
            networkManager.d().b(componentName, workSpecId);
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                // Closes the trace, passing along the failure.
                GcmNetworkManager.b(t, trace);
            }
        }
        GcmNetworkManager.b(null, trace);
    }

    @Override
    public void schedule(@NonNull WorkSpec... workSpecs) {
        // Each WorkSpec becomes its own OneoffTask; a validation failure throws out of the loop,
        // so specs after it are not submitted while earlier ones stay scheduled.
        for (WorkSpec workSpec : workSpecs) {
            OneoffTask.Builder builder = new OneoffTask.Builder();
            builder.b = WorkManagerGcmService.class.getName();
            builder.c = workSpec.a;
            builder.d = true;
            builder.e = false;
            // The execution window opens at the next run time, in seconds from now.
            TimeUnit seconds = TimeUnit.SECONDS;
            long now = seconds.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            // Both times are cut to whole seconds before subtracting: with now at 1 000 000 ms and
            // the next run at 1 090 500 ms, the offset is 1 090 − 1 000 = 90, and a run time
            // already past clamps to 0 so the window opens immediately.
            long offset = Math.max(seconds.convert(workSpec.a(), TimeUnit.MILLISECONDS) - now, 0L);
            builder.i = offset;
            // The window end is five seconds after its start, e.g. [90, 95], which satisfies the
            // start-before-end check further down.
            builder.j = 5L + offset;
            builder.f = false;
            // Starts at 2, the value the required-URI check below treats as NETWORK_STATE_ANY; the
            // constraint branch may change it.
            builder.a = 2;
            // Only when workSpec.b() is true are the network type and constraints.b copied;
            // otherwise the defaults just set stay.
            if (workSpec.b()) {
                Constraints constraints = workSpec.j;
                NetworkType networkType = constraints.a;
                // The mapping goes by enum ordinal, so it depends on NetworkType's declaration
                // order: ordinal 0 keeps 2, ordinals 1, 3 and 4 give 0, and ordinal 2 gives 1; any
                // other value reaches the SDK check and keeps 2 if that check fails.
                int ordinal = networkType.ordinal();
                if (ordinal == 0) {
                    builder.a = 2;
                } else if (ordinal == 1 || ordinal == 3 || ordinal == 4) {
                    builder.a = 0;
                } else if (ordinal == 2) {
                    builder.a = 1;
                } else if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED) {
                    builder.a = 1;
                }
                builder.f = constraints.b;
            }

            // Validation of the task before it is built.
            n_2.a("Must provide an endpoint for this task by calling setService(ComponentName).", builder.b != null);
            GcmNetworkManager.a(builder.c);
            i_2 retryPolicy = builder.h;
            if (retryPolicy != null) {
                int policy = retryPolicy.a;
                // Only policy values 0 and 1 pass, and a null policy skips this check entirely.
                if (policy != 1 && policy != 0) {
                    throw new IllegalArgumentException("Must provide a valid RetryPolicy: " + policy);
                }
            }
            // Required URIs are refused while the network value is still 2, the NETWORK_STATE_ANY
            // setting.
            if (!builder.g.isEmpty() && builder.a == 2) {
                throw new IllegalArgumentException("Required URIs may not be used with NETWORK_STATE_ANY");
            }
            for (Uri uri : builder.g) {
                if (uri == null) {
                    throw new IllegalArgumentException("Null URI");
                }
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // A missing host, or one that is the literal text "null", is rejected.
                if (TextUtils.isEmpty(host) || "null".equals(host)) {
                    throw new IllegalArgumentException("URI hostname is required");
                }
                int port;
                try {
                    port = uri.getPort();
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid port number: " + e.getMessage());
                }
                // tcp URIs need an explicit port in 1..65535, ping URIs must have none (getPort
                // returns -1), and any other scheme throws.
                if ("tcp".equals(scheme)) {
                    if (port <= 0 || port > 65535) {
                        throw new IllegalArgumentException("Invalid required URI port: " + uri.getPort());
                    }
                } else if ("ping".equals(scheme)) {
                    if (port != -1) {
                        throw new IllegalArgumentException("Ping does not support port numbers");
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported required URI scheme: " + scheme);
                }
            }
            if (builder.i == -1L || builder.j == -1L) {
                throw new IllegalArgumentException("Must specify an execution window using setExecutionWindow.");
            }
            if (builder.i >= builder.j) {
                throw new IllegalArgumentException("Window start must be shorter than window end.");
            }

            OneoffTask task = new OneoffTask(builder);
            Logger.get().a(TAG, String.format("Scheduling %s with %s", workSpec, task));
            GcmNetworkManager networkManager = mNetworkManager;
            // Holding the manager's monitor makes the submit call and the map update that follows
            // run as one step for any thread locking the same instance.
            synchronized (networkManager) {
                k_2 trace = new k_2("nts:client:schedule:" + task.w);
                try {
                    networkManager.e(task.v);
                    if (networkManager.d().a(task)) {
                        // Only when the submit call returns true is the inner map for task.v
                        // looked up, and only an entry already keyed by task.w is set to TRUE;
                        // nothing is added when either key is missing.
                        Map tasks = (Map) networkManager.b.getOrDefault(task.v, null);
                        if (tasks != null && tasks.containsKey(task.w)) {
                            tasks.put(task.w, Boolean.TRUE);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        GcmNetworkManager.b(t, trace);
                    }
                }
                GcmNetworkManager.b(null, trace);
            }
        }
    }

    @Override
    public boolean hasLimitedSchedulingSlots() {
        // Returning true tells WorkManager that this scheduler can hold only a limited number of
        // scheduled work items at a time.
        return true;
    }
}
