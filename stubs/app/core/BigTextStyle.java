package app.core;

/**
 * Stand-in for androidx.core's NotificationCompat.BigTextStyle in the callers' shape (a bigText field);
 * NotificationBuilder applies it through the real NotificationCompat.
 */
public final class BigTextStyle {
    public CharSequence bigText;
}
