/*
 * Stateless singleton factory. It builds a HeartBeatInfoImpl from every LibraryInfo contributed to
 * the component container, plus the process-wide LibraryRegistry.
 */
package app.heartbeat;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

final class HeartBeatInfoFactory implements ComponentFactory {
   private static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

   private HeartBeatInfoFactory() {
   }

   public static ComponentFactory getInstance() {
      return INSTANCE;
   }

   @Override
   public Object create(ComponentContainer container) {
      // setOf gathers every LibraryInfo added as a set contribution, for example through
      // LibraryComponents.
      Set<LibraryInfo> libraryInfos = container.setOf(LibraryInfo.class);
      return new HeartBeatInfoImpl(libraryInfos, LibraryRegistry.getInstance());
   }
}
