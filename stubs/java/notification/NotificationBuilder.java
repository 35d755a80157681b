/*
 * Stand-in for androidx core's NotificationCompat.Builder (called here as
 * notification.NotificationBuilder, with its fields as the code names them), which can't be had.
 * It gathers what the callers set and hands it on to android.app.Notification.Builder in build().
 * Like the real one it does not create the channel: the callers do.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

public class NotificationBuilder {
    // The library's length limit for texts
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    private CharSequence contentText;
    private MessageStyle style;

    // The notification the flags, icon, sound and vibration go into
    public Notification notification = new Notification();
    public CharSequence contentTitle;
    public PendingIntent contentIntent;
    public int priority;
    public int color;
    public int visibility;
    public ArrayList<NotificationAction> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    // Cuts a text to the library's length limit
    public static CharSequence formatText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = formatText(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = formatText(text);
        return this;
    }

    public NotificationBuilder setStyle(MessageStyle style) {
        this.style = style;
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        notification.sound = sound;
        return this;
    }

    public boolean getAutoCancel() {
        return (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0;
    }

    public void setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // Of the notification field, only when, icon, sound, vibrate and the ongoing,
        // only-alert-once and auto-cancel flags reach the built notification. Other flags set
        // through setFlag are dropped, and so are defaults, lights and the delete intent, which
        // the library carries over.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setColor(color)
                .setVisibility(visibility)
                .setSound(notification.sound)
                .setVibrate(notification.vibrate)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel(getAutoCancel());
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        for (NotificationAction action : actions) {
            builder.addAction(action.icon, action.title, action.actionIntent);
        }
        return builder.build();
    }
}
