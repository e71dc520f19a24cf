package app.heartbeat;

import com.google.firebase.components.d_2;
import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class HeartBeatInfoImpl implements HeartBeatInfo {
   private final String libraryString;
   private final LibraryRegistry store;

   HeartBeatInfoImpl(Set<LibraryInfo> libraries, LibraryRegistry store) {
      this.libraryString = formatLibraries(libraries);
      this.store = store;
   }

   public static d_2<HeartBeatInfo> createComponent() {
      d_2.b_2 builder = d_2.a(HeartBeatInfo.class);
      builder.b(n.g(LibraryInfo.class));
      builder.e(HeartBeatInfoFactory.getInstance());
      return builder.d();
   }

   private static String formatLibraries(Set<LibraryInfo> libraries) {
      StringBuilder builder = new StringBuilder();
      Iterator<LibraryInfo> iterator = libraries.iterator();

      while (iterator.hasNext()) {
         LibraryInfo libraryInfo = iterator.next();
         builder.append(libraryInfo.getLibraryName());
         builder.append('/');
         builder.append(libraryInfo.getVersion());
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
         return own + " " + registered;
      }
   }
}
