/*
 * Checks what the application's start does with analytics. The c_2 stub's newest tracker must come
 * from R.xml.tracker, have h0, g0 and f0 switched on, and hold exactly one hit with a cd1 key.
 */
package com.ralvalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.analytics.c_2;
import com.google.android.gms.analytics.i;
import com.ralvalor.sync2companion.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForTeamAppTest {
    @Test
    public void startSetsUpTrackerAndSendsAppInitHit() {
        List<i> trackers = c_2.k(RuntimeEnvironment.getApplication()).trackers;
        // The last tracker is taken because the c_2 singleton keeps every tracker it has made.
        i tracker = trackers.get(trackers.size() - 1);

        assertEquals(R.xml.tracker, tracker.configResId);
        assertEquals(Map.of("h0", true, "g0", true, "f0", true), tracker.switches);
        assertEquals(1, tracker.hits.size());
        assertTrue(tracker.hits.get(0).containsKey("cd1"));
    }
}
