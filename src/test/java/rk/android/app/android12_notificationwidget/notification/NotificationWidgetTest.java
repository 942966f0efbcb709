/*
 * Follows notification widgets from creation to removal. setUp grants listener access, turns pin
 * requests on and installs two fake launcher apps. Helpers open Home, open the editor with an app
 * already picked, find the pin PendingIntent, and read the pinned id and the view drawn for it.
 * Adding in the editor saves a WidgetObject under a uuid and sends a pin request whose callback
 * carries that uuid. The callback binds the new id, records it on the object and in
 * PRIVATE_WIDGETS, and draws the widget. The tests then edit, repin and delete from the list,
 * answer a launcher configure request, drive the provider with broadcasts, and feed notifications
 * to the listener.
 */
package rk.android.app.android12_notificationwidget.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rk.android.app.android12_notificationwidget.widgets.Host.layout;
import static rk.android.app.android12_notificationwidget.widgets.Host.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.apps.AppsActivity;
import rk.android.app.android12_notificationwidget.activities.home.HomeActivity;
import rk.android.app.android12_notificationwidget.activities.notification.NotificationsActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.notification.NotificationActivity;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.service.NotificationService;
import rk.android.app.android12_notificationwidget.util.color.Wallpapers;
import rk.android.app.android12_notificationwidget.widgets.Conversation;

/** Notification widgets: create, pin callback, list, configure, provider, listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotificationWidgetTest.ReceiverHost.class)
public class NotificationWidgetTest {

    /**
     * Android hands a receiver registered by an activity that activity as context; Robolectric
     * hands it the sender's, here the application (its launcher sends the pin callback). This
     * application starts activities as an activity context would.
     */
    public static class ReceiverHost extends Application {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK to a copy of the intent, because starting an activity from a
         * non-activity context without that flag throws.
         */
        @Override
        public void startActivity(Intent intent) {
            super.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Set in setUp. Because of the Config annotation, it is a ReceiverHost.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        // Pin support is switched on so the editor's add can request a pin. pinRequest and pinned
        // both depend on that request being made.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        // Both fake apps get a MAIN/LAUNCHER activity, so the app list and queryIntentActivities
        // can find them.
        install("com.example.chat", "Chat");
        install("com.example.mail", "Mail");
    }

    private void install(String pkg, String label) {
        PackageManager pm = app.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        // The Main activity and its launcher filter are what editorWith looks up. Calling it with
        // a package that was never installed fails at get(0).
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Home as started with access granted. The screens after it run without storage access, on
     * the demo wallpaper: under Robolectric 4.18.1 on SDK 35 WallpaperManager cannot load (its
     * shadow names WallpaperDescription, an SDK 36 class).
     */
    private HomeActivity home(Intent intent) {
        // Storage is granted again on every call, so Home can be built a second time after an
        // earlier call denied it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return home;
    }

    /** The editor started with start, given AppsActivity's result for pkg. */
    private ActivityController<NotificationActivity> editorWith(Intent start, String pkg) {
        // After setup, clicking select_app records a for-result start of the app picker. The
        // shadow captures that start instead of running the picker.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class, start).setup();
        NotificationActivity editor = controller.get();
        editor.findViewById(R.id.select_app).performClick();
        Intent appsIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Stands in for AppsActivity's answer: a ResolveInfo for pkg's launcher activity is passed
        // back under app.package.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), 0).get(0);
        // receiveResult delivers the answer through the editor's result handling, paired with the
        // recorded request, as if the picker had returned OK.
        shadowOf(editor).receiveResult(appsIntent, Activity.RESULT_OK, new Intent().putExtra("app.package", info));
        return controller;
    }

    private Intent newEditor() {
        // An empty widget.info and id 0 are what the tests use to open the editor for a new
        // widget. The list's edit intent instead carries a saved uuid.
        return new Intent(app, NotificationActivity.class).putExtra("widget.info", "")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    }

    /** The pin request the last add made (the launcher's callback), or null. */
    private PendingIntent pinRequest() {
        // With FLAG_NO_CREATE this returns the existing broadcast PendingIntent for request 0 and
        // the callback action, or null if there is none. Matching ignores extras, so the uuid is
        // read from the saved intent.
        return PendingIntent.getBroadcast(app, 0, new Intent("action.widget.callback"), PendingIntent.FLAG_NO_CREATE);
    }

    /** Robolectric's launcher binds the pinned widget to a new Conversation id on add; its id. */
    private int pinned() {
        // Idling lets the shadow launcher deliver the pin callback before the ids are read.
        ShadowLooper.idleMainLooper();
        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, Conversation.class));
        // The last id in the array is taken as the newest pin. The array must not be empty, or the
        // index is out of bounds.
        return ids[ids.length - 1];
    }

    private View widget(int id) {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    /**
     * Reads the default colour of the image's tint list. A view without a tint list would throw
     * here.
     */
    private static int tint(View root, int id) {
        return ((ImageView) root.findViewById(id)).getImageTintList().getDefaultColor();
    }

    @Test
    public void createWidgetFromHome() throws Exception {
        // A null intent builds Home as a plain start, not as a configure request.
        HomeActivity home = home(null);
        home.findViewById(R.id.widget_notification).performClick();
        NotificationActivity editor = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Adding before an app is chosen only shows a toast: no pin request is made and no file is
        // saved.
        editor.findViewById(R.id.button_add).performClick();
        assertEquals(app.getString(R.string.widget_choose_app_info), ShadowToast.getTextOfLatestToast());
        assertEquals(null, pinRequest());
        // File.list returns null when the folder is missing, so this check also requires the
        // widgets folder to exist while it is still empty.
        assertEquals(0, new File(app.getFilesDir(), "widgets").list().length);

        editor.findViewById(R.id.select_app).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, forResult.intent).setup().get();
        RecyclerView list = apps.findViewById(R.id.recyclerView);
        // The app list fills asynchronously, so the test polls until it holds at least three
        // entries, the two fake apps among them.
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        ViewGroup search = apps.findViewById(R.id.search_view);
        ((EditText) search.getChildAt(0)).setText("MAI");
        // The uppercase query still narrows the list to Mail alone. Clearing the query and typing
        // it again checks that the list refills and then filters again.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) search.getChildAt(0)).setText("");
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        ((EditText) search.getChildAt(0)).setText("MAI");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Laying out attaches view holders, so findViewHolderForAdapterPosition returns one
        // instead of null.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(apps).getResultCode());
        // The picker's own result intent is fed back to the editor.
        shadowOf(editor).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(apps).getResultIntent());

        View square = editor.findViewById(R.id.widget_view1);
        View circle = editor.findViewById(R.id.widget_view2);
        assertEquals("Mail", text(editor.findViewById(R.id.select_app), R.id.text_info));
        assertEquals("Mail", text(square, R.id.chat_title));
        assertEquals("Mail", text(circle, R.id.chat_title));
        // Choosing the circular design swaps which preview is visible. Both previews keep the
        // chosen title and colour.
        editor.findViewById(R.id.circular_design).performClick();
        assertEquals(View.VISIBLE, circle.getVisibility());
        assertEquals(View.GONE, square.getVisibility());

        // Wallpaper swatch 3 should tint with entry 3 of the wallpaper colours. Basic swatch 2
        // should then tint with entry 2 of the dark basic colours, parsed from its hex with a
        // leading #.
        pickColor(editor, 0, 3);
        assertEquals((int) Wallpapers.getWallpaperColors(app).get(3), tint(circle, R.id.image_back));
        pickColor(editor, 1, 2);
        int chosen = Color.parseColor("#" + Constants.BASIC_COLORS_DARK[2]);
        assertEquals(chosen, tint(circle, R.id.image_back));
        assertEquals(chosen, tint(square, R.id.image_back));

        editor.findViewById(R.id.button_add).performClick();
        assertEquals(app.getString(R.string.save_widget_info), ShadowToast.getTextOfLatestToast());
        String uuid = shadowOf(pinRequest()).getSavedIntent().getStringExtra("widget.info");
        WidgetObject saved = SerializationTools.loadWidget(app, uuid);
        assertEquals("com.example.mail", saved.packageName);
        // After the circular choice above, the saved layout is 1.
        assertEquals(1, saved.layout);
        assertEquals(chosen, saved.color);
    }

    /** Opens the colour tab (0 wallpaper, 1 basic) and taps the swatch at position. */
    private static void pickColor(NotificationActivity editor, int tab, int position) {
        ((TabLayout) editor.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idling for a second lets the tab switch and its page fragment settle before the page is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pages are found by the tag f plus the position, which is the tag FragmentStateAdapter
        // gives its fragments.
        Fragment page = editor.getSupportFragmentManager().findFragmentByTag("f" + tab);
        RecyclerView colors = page.getView().findViewById(R.id.recyclerView);
        layout(colors);
        colors.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pinCallbackBindsAndDrawsWidget() throws Exception {
        NotificationActivity editor = editorWith(newEditor(), "com.example.mail").get();
        editor.findViewById(R.id.button_add).performClick();
        String uuid = shadowOf(pinRequest()).getSavedIntent().getStringExtra("widget.info");

        int id = pinned();

        WidgetObject saved = SerializationTools.loadWidget(app, uuid);
        // The callback records exactly one id on the saved object and maps that id, as a string
        // key, to the uuid in PRIVATE_WIDGETS.
        assertEquals(Collections.singletonList(id), saved.ids);
        assertEquals(uuid, app.getSharedPreferences("PRIVATE_WIDGETS", 0).getString("" + id, null));
        View view = widget(id);
        assertEquals("Mail", text(view, R.id.chat_title));
        // No notification has arrived yet, so the widget shows the app label and the demo text.
        assertEquals(app.getString(R.string.demo_widget_text), text(view, R.id.chat_text));
        // The widget tints its background with a SRC_ATOP colour filter of the saved colour, not
        // with a tint list as the editor previews do.
        assertEquals(new PorterDuffColorFilter(saved.color, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) view.findViewById(R.id.image_back)).getColorFilter());
        // After binding, the callback starts the home screen from the application context, which
        // ReceiverHost makes possible.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void listEditsPinsAndDeletesSavedWidgets() throws Exception {
        ActivityController<NotificationActivity> first = editorWith(newEditor(), "com.example.mail");
        first.get().findViewById(R.id.button_add).performClick();
        int id = pinned();
        // Each editor is torn down before the next one is built, so only one editor is live at a
        // time.
        first.pause().stop().destroy();
        ActivityController<NotificationActivity> second = editorWith(newEditor(), "com.example.chat");
        second.get().findViewById(R.id.button_add).performClick();
        ShadowLooper.idleMainLooper();
        second.pause().stop().destroy();

        HomeActivity home = home(null);
        // show_widgets is visible once saved widgets exist.
        assertEquals(View.VISIBLE, home.findViewById(R.id.show_widgets).getVisibility());
        home.findViewById(R.id.show_widgets).performClick();
        NotificationsActivity listScreen = Robolectric.buildActivity(NotificationsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = listScreen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // The order of the list is not fixed, so the mail row's position is found by its title.
        int mail = "Mail".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.chat_title)) ? 0 : 1;

        choose(list, mail, R.id.action_edit);
        Intent edit = shadowOf(listScreen).getNextStartedActivity();
        String uuid = edit.getStringExtra("widget.info");
        ActivityController<NotificationActivity> editing = Robolectric.buildActivity(NotificationActivity.class, edit).setup();
        NotificationActivity editor = editing.get();
        // Opened from the list with a saved uuid, the editor labels its button as an update.
        assertEquals(app.getString(R.string.update_widget), ((TextView) editor.findViewById(R.id.button_add)).getText().toString());
        // Broadcasts are cleared first, so index 0 is the update that this save sends.
        shadowOf(app).clearBroadcastIntents();
        editor.findViewById(R.id.button_add).performClick();
        assertEquals(app.getString(R.string.update_widget_info), ShadowToast.getTextOfLatestToast());
        Intent refresh = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, refresh.getAction());
        // The update names the widget's bound id, so only the mail widget is asked to redraw.
        assertEquals(id, refresh.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);

        editing.pause().stop().destroy();

        // Send-to-home repins the same object. The callback carries its uuid and appends the new
        // id, so ids goes from [id] to [id, newId].
        choose(list, mail, R.id.action_home);
        assertEquals(uuid, shadowOf(pinRequest()).getSavedIntent().getStringExtra("widget.info"));
        assertEquals(Arrays.asList(id, pinned()), SerializationTools.loadWidget(app, uuid).ids);

        choose(list, mail, R.id.action_delete);
        // Delete removes the object's file under widgets/ and drops its row from the list.
        assertEquals(false, new File(app.getFilesDir(), "widgets/" + uuid).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        // Deleting the last remaining row finishes the list screen.
        choose(list, 0, R.id.action_delete);
        assertTrue(listScreen.isFinishing());
    }

    /**
     * A row tap opens a popup menu. The item's listener is called directly rather than tapping the
     * popup itself.
     */
    private static void choose(RecyclerView list, int position, int action) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
    }

    @Test
    public void launcherConfigureReturnsIdFromEditorAndList() throws Exception {
        // createWidget makes an id that has no saved object behind it, which is the id a configure
        // request asks about.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Conversation.class, R.layout.widget_notification_square);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, HomeActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        HomeActivity home = home(configure);
        // In configure mode, Home hides the cards that do not lead to a notification widget, along
        // with the profile.
        for (int card : new int[]{R.id.card_clock, R.id.card_music, R.id.card_options, R.id.profile}) {
            assertEquals(View.GONE, home.findViewById(card).getVisibility());
        }
        home.findViewById(R.id.widget_notification).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        NotificationActivity editor = editorWith(forResult.intent, "com.example.mail").get();
        editor.findViewById(R.id.button_add).performClick();
        // Adding from a for-result editor finishes it with a result for Home.
        assertTrue(editor.isFinishing());
        // Home passes the editor's result on, answering the configure request with RESULT_OK and
        // the same id.
        shadowOf(home).receiveResult(forResult.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertEquals(id, shadowOf(home).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals("Mail", text(widget(id), R.id.chat_title));

        int second = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Conversation.class, R.layout.widget_notification_square);
        // putExtra replaces the id in the same intent, so the second configure request asks about
        // second.
        home = home(configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second));
        home.findViewById(R.id.show_widgets).performClick();
        forResult = shadowOf(home).getNextStartedActivityForResult();
        // In configure mode the list acts as a picker: tapping a saved widget returns it as the
        // result.
        NotificationsActivity picker = Robolectric.buildActivity(NotificationsActivity.class, forResult.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(second, shadowOf(home).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // The saved Mail widget picked from the list is now drawn on the second id.
        assertEquals("Mail", text(widget(second), R.id.chat_title));
    }

    @Test
    public void providerRedrawsMappedIdsAndDropsDeletedOnes() throws Exception {
        NotificationActivity editor = editorWith(newEditor(), "com.example.mail").get();
        editor.findViewById(R.id.button_add).performClick();
        String uuid = shadowOf(pinRequest()).getSavedIntent().getStringExtra("widget.info");
        int id = pinned();
        // This id has no mapping to a saved object and is used to show that updates leave such an
        // id alone.
        int unmapped = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Conversation.class, R.layout.widget_notification_square);
        String before = text(widget(unmapped), R.id.chat_title);
        WidgetObject saved = SerializationTools.loadWidget(app, uuid);
        saved.title = "Renamed";
        // The object is renamed and saved again, so the update can show that the provider rereads
        // it from storage.
        SerializationTools.serializeData(saved, app);

        // Sends one explicit update for both ids. The mapped id redraws with the new title, and
        // the unmapped id keeps what it showed before.
        app.sendBroadcast(new Intent(app, Conversation.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id, unmapped}));
        ShadowLooper.idleMainLooper();
        assertEquals("Renamed", text(widget(id), R.id.chat_title));
        assertEquals(before, text(widget(unmapped), R.id.chat_title));

        app.sendBroadcast(new Intent(app, Conversation.class).setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Deleting the widget removes the id's entry from PRIVATE_WIDGETS.
        ShadowLooper.idleMainLooper();
        assertEquals(null, app.getSharedPreferences("PRIVATE_WIDGETS", 0).getString("" + id, null));
    }

    private static StatusBarNotification post(Application app, String pkg, String title, String text) {
        android.app.Notification n = new android.app.Notification.Builder(app, "chat")
                .setSmallIcon(R.drawable.demo_app).setContentTitle(title).setContentText(text)
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
        // Removal later builds an equal notification, so the package, id 7 and null tag all match
        // the posted one.
        return new StatusBarNotification(pkg, pkg, 7, null, 0, 0, n, Process.myUserHandle(), null, 0);
    }

    @Test
    public void listenerFeedsWidgetsOfTheChosenPackage() throws Exception {
        NotificationActivity editor = editorWith(newEditor(), "com.example.mail").get();
        editor.findViewById(R.id.button_add).performClick();
        String uuid = shadowOf(pinRequest()).getSavedIntent().getStringExtra("widget.info");
        int id = pinned();
        // The service is only created, never bound, and its callbacks are called directly.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();

        // A notification from the widget's package redraws the widget and updates the saved
        // object, including an icon string from the notification.
        service.onNotificationPosted(post(app, "com.example.mail", "Ann", "See you at 6"));
        assertEquals("Ann", text(widget(id), R.id.chat_title));
        assertEquals("See you at 6", text(widget(id), R.id.chat_text));
        assertEquals(View.VISIBLE, widget(id).findViewById(R.id.chat_app_icon).getVisibility());
        WidgetObject saved = SerializationTools.loadWidget(app, uuid);
        assertEquals("Ann", saved.title);
        assertNotNull(saved.iconString);

        // A notification from another package leaves both the mail widget and its saved object
        // unchanged.
        service.onNotificationPosted(post(app, "com.example.chat", "Bob", "Other app"));
        assertEquals("Ann", text(widget(id), R.id.chat_title));
        assertEquals("Ann", SerializationTools.loadWidget(app, uuid).title);

        // Removal brings the widget back to the app label and the demo text, as it was before any
        // notification.
        service.onNotificationRemoved(post(app, "com.example.mail", "Ann", "See you at 6"), null);
        assertEquals("Mail", text(widget(id), R.id.chat_title));
        assertEquals(app.getString(R.string.demo_widget_text), text(widget(id), R.id.chat_text));
    }
}
