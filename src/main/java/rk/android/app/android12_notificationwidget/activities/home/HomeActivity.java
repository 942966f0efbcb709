/*
 * Main settings screen of the app. On create it applies the saved night mode and sends the user to
 * the permission screen when permissions are missing. It then reads an app-widget id from the
 * launching intent to choose between normal mode and widget-configuration mode. In normal mode the
 * buttons open the widget setup screens with a slide animation. In widget mode several cards are
 * hidden, and the notification screens are launched for a result that is passed back to the widget
 * host. The screen also saves the dark-colour and icon-pack choices and refreshes widgets after
 * each change; the icon pack arrives through the bottom-sheet callback.
 */
package rk.android.app.android12_notificationwidget.activities.home;

import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.home.bottomsheet.IconPackSheetDialog;
import rk.android.app.android12_notificationwidget.activities.notification.NotificationsActivity;
import rk.android.app.android12_notificationwidget.activities.permission.PermissionActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.clock.ClockActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.media.MediaActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.notification.NotificationActivity;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.databinding.ActivityHomeBinding;
import rk.android.app.android12_notificationwidget.manager.PermissionManager;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.util.Dialogs;
import rk.android.app.android12_notificationwidget.util.Utils;
import rk.android.app.android12_notificationwidget.util.Widgets;
import rk.android.app.android12_notificationwidget.util.media.Music;
import rk.android.app.android12_notificationwidget.util.notification.Notification;

/**
 * Implementing the listener lets IconPackSheetDialog cast this host activity to it when it
 * attaches.
 */
public class HomeActivity extends AppCompatActivity implements IconPackSheetDialog.BottomSheetListener {

    Context context;
    PreferenceManager preferenceManager;
    /**
     * One options bundle with the slide-in/slide-out animation, reused by every plain
     * startActivity call below.
     */
    Bundle animation;
    /**
     * Registered only in widget mode, so it stays null otherwise; the click handlers call launch
     * on it only when isWidget is true.
     */
    ActivityResultLauncher<Intent> activityResult;
    ActivityHomeBinding binding;

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id, and isWidget is
     * derived from it once in onCreate.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    boolean isWidget = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored theme is applied before the activity is built, so a restarted app keeps it.
        AppCompatDelegate.setDefaultNightMode(new PreferenceManager(getApplicationContext()).getNightMode());
        super.onCreate(savedInstanceState);

        context = this;
        // Built before the permission check because the redirect to PermissionActivity uses the
        // same animation.
        animation = ActivityOptions
                .makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left)
                .toBundle();

        if (!PermissionManager.hasAllPermissions(context)) {
            startActivity(new Intent(context, PermissionActivity.class), animation);
            finish();
        }

        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preferenceManager = new PreferenceManager(getApplicationContext());

        getWindow().setBackgroundDrawable(null);

        // Example: a widget host passing id 42 gives appWidgetId 42 and isWidget true; a normal
        // launch with no extras leaves INVALID_APPWIDGET_ID and isWidget false.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID))
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        isWidget = appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID;

        setupToolbar();
        initUI();
        initOnClickListener();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name2));

        setSupportActionBar(toolbar);

        // When the scroll view can still scroll up, the content is not at the top, so the toolbar
        // is raised; back at the top it returns to the default elevation.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (binding.scrollView.canScrollVertically(Constants.SCROLL_DIRECTION_UP)) {
                toolbar.setElevation(Constants.TOOLBAR_SCROLL_ELEVATION);
            } else {
                toolbar.setElevation(Constants.TOOLBAR_DEFAULT_ELEVATION);
            }
        });
    }

    private void initUI() {
        // The menu's release entry calls the same dialog with true instead of false.
        Dialogs.showWhatsNewDialog(context, getLayoutInflater(), preferenceManager, false);

        binding.versionText.setText(getString(R.string.profile_version));
        binding.versionText.append(" ");
        binding.versionText.append("1.7");

        String iconPack = preferenceManager.getIconPack();
        // The saved value is either the default sentinel, shown with the bundled system icon, or
        // an icon-pack package name whose label and icon are looked up.
        if (Constants.ICON_PACK_DEFAULT.equals(iconPack)) {
            binding.iconPack.setInfo(getString(R.string.icon_pack_default));
            binding.iconPack.setImageIcon(ResourcesCompat
                    .getDrawable(getResources(), R.drawable.icon_pack_system, getTheme()));
        } else {
            binding.iconPack.setInfo(Utils.getNameFromPackageName(context, iconPack));
            binding.iconPack.setImageIcon(Utils.getIconFromPackageName(context, iconPack));
        }

        // Widget mode shows only the notification options, so the clock, music, options and
        // profile cards are hidden.
        if (isWidget) {
            binding.cardClock.setVisibility(View.GONE);
            binding.cardMusic.setVisibility(View.GONE);
            binding.cardOptions.setVisibility(View.GONE);
            binding.profile.setVisibility(View.GONE);
            // Only RESULT_OK with non-null data is forwarded through setResult, and this screen
            // then finishes so the host receives it; a cancel or missing data keeps the home
            // screen open.
            activityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        binding.darkColor.setSwitchState(preferenceManager.isDarkColor());
    }

    private void initOnClickListener() {
        binding.widgetNotification.setOnClickListener(view -> {
            Intent intent = new Intent(context, NotificationActivity.class);
            intent.putExtra(Constants.EXTRA_WIDGET_INFO, "");
            // The id is passed in both modes; in normal mode it is INVALID_APPWIDGET_ID.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // Normal mode just opens the screen; widget mode waits for its result through
            // activityResult.
            if (!isWidget) {
                startActivity(intent, animation);
            } else {
                activityResult.launch(intent);
            }
        });

        binding.showWidgets.setOnClickListener(view -> {
            Intent intent = new Intent(context, NotificationsActivity.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            if (!isWidget) {
                startActivity(intent, animation);
            } else {
                activityResult.launch(intent);
            }
        });

        // The clock and media buttons always use plain startActivity, never the result launcher,
        // whatever the mode.
        binding.widgetAnalog.setOnClickListener(view -> {
            Intent intent = new Intent(context, ClockActivity.class);
            intent.putExtra(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_ANALOG_CLOCK);
            startActivity(intent, animation);
        });

        binding.widgetDigital.setOnClickListener(view -> {
            Intent intent = new Intent(context, ClockActivity.class);
            intent.putExtra(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_DIGI_CLOCK);
            startActivity(intent, animation);
        });

        binding.widgetMusic.setOnClickListener(view -> {
            Intent intent = new Intent(context, MediaActivity.class);
            intent.putExtra(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_MEDIA);
            startActivity(intent, animation);
        });

        binding.widgetNowPlaying.setOnClickListener(view -> {
            Intent intent = new Intent(context, MediaActivity.class);
            intent.putExtra(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_NOW_PLAYING);
            startActivity(intent, animation);
        });

        // A tap anywhere on the row toggles the switch, and the switch listener saves the new
        // state and redraws all widgets.
        binding.darkColor.setOnClickListener(view -> binding.darkColor.performSwitchClick());
        binding.darkColor.setOnSwitchListener((buttonView, isChecked) -> {
            preferenceManager.setDarkColor(isChecked);
            Widgets.refreshAll(context);
        });

        // The chosen pack comes back through OnBottomSheetItemClick.
        binding.iconPack.setOnClickListener(view -> new IconPackSheetDialog()
                .show(getSupportFragmentManager(), "icon.pack"));

        binding.widgetRefresh.setOnClickListener(view -> Widgets.refreshAll(context));

        binding.buttonTelegram.setOnClickListener(view -> Utils.openLink(context, "https://t.me/example_channel"));
        binding.buttonTwitter.setOnClickListener(view -> Utils.openLink(context, "https://twitter.com/example_user"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The theme dialog receives this class along with the preferences.
        if (item.getItemId() == R.id.action_theme) {
            Dialogs.showThemeDialog(context, getLayoutInflater(), preferenceManager, HomeActivity.class);
        } else if (item.getItemId() == R.id.action_release) {
            Dialogs.showWhatsNewDialog(context, getLayoutInflater(), preferenceManager, true);
        }
        // Both menu items still fall through to the default handling, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a change in the notification count made on another screen
        // shows or hides the button on return; a count of zero hides it.
        if (Notification.getCount(context) == 0)
            binding.showWidgets.setVisibility(View.GONE);
        else
            binding.showWidgets.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnBottomSheetItemClick(String packageName) {
        // The store sentinel only opens the store link and saves nothing.
        if (Constants.ICON_PACK_STORE.equals(packageName)) {
            Utils.openLink(context, Constants.ICON_PACK_LINK);
        } else {
            preferenceManager.setIconPack(packageName);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            // Only the notification and music widgets are refreshed for a new icon pack, using one
            // shared AppWidgetManager.
            Notification.refreshWidget(context, appWidgetManager);
            Music.refreshWidget(context, appWidgetManager);

            // initUI is run again so the icon-pack row shows the label and icon of the saved pack.
            initUI();
        }
    }
}
