/*
 * Checks where a launcher start lands, using Start.launch to follow each hand-off to the screen
 * left showing. With storage granted and NotificationService written into the secure
 * enabled_notification_listeners setting, the start must end on HomeActivity with every card
 * visible. With nothing granted it must end on PermissionActivity, showing both permission
 * buttons. Each test sets up its own access before launching, because the screen reached depends
 * only on that state.
 */
package rk.android.app.android12_notificationwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rk.android.app.android12_notificationwidget.activities.home.HomeActivity;
import rk.android.app.android12_notificationwidget.activities.permission.PermissionActivity;
import rk.android.app.android12_notificationwidget.service.NotificationService;

/** The launcher start: Home with its cards when access is granted, the permission screen when not. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartShowsHomeCardsWithAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both accesses are needed for Home. Storage is granted on the shadow application, and
        // notification access comes from the flattened listener component in the secure setting.
        // PermissionTest shows that either one alone still stops on the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());

        Activity activity = Start.launch(app);

        assertEquals(HomeActivity.class, activity.getClass());
        // Checks every creation card plus the options card. If any id were missing from the
        // layout, findViewById would return null and the test would fail with a
        // NullPointerException rather than an assertion message.
        for (int id : new int[]{R.id.widget_notification, R.id.widget_analog, R.id.widget_digital,
                R.id.widget_music, R.id.widget_now_playing, R.id.card_options}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void launcherStartWithoutAccessShowsPermissionScreen() throws Exception {
        // Nothing is granted before launching, so both access checks fail and the start stops on
        // the permission screen.
        Activity activity = Start.launch(RuntimeEnvironment.getApplication());

        assertEquals(PermissionActivity.class, activity.getClass());
        // Checking for non-null first gives a clearer failure than the NullPointerException the
        // visibility check would throw if the layout lacked the button.
        assertNotNull(activity.findViewById(R.id.button_storage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_storage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_notification).getVisibility());
    }
}
