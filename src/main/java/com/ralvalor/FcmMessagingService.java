/*
 * Handles push messages and token refreshes. onMessageReceived reads title, alert and id from the
 * data payload and shows a notification; tapping it opens Browser with the id as an extra.
 * onNewToken fetches a token from FirebaseInstanceId and posts it as JSON, together with the
 * install id and the app id, to the notification service URL. The install id comes from the
 * preferences that Browser writes, so it is null until AppPreferences has been initialized in the
 * process.
 */
package com.ralvalor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.AppContextHolder;

import com.ralvalor.sync2companion.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONStringer;

public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * Returns a value from 100 to 900099: nextInt(900000) yields 0 to 899999, and 100 is added.
     */
    private static int randomNotificationId() {
        Random rand = new Random();

        return rand.nextInt(900000) + 100;
    }

    /**
     * Only reads the install id and never creates one; it returns null without preferences and ""
     * when none is stored.
     */
    private String getInstallId()
    {
        SharedPreferences sp = AppPreferences.getPreferences();

        String installId = null;

        if (sp != null)
        {
            installId = sp.getString("INSTALL_ID", "");
        }

        return installId;
    }

    private void showNotification(String title, String message, String notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, Browser.class);

        intent.putExtra("notificationId", notificationId);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing Browser in the task instead
        // of stacking a new one on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A random request code keeps each notification's PendingIntent distinct, because intents
        // that differ only in extras would otherwise match and share one. FLAG_ONE_SHOT lets it
        // fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, randomNotificationId(),
                intent, PendingIntent.FLAG_ONE_SHOT);

        Bundle bundle = new Bundle();
        bundle.putString("notificationId", notificationId);

        Notification notification;

        // From O onward a channel is required. The channel named by
        // default_notification_channel_id is created on first use, with default importance and
        // vibration, and its id also serves as its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(
                        channelId,
                        channelId,

                        NotificationManager.IMPORTANCE_DEFAULT);

                channel.enableVibration(true);
                // The pattern alternates off and on durations in milliseconds: wait 100, then
                // vibrate 200.
                channel.setVibrationPattern(new long[]{100, 200});

                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, channelId);

            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_notification_icon);
            builder.setContentTitle(title);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setContentText(message);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);

            builder.setStyle(bigTextStyle);

            builder.setContentIntent(pendingIntent);
            // The extras bundle is added only in this branch.
            builder.addExtras(bundle);

            notification = builder.build();

            // A new random id, separate from the request code, so a new message usually adds a
            // notification rather than replacing an earlier one.
            notificationManager.notify(randomNotificationId(), notification);
        }
        else {
            // Below O no channel is used; the content is the same except that no extras bundle is
            // added.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            mBuilder.setContentTitle(title);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.setContentText(message);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);

            mBuilder.setStyle(bigTextStyle);

            mBuilder.setContentIntent(pendingIntent);

            notification = mBuilder.build();

            notificationManager.notify(randomNotificationId(), notification);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The "" defaults hold only when the data map is empty; with data present, a missing key
        // gives null. A notification is shown for every message, even one with no data.
        String remoteDataTitle = "";
        String remoteDataBody = "";
        String remoteDataId = "";

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FcmMessagingService", "Message data payload: " + remoteMessage.getData());

            remoteDataTitle = remoteMessage.getData().get("title");
            remoteDataBody = remoteMessage.getData().get("alert");
            remoteDataId = remoteMessage.getData().get("id");
        }

        Log.e("notification", "recieved");

        showNotification(remoteDataTitle, remoteDataBody, remoteDataId);
    }

    private void sendTokenToServer(String token)
    {
        // parseInt sits outside the try, so a non-numeric app_id throws up to onNewToken, whose
        // catch logs it.
        int appId = Integer.parseInt(getString(R.string.app_id));

        try {
            // Example body:
            // {"DeviceId":"T","InstallId":"abc","DeviceTypeId":"android","ApplicationId":4}.
            String data = new JSONStringer()
                    .object()
                    .key("DeviceId").value(token)
                    .key("InstallId").value(getInstallId())
                    .key("DeviceTypeId").value("android")
                    .key("ApplicationId").value(appId)
                    .endObject().toString();

            URL url = new URL(getString(R.string.notification_service_url));

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);

            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestMethod("POST");
            // Headers and the method are set before connect, and the body is written after it.
            urlConnection.connect();

            OutputStream outputStream = urlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            bufferedWriter.write(data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            // Only status 200 counts as success; any other status, like any I/O or JSON error,
            // ends in a log entry only.
            if (urlConnection.getResponseCode() != 200)
            {
                throw new Exception("Unable to send registration Id to backend");
            }
        }
        catch (Exception ex)
        {
            Log.e("FcmMessagingService", ex.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("FcmMessagingService", "Refreshed original token");

        try {

            // The token argument is not used. A token is requested from FirebaseInstanceId with
            // scope "FCM", using the context held by AppContextHolder, and that token is the one
            // posted.
            FirebaseInstanceId instance = FirebaseInstanceId.getInstance(AppContextHolder.getInstance());
            String finalToken = instance.getToken("YOUR_SENDER_ID", "FCM");

            Log.d("FcmMessagingService", "Refreshed final token");

            sendTokenToServer(finalToken);
        }
        catch (Exception ex)
        {
            // Any failure while fetching or sending is logged and dropped.
            Log.e("FcmMessagingService", ex.toString());
        }
    }
}
