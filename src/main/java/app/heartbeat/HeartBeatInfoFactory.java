package app.heartbeat;

import com.google.firebase.components.e;
import com.google.firebase.components.g;

import java.util.Set;

final class HeartBeatInfoFactory implements g {
   private static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

   private HeartBeatInfoFactory() {
   }

   public static g getInstance() {
      return INSTANCE;
   }

   @Override
   public Object a(e container) {
      Set<LibraryInfo> libraryInfos = container.d(LibraryInfo.class);
      return new HeartBeatInfoImpl(libraryInfos, LibraryRegistry.getInstance());
   }
}
