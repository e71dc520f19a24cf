package app.heartbeat;

import com.google.firebase.components.d_2;

public class LibraryComponents {
   public static d_2<?> createLibraryComponent(String libraryName, String version) {
      return d_2.g(LibraryInfo.create(libraryName, version), LibraryInfo.class);
   }
}
