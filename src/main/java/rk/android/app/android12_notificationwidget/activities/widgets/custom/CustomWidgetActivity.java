/*
 * Edits one named custom widget. onCreate loads the WidgetObject stored under the "widget.info"
 * name. initViews then inflates the preview layout chosen by widget.layout and binds whichever
 * views that layout has, and wallpaper colors load on resume. Picking a color writes its info into
 * the widget and recolors the preview. Saving stores the widget under widgetName and returns that
 * name. Several view fields stay null for layouts that lack those views, so each use is guarded by
 * a null check or tied to a layout value.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.custom;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.button.MaterialButton;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.adapters.color.ColorAdapter;
import rk.android.app.android12_notificationwidget.asynctask.color.LoadColorsTask;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

/**
 * Editor for a custom widget saved under a name. widget.layout picks the preview: 2 now playing, 4
 * media, 5 weather, 6 digital clock, 7 analog clock.
 */
public class CustomWidgetActivity extends AppCompatActivity
{
	Context context;
	ColorAdapter colorAdapter;
	ImageView widgetBack;
	ImageView widgetIcon;
	ImageView appIcon;
	LoadColorsTask loadColorsTask;
	RecyclerView listColor;
	MaterialButton saveButton;
	TextView textWidgetTitle;
	TextView textWidgetText;
	Toolbar toolbar;
	/**
	 * This is the name used for loading and saving. The default applies only when no name is
	 * passed in.
	 */
	String widgetName = "custom_now_playing";
	ImageView playIcon;
	ImageView nextIcon;
	ImageView prevIcon;
	WidgetObject widget;

	void initOnClickListeners()
	{
		saveButton.setOnClickListener(view ->
		{
			SerializationTools.serializeCustomData(widget, widgetName, context);
			Intent resultIntent = new Intent();
			// The caller gets back the storage name, not a uuid.
			resultIntent.putExtra("widget.info", widgetName);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		});
	}

	void initValues()
	{
		colorAdapter = new ColorAdapter(context, (view, position) ->
		{
			// The selection is set first, because setWidgetColor reads colorInfo from the
			// adapter's selection.
			colorAdapter.setSelected(position);
			setWidgetColor(colorAdapter.getSelected().color);
		});
		listColor.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		listColor.setAdapter(colorAdapter);
	}

	void initViews()
	{
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.create_widget));
		toolbar.setNavigationIcon(R.drawable.menu_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(view -> finish());
		listColor = findViewById(R.id.rv_back_colors);
		saveButton = findViewById(R.id.button_save);
		ViewStub stub = findViewById(R.id.include_widget);
		// Inflate needs a layout resource, so a new layout value needs a case here.
		switch (widget.layout)
		{
			case 2:
				stub.setLayoutResource(R.layout.now_playing_widget);
				break;
			case 4:
				stub.setLayoutResource(R.layout.media_widget);
				break;
			case 5:
				stub.setLayoutResource(R.layout.weather_widget);
				break;
			case 6:
				stub.setLayoutResource(R.layout.widget_digital_clock);
				break;
			case 7:
				stub.setLayoutResource(R.layout.widget_analog_clock);
				break;
		}
		// A ViewStub can be inflated only once, so initViews must run only once per activity.
		View inflated = stub.inflate();
		// Media controls and the app icon exist only in layout 4; for other layouts these fields
		// stay null.
		if(widget.layout == 4)
		{
			appIcon = inflated.findViewById(R.id.icon_app);
			playIcon = inflated.findViewById(R.id.icon_play);
			prevIcon = inflated.findViewById(R.id.icon_prev);
			nextIcon = inflated.findViewById(R.id.icon_next);
		}
		// Lookups for views a layout lacks return null, and later code checks for that.
		widgetBack = inflated.findViewById(R.id.image_back);
		widgetIcon = inflated.findViewById(R.id.icon_widget);
		textWidgetTitle = inflated.findViewById(R.id.chat_title);
		textWidgetText = inflated.findViewById(R.id.chat_text);
		((SimpleItemAnimator) listColor.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	void initWidgetValues()
	{
		// The clock layouts have no texts.
		if (textWidgetTitle != null)
		{
			textWidgetTitle.setText(widget.title);
			textWidgetText.setText(widget.text);
		}
		if(widget.layout == 4)
		{
			try
			{
				// The app icon is looked up by the stored package name. A name the package manager
				// cannot find hides the icon instead.
				Drawable appIconDrawable = getPackageManager().getApplicationIcon(widget.packageName);
				appIcon.setImageDrawable(appIconDrawable);
			}catch (PackageManager.NameNotFoundException e)
			{
				appIcon.setVisibility(View.GONE);
			}
		}
		// Needs the color list to be loaded, which is why this runs from the palette callback.
		setWidgetColor(colorAdapter.getSelected().color);
	}


	void loadWallpaperColors()
	{
		colorAdapter.clearList();
		if (loadColorsTask != null && loadColorsTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			// A still-running earlier task is cancelled first.
			loadColorsTask.cancel(true);
		}
		final Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
		// Adds palette colors 0 to 7 in order, restores the saved colorInfo as the selection, and
		// then fills the preview. A null palette leaves the list empty and the preview unset.
		loadColorsTask = new LoadColorsTask(wallpaperDrawable, palette ->
		{
			if (palette != null)
			{
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 0, wallpaperDrawable), 0);
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 1, wallpaperDrawable), 1);
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 2, wallpaperDrawable), 2);
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 3, wallpaperDrawable), 3);
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 4, wallpaperDrawable), 4);
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 5, wallpaperDrawable), 5);
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 6, wallpaperDrawable), 6);
				colorAdapter.addColor(ColorHelper.getWallpaperColor(palette, 7, wallpaperDrawable), 7);
				colorAdapter.setSelected(widget.colorInfo);
				initWidgetValues();
			}
		});
		loadColorsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		colorAdapter.resetSelection();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_custom_widget);
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			if(extras.containsKey("widget.info"))
			{
				// The name is kept so that saving writes back to the same entry.
				widgetName = extras.getString("widget.info");
				widget = SerializationTools.loadCustomWidget(context, widgetName);
			}
		}
		// initViews needs widget.layout to pick the stub layout, so the widget is loaded before it
		// runs.
		initViews();
		initValues();
		initOnClickListeners();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Colors load only while the adapter is empty, which keeps the current list when the
		// screen returns.
		if (colorAdapter.isEmpty())
		{
			loadWallpaperColors();
		}
	}

	void setWidgetColor(int color)
	{
		// colorInfo is read from the adapter's selection rather than from the color argument.
		widget.colorInfo = colorAdapter.getSelected().info;
		int textColor = ColorHelper.getTextColor(color);
		// The digital clock has no back, and neither clock has texts.
		if (widgetBack != null)
		{
			widgetBack.setImageTintList(ColorStateList.valueOf(color));
		}
		if (textWidgetTitle != null)
		{
			textWidgetText.setTextColor(textColor);
			textWidgetTitle.setTextColor(textColor);
		}
		// The icons get the same text color as the texts. Layout 4 also redraws the circular icon
		// from iconString on every color change. Layout 5 has no icon tint. The digital clock
		// takes the color on its text, as its widget does.
		switch (widget.layout)
		{
			case 2:
				widgetIcon.setImageTintList(ColorStateList.valueOf(textColor));
				break;
			case 4:
				playIcon.setImageTintList(ColorStateList.valueOf(textColor));
				nextIcon.setImageTintList(ColorStateList.valueOf(textColor));
				prevIcon.setImageTintList(ColorStateList.valueOf(textColor));
				widgetIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.getBitmap(widget.iconString)));
				break;
			case 6:
				((TextView) findViewById(R.id.text_clock)).setTextColor(color);
				break;
		}
	}
}
