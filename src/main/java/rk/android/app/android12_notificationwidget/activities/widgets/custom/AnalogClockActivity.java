package rk.android.app.android12_notificationwidget.activities.widgets.custom;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.database.MySharedPreferences;
import rk.android.app.android12_notificationwidget.helper.widget.AnalogClockWidgetHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

/**
 * Activity is executed from AnalogClock widgets to put results from
 * custom design chooser activity to a widget.
 */
public class AnalogClockActivity extends AppCompatActivity {

    // Variables
    Context context;
    /**
     * Starts at 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so a launch without the
     * extra counts as invalid in onCreate.
     */
    int appWidgetId = 0;

    /**
     * Binds this widget instance to the design saved under widgetName and reports success
     * to the widget host. The id is added to the design and saved, then mapped in preferences, so
     * AnalogClockWidget.onUpdate can later find the design for this instance.
     */
    void addWidgetToHome(String widgetName) {
        // Load from database
        WidgetObject widgetObject = SerializationTools.loadCustomWidget(context, widgetName);
        // Set widget id
        widgetObject.ids.add(appWidgetId);
        // Re-serialize back to db
        SerializationTools.serializeCustomData(widgetObject, widgetName, context);
        // Resolve widget and setup its ids
        MySharedPreferences sharedPreferences = new MySharedPreferences(context);
        sharedPreferences.setWidgetObjectId(appWidgetId, widgetName);
        // Update notification widget
        AnalogClockWidgetHelper.updateNotificationWidget(context, appWidgetId, widgetObject);
        // Update result value
        Intent resultValue = new Intent();
        // The host expects the same widget id back together with RESULT_OK.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String key = data.getStringExtra("widget.info");
                switch (requestCode) {
                    // Matches the request code given to startActivityForResult in onCreate.
                    case 7:
                        //  AnalogClock widget appearance set, need to fill to home screen.
                        addWidgetToHome(key);
                        break;
                }
            }
        } else {
            // Finishing without setResult returns RESULT_CANCELED, so the host does not keep the
            // new widget.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Validate widget id
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Validate id
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {
            // Check if custom theme is present.
            if (SerializationTools.loadCustomWidget(context, "custom_analog_clock")==null) {
                WidgetObject widgetObject = new WidgetObject();
                widgetObject.packageName = "";
                widgetObject.title = getString(R.string.demo_widget_clock1_title);
                widgetObject.text = getString(R.string.demo_widget_clock1_title);
                widgetObject.colorInfo = 0; // default color
                widgetObject.iconString = null;
                widgetObject.layout = 7;
                SerializationTools.serializeCustomData(widgetObject, "custom_analog_clock", context);
            }
            // Start widget selection activity.
            Intent intent = new Intent(context, CustomWidgetActivity.class);
            intent.putExtra("widget.info", "custom_analog_clock");
            startActivityForResult(intent, 7);
        }
    }
}
