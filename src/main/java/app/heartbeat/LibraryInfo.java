/*
 * Abstract name-and-version value; create returns a LibraryVersion, which rejects null fields and
 * compares by both values.
 */
package app.heartbeat;

import javax.annotation.Nonnull;

abstract class LibraryInfo {
   static LibraryInfo create(String libraryName, String version) {
      return new LibraryVersion(libraryName, version);
   }

   @Nonnull
   public abstract String getLibraryName();

   @Nonnull
   public abstract String getVersion();
}
