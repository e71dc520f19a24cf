/*
 * Wraps one name and version into a set component, so it appears in the container's set of
 * LibraryInfo.
 */
package app.heartbeat;

import com.google.firebase.components.Component;

public class LibraryComponents {
   public static Component<?> createLibraryComponent(String libraryName, String version) {
      return Component.intoSet(LibraryInfo.create(libraryName, version), LibraryInfo.class);
   }
}
