/*
 * Stand-in for androidx core's NotificationCompat.Action (called here as
 * notification.NotificationAction), which can't be had. NotificationBuilder hands it on to
 * android.app.Notification.Builder.addAction.
 */
package notification;

import android.app.PendingIntent;

public class NotificationAction {
    final int icon;
    final CharSequence title;
    final PendingIntent actionIntent;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = NotificationBuilder.formatText(title);
        this.actionIntent = actionIntent;
    }
}
