package compat.core.content;

import android.content.Context;

public final class StorageContextHelper {
   public static boolean isStorageSafe(Context context) {
      return context.isDeviceProtectedStorage();
   }

   public static Context createStorageSafeContext(Context context) {
      return context.createDeviceProtectedStorageContext();
   }
}
