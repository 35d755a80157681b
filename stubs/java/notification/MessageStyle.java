/*
 * Stand-in for androidx core's NotificationCompat.BigTextStyle (called here as
 * notification.MessageStyle), which can't be had. NotificationBuilder hands its text on to
 * android.app.Notification.BigTextStyle.
 */
package notification;

public class MessageStyle {
    CharSequence bigText;

    public MessageStyle setBigText(CharSequence text) {
        bigText = NotificationBuilder.formatText(text);
        return this;
    }
}
