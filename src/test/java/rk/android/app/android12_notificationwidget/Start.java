/*
 * Plays the launcher for other tests and for a manual screenshot. The static launch resolves the
 * app's MAIN/LAUNCHER activity and builds it fully. While the built activity is finishing and has
 * started an explicit next activity, it builds that one in turn, and returns the first activity
 * that stays. The launch test sets up access, reaches the final screen the same way, draws its
 * decor view into a bitmap and writes it out as a PNG.
 */
package rk.android.app.android12_notificationwidget;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import rk.android.app.android12_notificationwidget.service.NotificationService;

/**
 * The start: Robolectric plays the launcher. It resolves the MAIN/LAUNCHER activity from the
 * manifest, starts it, follows the screen it hands on to, and saves what the screen shows as
 * target/start.png. `-Dstart.access=none` starts without storage and notification access.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any value other than none grants both accesses, including an unset property, for which
        // getProperty returns null.
        if (!"none".equals(System.getProperty("start.access"))) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                    new ComponentName(app, NotificationService.class).flattenToString());
        }
        Activity activity = launch(app);
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only because setup ran through layout. A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + ", screen saved to " + png);
    }

    /** Starts the launcher activity and every activity it hands on to; returns the one left showing. */
    public static Activity launch(Application app) throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no activity answers the intent, which would end here
        // with a NullPointerException.
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Sets the class explicitly so that every round of the loop can read the class name from
        // getComponent.
        intent.setClassName(app, info.name);
        while (true) {
            // Each round loads the named class and runs the activity through create, start and
            // resume. A name that cannot be loaded throws ClassNotFoundException out of launch.
            ActivityController<? extends Activity> controller = Robolectric
                    .buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
            // Idling runs work posted during setup, so a hand-off made from a posted callback is
            // recorded before the check below.
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Returns the activity if it is still open, or if it finished without starting
            // anything explicit. Only a finishing activity that named its successor's component
            // leads to another round.
            if (!activity.isFinishing() || next == null || next.getComponent() == null) return activity;
            // The started intent is reused unchanged, so its extras and component reach the next
            // activity.
            intent = next;
        }
    }
}
