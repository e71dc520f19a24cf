// Stand-in for the analytics library's entry point (not rebuilt): keeps the trackers it makes; no network.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static c_2 instance;

    private final Context context;
    public final List<i> trackers = new ArrayList<>();

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 k(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }

    // A tracker configured by an xml resource; a missing resource throws.
    public i n(int configResId) {
        context.getResources().getXml(configResId).close();
        i tracker = new i(configResId);
        trackers.add(tracker);
        return tracker;
    }
}
