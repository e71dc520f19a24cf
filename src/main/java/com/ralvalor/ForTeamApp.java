package com.ralvalor;

import android.app.Application;

import app.AppContextHolder;

import com.ralvalor.sync2companion.R;
import com.google.android.gms.analytics.c_2;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.f;
import com.google.android.gms.analytics.i;

public class ForTeamApp extends Application {

    // Common tracker for the app
    private static i tracker;
    /**
     * Static fields, so these instances live as long as the process.
     */
    private static c_2 analytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run first, because FcmMessagingService reads AppContextHolder and can start without
        // any activity.
        AppContextHolder.initialize(getApplicationContext());

        // Initialize the app to track
        this.analytics = c_2.k(this);

        // Obtain common tracker defined in the xml
        this.tracker = this.analytics.n(R.xml.tracker);

        this.tracker.h0(true);
        this.tracker.g0(true);
        this.tracker.f0(true);

        // Send an app init hit
        e<f> hitBuilder = new f();
        hitBuilder.c(1, null);
        this.tracker.i0(((f) hitBuilder).a());
    }
}
