/*
 * Sets up a newly placed home-screen widget as the stored widget under the key "custom_weather".
 * The host's widget id is read in onCreate; if no stored widget exists under the key, a default
 * one with a demo icon is saved, and CustomWidgetActivity is opened to edit it. An OK result with
 * data leads to addWidgetToHome, which adds the id to the stored widget, saves it, records the
 * id-to-key mapping, draws it with WeatherWidgetHelper and returns RESULT_OK. Any other result
 * just finishes.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.custom;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.database.MySharedPreferences;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.helper.widget.WeatherWidgetHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class WeatherActivity extends AppCompatActivity {

    Context context;

    /**
     * Keeps INVALID_APPWIDGET_ID if the launch intent carries no id, and then onCreate finishes
     * immediately.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Request code for the editor launch; only a result returned under this code triggers
     * addWidgetToHome.
     */
    private static final int REQUEST_CODE_ACTIVITY = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {

            // Load Weather Widget...
            if (SerializationTools.loadCustomWidget(context, "custom_weather") == null) {

                WidgetObject widgetObject = new WidgetObject();
                widgetObject.packageName = "com.google.android.googlequicksearchbox";
                widgetObject.title = getString(R.string.demo_widget_weather_title);
                widgetObject.text = getString(R.string.demo_widget_weather_title);
                widgetObject.colorInfo = 0;
                // The stored widget keeps its icon as a string, so the demo drawable resource is
                // converted through ImageHelper before saving.
                widgetObject.iconString = ImageHelper.getIconString(context, Icon.createWithResource(context, R.drawable.weather_demo));
                widgetObject.layout = 5;

                SerializationTools.serializeCustomData(widgetObject, "custom_weather", context);
            }

            Intent intent = new Intent(context, CustomWidgetActivity.class);
            // CustomWidgetActivity receives the key in "widget.info" and must hand it back in the
            // same extra for addWidgetToHome to load the right widget.
            intent.putExtra("widget.info", "custom_weather");
            startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    void addWidgetToHome(final String widgetName) {
        WidgetObject widgetObject = SerializationTools.loadCustomWidget(context, widgetName);
        // Each placement appends its own host id, so one stored widget can back several
        // home-screen widgets.
        widgetObject.ids.add(appWidgetId);

        SerializationTools.serializeCustomData(widgetObject, widgetName, context);

        MySharedPreferences preferences = new MySharedPreferences(context);
        // Stores which key this host id displays, so the id alone is enough to find the stored
        // widget.
        preferences.setWidgetObjectId(appWidgetId, widgetName);

        WeatherWidgetHelper.updateNotificationWidget(context, appWidgetId, widgetObject, null);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // setResult has to come before finish for the host to get RESULT_OK with the id.
        setResult(RESULT_OK, resultValue);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (data != null) {

                final String widgetName = data.getStringExtra("widget.info");

                if (requestCode == REQUEST_CODE_ACTIVITY) {
                    addWidgetToHome(widgetName);
                }
            }

        } else {
            // Finishing without setting a result gives the host the default canceled result.
            finish();
        }
    }
}
