/*
 * Builds a HeartBeatInfo through the ComponentRuntime stub and checks its heartbeat string.
 * Library components come first as space-separated name/version pairs in the order given, then
 * versions registered later with LibraryRegistry. It also checks that the Kotlin version detector
 * returns a dotted triple.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

public class HeartBeatInfoTest {
    @Test
    public void heartBeatListsComponentLibrariesThenRegisteredOnes() {
        HeartBeatInfo info = new ComponentRuntime(
                LibraryComponents.createLibraryComponent("a", "1"),
                LibraryComponents.createLibraryComponent("b", "2"),
                HeartBeatInfoImpl.createComponent()).get(HeartBeatInfo.class);
        assertEquals("a/1 b/2", info.getHeartBeatString());

        // Registered after the instance was built, yet expected in the next string, so the string
        // is assembled on each call.
        LibraryRegistry.getInstance().registerVersion("c", "3");
        assertEquals("a/1 b/2 c/3", info.getHeartBeatString());
    }

    @Test
    public void kotlinVersionIsTheRuntimes() {
        assertTrue(KotlinVersionDetector.getKotlinVersion().matches("\\d+\\.\\d+\\.\\d+"));
    }
}
