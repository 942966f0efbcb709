/*
 * Drives NotificationService by calling its posted and removed callbacks directly with hand-built
 * StatusBarNotifications. Before each test, setUp places one music widget and one now-playing
 * widget. Each callback is followed by idling the main looper so redraws finish, and then each
 * widget's drawn text and icons are read from the AppWidgetManager shadow. One test covers a media
 * notification and its removal. The other covers the now-playing source and an ordinary chat post,
 * which must leave both widgets unchanged.
 */
package rk.android.app.android12_notificationwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.widgets.media.MediaActivity;
import rk.android.app.android12_notificationwidget.service.NotificationService;

/** The listener feeding placed music and now-playing widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Wallpaper.class, Host.Pinning.class})
public class NotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppWidgetManager manager;
    private NotificationService service;
    // Widget ids from Host.configure, kept so every assert reads the right widget.
    private int music, nowPlaying;

    @Before
    public void setUp() throws Exception {
        Host.device(app);
        manager = AppWidgetManager.getInstance(app);
        music = Host.configure(app, MediaActivity.class, MusicPlayer.class);
        nowPlaying = Host.configure(app, MediaActivity.class, NowPlayer.class);
        // The service is created but never bound as a listener; the tests invoke its callbacks
        // themselves.
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    @Test
    public void mediaPostDrawsMusicWidgetAndItsRemovalResetsIt() {
        // One PendingIntent with no flags is shared by all three actions; only their icons are
        // checked.
        PendingIntent action = PendingIntent.getActivity(app, 1, new Intent(), 0);
        // MediaStyle with three actions, one for each icon slot of the music widget.
        Notification media = new Notification.Builder(app, "media").setSmallIcon(R.drawable.play)
                .setContentTitle("Blue Monday").setContentText("New Order")
                .setStyle(new Notification.MediaStyle())
                .addAction(new Notification.Action.Builder(Icon.createWithResource(app, R.drawable.skip_previous), "prev", action).build())
                .addAction(new Notification.Action.Builder(Icon.createWithResource(app, R.drawable.play), "play", action).build())
                .addAction(new Notification.Action.Builder(Icon.createWithResource(app, R.drawable.skip_next), "next", action).build())
                .build();
        // Posted under the app's own package. Such a media post redraws the music widget but
        // leaves the now-playing widget on its demo text.
        StatusBarNotification sbn = post(app.getPackageName(), media);

        View widget = shadowOf(manager).getViewFor(music);
        assertEquals("Blue Monday", text(widget, R.id.chat_title));
        assertEquals("New Order", text(widget, R.id.chat_text));
        for (int icon : new int[]{R.id.icon_action1, R.id.icon_action2, R.id.icon_action3}) {
            assertNotNull(((ImageView) widget.findViewById(icon)).getDrawable());
        }
        assertEquals(app.getString(R.string.demo_widget_now_playing_text), text(shadowOf(manager).getViewFor(nowPlaying), R.id.chat_text));

        // The ranking map is null and the reason is a plain cancel.
        service.onNotificationRemoved(sbn, null, NotificationListenerService.REASON_CANCEL);
        ShadowLooper.idleMainLooper();
        widget = shadowOf(manager).getViewFor(music);
        // After removal, the title falls back to app_name, not the demo media title the widget
        // showed after configuring.
        assertEquals(app.getString(R.string.app_name), text(widget, R.id.chat_title));
        assertEquals(app.getString(R.string.demo_widget_media_text), text(widget, R.id.chat_text));
    }

    @Test
    public void nowPlayingPostDrawsNowPlayerAndPlainPostLeavesBothAlone() {
        // Only a content title is set. From this package the title lands in the now-playing
        // widget's text line.
        post("com.google.android.as", new Notification.Builder(app, "np").setSmallIcon(R.drawable.play)
                .setContentTitle("Heroes by David Bowie").build());
        assertEquals("Heroes by David Bowie", text(shadowOf(manager).getViewFor(nowPlaying), R.id.chat_text));
        assertEquals(app.getString(R.string.demo_widget_media_title), text(shadowOf(manager).getViewFor(music), R.id.chat_title));

        // A chat post from another package must change neither widget, so both keep their earlier
        // text.
        post("com.example.chat", new Notification.Builder(app, "chat").setSmallIcon(R.drawable.play)
                .setContentTitle("Jane").setContentText("Lunch?").build());
        assertEquals("Heroes by David Bowie", text(shadowOf(manager).getViewFor(nowPlaying), R.id.chat_text));
        assertEquals(app.getString(R.string.demo_widget_media_title), text(shadowOf(manager).getViewFor(music), R.id.chat_title));
    }

    private StatusBarNotification post(String pkg, Notification notification) {
        // Arguments are: package and op package, id 7, null tag, own uid, initial pid 0, the
        // notification, own user, no override group key, posted now.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 7, null, Process.myUid(), 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
        service.onNotificationPosted(sbn);
        ShadowLooper.idleMainLooper();
        return sbn;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
