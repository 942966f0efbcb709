/*
 * Configures a newly placed home-screen widget as the stored widget kept under the key
 * "custom_now_playing". onCreate reads the host's widget id, seeds a default stored widget under
 * that key if none exists, and opens CustomWidgetActivity to edit it. When that activity returns
 * OK, addWidgetToHome links the id to the stored widget, draws it and reports success to the host.
 * Any other result closes this activity without an OK result.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.custom;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.database.MySharedPreferences;
import rk.android.app.android12_notificationwidget.helper.widget.NowPlayingWidgetHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class NowPlayingActivity extends AppCompatActivity {

    Context context;

    /**
     * Stays INVALID_APPWIDGET_ID when the intent has no extras or no id, which makes onCreate
     * finish at once.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Tags the request to CustomWidgetActivity; onActivityResult only adds the widget when a
     * result comes back with this code.
     */
    private static final int REQUEST_CODE_ACTIVITY = 2;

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

            // Load Now Playing...
            if (SerializationTools.loadCustomWidget(context, "custom_now_playing") == null) {

                WidgetObject widgetObject = new WidgetObject();
                widgetObject.packageName = "com.google.android.as";
                widgetObject.title = getString(R.string.demo_widget_now_playing_title);
                widgetObject.text = getString(R.string.demo_widget_now_playing_text);
                widgetObject.colorInfo = 0;
                widgetObject.iconString = null;
                widgetObject.layout = 2;

                SerializationTools.serializeCustomData(widgetObject, "custom_now_playing", context);
            }

            Intent intent = new Intent(context, CustomWidgetActivity.class);
            // The same key is expected back in the result's "widget.info" extra and is what
            // addWidgetToHome loads.
            intent.putExtra("widget.info", "custom_now_playing");
            startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    /**
     * Loads the stored widget, appends this host id, saves it, maps the id to the key in
     * preferences, renders it, then returns the id to the host with RESULT_OK.
     */
    void addWidgetToHome(final String widgetName) {
        WidgetObject widgetObject = SerializationTools.loadCustomWidget(context, widgetName);
        // One stored widget keeps a list of host ids, so each placement of it appends its own id
        // rather than replacing earlier ones.
        widgetObject.ids.add(appWidgetId);

        SerializationTools.serializeCustomData(widgetObject, widgetName, context);

        MySharedPreferences preferences = new MySharedPreferences(context);
        preferences.setWidgetObjectId(appWidgetId, widgetName);

        NowPlayingWidgetHelper.updateNotificationWidget(context, appWidgetId, widgetObject, null);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The result is set before finish so the host receives RESULT_OK together with the id and
        // keeps the widget.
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
            // Finishing without setResult leaves the host the activity's default canceled result.
            finish();
        }
    }
}
