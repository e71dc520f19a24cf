// Stand-in for the analytics tracker (not rebuilt): keeps and logs what the app sets and sends; no network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class i {
    public final int configResId;
    public final Map<String, Boolean> switches = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    i(int configResId) {
        this.configResId = configResId;
    }

    private void set(String name, boolean on) {
        Log.i("Analytics", name + " = " + on);
        switches.put(name, on);
    }

    public void h0(boolean on) {
        set("h0", on);
    }

    public void g0(boolean on) {
        set("g0", on);
    }

    public void f0(boolean on) {
        set("f0", on);
    }

    public void i0(Map<String, String> hit) {
        Log.i("Analytics", "hit " + hit);
        hits.add(hit);
    }
}
