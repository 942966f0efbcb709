/*
 * Checks that every refresh entry point redraws every placed widget. setUp grants both accesses,
 * has the widget manager build a new view on each update, and drops the clock and now-playing
 * receivers. placeWidgets stores a conversation object and a media object, both in the custom dark
 * colour, and binds each to a fresh id through PreferenceManager. assertAllRedrawnBy snapshots
 * every id's view, runs the action, drains the main looper, and then requires new views plus the
 * success toast. The icon-pack test also installs a pack whose stub resources answer only the
 * lookups made by the app.
 */
package rk.android.app.android12_notificationwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import rk.android.app.android12_notificationwidget.activities.home.HomeActivity;
import rk.android.app.android12_notificationwidget.activities.home.bottomsheet.IconPackSheetDialog;
import rk.android.app.android12_notificationwidget.activities.widgets.RefreshActivity;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.service.NotificationService;
import rk.android.app.android12_notificationwidget.service.TileService;
import rk.android.app.android12_notificationwidget.util.Widgets;
import rk.android.app.android12_notificationwidget.widgets.AnalogClock;
import rk.android.app.android12_notificationwidget.widgets.Conversation;
import rk.android.app.android12_notificationwidget.widgets.DigiClock;
import rk.android.app.android12_notificationwidget.widgets.MusicPlayer;
import rk.android.app.android12_notificationwidget.widgets.NowPlayer;

/**
 * What redraws every placed widget: Home's dark-colour switch, refresh row and icon-pack sheet,
 * the quick settings tile and the QUICKSTART action.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRefreshTest {

    /**
     * Custom background colour for both placed widgets. The dark-colour test checks only the text
     * colours drawn over it.
     */
    private static final int DARK = 0xff222222;
    private static final String PACK = "com.example.iconpack";
    private static final String CHAT_APP = "com.example.chat";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's widget manager, set in setUp. It creates ids and returns the current
     * view drawn for each id.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A new view per update, so a redraw shows as a new view.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // Robolectric hands an explicit APPWIDGET_UPDATE to every receiver whose filter takes the
        // action; a device gives it to the named provider only. The kinds not placed here would
        // draw their layouts on these ids, so they are taken out.
        for (ShadowApplication.Wrapper receiver : new ArrayList<>(shadowOf(app).getRegisteredReceivers())) {
            // The loop walks a copy of the receiver list, so unregistering during the walk does
            // not change the list being iterated.
            if (receiver.broadcastReceiver instanceof NowPlayer || receiver.broadcastReceiver instanceof AnalogClock
                    || receiver.broadcastReceiver instanceof DigiClock) app.unregisterReceiver(receiver.broadcastReceiver);
        }
    }

    /**
     * Creates an id for the given provider and layout, then maps that id to the stored object's
     * key in PreferenceManager, so that a redraw for the id can find what to draw.
     */
    private int place(Class<? extends AppWidgetProvider> provider, int layout, String objectId) {
        int id = widgets.createWidget(provider, layout);
        new PreferenceManager(app).setWidgetObjectId(id, objectId);
        return id;
    }

    /**
     * A conversation widget for CHAT_APP and a music widget, both in a basic dark colour
     * (colorInfo -1): wallpaper colours need WallpaperManager, which this host cannot load.
     */
    private int[] placeWidgets() {
        // The conversation object is saved under its uuid by serializeData. The music object is
        // saved under its name by serializeCustomData, and place is handed the matching key for
        // each.
        WidgetObject chat = new WidgetObject();
        chat.title = "Ann";
        chat.text = "Hi";
        chat.packageName = CHAT_APP;
        chat.colorInfo = Constants.CUSTOM_COLOR;
        chat.color = DARK;
        SerializationTools.serializeData(chat, app);
        // Starts from the app's built-in media widget object and keeps its name, which serves as
        // its storage key.
        WidgetObject music = Widgets.getWidget(Constants.WIDGET_MEDIA, app);
        music.colorInfo = Constants.CUSTOM_COLOR;
        music.color = DARK;
        SerializationTools.serializeCustomData(music, music.name, app);
        return new int[]{place(Conversation.class, R.layout.widget_notification_square, chat.getUuid()),
                place(MusicPlayer.class, R.layout.widget_media_small, music.name)};
    }

    /**
     * Works because setAlwaysRecreateViewsDuringUpdate gives a new view on every update. A widget
     * that was not updated keeps the same view object and fails assertNotSame.
     */
    private void assertAllRedrawnBy(int[] ids, Runnable action) {
        View[] before = new View[ids.length];
        for (int i = 0; i < ids.length; i++) before[i] = widgets.getViewFor(ids[i]);
        action.run();
        // The refresh may post its updates, so the looper is drained before the views are
        // compared.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < ids.length; i++) assertNotSame("widget " + i, before[i], widgets.getViewFor(ids[i]));
        // Requiring the success toast ties the new views to the app's refresh path rather than to
        // any update.
        assertEquals(app.getString(R.string.color_refresh_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the title colour. The music layout uses the same chat_title id, which the checks on
     * ids[1] rely on.
     */
    private int titleColor(int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.chat_title)).getCurrentTextColor();
    }

    private HomeActivity startHome() throws Exception {
        return (HomeActivity) Start.launch(app);
    }

    @Test
    public void darkColourSwitchStoresTheChoiceAndRedrawsWidgetsWithItsTextColours() throws Exception {
        int[] ids = placeWidgets();
        HomeActivity home = startHome();

        // The first click turns dark colour on. The choice is read back from preferences, and both
        // titles are then drawn white.
        assertAllRedrawnBy(ids, () -> home.findViewById(R.id.dark_color).performClick());
        assertTrue(new PreferenceManager(app).isDarkColor());
        assertEquals(Color.WHITE, titleColor(ids[0]));
        assertEquals(Color.WHITE, titleColor(ids[1]));

        // A second click turns the setting off again, and both titles take the light-mode colour
        // checked below.
        assertAllRedrawnBy(ids, () -> home.findViewById(R.id.dark_color).performClick());
        assertFalse(new PreferenceManager(app).isDarkColor());
        assertEquals(0xFF42493F, titleColor(ids[0]));
        assertEquals(0xFF42493F, titleColor(ids[1]));
    }

    @Test
    public void refreshRowRedrawsEveryWidget() throws Exception {
        int[] ids = placeWidgets();
        HomeActivity home = startHome();
        assertAllRedrawnBy(ids, () -> home.findViewById(R.id.widget_refresh).performClick());
    }

    @Test
    public void tileTapRedrawsEveryWidgetAndKeepsTheTileActive() {
        int[] ids = placeWidgets();
        // The tile is forced inactive first, so the final check proves that onClick itself makes
        // it active.
        TileService tile = Robolectric.setupService(TileService.class);
        tile.getQsTile().setState(Tile.STATE_INACTIVE);
        assertAllRedrawnBy(ids, tile::onClick);
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void quickstartActionRedrawsEveryWidgetAndFinishesUnseen() {
        int[] ids = placeWidgets();
        Intent intent = new Intent("rk.android.app.android12_notificationwidget.QUICKSTART");
        // Confirms that the manifest routes the QUICKSTART action to RefreshActivity before the
        // activity is built directly.
        assertEquals(RefreshActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity[] started = new Activity[1];
        // Only create runs, never start or resume, so the redraw and the finish both happen during
        // onCreate. The one-slot array lets the lambda hand the activity out.
        assertAllRedrawnBy(ids, () -> started[0] = Robolectric.buildActivity(RefreshActivity.class, intent).create().get());
        assertTrue(started[0].isFinishing());
        // No next activity is started, so the refresh happens without showing any screen.
        assertNull(shadowOf(started[0]).getNextStartedActivity());
    }

    /** An installed icon pack whose appfilter maps CHAT_APP to the drawable "chat". */
    private Bitmap installIconPack() {
        // The label is set because the sheet shows it as the row title, checked later as "Round
        // Pack".
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACK;
        info.applicationInfo.nonLocalizedLabel = "Round Pack";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ResolveInfo theme = new ResolveInfo();
        theme.activityInfo = new ActivityInfo();
        theme.activityInfo.packageName = PACK;
        theme.activityInfo.name = PACK + ".Main";
        theme.activityInfo.applicationInfo = info.applicationInfo;
        // Registering an activity for this themes intent is what makes the sheet list PACK as an
        // icon pack.
        pm.addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), theme);

        // Every drawable request is answered with this bitmap, so the test can compare widget
        // icons to it by identity.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Resources base = app.getResources();
        // Resources registered for PACK here are what the shadow package manager hands out for
        // that package, so the app reads the appfilter and the icon through these overrides.
        ShadowPackageManager.resources.put(PACK, new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // Only the appfilter XML and the chat drawable get a non-zero id. Any other name,
                // type or package gets 0, which getIdentifier uses to mean not found.
                return PACK.equals(pkg) && ("appfilter".equals(name) && "xml".equals(type)
                        || "chat".equals(name) && "drawable".equals(type)) ? 0x7f990001 : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    // The appfilter maps CHAT_APP's .Main component to the drawable chat. No entry
                    // covers this app itself.
                    parser.setInput(new StringReader("<resources><item component=\"ComponentInfo{" + CHAT_APP
                            + "/" + CHAT_APP + ".Main}\" drawable=\"chat\"/></resources>"));
                    // The proxy forwards every parser call to the plain pull parser but turns
                    // close into a no-op, since XmlPullParser has no close method to invoke.
                    return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                            new Class<?>[]{XmlResourceParser.class},
                            (proxy, method, args) -> "close".equals(method.getName()) ? null : method.invoke(parser, args));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                // Every id gets a drawable over the same bitmap, whichever icon was asked for.
                return new BitmapDrawable(base, icon);
            }
        });
        return icon;
    }

    /**
     * Opens the sheet and finds it by its tag. The list is laid out 1080 pixels wide with
     * unbounded height, so every row is attached and getChildAt can reach it.
     */
    private RecyclerView openIconPackSheet(HomeActivity home) {
        home.findViewById(R.id.icon_pack).performClick();
        ShadowLooper.idleMainLooper();
        IconPackSheetDialog sheet = (IconPackSheetDialog) home.getSupportFragmentManager().findFragmentByTag("icon.pack");
        RecyclerView list = sheet.requireDialog().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private Bitmap iconOf(int id) {
        return ((BitmapDrawable) ((ImageView) widgets.getViewFor(id).findViewById(R.id.icon_widget)).getDrawable()).getBitmap();
    }

    @Test
    public void iconPackSheetListsPacksBetweenDefaultAndStoreAndAPickRedrawsWithThePack() throws Exception {
        Bitmap packIcon = installIconPack();
        int[] ids = placeWidgets();
        HomeActivity home = startHome();

        RecyclerView list = openIconPackSheet(home);
        // Expected order is the default entry, then each installed pack by its label, then the
        // store entry.
        String[] rows = {app.getString(R.string.icon_pack_default), "Round Pack", app.getString(R.string.icon_pack_store)};
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText().toString());
        }

        // Row 1 is the installed pack. Picking it stores PACK as the icon pack and redraws the
        // widgets.
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PACK, new PreferenceManager(app).getIconPack());
        // The conversation widget now shows the same bitmap instance, because its app CHAT_APP is
        // covered by the appfilter.
        assertSame(packIcon, iconOf(ids[0]));
        // The music widget shows this app, which the pack does not cover: it keeps its own icon.
        assertNotSame(packIcon, iconOf(ids[1]));

        // A fresh sheet is opened because the pick above dismissed the earlier one. Its store row
        // starts an ACTION_VIEW search and leaves the chosen pack unchanged.
        openIconPackSheet(home).getChildAt(2).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/search?q=icon%20packs"), store.getData());
        assertEquals(PACK, new PreferenceManager(app).getIconPack());
    }
}
