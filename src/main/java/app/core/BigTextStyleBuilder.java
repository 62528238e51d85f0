/*
 * Notification style whose apply wraps the platform builder in holder.secondary in a BigTextStyle
 * with no big title and bigText as the expanded text; getClassName reports the compat style name.
 */
package app.core;

import android.app.Notification;

public final class BigTextStyleBuilder extends NotificationStyleBase {
    public CharSequence bigText;

    @Override
    public final void apply(RequestHolder holder) {
        Notification.Builder builder = (Notification.Builder) holder.secondary;
        new Notification.BigTextStyle(builder).setBigContentTitle(null).bigText(this.bigText);
    }

    @Override
    public final String getClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    public BigTextStyleBuilder() {
        super(0);
    }
}
