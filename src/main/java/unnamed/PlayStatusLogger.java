package unnamed;

import timber.log.Timber;

/** The tree the application plants: the app's log lines go to Android's log, tagged by class. */
public class PlayStatusLogger extends Timber.DebugTree {
}
