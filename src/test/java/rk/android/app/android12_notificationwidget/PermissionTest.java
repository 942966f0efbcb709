/*
 * Drives PermissionActivity one button at a time. Each test grants exactly one of the two accesses
 * and launches through Start.launch, so the start stops on the permission screen showing only the
 * button for the missing access. The storage test answers the runtime request with a denial and
 * expects a toast plus the app-details settings screen. The notification test opens the listener
 * settings, grants access while the activity is in the background, then replays pause and resume
 * and expects a hop to HomeActivity that finishes the permission screen.
 */
package rk.android.app.android12_notificationwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import rk.android.app.android12_notificationwidget.activities.home.HomeActivity;
import rk.android.app.android12_notificationwidget.activities.permission.PermissionActivity;
import rk.android.app.android12_notificationwidget.service.NotificationService;

/** The permission screen the launcher start hands on to when access is missing. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes this app's NotificationService component, flattened, as the whole
     * enabled_notification_listeners value, which is how listener access is seen in these tests.
     * Any earlier value is replaced, not appended to.
     */
    private void grantNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    @Test
    public void storageButtonAsksStorageAndDenialToastsAndOpensAppDetails() throws Exception {
        grantNotificationAccess();
        Activity activity = Start.launch(app);

        assertEquals(PermissionActivity.class, activity.getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_storage).getVisibility());
        // Notification access is already granted, so its button is gone and only the storage
        // button remains.
        assertEquals(View.GONE, activity.findViewById(R.id.button_notification).getVisibility());

        activity.findViewById(R.id.button_storage).performClick();
        // The shadow records the runtime request instead of showing a system dialog. The test
        // reads back the request code and permissions and answers the request itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Answers with the recorded request code, as the system would, and one denied result for
        // the one permission asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_wallpaper_denied), ShadowToast.getTextOfLatestToast());
        // A denial produces both a toast and a start of this package's settings page.
        // getNextStartedActivity takes that start off the shadow's queue.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), details.getData());
    }

    @Test
    public void notificationButtonOpensListenerSettingsAndResumeWithBothGrantedOpensHome() throws Exception {
        // Only storage is granted, so the screen opens with the storage button gone and the
        // notification button left.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = Start.launch(app);

        assertEquals(View.GONE, activity.findViewById(R.id.button_storage).getVisibility());
        activity.findViewById(R.id.button_notification).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // The user grants access in the listener settings and comes back.
        grantNotificationAccess();
        // Pause followed by resume stands in for returning from the listener settings. The
        // assertions below show that resuming with both accesses granted starts Home and finishes
        // this screen.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);

        // getNextStartedActivity pops from a queue. The listener-settings intent was already taken
        // above, so this is the start made on resume.
        assertEquals(new ComponentName(app, HomeActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }
}
