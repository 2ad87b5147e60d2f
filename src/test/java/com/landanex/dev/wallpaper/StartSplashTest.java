/*
 * Checks that StartSplash finishes at once and starts WallpaperActivity as its next activity.
 */
package com.landanex.dev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {

    @Test
    public void goesOnToWallpapers() {
        StartSplash activity = Robolectric.setupActivity(StartSplash.class);
        // isFinishing shows that finish ran during onCreate, so the splash does not stay on the
        // back stack.
        assertTrue(activity.isFinishing());
        assertEquals(WallpaperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
