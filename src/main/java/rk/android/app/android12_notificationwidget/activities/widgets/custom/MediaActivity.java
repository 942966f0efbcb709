/*
 * Acts as the app widget configuration screen for the media widget. It reads the widget id from
 * the launching intent, makes sure a default "custom_media" widget is stored, and opens
 * CustomWidgetActivity to edit it. When editing returns OK, the id is linked to the stored widget,
 * the widget is drawn once, and RESULT_OK is returned with the id. Any other result just finishes.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.custom;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.database.MySharedPreferences;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.helper.widget.MediaWidgetHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class MediaActivity extends AppCompatActivity
{
	Context context;
	/**
	 * 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so a launch without extras is also rejected
	 * in onCreate.
	 */
	int appWidgetId = 0;

	void addWidgetToHome(String widgetName)
	{
		WidgetObject widgetObject = SerializationTools.loadCustomWidget(context, widgetName);
		// The id goes into the widget's ids list, and the preferences entry maps it back to the
		// widget name.
		widgetObject.ids.add(appWidgetId);
		SerializationTools.serializeCustomData(widgetObject, widgetName, context);
		new MySharedPreferences(context).setWidgetObjectId(appWidgetId, widgetName);
		MediaWidgetHelper.updateNotificationWidget(context, appWidgetId, widgetObject, null);
		Intent resultValue = new Intent();
		// The host needs RESULT_OK together with this id to keep the widget.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				String widgetName = data.getStringExtra("widget.info");
				// Only request code 4, the editor started in onCreate, adds the widget.
				if(requestCode == 4)
				{
					addWidgetToHome(widgetName);
				}
			}
		}else
		{
			// A cancelled edit finishes without setting a result, so the host gets the default
			// cancelled result.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
		{
			finish();
		}else
		{
			// On first use, seeds a default media widget with layout 4, color index 0, a music
			// icon stored as an icon string, and no app.
			if(SerializationTools.loadCustomWidget(context, "custom_media") == null)
			{
				WidgetObject widgetObject = new WidgetObject();
				widgetObject.packageName = "";
				widgetObject.title = getString(R.string.demo_widget_media_text);
				widgetObject.text = getString(R.string.demo_widget_media_text);
				widgetObject.colorInfo = 0;
				widgetObject.iconString = ImageHelper.getIconString(context, Icon.createWithResource(context, R.drawable.icon_music));
				widgetObject.layout = 4;
				SerializationTools.serializeCustomData(widgetObject, "custom_media", context);
			}
			Intent customWidgetIntent = new Intent(context, CustomWidgetActivity.class);
			customWidgetIntent.putExtra("widget.info", "custom_media");
			startActivityForResult(customWidgetIntent, 4);
		}
	}
}
