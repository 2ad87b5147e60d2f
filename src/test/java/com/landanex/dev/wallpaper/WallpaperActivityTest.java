/*
 * Robolectric tests of the wallpaper pager. The pager has one page per entry of the wallpapers
 * array. A page's image load, whether it succeeds or misses, ends with the progress bar hidden and
 * ComplitdownloadTrue set to match the result. The About view opens InformationClass. Pages are
 * built directly through the adapter's instantiateItem, and waitForLoad drives the asynchronous
 * load.
 */
package com.landanex.dev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    /** Runs Picasso's threads on Robolectric's clock until the page's progress bar hides. */
    static void waitForLoad(View page) throws InterruptedException {
        View progress = page.findViewById(R.id.progre);
        // Polls at most 500 times, about five seconds of real sleep, and then the final assertion
        // fails the test.
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            // The real sleep gives Picasso's background threads time to work. Advancing the clock
            // and idling the main looper then runs the callbacks they posted.
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * Runs only create, not resume, which is enough to build the pager and its adapter.
     */
    private static WallpaperActivity create() {
        return Robolectric.buildActivity(WallpaperActivity.class).create().get();
    }

    private static View page(WallpaperActivity activity, FullImageAdapter adapter) {
        // The cast relies on instantiateItem returning the page view itself as its key.
        return (View) adapter.instantiateItem(activity.findViewById(R.id.pager), 0);
    }

    @Test
    public void pagerLoadsEachWallpaper() throws InterruptedException {
        WallpaperActivity activity = create();
        FullImageAdapter adapter = (FullImageAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        assertEquals(activity.getResources().getStringArray(R.array.wallpapers).length, adapter.getCount());
        // Resetting the static flag first means a true value can only come from this load.
        WallpaperActivity.ComplitdownloadTrue = false;
        waitForLoad(page(activity, adapter));
        assertTrue(WallpaperActivity.ComplitdownloadTrue);
    }

    @Test
    public void missingWallpaperEndsAsFailedLoad() throws InterruptedException {
        WallpaperActivity activity = create();
        // Setting the flag true beforehand means only a failed load can clear it.
        WallpaperActivity.ComplitdownloadTrue = true;
        // A one-page adapter whose single path names an asset that does not exist.
        waitForLoad(page(activity, new FullImageAdapter(activity, new String[]{"file:///android_asset/wallpapers/missing.png"})));
        assertFalse(WallpaperActivity.ComplitdownloadTrue);
    }

    @Test
    public void aboutOpensInformation() {
        WallpaperActivity activity = create();
        activity.findViewById(R.id.about).performClick();
        assertEquals(InformationClass.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
