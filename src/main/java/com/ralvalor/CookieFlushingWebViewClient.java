/*
 * After each page finishes, schedules ShowWebViewRunnable 800 ms later and pushes cookies to
 * persistent storage. It uses CookieManager.flush on API 22 and later, and CookieSyncManager.sync
 * before that.
 */
package com.ralvalor;

import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

class CookieFlushingWebViewClient extends Browser.NavigationWebViewClient {
    final Browser browser;

    CookieFlushingWebViewClient(Browser browser) {
        // The parent is an inner class of Browser, so its constructor needs the enclosing Browser
        // instance.
        browser.super();
        this.browser = browser;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        new Handler().postDelayed(new ShowWebViewRunnable(this), 800);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
