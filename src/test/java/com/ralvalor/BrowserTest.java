/*
 * Drives the Browser activity under Robolectric and reads its WebView through the shadow. It
 * checks the URL loaded at launch or from a deep link, the delayed swap of the web view into its
 * placeholder, and where the WebViewClient sends links. It also covers the Google sign-in round
 * trip, retry after a load error, back navigation and state kept across recreation. Most
 * assertions compare the last URL handed to the WebView, and some depend on process state that
 * outlives an activity: the stored INSTALL_ID and the GoogleSignIn stub's last account.
 */
package com.ralvalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ralvalor.sync2companion.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final String appUrl = RuntimeEnvironment.getApplication().getString(R.string.app_url);

    /**
     * setup() runs create, start, postCreate and resume and makes the activity visible, so the
     * first load has already happened when this returns.
     */
    private static Browser launch(Intent intent) {
        return Robolectric.buildActivity(Browser.class, intent).setup().get();
    }

    /**
     * The last URL passed to loadUrl; a later loadUrl replaces it, which is how the tests observe
     * redirects.
     */
    private static String loaded(Browser browser) {
        return shadowOf(browser.webView).getLastLoadedUrl();
    }

    /**
     * Tests call this client's callbacks directly instead of letting a real page load.
     */
    private static WebViewClient client(Browser browser) {
        return shadowOf(browser.webView).getWebViewClient();
    }

    @Test
    public void launchLoadsStartUrlWithKeptInstallId() {
        Browser browser = launch(new Intent(Intent.ACTION_MAIN));
        String installId = AppPreferences.getPreferences().getString("INSTALL_ID", "");

        assertFalse(installId.isEmpty());
        // language=en matches the default en-US locale that Robolectric runs with.
        assertEquals(appUrl + "?utm_source=Android&utm_medium=app_store&source=Android&installId=" + installId
                + "&language=en", loaded(browser));
        // A second launch loads the same URL, so the stored INSTALL_ID is reused rather than
        // regenerated.
        assertEquals(loaded(browser), loaded(launch(new Intent(Intent.ACTION_MAIN))));
    }

    @Test
    public void deepLinkOnAppHostLoadsItWithSource() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl + "devices?tab=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity checks that the manifest routes such a link to Browser.
        assertEquals(Browser.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // The link already has a query, so source=Android is joined with & rather than ?.
        assertEquals(appUrl + "devices?tab=1&source=Android", loaded(launch(link)));

        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/devices"));
        // A link to another host is not loaded; the activity falls back to its usual start URL.
        assertTrue(loaded(launch(other)).startsWith(appUrl + "?utm_source=Android"));
    }

    @Test
    public void finishedPageIsShownAfter800ms() {
        Browser browser = launch(new Intent(Intent.ACTION_MAIN));
        client(browser).onPageFinished(browser.webView, loaded(browser));

        // The swap is posted to the main looper with a delay; in paused-looper mode idleFor
        // advances the clock. At 799 ms the placeholder is not yet in the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertNull(browser.findViewById(R.id.webViewPlaceholder));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        FrameLayout placeholder = browser.findViewById(R.id.webViewPlaceholder);
        assertSame(browser.webView, placeholder.getChildAt(0));
    }

    private Intent route(Browser browser, String url) {
        // Passing the URL as the message names the failing link; true means the client kept the
        // URL out of the WebView.
        assertTrue(url, client(browser).shouldOverrideUrlLoading(browser.webView, url));
        // Each call takes one activity off the application's started queue, or returns null when
        // nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksGoToTheAppsThatHandleThem() throws Exception {
        Browser browser = launch(new Intent(Intent.ACTION_MAIN));

        assertFalse(client(browser).shouldOverrideUrlLoading(browser.webView, "https://example.com/page"));
        // With no app for mailto the link is still intercepted, but nothing is started.
        assertNull(route(browser, "mailto:team@example.com"));

        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("mailto");
        // The activity must be registered before a filter can be added to it;
        // addIntentFilterForActivity otherwise throws NameNotFoundException, hence the throws
        // clause.
        shadowOf(browser.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(browser.getPackageManager()).addIntentFilterForActivity(mail, sendTo);
        Intent email = route(browser, "mailto:team@example.com");
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:team@example.com", email.getDataString());

        assertEquals(Intent.ACTION_DIAL, route(browser, "tel:123").getAction());
        Intent skype = route(browser, "skype:echo123?call");
        assertEquals("skype:echo123?call", skype.getDataString());
        assertTrue((skype.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With external=true in the query, the whole https URL is opened outside; with the
        // external: prefix, the prefix is stripped.
        assertEquals("https://example.com/doc?external=true",
                route(browser, "https://example.com/doc?external=true").getDataString());
        Intent external = route(browser, "external:https://example.com/doc");
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://example.com/doc", external.getDataString());
    }

    @Test
    public void googleSignInPassesServerAuthCodeToRedirectUri() {
        Browser browser = launch(new Intent(Intent.ACTION_MAIN));
        // Seeds the GoogleSignIn stub with an earlier account, so the next assertion can show that
        // starting sign-in signs it out.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("serverAuthCode", "earlier"));
        String auth = "https://accounts.google.com/o/oauth2/auth?scope=email+profile&redirect_uri="
                + appUrl + "auth&state=s1&access_type=offline";

        assertTrue(client(browser).shouldOverrideUrlLoading(browser.webView, auth));
        assertNull(GoogleSignIn.getLastSignedInAccount(browser));
        ShadowActivity.IntentForResult signIn = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // The auth URL's "email+profile" scope parameter is split on + into separate scopes.
        assertEquals(List.of("email", "profile"), signIn.intent.getStringArrayListExtra("scopes"));
        assertEquals(browser.getString(R.string.auth_client_id), signIn.intent.getStringExtra("clientId"));
        assertTrue(signIn.intent.getBooleanExtra("offline", false));
        shadowOf(browser).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("serverAuthCode", "c0de"));
        // The code goes to the redirect URI inside the WebView, together with the state taken from
        // the auth URL.
        assertEquals(appUrl + "auth?code=c0de&state=s1", loaded(browser));

        client(browser).shouldOverrideUrlLoading(browser.webView, auth);
        signIn = shadowOf(browser).getNextStartedActivityForResult();
        // With no serverAuthCode, the stub returns a successful task holding a null account; no
        // URL is loaded and a log line is written instead.
        shadowOf(browser).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertEquals(appUrl + "auth?code=c0de&state=s1", loaded(browser));
        assertEquals("No Account data received", ShadowLog.getLogsForTag("Browser").get(0).msg);
    }

    @Test
    public void signInIsNotStartedForRedirectToAnotherHost() {
        Browser browser = launch(new Intent(Intent.ACTION_MAIN));
        String auth = "https://accounts.google.com/o/oauth2/auth?scope=email&redirect_uri=https://example.com/auth&state=s1";

        // The auth page is still kept out of the WebView, but no sign-in starts for a redirect on
        // another host.
        assertTrue(client(browser).shouldOverrideUrlLoading(browser.webView, auth));
        assertNull(shadowOf(browser).getNextStartedActivityForResult());
    }

    @Test
    public void loadErrorShowsRetryWhichReloads() {
        Browser browser = launch(new Intent(Intent.ACTION_MAIN));
        String start = loaded(browser);
        client(browser).onReceivedError(browser.webView, -2, "offline", start);
        // A failed page still reports finished, yet even after a second the web view is not
        // swapped in.
        client(browser).onPageFinished(browser.webView, start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(browser.findViewById(R.id.webViewPlaceholder));

        browser.findViewById(R.id.retry).performClick();
        assertNull(browser.findViewById(R.id.retry));
        assertFalse(browser.loadFailed);
        assertEquals(start, loaded(browser));
    }

    @Test
    public void backGoesThroughHistoryAndFinishesAtTopLevel() {
        Browser browser = launch(new Intent(Intent.ACTION_MAIN));
        ShadowWebView web = shadowOf(browser.webView);
        // History is built by hand: the start page, then calendars/5 as the current entry.
        web.pushEntryToHistory(loaded(browser));
        web.pushEntryToHistory(appUrl + "calendars/5");

        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        assertEquals(loaded(browser), browser.webView.getUrl());

        // The devices page counts as top level, so back finishes the activity even with history
        // behind it.
        web.pushEntryToHistory(appUrl + "devices");
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void recreatedActivityKeepsWebViewState() {
        ActivityController<Browser> controller = Robolectric.buildActivity(Browser.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(controller.get().webView).pushEntryToHistory(appUrl + "devices");

        // recreate() rebuilds the activity from saved instance state, and the new WebView shows
        // the old one's URL.
        assertEquals(appUrl + "devices", controller.recreate().get().webView.getUrl());
    }
}
