/*
 * Posts and updates background-work notifications through the system NotificationManager, on one
 * channel registered in the constructor. A task shows progress with showProgress and then, under
 * the same id, either replaces it with completeNotification or removes it with cancelNotification.
 * The caller's id is the only thing that ties these stages together.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixrinix.android.R;

/** Posts the background work's notifications on the app's own channel. */
public class NotificationCenterImpl implements NotificationCenter {
    /**
     * The constructor and every builder share this channel key; on API 26 and above a notification
     * posted to an unregistered channel is not shown.
     */
    public static final String CHANNEL_ID = "background_work";

    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationCenterImpl(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and older versions ignore the channel id. Registering
        // an existing id again does not reset the user's settings for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_background_work),
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Ongoing, with an indeterminate progress bar, until it is completed or cancelled. */
    @Override
    public void showProgress(int id, String title, String text) {
        // Posting with an id that is already shown replaces that notification, so repeated calls
        // update the text in place.
        notificationManager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(title)
                .setContentText(text)
                .setProgress(0, 0, true)
                .setOngoing(true)
                .build());
    }

    /** Replaces notification {@code id} with its outcome, which the user can dismiss. */
    public void completeNotification(int id, String title, String text) {
        // This is a new builder without setProgress or setOngoing, so posting under the same id
        // removes the bar and lets the user swipe the notification away; setAutoCancel also clears
        // it on tap.
        notificationManager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Removes the notification with this id, whether ongoing or not; an id with nothing posted
     * does nothing.
     */
    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }
}
