/*
 * Resolves the launcher activity from the package's launch intent and builds it through setup()
 * with that intent. It then prints the application class, the activity class and the URL its
 * WebView loaded.
 */
package com.ralvalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does: the application from the manifest, then its launcher activity.
// Run: mvn -q test -Dtest=Start -Drobolectric.logging=stdout
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The cast assumes the launcher is Browser; any other activity fails here.
        System.out.println(app.getClass().getName() + " started " + activity.getClass().getName()
                + ", loading " + shadowOf(((Browser) activity).webView).getLastLoadedUrl());
    }
}
