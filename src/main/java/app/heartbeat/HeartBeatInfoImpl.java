/*
 * Builds a space-separated list of "name/version" entries. The libraries supplied by the container
 * are formatted once, in the constructor. The LibraryRegistry is read again on every
 * getHeartBeatString call, so versions registered later still appear.
 */
package app.heartbeat;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class HeartBeatInfoImpl implements HeartBeatInfo {
   private final String libraryString;
   private final LibraryRegistry store;

   HeartBeatInfoImpl(Set<LibraryInfo> libraries, LibraryRegistry store) {
      this.libraryString = formatLibraries(libraries);
      this.store = store;
   }

   public static Component<HeartBeatInfo> createComponent() {
      Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
      // This set dependency makes the container hand all LibraryInfo contributions to the factory.
      builder.add(Dependency.setOf(LibraryInfo.class));
      builder.factory(HeartBeatInfoFactory.getInstance());
      return builder.build();
   }

   /**
    * Example: entries a/1 and b/2 give "a/1 b/2", in the set's iteration order; an empty set gives
    * "".
    */
   private static String formatLibraries(Set<LibraryInfo> libraries) {
      StringBuilder builder = new StringBuilder();
      Iterator<LibraryInfo> iterator = libraries.iterator();

      while (iterator.hasNext()) {
         LibraryInfo libraryInfo = iterator.next();
         builder.append(libraryInfo.getLibraryName());
         builder.append('/');
         builder.append(libraryInfo.getVersion());
         // The hasNext check keeps a trailing space off the last entry.
         if (iterator.hasNext()) {
            builder.append(' ');
         }
      }

      return builder.toString();
   }

   @Override
   public String getHeartBeatString() {
      if (this.store.getRegisteredLibraries().isEmpty()) {
         return this.libraryString;
      } else {
         String own = this.libraryString;
         String registered = formatLibraries(this.store.getRegisteredLibraries());
         // If the container list is empty, the result starts with a space, e.g. " x/1".
         return own + " " + registered;
      }
   }
}
