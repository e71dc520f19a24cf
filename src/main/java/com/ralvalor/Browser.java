/*
 * Hosts the web app in a WebView and links it to native features. onCreate initializes
 * AppPreferences and reads or creates an install id; loadWebView then builds the WebView and loads
 * either a matching deep link or the app URL with tracking parameters. The WebView stays off
 * screen behind the splash layout until ShowWebViewRunnable attaches it after a page finishes.
 * onReceivedError shows an offline layout, and retry rebuilds the WebView. NavigationWebViewClient
 * sends mail, phone, Skype and external links to other apps, and replaces the Google OAuth page
 * with native sign-in, whose result onActivityResult posts back to the captured redirect URI.
 */
package com.ralvalor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralvalor.sync2companion.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class Browser extends Activity {
    /**
     * Built in loadWebView, and only placed into the layout later by ShowWebViewRunnable.
     */
    protected WebView webView;
    /**
     * Null until ShowWebViewRunnable attaches the WebView; onReceivedError sets it back to null so
     * that the runnable attaches again after a retry.
     */
    protected FrameLayout contentContainer;

    private GoogleSignInClient signInClient;
    /**
     * redirectUri, oauthState and accessType are captured from the intercepted OAuth URL in
     * shouldOverrideUrlLoading, then read by startGoogleSignIn and onActivityResult.
     */
    private String redirectUri = "";
    private String oauthState = "";
    private String accessType = "";
    private String installId = "";
    /**
     * Set by onReceivedError and cleared by retry; while it is true, ShowWebViewRunnable leaves
     * the error layout in place.
     */
    boolean loadFailed = false;

    protected void loadWebView() {
        webView = null;

        // A fresh WebView is made on each call, so retry starts from a new instance; the field is
        // set only once this one is fully configured.
        WebView webView = new WebView(Browser.this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // On top of the navigation routing it inherits, this client flushes cookies and schedules
        // display on each finished page.
        webView.setWebViewClient(new CookieFlushingWebViewClient(this));

        this.webView = webView;

        Intent intent = getIntent();
        Uri data = intent.getData();
        StringBuilder url = new StringBuilder(getString(R.string.app_url));

        // Set default values
        String lang = getResources().getConfiguration().locale.getLanguage();
        // installId must already be set by onCreate. Example: installId "abc" and language "en"
        // give
        // "?utm_source=Android&utm_medium=app_store&source=Android&installId=abc&language=en",
        // which is appended to app_url.
        String urlParams = "?utm_source=Android&utm_medium=app_store&source=Android&installId=" + installId + "&language=" + lang;

        // A deep link is loaded as given, with source=Android added, only when isAppUrl accepts
        // it; any other intent data, or none, falls back to the app URL.
        if (data != null && isAppUrl(data)) {
            // Start from a deeplink
            Uri.Builder uri = data.buildUpon();

            uri.appendQueryParameter("source", "Android");

            webView.loadUrl(uri.toString());
        } else {
            // Start normally
            url.append(urlParams);

            String notificationId = intent.getStringExtra("notificationId");

            if (notificationId != null && !notificationId.isEmpty()) {
                // The id comes from the extra that FcmMessagingService puts on its notification
                // intent, and is appended unencoded, e.g. "&notificationId=42".
                url.append("&notificationId=" + notificationId);
            }


            // The comparison is on strings; only app id "4" adds sharing=true.
            if (getString(R.string.app_id).equals("4")) {
                url.append("&sharing=true");
            }

            webView.loadUrl(url.toString());
        }
    }

    /**
     * True only for http or https URLs whose host equals app_url's host, ignoring case; a URL
     * without a host, or an app_url without one, is rejected.
     */
    private boolean isAppUrl(Uri uri) {
        String appHost = Uri.parse(getString(R.string.app_url)).getHost();
        String scheme = uri.getScheme();
        String host = uri.getHost();

        return appHost != null && host != null && host.equalsIgnoreCase(appHost)
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    /**
     * Reads the INSTALL_ID preference. When it is empty, a new random UUID is stored with apply,
     * which writes asynchronously. Returns null when AppPreferences has no context yet.
     */
    private String getOrCreateInstallId()
    {
        SharedPreferences sp = AppPreferences.getPreferences();

        String installId = null;

        if (sp != null)
        {
            installId = sp.getString("INSTALL_ID", "");

            if (installId.isEmpty())
            {
                installId = UUID.randomUUID().toString();

                SharedPreferences.Editor ed = sp.edit();
                ed.putString("INSTALL_ID", installId);
                ed.apply();
            }
        }

        return installId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // AppPreferences must be initialized before getOrCreateInstallId, which would otherwise
        // get null preferences and return a null install id. Both must run before loadWebView,
        // which puts installId into the URL.
        AppPreferences.initialize(getApplicationContext());
        installId = getOrCreateInstallId();

        loadWebView();
    }

    /**
     * Returning true stops the WebView from loading the URL itself; returning false lets it load.
     * The branches are tested in order, so a URL carrying external=true is handled before the
     * check for the external: prefix.
     */
    class NavigationWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);

            String isExternal = sanitizer.getValue("external");

            // The Google OAuth page is never loaded; its parameters drive a native sign-in
            // instead.
            if (url.startsWith("https://accounts.google.com/o/oauth")) {
                String redirect = sanitizer.getValue("redirect_uri");

                // The sign-in code goes only to a redirect URI on the app's own host.
                if (redirect == null || !isAppUrl(Uri.parse(redirect))) {
                    // A missing or foreign redirect_uri consumes the navigation, and no sign-in
                    // starts.
                    return true;
                }

                String scopes = sanitizer.getValue("scope");

                redirectUri = redirect;
                oauthState = sanitizer.getValue("state");
                accessType = sanitizer.getValue("access_type");

                // The character class splits on runs of '+', '|' or '_', so "email+profile" gives
                // ["email", "profile"].
                String[] scopeList = scopes.split("[\\+|_|__]+");

                startGoogleSignIn(scopeList);

                return true;
            } else if (url.startsWith("mailto:")) {
                // create email intent
                Intent intent = new Intent(Intent.ACTION_SENDTO);

                // set email intent data
                intent.setData(Uri.parse(url));

                // start email intent
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // The intent is started only when some app can handle mailto; the URL is
                    // consumed either way.
                    view.getContext().startActivity(intent);
                }

                return true;
            } else if (url.startsWith("tel:")) {
                // Open up phone app with the number to dial.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("skype:")) {
                // skype: URLs are passed to SkypeLauncher with the application context.
                SkypeLauncher.launch(getApplicationContext(), url);
                return true;
            } else if (isExternal != null && isExternal.equals("true")) {
                // Open Link with external app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The whole URL, query included, goes to whichever app handles ACTION_VIEW.
                view.getContext().startActivity(intent);

                return true;
            } else if (url.startsWith("external:")) {
                // Open Link with external app
                String newUrl = url.replace("external:", "");

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                view.getContext().startActivity(intent);

                return true;
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Clearing contentContainer and setting loadFailed stops a pending ShowWebViewRunnable
            // from swapping the error layout back out.
            contentContainer = null;
            loadFailed = true;

            setContentView(R.layout.activity_no_internet);
        }
    }

    private void startGoogleSignIn(String[] scopes)
    {
        // requestScopes takes one scope plus varargs, so the first scope becomes scope0 and the
        // rest fill additionalScopes; ["email", "profile"] gives scope0 email and one additional
        // scope.
        Scope scope0 = new Scope(scopes[0]);

        Scope[] additionalScopes = new Scope[scopes.length - 1];

        for (int i = 1; i < scopes.length; i++)
        {
            additionalScopes[i - 1] = new Scope(scopes[i]);
        }

        Boolean offlineAccess = false;

        // Only an access_type of exactly "offline" sets this; null or any other value leaves it
        // false.
        if (accessType != null && accessType.equals("offline"))
        {
            offlineAccess = true;
        }

        // Configure sign-in with the client id and the requested scopes.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(getString(R.string.auth_client_id), offlineAccess)
                .requestScopes(scope0, additionalScopes)
                .build();

        // Build a sign-in client with the options specified by gso.
        signInClient = GoogleSignIn.getClient(this, gso);

        // If a previous account is remembered, signOut is started on the new client; it is not
        // awaited before the intent launches.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null)
        {
            // sign out the previously signed-in account
            signInClient.signOut();
        }

        Intent signInIntent = signInClient.getSignInIntent();
        // 9001 is the request code that onActivityResult matches.
        startActivityForResult(signInIntent, 9001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            if (task.isSuccessful()) {
                GoogleSignInAccount acc = task.getResult();

                if (acc != null) {
                    // Signed in successfully, pass the code to the redirect URI.
                    String code = acc.getServerAuthCode();

                    webView.loadUrl(redirectUri + "?code=" + code + "&state=" + oauthState);
                } else {
                    Log.e("Browser", "No Account data received");
                }
            }
			
            // The client is signed out and cleared after every result for this request, success or
            // failure, so the next sign-in builds a new one.
            if (signInClient != null) {
                signInClient.signOut();
                signInClient = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Close the activity when there is no history or the page is a top-level one
        if (!webView.canGoBack() || 
                (Uri.parse(webView.getUrl()).getPath().equals("/") 
                || Uri.parse(webView.getUrl()).getPath().equals("/synchronization/status") 
                || Uri.parse(webView.getUrl()).getPath().equals("/share/manage-shared-calendars") 
                || Uri.parse(webView.getUrl()).getPath().equals("/devices"))) {
            finish();
        } else {
            // Navigate back through webview history
            this.webView.goBack();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so the WebView made by loadWebView already exists to receive
        // its saved history.
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the WebView's back and forward history in the activity state bundle.
        webView.saveState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the loader layout, clears loadFailed and rebuilds the WebView. contentContainer is
     * already null from onReceivedError, so ShowWebViewRunnable will attach the new instance.
     */
    public void retry(View view) {
        setContentView(R.layout.activity_loader);

        loadFailed = false;
        loadWebView();
    }
}
