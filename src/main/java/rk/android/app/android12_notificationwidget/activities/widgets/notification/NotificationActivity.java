/*
 * Edits one notification widget: it loads a WidgetObject by uuid, previews it in a square and a
 * circle view, lets the user pick an app through AppsActivity and a color through two tab
 * fragments, then saves it from the add button. Every listener and both fragment callbacks change
 * the same `widget` field, so the save step writes whatever the latest edits left there. The
 * intent extras pick one of two save paths: a valid app widget id returns a result to the caller
 * and finishes, otherwise the widget is pinned or refreshed. A WidgetReceiver listens for
 * ACTION_WIDGET_CALLBACK only between onStart and onStop.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.notification;

import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayoutMediator;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.apps.AppsActivity;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter.ViewPagerAdapter;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.basic.BasicFragment;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.wallpaper.WallpaperFragment;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.databinding.ActivityCustomizeBinding;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.receiver.WidgetReceiver;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.Icons;
import rk.android.app.android12_notificationwidget.util.Utils;
import rk.android.app.android12_notificationwidget.util.Widgets;
import rk.android.app.android12_notificationwidget.util.color.Wallpapers;
import rk.android.app.android12_notificationwidget.util.notification.Notification;
import rk.android.app.android12_notificationwidget.widgets.Conversation;

public class NotificationActivity extends AppCompatActivity implements
        BasicFragment.basicColorSelection,
        WallpaperFragment.wallpaperColorSelection {
    ActivityCustomizeBinding binding;
    PreferenceManager preferenceManager;
    ViewPagerAdapter pagerAdapter;
    ActivityResultLauncher<Intent> activityResult;
    /**
     * The one object that the previews, the app picker, the layout switch and selectedColor all
     * change, and that buttonAdd serializes.
     */
    WidgetObject widget;
    AppWidgetManager appWidgetManager;
    /**
     * Empty means a new widget is being created; a non-empty value edits an existing one and
     * switches the button label to "update" in onResume.
     */
    String uuid = "";
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    boolean isWidget = false;
    Context context;
    Bundle animation;
    BasicFragment basicFragment;
    WallpaperFragment wallpaperFragment;
    WidgetReceiver receiver;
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
        if (extras!=null){
            uuid = extras.getString(Constants.EXTRA_WIDGET_INFO,"");
            // isWidget becomes true only when the extra is present and is not
            // INVALID_APPWIDGET_ID, so a launch without the key keeps the in-app save path.
            if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)){
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                isWidget = appWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID;
            }
        }
        animation = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_right,
                R.anim.slide_out_left).toBundle();

        widget = Widgets.getNotificationWidget(uuid,context);

        // A color of LTGRAY or 0 counts as not yet resolved, so all widgets are refreshed and the
        // object is reloaded to pick up whatever that refresh stored.
        if (widget.color == Color.LTGRAY || widget.color == 0){
            Notification.refreshWidget(context,appWidgetManager);
            widget = Widgets.getNotificationWidget(uuid,context);
        }
        // The adapter gets `widget` before initUI runs, so the fragments it creates see the loaded
        // values.
        pagerAdapter = new ViewPagerAdapter(this,widget);

        setupToolbar();
        initUI();
        initOnClickListener();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.create_widget));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_back);
        toolbar.setNavigationOnClickListener(v->{
            setResult(RESULT_CANCELED,null);
            finish();
        });
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // canScrollVertically(-1) is true once the content has moved away from the top, and
            // that lifts the preview card to elevation 8; back at the top it drops to 0.
            if (binding.scrollView.canScrollVertically(Constants.SCROLL_DIRECTION_UP)) {
                binding.cardPreview.setElevation(Constants.TOOLBAR_SCROLL_ELEVATION);
            } else {
                binding.cardPreview.setElevation(Constants.TOOLBAR_DEFAULT_ELEVATION);
            }
        });
    }

    private void initUI() {
        binding.cardAppSelect.setVisibility(View.VISIBLE);
        binding.cardCircularDesign.setVisibility(View.VISIBLE);

        binding.widgetView1.setBackground( Wallpapers.getWallpaper(context) );
        binding.widgetView2.setBackground( Wallpapers.getWallpaper(context) );

        // The title order has to match the adapter positions that the casts below rely on: 0 is
        // the wallpaper fragment and 1 is the basic fragment.
        String[] tabTitle = {
                getString(R.string.tab_wallpaper),
                getString(R.string.tab_basic),
        };

        binding.viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(tabTitle[position])
        ).attach();

        wallpaperFragment = (WallpaperFragment) pagerAdapter.createFragment(0);
        basicFragment = (BasicFragment) pagerAdapter.createFragment(1);

        // A colorInfo of CUSTOM_COLOR (-1) means a basic palette color was chosen, so the basic
        // tab opens; any other value opens the wallpaper tab.
        if (widget.colorInfo!=Constants.CUSTOM_COLOR){
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));
        }else{
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
        }

        binding.widgetView1.setIncludeLayout(Constants.WIDGET_SQUARE,widget);
        binding.widgetView2.setIncludeLayout(Constants.WIDGET_CIRCLE,widget);

        // An LTGRAY color is replaced by the wallpaper color list entry at index colorInfo, so
        // colorInfo serves as a list position here.
        if (widget.color == Color.LTGRAY){
            widget.color = Wallpapers.getWallpaperColors(context).get(widget.colorInfo);
        }

        binding.widgetView1.setColor(widget.color,preferenceManager.isDarkColor());
        binding.widgetView2.setColor(widget.color,preferenceManager.isDarkColor());

        // Any layout other than WIDGET_SQUARE shows the circle preview and sets the switch on,
        // keeping the switch in step with the one visible preview.
        if (widget.layout == Constants.WIDGET_SQUARE){
            binding.widgetView1.setVisibility(View.VISIBLE);
            binding.widgetView2.setVisibility(View.GONE);
            binding.circularDesign.setSwitchState(false);
        }else{
            binding.widgetView1.setVisibility(View.GONE);
            binding.widgetView2.setVisibility(View.VISIBLE);
            binding.circularDesign.setSwitchState(true);
        }

        binding.selectApp.setInfo(Utils.getNameFromPackageName(context, widget.packageName));
        binding.selectApp.setImageIcon(Utils.getIconFromPackageName(context,widget.packageName));

        // The app's own package name marks "no app chosen yet"; the label shows the choose-app
        // hint, and buttonAdd refuses to save in that state.
        if (widget.packageName.equals("rk.android.app.android12_notificationwidget")){
            binding.selectApp.setInfo(getString(R.string.widget_choose_app_unknown));
        }
    }

    private void initOnClickListener() {
        // Registered from onCreate, which the Activity Result API needs: registration must happen
        // before the activity is started.
        activityResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK){
                        Intent data = result.getData();
                        if (data!=null){
                            Bundle extras = data.getExtras();
                            if (extras!=null){
                                // Only the chosen app's package name and label are used; the
                                // widget text is reset to demo text so the preview matches the new
                                // app.
                                ResolveInfo info = extras.getParcelable(Constants.EXTRA_APP_PACKAGE);
                                Drawable icon = Icons.getIcon(context,info.activityInfo.applicationInfo.packageName);
                                String title = ""+info.loadLabel(context.getPackageManager());

                                binding.selectApp.setInfo(title);
                                binding.selectApp.setImageIcon(icon);

                                binding.widgetView1.setAppIcon(icon);
                                binding.widgetView1.setTitle(title);
                                binding.widgetView2.setAppIcon(icon);
                                binding.widgetView2.setTitle(title);

                                widget.packageName = info.activityInfo.applicationInfo.packageName;
                                widget.title = title;
                                widget.text = getString(R.string.demo_widget_text);

                            }
                        }
                    }
                });

        binding.selectApp.setOnClickListener(v -> {
            activityResult.launch(new Intent(context, AppsActivity.class));
        });

        // Tapping the whole row forwards to the switch, so the switch listener below handles both
        // kinds of tap.
        binding.circularDesign.setOnClickListener(v->binding.circularDesign.performSwitchClick());

        // Maps the switch state to widget.layout and shows only the matching preview; nothing is
        // saved until buttonAdd.
        binding.circularDesign.setOnSwitchListener((buttonView, isChecked) -> {
            if (isChecked){
                widget.layout = Constants.WIDGET_CIRCLE;
                binding.widgetView1.setVisibility(View.GONE);
                binding.widgetView2.setVisibility(View.VISIBLE);
            }else{
                widget.layout = Constants.WIDGET_SQUARE;
                binding.widgetView1.setVisibility(View.VISIBLE);
                binding.widgetView2.setVisibility(View.GONE);
            }
        });

        binding.buttonAdd.setOnClickListener(v -> {
            // Saves only once a real app has been picked, and always serializes before pinning,
            // refreshing or returning the result.
            if (!widget.packageName.equals("rk.android.app.android12_notificationwidget")){
                SerializationTools.serializeData(widget,context);

                // In-app launch: an empty uuid requests a new Conversation widget on the home
                // screen, and an existing uuid just refreshes that widget; the activity stays open
                // in both cases.
                if (!isWidget){
                    if (uuid.equals("")){
                        Widgets.addWidgetToHome(context,widget.getUuid(),Conversation.class);
                        Toast.makeText(context,getString(R.string.save_widget_info),Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context,getString(R.string.update_widget_info),Toast.LENGTH_SHORT).show();
                        Notification.refreshWidget(context,uuid);
                    }
                }else{
                    // Host configuration launch: the intent built from the id goes back with
                    // RESULT_OK so the host keeps the widget, then the activity closes.
                    setResult(RESULT_OK,
                            Notification.addWidgetToHome(context,widget.getUuid(),appWidgetId)
                    );
                    finish();
                }
            }else{
                Toast.makeText(context,getString(R.string.widget_choose_app_info),Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Every exit path, including the toolbar back button and the configuration result, plays the
     * reverse slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
    }

    @Override
    public void selectedColor(int colorType,int color) {
        binding.widgetView1.setColor(color,preferenceManager.isDarkColor());
        binding.widgetView2.setColor(color,preferenceManager.isDarkColor());
        widget.colorInfo = colorType;
        widget.color = color;
        basicFragment.setColor(widget.colorInfo);
        wallpaperFragment.setColor(widget.colorInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label change depends only on uuid, so an empty uuid keeps the default add text.
        if (!uuid.equals("")){
            binding.buttonAdd.setText(getString(R.string.update_widget));
        }
    }

    /**
     * The receiver instance is created once and then registered on every onStart.
     */
    void registerWidgetReceiver(){
        if (receiver==null){
            receiver = new WidgetReceiver();
        }
        IntentFilter filter = new IntentFilter(Constants.ACTION_WIDGET_CALLBACK);
        registerReceiver(receiver,filter);
    }

    void unregisterWidgetReceiver(){
        if (receiver!=null){
            // Setting the field to null makes the next call do nothing, so the onStop and
            // onDestroy calls never unregister twice.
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
