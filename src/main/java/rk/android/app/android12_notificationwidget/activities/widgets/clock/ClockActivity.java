/*
 * Screen for choosing the color of an analog or digital clock widget, with a live preview, and
 * then adding that widget to the home screen or completing a launcher's widget configuration.
 * onCreate reads the layout and any widget id from the launching intent and loads the stored
 * WidgetObject for that layout. It then builds the preview and a two-tab pager of wallpaper and
 * basic color fragments. Both fragments report choices through selectedColor, which updates the
 * widget object, the preview and both fragments. The add button saves the widget object, then adds
 * or refreshes widgets, or returns RESULT_OK for the given id. A Receiver for the widget callback
 * action is registered only between onStart and onStop.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.clock;

import android.app.Activity;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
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
import rk.android.app.android12_notificationwidget.util.clock.Analog;
import rk.android.app.android12_notificationwidget.util.clock.Digital;
import rk.android.app.android12_notificationwidget.util.color.Wallpapers;
import rk.android.app.android12_notificationwidget.widgets.AnalogClock;
import rk.android.app.android12_notificationwidget.widgets.DigiClock;

public class ClockActivity extends AppCompatActivity implements BasicFragment.basicColorSelection, WallpaperFragment.wallpaperColorSelection {

    Context context;
    WidgetObject widget;
    ViewPagerAdapter pagerAdapter;
    WallpaperFragment wallpaperFragment;
    BasicFragment basicFragment;
    ActivityCustomizeBinding binding;
    Receiver receiver;
    PreferenceManager preferenceManager;

    AppWidgetManager appWidgetManager;
    /**
     * These defaults, analog layout and an invalid id, stay in force when the launching intent has
     * no extras.
     */
    int layout = Constants.WIDGET_ANALOG_CLOCK, appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Bundle animation;
    /**
     * True only when launched with a valid widget id; it decides whether the add button completes
     * that configuration or adds or refreshes widgets itself.
     */
    boolean isWidget = false;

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
            // Layout choice: with a valid id whose provider is AnalogClock the fallback is
            // WIDGET_ANALOG_CLOCK, with any other provider WIDGET_DIGI_CLOCK, and without a valid
            // id it is analog; an EXTRA_WIDGET_INFO value overrides the fallback in every case.
            if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    isWidget = true;
                    // The id must belong to a bound widget, since its provider info is read
                    // directly.
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                    if (appWidgetInfo.provider.equals(new ComponentName(context, AnalogClock.class))) {
                        layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_ANALOG_CLOCK);
                    } else {
                        layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_DIGI_CLOCK);
                    }
                } else{
                    isWidget = false;
                    layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_ANALOG_CLOCK);
                }
            } else {
                layout = extras.getInt(Constants.EXTRA_WIDGET_INFO, Constants.WIDGET_ANALOG_CLOCK);
            }
        }
        animation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();

        widget = Widgets.getWidget(layout, context);
        widget = Widgets.getWidget(layout, context);
        // Colors LTGRAY or 0 trigger a refresh of both clock widgets, after which the stored
        // widget is read again.
        if(widget.color == Color.LTGRAY || widget.color == 0){
            Analog.refreshWidget(context, appWidgetManager);
            Digital.refreshWidget(context, appWidgetManager);
            widget = Widgets.getWidget(layout, context);
        }

        pagerAdapter = new ViewPagerAdapter(ClockActivity.this, widget);
        setupToolbar();
        initUI();
        initOnClickListener();
    }

    /*
    * INITIALIZE TOOLBAR
    * */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.create_widget));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_back);
        // Back navigation reports RESULT_CANCELED, which a launcher configuring a new widget
        // treats as a cancelled placement.
        toolbar.setNavigationOnClickListener((view) -> {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
        });

        // On every scroll change the preview card gets the scroll elevation while the view can
        // still scroll in the SCROLL_DIRECTION_UP direction, and the default elevation otherwise.
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (binding.scrollView.canScrollVertically(Constants.SCROLL_DIRECTION_UP)) {
                    binding.cardPreview.setElevation(Constants.TOOLBAR_SCROLL_ELEVATION);
                } else{
                    binding.cardPreview.setElevation(Constants.TOOLBAR_DEFAULT_ELEVATION);
                }
            }
        });
    }

    /*
     * INITIALIZE DATA VARIABLES
     * */
    private void initUI() {
        //INITIALIZE VIEWPAGER
        binding.widgetView1.setBackground(Wallpapers.getWallpaper(context));
        // Title order must match the pager positions, wallpaper at 0 and basic at 1, which the
        // casts below also rely on.
        String[] titles = {getString(R.string.tab_wallpaper), getString(R.string.tab_basic)};
        binding.viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(titles[position])).attach();

        // These casts assume the adapter puts WallpaperFragment at position 0 and BasicFragment at
        // 1; the references are what selectedColor later updates.
        wallpaperFragment = (WallpaperFragment) pagerAdapter.createFragment(0);
        basicFragment = (BasicFragment) pagerAdapter.createFragment(1);
        // Any colorInfo other than CUSTOM_COLOR opens the wallpaper tab; CUSTOM_COLOR opens the
        // basic tab.
        if(widget.colorInfo != Constants.CUSTOM_COLOR){
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));
        } else{
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
        }
        binding.widgetView1.setIncludeLayout(layout, widget);
        if(widget.color == Color.LTGRAY){
            // An LTGRAY color is resolved from the wallpaper palette. colorInfo is used as the
            // index, so it must be within that list.
            widget.color = Wallpapers.getWallpaperColors(context).get(widget.colorInfo);
        }

        // The preview combines the widget color with the dark-color preference, the same pair
        // selectedColor passes.
        binding.widgetView1.setColor(widget.color, preferenceManager.isDarkColor());

        // When at least one widget of this layout already exists and no id was given, the button
        // reads as an update, matching the click path that refreshes instead of adding.
        if (Widgets.getCount(context, appWidgetManager, layout) > 0 && !isWidget) {
            binding.buttonAdd.setText(getString(R.string.update_widget));
        }
    }

    /*
    * ONCLICK LISTENERS
    * */
    private void initOnClickListener() {
        binding.buttonAdd.setOnClickListener(v -> {
            // The widget object is saved under its name first on every path, before any add,
            // refresh or result.
            SerializationTools.serializeCustomData(widget, widget.name, context);
            if(!isWidget){
                // A layout that is neither clock type matches no case, so only the save above
                // happens.
                switch (layout){
                    case Constants.WIDGET_DIGI_CLOCK: {
                        // The count is read again at click time, so widgets added or removed since
                        // onCreate are taken into account.
                        if(Widgets.getCount(context, appWidgetManager, layout) == 0 ){
                            Widgets.addWidgetToHome(context, widget.name, DigiClock.class);
                        } else{
                            Digital.refreshWidget(context, appWidgetManager);
                        }
                        break;
                    }

                    case Constants.WIDGET_ANALOG_CLOCK: {
                        if(Widgets.getCount(context, appWidgetManager, layout) == 0 ){
                            Widgets.addWidgetToHome(context, widget.name, AnalogClock.class);
                        } else{
                            Analog.refreshWidget(context, appWidgetManager);
                        }
                        break;
                    }
                }
            } else{
                switch (layout){
                    case Constants.WIDGET_DIGI_CLOCK: {
                        // The intent built for this id goes back to the launcher with RESULT_OK,
                        // and the activity closes.
                        setResult(Activity.RESULT_OK, Digital.addWidgetToHome(context, widget.name, appWidgetId));
                        finish();
                        break;
                    }
                    case Constants.WIDGET_ANALOG_CLOCK: {
                        setResult(Activity.RESULT_OK, Analog.addWidgetToHome(context, widget.name, appWidgetId));
                        finish();
                        break;
                    }
                }
            }
        });
    }

    /*
     * INTERFACE METHODS
     * */

    //FINISH WITH SLIDE TRANSITION
    @Override
    public void finish() {
        super.finish();
        // Because every finish call in this class comes here, the back arrow, the result paths and
        // the toolbar all close with the slide-back animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
    }

    //BASIC COLOR SELECTED
    @Override
    public void selectedColor(int colorInfo, int color) {
        // The preview changes first, then the widget object that the add button saves; both
        // fragments are then given the new colorInfo so their selection matches whichever tab made
        // the choice.
        binding.widgetView1.setColor(color, preferenceManager.isDarkColor());
        widget.colorInfo = colorInfo;
        widget.color = color;
        basicFragment.setColor(widget.colorInfo);
        wallpaperFragment.setColor(widget.colorInfo);
    }


    /*
     * REGISTER FOR UPDATE RECEIVER
     * */
    void registerWidgetReceiver() {
        // An existing receiver is reused; after unregistering, the field is null, so the next
        // start creates a new one.
        if(receiver == null){
            receiver = new Receiver();
        }
        IntentFilter filter = new IntentFilter(Constants.ACTION_WIDGET_CALLBACK);
        registerReceiver(receiver, filter);
    }

    void unregisterWidgetReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Clearing the field makes the second call, from onStop then onDestroy, do nothing
            // instead of unregistering the same receiver twice, which Android rejects with an
            // exception.
            receiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and released in onStop, so callbacks arrive only while the activity is
        // visible.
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
