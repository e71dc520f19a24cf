/*
 * Decides once, at construction, whether data collection is on by default. A stored preference
 * wins; otherwise a manifest meta-data flag is used; otherwise the answer is true. On Android N
 * and later the preferences are opened from device-protected storage. The result is kept in an
 * atomic flag that isEnabled reads, so later changes to the preference or the manifest are not
 * seen by this instance.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.settings.SettingsProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionState {
   private final Context context;
   private final SharedPreferences preferences;
   private final AtomicBoolean dataCollectionEnabled;

   public DataCollectionState(Context context, String name, SettingsProvider metadataBundle) {
      this.context = getSafeContext(context);
      this.preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
      this.dataCollectionEnabled = new AtomicBoolean(this.readDefaultCollectionFlag());
   }

   private static Context getSafeContext(Context context) {
      // The SDK check comes first so that isDeviceProtectedStorage, which only exists from N, is
      // never called on older devices; a context that is already device-protected is reused as is.
      return (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context.isDeviceProtectedStorage()) ? context: context.createDeviceProtectedStorageContext();
   }

   private boolean readDefaultCollectionFlag() {
      if (this.preferences.contains("firebase_data_collection_default_enabled")) {
         return this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
      } else {
         try {
            PackageManager pm = this.context.getPackageManager();
            if (pm != null) {
               ApplicationInfo ai = pm.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
               if (ai != null && ai.metaData != null && ai.metaData.containsKey("firebase_data_collection_default_enabled")) {
                  return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
               }
            }
         } catch (PackageManager.NameNotFoundException ignore) {
            // A missing package entry counts as enabled, the same as an absent key.
            return true;
         }

         return true;
      }
   }

   public boolean isEnabled() {
      return this.dataCollectionEnabled.get();
   }
}
