/*
 * Emulates a device's launcher, wallpaper and widget manager for the widget tests. device()
 * prepares the application before each test and clears the static Pinning fields; a pin request
 * fills those fields, and the test reads them to play the launcher. openFromHome and configure
 * reach a screen the two ways a launcher does, and swatches drives an editor's colour tabs.
 * mapping, filterColor and delete read or change what the providers leave behind. The two shadows
 * each replace one manager method and are active only in tests that list them in @Config.
 */
package rk.android.app.android12_notificationwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.function.BooleanSupplier;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.Start;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.wallpaper.WallpaperFragment;
import rk.android.app.android12_notificationwidget.service.NotificationService;

/**
 * The host as a device has it, where Robolectric 4.18.1 differs. Not app code; use with
 * {@code @Config(shadows = {Host.Wallpaper.class, Host.Pinning.class})}.
 */
public class Host {

    /**
     * Access granted (as Home needs), a four-colour wallpaper set, pinning supported, and explicit
     * broadcasts delivered only to their component: Robolectric also hands an explicit
     * APPWIDGET_UPDATE to every manifest receiver whose filter has that action, so all five
     * providers would get each provider's update. The providers' filters are emptied; the
     * explicit component still matches by class.
     */
    public static void device(Application app) throws Exception {
        // SET_WALLPAPER covers the setBitmap call below. The secure setting is the list of enabled
        // notification listeners, here holding only NotificationService's flattened component
        // name.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        Bitmap wallpaper = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wallpaper);
        Paint paint = new Paint();
        int[] colors = {0xffd81b60, 0xff1e88e5, 0xfffdd835, 0xff2e7d32};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // Quadrant i sits at column i % 2 and row i / 2, each 32 px square. For example, i = 3
            // gives the rectangle (32, 32) to (64, 64), so the four colours fill the 64 x 64
            // bitmap without overlap.
            canvas.drawRect((i % 2) * 32, (i / 2) * 32, (i % 2) * 32 + 32, (i / 2) * 32 + 32, paint);
        }
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        // These fields are static and would otherwise outlive a test. Clearing them lets a test
        // prove that no pin request was made, as when a clock is already placed.
        Pinning.provider = null;
        Pinning.callback = null;
        // Only receivers that extend AppWidgetProvider lose their filters; every other registered
        // receiver keeps its actions.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof AppWidgetProvider) {
                receiver.intentFilter = new IntentFilter();
            }
        }
    }

    /** Home (as the launcher starts it) → the card → the screen it starts. */
    static FragmentActivity openFromHome(Application app, Class<? extends FragmentActivity> screenClass, int card) throws Exception {
        Activity home = Start.launch(app);
        home.findViewById(card).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The card's click must have started the expected screen class before that intent is used
        // to build the screen.
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The launcher binds an id to the provider and starts its configure screen; "Add" there. */
    static int configure(Application app, Class<? extends Activity> screenClass, Class<? extends AppWidgetProvider> provider) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // putWidgetInfo ties the id to the provider's component, so code that asks the manager
        // which provider owns this id gets the same class createWidget used.
        int id = shadowOf(manager).createWidget(provider, R.layout.widget_media);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        shadowOf(manager).putWidgetInfo(id, info);
        Activity screen = Robolectric.buildActivity(screenClass,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ShadowLooper.idleMainLooper();
        // The id just bound already counts as placed; a new widget's screen still reads "Add widget".
        assertEquals("Add widget", ((TextView) screen.findViewById(R.id.button_add)).getText().toString());
        screen.findViewById(R.id.button_add).performClick();
        // These three checks are the configure result a launcher waits for: RESULT_OK, the same id
        // echoed back, and the screen finishing. The default 0 makes a missing extra fail unless
        // the id itself is 0.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(screen.isFinishing());
        return id;
    }

    /** Idles the main looper until done holds (background loads finish), at most about 5 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the roughly 5 s bound. The looper is idled each round
        // so that results posted back to the main thread are handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails the test if done still does not hold once the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    /** Lays a list out on a 480 x 800 screen, so its rows exist. */
    public static void layout(View list) {
        // EXACTLY specs force the 480 x 800 size whatever the view's own layout parameters ask
        // for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** The colour a widget's drawn image is filtered with. */
    static int filterColor(View image) {
        // Throws when the view is not an ImageView or its colour filter is absent or of another
        // kind, so a widget drawn without a tint fails here.
        return ((PorterDuffColorFilter) ((ImageView) image).getColorFilter()).getColor();
    }

    /** The saved object a placed widget id maps to, or null. */
    static String mapping(Application app, int id) {
        // Keys are widget ids as strings, and values are custom object names such as
        // "custom_analog_clock". Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("PRIVATE_WIDGETS", 0).getString(String.valueOf(id), null);
    }

    /** The launcher removes a placed widget: its provider gets APPWIDGET_DELETED. */
    static void delete(Application app, Class<?> provider, int id) {
        // The explicit component is the only route to the provider, because device() emptied the
        // providers' intent filters.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(app, provider)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Idling lets the provider handle the broadcast before the caller checks the mapping.
        ShadowLooper.idleMainLooper();
    }

    /** The swatch list of an editor's colour tab (WallpaperFragment or BasicFragment), that tab selected. */
    static RecyclerView swatches(FragmentActivity screen, Class<?> tab) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Tab 0 is the wallpaper tab, and any other class maps to tab 1. Selecting the tab and
        // idling lets its fragment create its view before the search.
        tabs.selectTab(tabs.getTabAt(tab == WallpaperFragment.class ? 0 : 1));
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // requireView throws if the matching fragment exists but has no view yet.
            if (tab.isInstance(f)) return f.requireView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Robolectric keeps a bitmap given to setBitmap, but getDrawable() still returns null (there is
     * no wallpaper service); a device returns the wallpaper. The shadow's class also names the API
     * 36 WallpaperDescription, see android.app.wallpaper.WallpaperDescription in the tests.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Reads the system bitmap the shadow kept from setBitmap, so getDrawable returns what
            // device() drew. It returns null when nothing was set.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
    }

    /**
     * Robolectric answers a pin request at once by sending the callback from the application
     * context, so a receiver an activity registered gets the application, not that activity as on
     * a device (and its startActivity then throws). This only records the request; the test plays
     * the launcher: it binds an id and sends the callback from the requesting screen.
     */
    @Implements(AppWidgetManager.class)
    public static class Pinning extends ShadowAppWidgetManager {
        public static ComponentName provider;
        public static PendingIntent callback;

        @Implementation
        protected boolean requestPinAppWidget(ComponentName provider, Bundle extras, PendingIntent callback) {
            // Keeps the manager's contract: if pinning is unsupported, the request returns false
            // and records nothing. device() turns support on.
            if (!isRequestPinAppWidgetSupported()) return false;
            Pinning.provider = provider;
            Pinning.callback = callback;
            return true;
        }
    }
}
