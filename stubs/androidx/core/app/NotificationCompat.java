// Stand-in for the notification compat library (not served here): hands on to android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /**
         * These setters return void in this stub, while the library's NotificationCompat.Builder
         * setters return the Builder for chaining.
         */
        public void setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
        }

        public void setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
        }

        public void setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
        }

        public void setSound(Uri sound) {
            builder.setSound(sound);
        }

        public void setContentText(CharSequence text) {
            builder.setContentText(text);
        }

        public void setStyle(BigTextStyle style) {
            builder.setStyle(style.style);
        }

        public void setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
        }

        public void addExtras(Bundle extras) {
            builder.addExtras(extras);
        }

        public Notification build() {
            return builder.build();
        }
    }

    public static class BigTextStyle {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public void bigText(CharSequence text) {
            style.bigText(text);
        }
    }
}
