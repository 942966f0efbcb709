/*
 * Checks MediaActivity opened from the home music and now-playing cards, and as the configure
 * screen of a placed widget. A chosen swatch colour must reach the preview tint, the saved
 * WidgetObject, and the tint of the widget drawn through the AppWidgetManager shadow. Widgets are
 * created with Robolectric's shadow, and Host.Pinning exposes the provider and callback of the
 * last pin request. The music widget's layout is also followed through resizes until the widget is
 * deleted. Every test starts from Host.device in setUp with the same two shadows installed.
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
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter.ColorAdapter;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.basic.BasicFragment;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.wallpaper.WallpaperFragment;
import rk.android.app.android12_notificationwidget.activities.widgets.media.MediaActivity;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

/** MediaActivity from Home's music and now-playing cards and as their configure screen; the media providers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Wallpaper.class, Host.Pinning.class})
public class MediaWidgetTest {
    // JUnit makes a new instance per test method, so each test reads the application again and
    // starts with a fresh manager field.
    private final Application app = RuntimeEnvironment.getApplication();
    private AppWidgetManager manager;

    @Before
    public void setUp() throws Exception {
        Host.device(app);
        // Fetched after Host.device; shadowOf(manager) is how the tests create widgets and read
        // their drawn views.
        manager = AppWidgetManager.getInstance(app);
    }

    @Test
    public void musicCardPinsWidgetWhoseLayoutFollowsWidthUntilDeleted() throws Exception {
        FragmentActivity screen = Host.openFromHome(app, MediaActivity.class, R.id.widget_music);
        // The wallpaper palette holds 8 swatches and the basic palette 5.
        assertEquals(8, Host.swatches(screen, WallpaperFragment.class).getAdapter().getItemCount());
        assertEquals(5, Host.swatches(screen, BasicFragment.class).getAdapter().getItemCount());
        RecyclerView wallpaper = Host.swatches(screen, WallpaperFragment.class);
        // The colour is read back from the adapter after the click instead of being hard-coded, so
        // the test holds for any wallpaper palette.
        wallpaper.findViewHolderForAdapterPosition(3).itemView.performClick();
        int color = ((ColorAdapter) wallpaper.getAdapter()).getSelected();
        assertEquals(color, ((ImageView) screen.findViewById(R.id.widget_view1).findViewById(R.id.image_back))
                .getImageTintList().getDefaultColor());
        // Adding from the music card saves under "custom_media" and requests a pin for
        // MusicPlayer, not a generic provider.
        screen.findViewById(R.id.button_add).performClick();
        assertEquals(color, SerializationTools.loadCustomWidget(app, "custom_media").color);
        assertEquals(new ComponentName(app, MusicPlayer.class), Host.Pinning.provider);

        // The launcher places the widget and answers the pin request; Receiver runs with the screen.
        int id = shadowOf(manager).createWidget(MusicPlayer.class, R.layout.widget_media);
        // Sending the pin callback with the new widget id plays the launcher's answer. Idling the
        // main looper lets posted work finish before the mapping is checked.
        Host.Pinning.callback.send(screen, 0, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ShadowLooper.idleMainLooper();
        assertEquals("custom_media", Host.mapping(app, id));
        // After the pin is answered, the app starts an activity in the home category.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(app.getString(R.string.demo_widget_media_title), ((TextView) widget.findViewById(R.id.chat_title)).getText().toString());
        // The drawn widget carries the same colour as the preview, read from the image's colour
        // filter rather than its tint list.
        assertEquals(color, Host.filterColor(widget.findViewById(R.id.image_back)));

        // Art size tells the layout: small 40dp, medium 48dp, normal 56dp, large 64dp.
        assertEquals(dp(40), artWidthAt(id, 120));
        // A minimum width of 200 gives the medium 48dp art and 400 gives the large 64dp art. The
        // normal 56dp size is not reached by any width tried here.
        assertEquals(dp(48), artWidthAt(id, 200));
        assertEquals(dp(64), artWidthAt(id, 400));

        // Deleting the widget through its provider drops its id-to-key mapping.
        Host.delete(app, MusicPlayer.class, id);
        assertNull(Host.mapping(app, id));
    }

    @Test
    public void nowPlayingCardWithPlacedWidgetUpdatesIt() throws Exception {
        // A NowPlayer widget is bound before the card opens, so the screen finds a placed widget
        // and labels the button as an update.
        int id = Host.configure(app, MediaActivity.class, NowPlayer.class);
        FragmentActivity screen = Host.openFromHome(app, MediaActivity.class, R.id.widget_now_playing);
        assertEquals(app.getString(R.string.update_widget), ((TextView) screen.findViewById(R.id.button_add)).getText());

        ImageView preview = screen.findViewById(R.id.widget_view1).findViewById(R.id.image_back);
        int before = preview.getImageTintList().getDefaultColor();
        // Basic swatch 2 must differ from the starting tint; otherwise the later asserts could
        // pass without the click doing anything.
        Host.swatches(screen, BasicFragment.class).findViewHolderForAdapterPosition(2).itemView.performClick();
        int color = preview.getImageTintList().getDefaultColor();
        assertNotEquals(before, color);
        screen.findViewById(R.id.button_add).performClick();
        ShadowLooper.idleMainLooper();

        // No pin request is made when an existing widget is updated.
        assertNull(Host.Pinning.provider);
        WidgetObject saved = SerializationTools.loadCustomWidget(app, "custom_now_playing");
        // A basic swatch is saved with colorInfo CUSTOM_COLOR as well as the colour itself.
        assertEquals(Constants.CUSTOM_COLOR, saved.colorInfo);
        assertEquals(color, saved.color);
        assertEquals(color, Host.filterColor(shadowOf(manager).getViewFor(id).findViewById(R.id.image_back)));
    }

    @Test
    public void configureScreenDrawsTheKindOfTheBoundProvider() {
        // Each provider gets its own key, so one configure screen serves both kinds of widget.
        int music = Host.configure(app, MediaActivity.class, MusicPlayer.class);
        int nowPlaying = Host.configure(app, MediaActivity.class, NowPlayer.class);
        assertEquals("custom_media", Host.mapping(app, music));
        assertEquals("custom_now_playing", Host.mapping(app, nowPlaying));
        View musicView = shadowOf(manager).getViewFor(music);
        assertEquals(app.getString(R.string.demo_widget_media_title), ((TextView) musicView.findViewById(R.id.chat_title)).getText().toString());
        assertEquals(app.getString(R.string.demo_widget_media_text), ((TextView) musicView.findViewById(R.id.chat_text)).getText().toString());
        View nowPlayingView = shadowOf(manager).getViewFor(nowPlaying);
        assertEquals(app.getString(R.string.demo_widget_now_playing_text), ((TextView) nowPlayingView.findViewById(R.id.chat_text)).getText().toString());
        // The now-playing layout has no action icon, so the lookup gives null.
        assertNull(nowPlayingView.findViewById(R.id.icon_action1));
    }

    /** The launcher resizes the widget: its options change and the provider redraws. */
    private int artWidthAt(int id, int minWidth) {
        // Only the minimum width is put in the options; the provider's layout choice is driven by
        // that value alone here.
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minWidth);
        manager.updateAppWidgetOptions(id, options);
        // Layout params hold pixels, which is why callers compare against dp().
        return shadowOf(manager).getViewFor(id).findViewById(R.id.icon_widget).getLayoutParams().width;
    }

    private int dp(int value) {
        // Rounds density-scaled dp to pixels. For example, 40dp at density 1.5 gives 60 and 48dp
        // at 2.0 gives 96.
        return Math.round(value * app.getResources().getDisplayMetrics().density);
    }
}
