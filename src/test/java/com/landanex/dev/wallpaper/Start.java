/*
 * Runs the app's launch path end to end under Robolectric. It pre-grants all three permissions,
 * resolves the manifest's launcher intent, sets up each activity in turn and follows what each one
 * starts, until an activity starts nothing. That last activity must hold the wallpaper pager. The
 * test then prints the page count and waits for the first page's image to finish loading.
 */
package com.landanex.dev.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the manifest's launcher activity under Robolectric, permissions granted,
 * and follows each started activity to the wallpaper pager.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permissions up front lets the permission screen go on to the splash instead
        // of waiting for requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each activity's first started intent becomes the next one to build. When an activity
        // starts nothing, the loop ends with that activity held in activity.
        while (intent != null) {
            System.out.println("started " + intent.getComponent().getClassName());
            // Passing the intent makes it the activity's launch intent, and setup runs create,
            // start and resume.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        ViewPager pager = activity.findViewById(R.id.pager);
        System.out.println("wallpaper pager: " + pager.getAdapter().getCount() + " pages");
        // getChildAt(0) is the first page the pager laid out.
        WallpaperActivityTest.waitForLoad(pager.getChildAt(0));
        System.out.println("first wallpaper loaded: " + WallpaperActivity.ComplitdownloadTrue);
    }
}
