// Stand-in for the analytics app-init hit builder (not rebuilt).
package com.google.android.gms.analytics;

public class f extends e<f> {
}
