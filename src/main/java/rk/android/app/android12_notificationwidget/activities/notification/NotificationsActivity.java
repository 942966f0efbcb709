/*
 * Shows saved conversation widgets in a two-column grid and lets the user act on them. onCreate
 * reads an optional app widget id from the launching intent. A valid id switches the screen into
 * picker mode, where tapping a card binds that widget and returns RESULT_OK; otherwise a tap opens
 * a popup to edit, pin to the home screen or delete. loadData runs WidgetsTask on a TaskRunner and
 * feeds the adapter, and swipe-to-refresh calls it again. A WidgetReceiver listens for the widget
 * callback action between onStart and onStop.
 */
package rk.android.app.android12_notificationwidget.activities.notification;

import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.notification.adapter.NotificationAdapter;
import rk.android.app.android12_notificationwidget.activities.notification.async.WidgetsTask;
import rk.android.app.android12_notificationwidget.activities.widgets.notification.NotificationActivity;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.databinding.ActivityNotificationsBinding;
import rk.android.app.android12_notificationwidget.helper.sync.TaskRunner;
import rk.android.app.android12_notificationwidget.receiver.WidgetReceiver;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.Widgets;
import rk.android.app.android12_notificationwidget.util.notification.Notification;
import rk.android.app.android12_notificationwidget.widgets.Conversation;

public class NotificationsActivity extends AppCompatActivity {
    Context context;
    /**
     * Starts as INVALID so that, without the extra, isWidget stays false and the screen acts as
     * the manager view.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Toolbar toolbar;
    ActivityNotificationsBinding binding;
    NotificationAdapter adapter;
    WidgetReceiver receiver;
    /**
     * Read on every card tap to choose between binding the widget and finishing, or showing the
     * popup menu.
     */
    boolean isWidget = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            if(extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                // An extra that holds INVALID_APPWIDGET_ID still leaves isWidget false, so the
                // screen stays in manage mode.
                isWidget = appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID;
            }
        }

        // Order matters: initValues must create the adapter before initOnClickListeners calls
        // adapter.setListener, and loadData runs last because showProgressBar clears that adapter.
        setupToolbar();
        initValues();
        initOnClickListeners();
        loadData();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.widget_notification_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_back);
        toolbar.setNavigationOnClickListener(v -> {
            // Back arrow reports RESULT_CANCELED with no data intent, then closes through the
            // overridden finish and its slide animation.
            setResult(RESULT_CANCELED, null); finish();});

        // While the list can still scroll in the Constants.SCROLL_DIRECTION_UP direction, the
        // toolbar is raised; once that is no longer possible it drops back to the default
        // elevation.
        binding.recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (binding.recyclerView.canScrollVertically(Constants.SCROLL_DIRECTION_UP)){
                toolbar.setElevation(Constants.TOOLBAR_SCROLL_ELEVATION);
            } else {
                toolbar.setElevation(Constants.TOOLBAR_DEFAULT_ELEVATION);
            }
        });
    }

    private void initValues() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new NotificationAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initOnClickListeners() {
        binding.swipeToRefresh.setOnRefreshListener(this::loadData);
        adapter.setListener((view, position) -> {
            // Resolved when the card is tapped, so every popup action works on this object and
            // position.
            WidgetObject object = adapter.getItem(position);
            if(!isWidget) {
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.inflate(R.menu.widget_popup_menu);
                popupMenu.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    if(id == R.id.action_edit) {
                        Bundle options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
                        Intent editShortcut = new Intent(context, NotificationActivity.class);
                        editShortcut.putExtra(Constants.EXTRA_WIDGET_INFO, object.getUuid());
                        startActivity(editShortcut, options);
                    }
                    else if(id == R.id.action_home) {
                        Widgets.addWidgetToHome(context, object.getUuid(), Conversation.class);
                    }
                    else if(id == R.id.action_delete) {
                        Notification.deleteWidget(context, object);
                        // The stored widget is deleted first, then its row; when the last row
                        // goes, the screen closes.
                        adapter.remove(position);
                        if(adapter.getItemCount() == 0) {
                            finish();
                        }
                    }
                    return false;
                });
                // setForceShowIcon only exists from Android Q; any exception is swallowed so that
                // the finally block still shows the menu.
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        popupMenu.setForceShowIcon(true);
                    }
                } catch (Exception ignore) {
                } finally {
                    popupMenu.show();
                }
            } else {
                // Picker mode skips the popup: the intent built by Notification.addWidgetToHome
                // becomes the result data and the activity closes.
                setResult(RESULT_OK, Notification.addWidgetToHome(context, object.getUuid(), appWidgetId)); finish();
            }
        });
    }

    private void loadData() {
        // Each call starts a new task. showProgressBar clears the adapter first, which keeps
        // repeated refreshes from duplicating rows, since setDataList appends.
        new TaskRunner().executeAsync(new WidgetsTask(
                new WidgetsTask.iOnDataFetched() {
                    @Override
                    public void showProgressBar() {
                        binding.swipeToRefresh.setRefreshing(true);
                        adapter.clearList();
                    }

                    @Override
                    public void hideProgressBar() {
                        binding.swipeToRefresh.setRefreshing(false);
                    }

                    @Override
                    public void setDataInPageWithResult(@NonNull Object result) {
                        // The unchecked cast relies on WidgetsTask.call returning a List of
                        // WidgetObject.
                        adapter.setDataList((List<WidgetObject>) result);
                    }
                }, context));
    }

    @Override
    public void finish() {
        super.finish();
        // Because every exit path goes through finish (back arrow, last delete, picker result),
        // each one plays the same slide-out transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
    }

    void registerWidgetReceiver() {
        // Created lazily; unregisterWidgetReceiver nulls it, so each onStart registers a fresh
        // instance.
        if(receiver == null)
            receiver = new WidgetReceiver();
        IntentFilter intentFilter = new IntentFilter(Constants.ACTION_WIDGET_CALLBACK);
        registerReceiver(receiver, intentFilter);
    }

    void unregisterWidgetReceiver() {
        if(receiver != null) {
            // The null check prevents a second unregister when onDestroy follows onStop;
            // unregistering an unknown receiver throws IllegalArgumentException.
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
