/*
 * Robolectric tests of the permission screen, RequsteActivity. Tapping the allow label asks for
 * camera, read storage and write storage one at a time, under request codes 111, 112 and 113. Each
 * grant moves on to the next request and updates that permission's icon. When all three are held,
 * the label reads Continue, and the next tap starts StartSplash and finishes the screen. A denial
 * stops the chain, and a device that already holds all three goes straight to the splash.
 */
package com.landanex.dev.wallpaper;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RequsteActivityTest {

    /**
     * Checks that the latest request asked for exactly this one permission under this request
     * code.
     */
    private static void assertRequested(RequsteActivity activity, String permission, int code) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        assertEquals(code, request.requestCode);
    }

    /**
     * Grants the permission in the shadow application first, so that later permission checks see
     * it, and then delivers the callback the system would send.
     */
    private static void grant(RequsteActivity activity, String permission, int code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(code, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Compares the resource an ImageView's drawable was created from, so icons are checked by id
     * and not by pixels.
     */
    private static void assertIcon(RequsteActivity activity, int viewId, int drawableId) {
        assertEquals(drawableId, shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId());
    }

    private static void assertStartsSplash(RequsteActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(StartSplash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allowAsksEachPermissionInTurnThenContinues() {
        RequsteActivity activity = Robolectric.setupActivity(RequsteActivity.class);
        TextView allow = activity.findViewById(R.id.tv_allow_permission);
        allow.performClick();
        assertRequested(activity, CAMERA, 111);
        grant(activity, CAMERA, 111);
        assertRequested(activity, READ_EXTERNAL_STORAGE, 112);
        grant(activity, READ_EXTERNAL_STORAGE, 112);
        // Once read storage is granted, the icon in read_contacts_permission shows a tick, while
        // write storage, whose request comes next, still shows a warning.
        assertIcon(activity, R.id.read_contacts_permission, R.drawable.permission_right_tick_icon);
        assertIcon(activity, R.id.write_externalstorage_permission, R.drawable.permission_warning_icon);
        assertRequested(activity, WRITE_EXTERNAL_STORAGE, 113);
        grant(activity, WRITE_EXTERNAL_STORAGE, 113);
        // With all three granted the label reads Continue, so the next click starts the splash
        // instead of making a request.
        assertEquals("Continue", allow.getText().toString());

        allow.performClick();
        assertStartsSplash(activity);
    }

    @Test
    public void deniedResultRequestsNothingMore() {
        RequsteActivity activity = Robolectric.setupActivity(RequsteActivity.class);
        activity.findViewById(R.id.tv_allow_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(111, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame proves that no request followed the camera denial, because the last request
        // is still the camera one.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void allGrantedSkipsToSplash() {
        // With the permissions granted before setup, the activity goes on during setup without
        // making any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertStartsSplash(Robolectric.setupActivity(RequsteActivity.class));
    }
}
