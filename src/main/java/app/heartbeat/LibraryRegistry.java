/*
 * Process-wide set of library versions registered at run time, created lazily with double-checked
 * locking on a volatile field. Reads and writes lock on the set, and duplicates collapse through
 * LibraryVersion equality.
 */
package app.heartbeat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {
   private static volatile LibraryRegistry instance;
   private final Set<LibraryInfo> libraries = new HashSet();

   LibraryRegistry() {
   }

   public static LibraryRegistry getInstance() {
      LibraryRegistry result = instance;
      if (result == null) {
         synchronized (LibraryRegistry.class) {
            result = instance;
            if (result == null) {
               instance = result = new LibraryRegistry();
            }
         }
      }

      return result;
   }

   Set<LibraryInfo> getRegisteredLibraries() {
      synchronized (this.libraries) {
         // The result is a read-only view backed by the live set, not a copy, so later
         // registrations show through it.
         return Collections.unmodifiableSet(this.libraries);
      }
   }

   public void registerVersion(String libraryName, String version) {
      synchronized (this.libraries) {
         this.libraries.add(LibraryInfo.create(libraryName, version));
      }
   }
}
