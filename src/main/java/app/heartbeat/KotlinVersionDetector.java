/*
 * Returns the Kotlin runtime version as text, or null when the Kotlin standard library classes are
 * absent.
 */
package app.heartbeat;

import kotlin.KotlinVersion;

public final class KotlinVersionDetector {
   public static String getKotlinVersion() {
      try {
         return KotlinVersion.CURRENT.toString();
      } catch (NoClassDefFoundError error) {
         return null;
      }
   }
}
