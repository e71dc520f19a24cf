/*
 * Moves the Browser's WebView into the browser layout the first time a page finishes after a load,
 * unless an error has been recorded. Later runs find contentContainer set and do nothing.
 */
package com.ralvalor;

import android.widget.FrameLayout;

import com.ralvalor.sync2companion.R;

class ShowWebViewRunnable implements Runnable {
    final CookieFlushingWebViewClient client;

    ShowWebViewRunnable(CookieFlushingWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (this.client.browser.contentContainer == null && !this.client.browser.loadFailed) {
            this.client.browser.setContentView(R.layout.activity_browser);

            // Setting contentContainer here is what makes every later run skip until
            // onReceivedError clears it.
            this.client.browser.contentContainer = (FrameLayout) this.client.browser.findViewById(R.id.webViewPlaceholder);
            this.client.browser.contentContainer.addView(this.client.browser.webView);
        }
    }
}
