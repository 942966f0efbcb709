/*
 * Robolectric tests for the home screen, started as the launcher would start it, with storage
 * permission and listener access granted in setup. Each test starts Home through Start.launch,
 * then drives it by clicking views or menu items. It checks the intents started, the dialogs, the
 * stored choices and the widget views that result. Static state that lasts between tests in one
 * JVM is cleared before and reset after each test: AppCompat's delegate list and the default night
 * mode.
 */
package rk.android.app.android12_notificationwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import rk.android.app.android12_notificationwidget.activities.home.HomeActivity;
import rk.android.app.android12_notificationwidget.activities.notification.NotificationsActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.clock.ClockActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.media.MediaActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.notification.NotificationActivity;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.service.NotificationService;
import rk.android.app.android12_notificationwidget.widgets.Conversation;

/** Home started by the launcher with access granted: its cards, menu, dialogs and links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The Robolectric application, which supplies the content resolver, permissions and package
     * name used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantAccess() throws Exception {
        // AppCompat keeps every live activity in a static list, and a night-mode change recreates
        // them: activities that other test classes left open in this JVM must not be among them.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // Storage access is granted, and the listener setting names this app's
        // NotificationService, so the access check finds this package's listener.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    @After
    public void resetNightMode() {
        // The default night mode is static and outlives a test in this JVM.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private HomeActivity startHome() throws Exception {
        // The cast fails the test if the start screen lands anywhere other than Home.
        return (HomeActivity) Start.launch(app);
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper lets work posted by the click finish before the started intent is
        // read; getNextStartedActivity gives null when nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cardsOpenTheirEditorsWithTheirExtras() throws Exception {
        HomeActivity home = startHome();

        Intent notification = click(home, R.id.widget_notification);
        assertEquals(new ComponentName(app, NotificationActivity.class), notification.getComponent());
        // The notification editor receives an empty info string and INVALID_APPWIDGET_ID, the
        // values it gets for a new widget.
        assertEquals("", notification.getStringExtra(Constants.EXTRA_WIDGET_INFO));
        assertEquals(AppWidgetManager.INVALID_APPWIDGET_ID,
                notification.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // Each row holds a card's view id, the editor class it must open and the int widget kind
        // it must pass. These editors read an int under the same key that the notification card
        // fills with a string.
        Object[][] cards = {{R.id.widget_analog, ClockActivity.class, Constants.WIDGET_ANALOG_CLOCK}, {R.id.widget_digital, ClockActivity.class, Constants.WIDGET_DIGI_CLOCK},
                {R.id.widget_music, MediaActivity.class, Constants.WIDGET_MEDIA}, {R.id.widget_now_playing, MediaActivity.class, Constants.WIDGET_NOW_PLAYING}};
        for (Object[] card : cards) {
            Intent intent = click(home, (Integer) card[0]);
            assertEquals(new ComponentName(app, (Class<?>) card[1]), intent.getComponent());
            assertEquals(card[2], intent.getIntExtra(Constants.EXTRA_WIDGET_INFO, -1));
        }
    }

    @Test
    public void showWidgetsIsHiddenWithoutSavedWidgetAndOpensTheListWithOne() throws Exception {
        HomeActivity home = startHome();
        // With no widget file saved, the list button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.show_widgets).getVisibility());

        // A default WidgetObject is enough: any saved widget makes the button appear once Home
        // checks again on resume.
        SerializationTools.serializeData(new WidgetObject(), app);
        // Back from another screen: Home pauses and resumes.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);

        assertEquals(View.VISIBLE, home.findViewById(R.id.show_widgets).getVisibility());
        assertEquals(new ComponentName(app, NotificationsActivity.class),
                click(home, R.id.show_widgets).getComponent());
    }

    @Test
    public void themeChoiceIsAppliedStoredReopensHomeAndIsAppliedAgainAtTheNextStart() throws Exception {
        HomeActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.action_theme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no stored choice, the dialog marks the follow-system option.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_system)).isChecked());

        // Clicking an option applies it at once; no confirm button is pressed before the checks
        // below.
        dialog.findViewById(R.id.radio_dark).performClick();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
        // Home finishes and starts itself again, so the new theme takes effect on a fresh
        // activity.
        assertTrue(home.isFinishing());
        assertEquals(new ComponentName(app, HomeActivity.class), shadowOf(home).getNextStartedActivity().getComponent());

        // A new process starts without the mode applied; the start must read the stored one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        HomeActivity again = startHome();
        // Starting again restores the stored dark mode, and the dialog shows it as checked.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        shadowOf(again).clickMenuItem(R.id.action_theme);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_dark)).isChecked());
    }

    @Test
    public void releaseDialogShowsOnceClosingStoresItAndMenuOkRefreshesNotificationWidgets() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Views are rebuilt on every update, so a refresh yields a new view object, which
        // assertNotSame below can detect.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        WidgetObject object = new WidgetObject();
        object.title = "Ann";
        object.text = "Hi";
        object.packageName = app.getPackageName();
        // CUSTOM_COLOR keeps the object's own colour, so rendering does not depend on the
        // wallpaper colours.
        object.colorInfo = Constants.CUSTOM_COLOR;
        int id = widgets.createWidget(Conversation.class, R.layout.widget_notification_square);
        object.ids.add(id);
        SerializationTools.serializeData(object, app);
        // The preference links the home-screen widget id to the object's uuid, which lets the
        // refresh find the saved notification.
        new PreferenceManager(app).setWidgetObjectId(id, object.getUuid());

        // The first start shows the release dialog by itself, and closing it stores that it has
        // been seen.
        startHome();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.image_close).performClick();
        assertFalse(first.isShowing());

        HomeActivity again = startHome();
        // The second start opens no dialog, so the latest dialog is still the first one.
        assertEquals(first, ShadowDialog.getLatestDialog());

        View before = widgets.getViewFor(id);
        shadowOf(again).clickMenuItem(R.id.action_release);
        Dialog onDemand = ShadowDialog.getLatestDialog();
        // The menu item builds a new dialog even though the automatic one was already dismissed.
        assertNotSame(first, onDemand);
        onDemand.findViewById(R.id.button_ok).performClick();
        // Idles the looper so that work queued by OK finishes before the widget view is read.
        ShadowLooper.idleMainLooper();
        assertFalse(onDemand.isShowing());
        assertNotSame(before, widgets.getViewFor(id));
        // The rebuilt widget shows the saved title, so it was drawn from the stored object.
        assertEquals("Ann", ((TextView) widgets.getViewFor(id).findViewById(R.id.chat_title)).getText().toString());
    }

    @Test
    public void linkButtonsViewTheirAddresses() throws Exception {
        HomeActivity home = startHome();
        Intent telegram = click(home, R.id.button_telegram);
        // Each link button starts an ACTION_VIEW intent for its own fixed address.
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(Uri.parse("https://t.me/example_channel"), telegram.getData());
        assertEquals(Uri.parse("https://twitter.com/example_user"), click(home, R.id.button_twitter).getData());
    }

    @Test
    public void customViewsShowWhatTheirLayoutsGiveThem() throws Exception {
        HomeActivity home = startHome();

        View card = home.findViewById(R.id.widget_notification);
        // The expected texts are the ones the layout gives each custom card view.
        assertEquals("Conversation", ((TextView) card.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Latest notification of a chosen app", ((TextView) card.findViewById(R.id.text_info)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.image_icon)).getDrawable());

        View dark = home.findViewById(R.id.dark_color);
        assertEquals("Dark colours", ((TextView) dark.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Use darker widget colours", ((TextView) dark.findViewById(R.id.text_info)).getText().toString());
        // The dark-colours row is a toggle: switch shown, open arrow hidden. The icon-pack row is
        // the reverse, and it shows the default pack name when no pack is chosen.
        assertEquals(View.VISIBLE, dark.findViewById(R.id.switch_state).getVisibility());
        assertEquals(View.GONE, dark.findViewById(R.id.image_open).getVisibility());
        View pack = home.findViewById(R.id.icon_pack);
        assertEquals(View.GONE, pack.findViewById(R.id.switch_state).getVisibility());
        assertEquals(View.VISIBLE, pack.findViewById(R.id.image_open).getVisibility());
        assertEquals(app.getString(R.string.icon_pack_default), ((TextView) pack.findViewById(R.id.text_info)).getText().toString());

        // The music editor, as the card opens it, previews the music widget in its WidgetsView.
        // Without storage access it draws on the demo wallpaper: this host cannot load
        // WallpaperManager.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The card's intent is used to build the editor, and setup runs it through resume, so its
        // preview is drawn as a user would see it.
        Activity editor = Robolectric.buildActivity(MediaActivity.class, click(home, R.id.widget_music)).setup().get();
        View preview = editor.findViewById(R.id.widget_view1);
        assertEquals(app.getString(R.string.demo_widget_media_title),
                ((TextView) preview.findViewById(R.id.chat_title)).getText().toString());
        // The preview background must have a drawable even with storage access denied.
        assertNotNull(((ImageView) preview.findViewById(R.id.background)).getDrawable());
    }
}
