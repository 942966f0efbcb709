/*
 * Runs older screens and the saved-widget list straight through Robolectric. The analog and
 * digital clock configure screens hand off to CustomWidgetActivity, and the editor's result is fed
 * back by hand before the configure result is checked. The notification editor switches between
 * circle and square previews. WidgetAdapter removal is checked while a query is active and while
 * none is. Swatch lists are waited for with Host.waitUntil before they are touched.
 */
package rk.android.app.android12_notificationwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.widgets.NotificationWidgetActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.custom.AnalogClockActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.custom.CustomWidgetActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.custom.DigiClockActivity;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetAdapter;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

/** The older version's screens and widget list, which the manifest does not register, run directly. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Wallpaper.class, Host.Pinning.class})
public class OlderVersionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.device(app);
    }

    @Test
    public void clockConfigureScreensOpenTheirDesignInTheCustomEditor() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(AnalogClockActivity.class, DigiClockActivity.class)) {
            // Both screens are given an AnalogClock widget, including DigiClockActivity.
            int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AnalogClock.class, R.layout.widget_analog_clock);
            Activity configure = Robolectric.buildActivity(screen, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
            // The configure screen starts the editor for a result. That intent builds the editor
            // and carries the "widget.info" key under which the design is saved.
            Intent design = shadowOf(configure).getNextStartedActivityForResult().intent;
            CustomWidgetActivity editor = Robolectric.buildActivity(CustomWidgetActivity.class, design).setup().get();
            RecyclerView colors = editor.findViewById(R.id.rv_back_colors);
            // The list is not filled at once, so the test waits for all 8 swatches. Laying it out
            // then creates the view holders that findViewHolderForAdapterPosition needs.
            Host.waitUntil(() -> colors.getAdapter().getItemCount() == 8);
            Host.layout(colors);
            colors.findViewHolderForAdapterPosition(2).itemView.performClick();
            editor.findViewById(R.id.button_save).performClick();
            // Clicking swatch 2 saves colorInfo 2 under the key the configure screen passed.
            assertEquals(2, SerializationTools.loadCustomWidget(app, design.getStringExtra("widget.info")).colorInfo);

            // The editor's result code and intent are handed back by hand, since the two
            // activities were built separately.
            shadowOf(configure).receiveResult(design, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
            // The widget id is read with a default of 0, so a missing extra fails the assert for
            // any real id.
            assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        }
    }

    @Test
    public void notificationEditorSwitchesBetweenCircleAndSquare() throws Exception {
        // Built without a widget id extra.
        NotificationWidgetActivity editor = Robolectric.buildActivity(NotificationWidgetActivity.class).setup().get();
        RecyclerView colors = editor.findViewById(R.id.rv_back_colors);
        Host.waitUntil(() -> colors.getAdapter().getItemCount() == 8);
        // The circle preview shows first.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.widget_circle).getVisibility());

        editor.findViewById(R.id.button_square).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.widget_square).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.widget_circle).getVisibility());
        editor.findViewById(R.id.button_circle).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.widget_circle).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.widget_square).getVisibility());
    }

    // Only packageName is set, so "ma" matches mail and maps but not chat.
    private static WidgetObject saved(String packageName) {
        WidgetObject object = new WidgetObject();
        object.packageName = packageName;
        return object;
    }

    @Test
    public void widgetListRemovesTheTappedItemWithAndWithoutAQuery() throws Exception {
        WidgetAdapter adapter = new WidgetAdapter(app);
        WidgetObject chat = saved("com.example.chat"), mail = saved("com.example.mail"), maps = saved("com.example.maps");
        adapter.setDataList(Arrays.asList(chat, mail, maps));
        // setSearchList is called once the data is set and before any filtering.
        adapter.setSearchList();

        adapter.getFilter().filter("ma");
        Host.waitUntil(() -> adapter.getItemCount() == 2);
        // In the filtered list [mail, maps], position 1 is maps. After the query is cleared, chat
        // and mail remain, so the removal also reached the full list.
        adapter.remove(1);
        adapter.getFilter().filter("");
        Host.waitUntil(() -> adapter.getItemCount() == 2);
        assertEquals(Arrays.asList(chat, mail), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));

        // With no query, position 0 is chat, leaving only mail.
        adapter.remove(0);
        assertEquals(1, adapter.getItemCount());
        assertEquals(mail, adapter.getItem(0));
    }
}
