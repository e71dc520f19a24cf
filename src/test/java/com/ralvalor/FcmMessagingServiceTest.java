/*
 * Exercises FcmMessagingService through intents carrying FirebaseMessagingService.ACTION. A
 * message intent must produce a notification whose tap opens Browser on that message's id. A token
 * intent must register the device over HTTP with a server on localhost at the port of
 * notification_service_url. That server is either the NotificationBackend stub, which keeps
 * accepted bodies, or one that always answers 500. Each server is stopped in finally, so the port
 * is free again.
 */
package com.ralvalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import backend.NotificationBackend;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralvalor.sync2companion.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final int backendPort = Uri.parse(app.getString(R.string.notification_service_url)).getPort();

    // Delivers the intent as the system does: to the service that the manifest registers for it.
    private void deliver(Intent intent) {
        // Fails first if the manifest does not register the service for this action; the service
        // is then started by hand.
        assertEquals(FcmMessagingService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // create() is followed by onStartCommand with flags 0 and start id 1, which hands the
        // intent to the service.
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messagesBecomeNotificationsThatOpenBrowserWithTheirIds() {
        deliver(new Intent(FirebaseMessagingService.ACTION)
                .putExtra("title", "Synced").putExtra("alert", "3 events").putExtra("id", "42"));
        deliver(new Intent(FirebaseMessagingService.ACTION)
                .putExtra("title", "Shared").putExtra("alert", "a calendar").putExtra("id", "43"));

        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, notifications.size());
        // Notifications are matched by title, so their order is not relied on.
        for (Notification notification : notifications) {
            boolean synced = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("Synced");
            assertEquals(synced ? "3 events" : "a calendar", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Browser.class.getName(), tap.getComponent().getClassName());
            Browser browser = Robolectric.buildActivity(Browser.class, tap).setup().get();
            assertTrue(shadowOf(browser.webView).getLastLoadedUrl().endsWith("&notificationId=" + (synced ? "42" : "43")));
        }
    }

    @Test
    public void newTokenIsRegisteredWithTheBackend() throws Exception {
        // Launching Browser stores the INSTALL_ID that the registration is expected to carry.
        Robolectric.buildActivity(Browser.class).setup();
        NotificationBackend backend = new NotificationBackend(backendPort);
        try {
            deliver(new Intent(FirebaseMessagingService.ACTION).putExtra("token", "original"));
        } finally {
            backend.stop();
        }

        // The backend is stopped before this read, so the POST must have finished within deliver.
        JSONObject registration = new JSONObject(backend.registrations.get(0));
        // DeviceId is the instance-id token, not the "original" extra of the delivered intent.
        assertEquals(FirebaseInstanceId.getInstance(app).getToken("YOUR_SENDER_ID", "FCM"), registration.getString("DeviceId"));
        assertEquals(AppPreferences.getPreferences().getString("INSTALL_ID", ""), registration.getString("InstallId"));
        assertEquals("android", registration.getString("DeviceTypeId"));
        assertEquals(Integer.parseInt(app.getString(R.string.app_id)), registration.get("ApplicationId"));
    }

    @Test
    public void backendErrorIsLogged() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", backendPort), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            deliver(new Intent(FirebaseMessagingService.ACTION).putExtra("token", "original"));
        } finally {
            failing.stop(0);
        }

        assertTrue(ShadowLog.getLogsForTag("FcmMessagingService").stream()
                .anyMatch(log -> log.msg.contains("Unable to send registration Id to backend")));
    }
}
