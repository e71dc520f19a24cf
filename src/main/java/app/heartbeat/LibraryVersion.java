/*
 * Immutable LibraryInfo holding two non-null strings, with value equality, so a set keeps one
 * entry for each name and version pair.
 */
package app.heartbeat;

import javax.annotation.Nonnull;

final class LibraryVersion extends LibraryInfo {
   private final String libraryName;
   private final String version;

   LibraryVersion(String libraryName, String version) {
      // A null fails at construction with a NullPointerException naming the field, which lets the
      // getters honour @Nonnull.
      if (libraryName == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         this.libraryName = libraryName;
         if (version == null) {
            throw new NullPointerException("Null version");
         } else {
            this.version = version;
         }
      }
   }

   @Override
   @Nonnull
   public String getLibraryName() {
      return this.libraryName;
   }

   @Override
   @Nonnull
   public String getVersion() {
      return this.version;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof LibraryInfo)) {
         return false;
      } else {
         LibraryInfo that = (LibraryInfo)o;
         return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
      }
   }

   @Override
   public int hashCode() {
      int h = 1000003 ^ this.libraryName.hashCode();
      // Multiplication binds tighter than ^, so this is (1000003 * h) ^ the version hash, and int
      // overflow simply wraps. Equal name and version always give equal hashes, as equals
      // requires.
      return 1000003 * h ^ this.version.hashCode();
   }

   @Override
   public String toString() {
      String name = this.libraryName;
      String ver = this.version;
      return "LibraryVersion{libraryName=" + name + ", version=" + ver + "}";
   }
}
