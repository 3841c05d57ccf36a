/*
 * Runs the pause bookkeeping for a lifecycle tracker on its worker thread. It logs the pause time,
 * may schedule the delayed pause task, and stops the engagement timer. It then adds the elapsed
 * foreground time to the stored total and may set a persisted paused flag. Each step reads state
 * owned by the tracker, so the steps run only after the worker-thread and initialization checks.
 */
package unnamed;

public final class ActivityPausedRunnable implements Runnable {

    public final SessionLifecycleTracker owner;

    public final long timestamp;

    public ActivityPausedRunnable(SessionLifecycleTracker owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }


    @Override
    public final void run() {
        SessionLifecycleTracker owner = this.owner;
        long timestamp = this.timestamp;
        owner.ensureWorkerThread();
        owner.checkInitialized();


        owner.getLog().eventLog.logValue("Activity paused, time", Long.valueOf(timestamp));

        DelayedTask pauseTask = owner.pauseTask;

        FeatureConfig config = pauseTask.tracker.runtime.config;


        if (config.isEnabled(FeatureFlags.DELAYED_PAUSE_ENABLED)) {
            // When the delayed-pause feature is on, the pause task is posted on the tracker's
            // handler to run 2000 ms later.
            SessionLifecycleTracker.getHandler(pauseTask.tracker).postDelayed(pauseTask.task, 2000L);
        }


        EngagementTracker engagement = owner.engagementTracker;
        engagement.timer.cancel();


        // A zero start time means no start was recorded, so nothing is added. Example: start 1000,
        // pause at 4000 and stored 500 give 3500.
        if (engagement.startTime != 0L) {
            LongPreference engagementTime = engagement.tracker.getPrefs().engagementTime;


            long storedTime = engagement.tracker.getPrefs().engagementTime.get();


            engagementTime.set(timestamp - engagement.startTime + storedTime);


        }

        PauseRecorder recorder = owner.pauseRecorder;

        SessionLifecycleTracker recorderOwner = recorder.tracker;

        FeatureConfig appConfig = recorderOwner.runtime.config;
        AppInfo appInfo = recorderOwner.getAppInfo();
        appInfo.ensureInitialized();


        // The flag is set only when the feature is enabled for this app's id, and
        // ensureInitialized runs before appId is read.
        if (appConfig.isEnabledFor(appInfo.appId, FeatureFlags.PAUSE_FLAG_ENABLED)) {
            recorder.tracker.getPrefs().pausedFlag.set(true);
        }


    }
}
