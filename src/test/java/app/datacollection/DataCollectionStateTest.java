/*
 * Checks, under Robolectric, which source DataCollectionState follows to decide whether data
 * collection is enabled. With nothing set it is enabled. A false manifest meta-data flag turns it
 * off. A true value stored in device-protected shared preferences overrides the manifest. A fresh
 * instance is built after each change, so each assertion sees the sources as they stand.
 */
package app.datacollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionStateTest {
    @Test
    public void storedPrefComesFirstThenManifestElseEnabled() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(new DataCollectionState(app, "x", null).isEnabled());

        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_data_collection_default_enabled", false);
        // Sets the meta-data directly on the shadow package info, since the test manifest declares
        // none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertFalse(new DataCollectionState(app, "x", null).isEnabled());

        // The preference file name ends with the same "x" passed to the constructor; commit()
        // writes synchronously, so the next construction sees the value.
        app.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:x", 0).edit()
                .putBoolean("firebase_data_collection_default_enabled", true).commit();
        assertTrue(new DataCollectionState(app, "x", null).isEnabled());
    }
}
