/*
 * Drives ClockActivity in both ways a user reaches it and checks what the two clock providers
 * draw. Home's analog and digital cards open it for a saved custom object. A pick on a colour tab
 * recolours the preview, and the button saves the object. It then either asks the launcher to pin
 * a new widget or, when a clock of that kind is already placed, pushes the colour to it. Launched
 * with ACTION_APPWIDGET_CONFIGURE, it maps the given id to that kind's custom object and draws it.
 * Each drawn clock opens the alarm list, and deleting the widget drops its mapping.
 */
package rk.android.app.android12_notificationwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.widgets.clock.ClockActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter.ColorAdapter;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.basic.BasicFragment;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.wallpaper.WallpaperFragment;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

/** ClockActivity from Home's clock cards and as the clocks' configure screen; the clock providers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Wallpaper.class, Host.Pinning.class})
public class ClockWidgetTest {
    // Robolectric creates the application anew for each test, so saved objects and mappings from
    // one test do not reach the next.
    private final Application app = RuntimeEnvironment.getApplication();
    private AppWidgetManager manager;

    @Before
    public void setUp() throws Exception {
        // Must run before anything opens a screen. It sets the wallpaper the wallpaper tab
        // samples, enables pinning, and clears any pin request recorded by an earlier test.
        Host.device(app);
        manager = AppWidgetManager.getInstance(app);
    }

    @Test
    public void analogCardSavesPickAndPinCallbackDrawsClock() throws Exception {
        FragmentActivity screen = Host.openFromHome(app, ClockActivity.class, R.id.widget_analog);
        // The two tabs differ in size, eight swatches against five, and pick below depends on the
        // positions it uses existing in these lists.
        assertEquals(8, Host.swatches(screen, WallpaperFragment.class).getAdapter().getItemCount());
        assertEquals(5, Host.swatches(screen, BasicFragment.class).getAdapter().getItemCount());

        // Picks position 3 of the wallpaper tab. saved.colorInfo later equals 3, so the swatch's
        // position is what gets stored as the colour mode.
        int color = pick(screen, WallpaperFragment.class, 3);
        assertEquals(color, ((ImageView) screen.findViewById(R.id.widget_view1).findViewById(R.id.image_back))
                .getImageTintList().getDefaultColor());
        // No analog clock is placed yet, so the button offers to add one. Clicking it goes through
        // requestPinAppWidget, which Host.Pinning records instead of answering.
        assertEquals("Add widget", ((TextView) screen.findViewById(R.id.button_add)).getText());
        screen.findViewById(R.id.button_add).performClick();

        WidgetObject saved = SerializationTools.loadCustomWidget(app, "custom_analog_clock");
        assertEquals(color, saved.color);
        assertEquals(3, saved.colorInfo);
        assertEquals(new ComponentName(app, AnalogClock.class), Host.Pinning.provider);

        // The launcher places the widget and answers the pin request; Receiver runs with the screen.
        int id = shadowOf(manager).createWidget(AnalogClock.class, R.layout.widget_analog_clock);
        // The callback is sent from the screen rather than the application, so the screen's
        // receiver gets the activity as its context.
        Host.Pinning.callback.send(screen, 0, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Idling delivers the callback, letting the receiver map the id, draw the widget and then
        // start Home, which the last assertion sees.
        ShadowLooper.idleMainLooper();
        assertEquals("custom_analog_clock", Host.mapping(app, id));
        assertEquals(color, Host.filterColor(shadowOf(manager).getViewFor(id).findViewById(R.id.image_back)));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void digitalCardWithPlacedClockUpdatesIt() throws Exception {
        // Placing a digital clock first is what turns the screen's button into the update label
        // checked below.
        int id = Host.configure(app, ClockActivity.class, DigiClock.class);
        FragmentActivity opened = Host.openFromHome(app, ClockActivity.class, R.id.widget_digital);
        // Turning the device recreates the screen, and its colour tabs are restored.
        FragmentActivity screen = Robolectric.buildActivity(ClockActivity.class, opened.getIntent()).setup().recreate().get();
        assertEquals(app.getString(R.string.update_widget), ((TextView) screen.findViewById(R.id.button_add)).getText());

        TextView preview = screen.findViewById(R.id.widget_view1).findViewById(R.id.text_clock);
        int before = preview.getCurrentTextColor();
        // Position 4 on the basic tab must give a colour different from the preview's starting
        // colour, or assertNotEquals fails. The object is then saved with CUSTOM_COLOR as its
        // mode.
        pick(screen, BasicFragment.class, 4);
        int color = preview.getCurrentTextColor();
        assertNotEquals(before, color);
        screen.findViewById(R.id.button_add).performClick();
        ShadowLooper.idleMainLooper();

        // A clock of this kind is already placed, so no pin request is made. The placed widget is
        // updated directly instead.
        assertNull(Host.Pinning.provider);
        WidgetObject saved = SerializationTools.loadCustomWidget(app, "custom_digi_clock");
        assertEquals(Constants.CUSTOM_COLOR, saved.colorInfo);
        assertEquals(color, saved.color);
        assertEquals(color, ((TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.text_clock)).getCurrentTextColor());
    }

    @Test
    public void configureScreensDrawEachClockWhichOpensAlarmsAndDeleteDropsIt() throws Exception {
        // Each configure call binds a fresh id and clicks Add, which must finish the screen with
        // RESULT_OK carrying that id.
        int analog = Host.configure(app, ClockActivity.class, AnalogClock.class);
        int digital = Host.configure(app, ClockActivity.class, DigiClock.class);
        assertEquals("custom_analog_clock", Host.mapping(app, analog));
        assertEquals("custom_digi_clock", Host.mapping(app, digital));

        View analogView = shadowOf(manager).getViewFor(analog);
        assertEquals(SerializationTools.loadCustomWidget(app, "custom_analog_clock").color,
                Host.filterColor(analogView.findViewById(R.id.image_back)));
        analogView.findViewById(R.id.analog_clock).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
        View digitalView = shadowOf(manager).getViewFor(digital);
        assertEquals(SerializationTools.loadCustomWidget(app, "custom_digi_clock").color,
                ((TextView) digitalView.findViewById(R.id.text_clock)).getCurrentTextColor());
        digitalView.findViewById(R.id.text_clock).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());

        // Each broadcast is addressed to its provider class, as when a launcher removes the
        // widget. Handling it removes that id's mapping.
        Host.delete(app, AnalogClock.class, analog);
        Host.delete(app, DigiClock.class, digital);
        assertNull(Host.mapping(app, analog));
        assertNull(Host.mapping(app, digital));
    }

    // Selects the tab, clicks the row at position, and returns what the adapter then reports as
    // selected. The row must already be laid out, otherwise findViewHolderForAdapterPosition
    // returns null and the click throws.
    private static int pick(FragmentActivity screen, Class<?> tab, int position) {
        RecyclerView list = Host.swatches(screen, tab);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ((ColorAdapter) list.getAdapter()).getSelected();
    }
}
