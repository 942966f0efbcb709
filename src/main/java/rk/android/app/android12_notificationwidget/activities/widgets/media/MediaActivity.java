/*
 * Lets the user customize the color of a media widget. The screen either serves a widget the
 * launcher just placed (an app widget id in the extras) or adds and refreshes widgets itself.
 * onCreate picks the layout and mode from the intent, loads the saved widget, and builds the
 * two-page picker and a live preview. Both pages call selectedColor, which updates the preview and
 * the widget object. The add button saves the object, then either returns a result to the launcher
 * or pins or refreshes widgets. A receiver for the widget callback action is registered only
 * between onStart and onStop.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.media;

import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayoutMediator;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter.ViewPagerAdapter;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.basic.BasicFragment;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.wallpaper.WallpaperFragment;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.databinding.ActivityCustomizeBinding;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.receiver.Receiver;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.Widgets;
import rk.android.app.android12_notificationwidget.util.color.Wallpapers;
import rk.android.app.android12_notificationwidget.util.media.Music;
import rk.android.app.android12_notificationwidget.util.media.NowPlaying;
import rk.android.app.android12_notificationwidget.widgets.MusicPlayer;
import rk.android.app.android12_notificationwidget.widgets.NowPlayer;

public class MediaActivity extends AppCompatActivity implements BasicFragment.basicColorSelection, WallpaperFragment.wallpaperColorSelection {

    Context context;
    ActivityCustomizeBinding binding;
    WidgetObject widget;
    PreferenceManager preferenceManager;

    ViewPagerAdapter pagerAdapter;
    WallpaperFragment wallpaperFragment;
    BasicFragment basicFragment;

    /**
     * Which widget layout is edited; it defaults to the media player and is replaced from the
     * intent extras.
     */
    int layout = Constants.WIDGET_MEDIA;
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * True only when the launcher passed a valid app widget id, so this screen must return a
     * result for that widget.
     */
    boolean isWidget = false;
    Receiver receiver;
    Bundle animation;
    AppWidgetManager appWidgetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCustomizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = this;
        preferenceManager = new PreferenceManager(getApplicationContext());
        appWidgetManager = AppWidgetManager.getInstance(context);
        getWindow().setBackgroundDrawable(null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    isWidget = true;

                    // When the extras give no layout, the provider decides the default: the music
                    // player class gets WIDGET_MEDIA, and any other provider gets
                    // WIDGET_NOW_PLAYING.
                    if (appWidgetManager.getAppWidgetInfo(appWidgetId).provider.equals(new ComponentName(context, MusicPlayer.class))) {
                        this.layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_MEDIA);
                    }
                    else {
                        this.layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_NOW_PLAYING);
                    }
                } else {
                    isWidget = false;
                    layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_MEDIA);
                }
            }
            else {
                layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_MEDIA);
            }
        }


        animation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();

        widget = Widgets.getWidget(layout, context);
        // An LTGRAY or TRANSPARENT color triggers a refresh of both widget kinds, after which the
        // widget for this layout is loaded again.
        if ((widget.color == Color.LTGRAY) || (widget.color == Color.TRANSPARENT)) {
            Music.refreshWidget(context, appWidgetManager);
            NowPlaying.refreshWidget(context, appWidgetManager);

            widget = Widgets.getWidget(layout, context);
        }
        // The pager, and through it both pages, start from this widget object.
        pagerAdapter = new ViewPagerAdapter(this, widget);

        setupToolbar();
        initUI();
        initOnClickListener();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.create_widget));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_back);
        toolbar.setNavigationOnClickListener(v -> {
            // Backing out reports RESULT_CANCELED, so a launcher that opened this screen for a new
            // widget gets a cancel.
            setResult(RESULT_CANCELED, null);
            finish();
        });

        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The preview card is raised while the scroll view can still scroll in the
            // SCROLL_DIRECTION_UP direction, and lowered to the default otherwise.
            if (binding.scrollView.canScrollVertically(Constants.SCROLL_DIRECTION_UP)) {
                binding.cardPreview.setElevation(Constants.TOOLBAR_SCROLL_ELEVATION);
            }
            else {
                binding.cardPreview.setElevation(Constants.TOOLBAR_DEFAULT_ELEVATION);
            }
        });
    }

    private void initUI() {
        binding.widgetView1.setBackground(Wallpapers.getWallpaper(context));

        String[] tabNames = new String[]{
                getString(R.string.tab_wallpaper),
                getString(R.string.tab_basic)
        };

        binding.viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(tabNames[position])).attach();

        wallpaperFragment = (WallpaperFragment) pagerAdapter.createFragment(0);
        basicFragment = (BasicFragment) pagerAdapter.createFragment(1);

        // Opens the tab that matches the saved color source: the basic tab for CUSTOM_COLOR, the
        // wallpaper tab for anything else.
        if (widget.colorInfo != Constants.CUSTOM_COLOR) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));
        } else {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
        }

        binding.widgetView1.setIncludeLayout(layout, widget);
        // For LTGRAY, colorInfo is treated as an index into the wallpaper colors; for example, 2
        // picks the third wallpaper color.
        if (widget.color == Color.LTGRAY) {
            widget.color = Wallpapers.getWallpaperColors(context).get(widget.colorInfo);
        }
        binding.widgetView1.setColor(widget.color, preferenceManager.isDarkColor()   );

        // The button reads as an update when a widget of this layout already exists and the app,
        // not the launcher, opened the screen.
        if (Widgets.getCount(context, appWidgetManager,layout) > 0 && !isWidget) {
            binding.buttonAdd.setText(getString(R.string.update_widget));
        }
    }

    private void initOnClickListener() {
        binding.buttonAdd.setOnClickListener(v -> {
            // Saved first, under the widget's name, which is also the name the add and refresh
            // calls receive.
            SerializationTools.serializeCustomData(widget, widget.name, context);

            if (!isWidget) {
                switch (layout) {
                    case Constants.WIDGET_MEDIA:
                        // With no widget of this layout yet, a pinned widget is requested;
                        // otherwise the existing media widgets are refreshed.
                        if (Widgets.getCount(context, appWidgetManager, layout) == 0) {
                            Widgets.addWidgetToHome(context, widget.name, MusicPlayer.class);
                        } else {
                            Music.refreshWidget(context, appWidgetManager);

                        }
                        break;
                    case Constants.WIDGET_NOW_PLAYING:
                        if (Widgets.getCount(context, appWidgetManager, layout) == 0) {
                            Widgets.addWidgetToHome(context, widget.name, NowPlayer.class);
                        } else {
                            NowPlaying.refreshWidget(context, appWidgetManager);
                        }
                        break;

                    default:
                        break;
                }
            } else {
                switch (layout) {
                    case Constants.WIDGET_MEDIA:
                        // The intent built for the launcher-supplied id becomes the configuration
                        // result, and the screen closes.
                        setResult(RESULT_OK, Music.addWidgetToHome(context, widget.name, appWidgetId));
                        finish();
                        break;
                    case Constants.WIDGET_NOW_PLAYING:
                        setResult(RESULT_OK, NowPlaying.addWidgetToHome(context, widget.name, appWidgetId));
                        finish();
                        break;

                    default:
                        break;
                }
            }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume, so the label changes once a widget of this layout exists,
        // except when the screen was opened for a specific widget.
        if (Widgets.getCount(context, appWidgetManager, layout) > 0 && !isWidget) {
            binding.buttonAdd.setText(getString(R.string.update_widget));
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so that closing uses the slide-back animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
    }

    @Override
    public void selectedColor(int position, int color) {
        // position is a wallpaper row index, or CUSTOM_COLOR for a basic color; it is stored as
        // colorInfo.
        binding.widgetView1.setColor(color, preferenceManager.isDarkColor());

        widget.colorInfo = position;
        widget.color = color;

        // Both page types are told, and each clears its own mark when the pick came from the other
        // page.
        basicFragment.setColor(widget.colorInfo);
        wallpaperFragment.setColor(widget.colorInfo);

    }

    void registerWidgetReceiver() {
        // Reuses an existing receiver object if there is one; unregistering sets the field back to
        // null.
        if (receiver == null) {
            receiver = new Receiver();
        }
        IntentFilter filter = new IntentFilter(Constants.ACTION_WIDGET_CALLBACK);
        registerReceiver(receiver, filter);
    }

    void unregisterWidgetReceiver() {
        // The null check makes a second call a no-op, so onStop followed by onDestroy does not
        // unregister twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerWidgetReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterWidgetReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWidgetReceiver();
    }
}
