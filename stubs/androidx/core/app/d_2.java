// Stand-in for the notification compat library (not served here): hands on to android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class d_2 {
    public static class e {
        private final Notification.Builder builder;

        public e(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public e(Context context) {
            builder = new Notification.Builder(context);
        }

        public void g(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
        }

        public void v(int icon) {
            builder.setSmallIcon(icon);
        }

        public void l(CharSequence title) {
            builder.setContentTitle(title);
        }

        public void w(Uri sound) {
            builder.setSound(sound);
        }

        public void k(CharSequence text) {
            builder.setContentText(text);
        }

        public void x(c_2 style) {
            builder.setStyle(style.style);
        }

        public void j(PendingIntent intent) {
            builder.setContentIntent(intent);
        }

        public void b(Bundle extras) {
            builder.addExtras(extras);
        }

        public Notification c() {
            return builder.build();
        }
    }

    public static class c_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public void g(CharSequence text) {
            style.bigText(text);
        }
    }
}
