/*
 * Lets the user create or edit a notification-style widget. It loads a stored WidgetObject when
 * the launching intent carries an id under "widget.info", and otherwise builds a demo one. The
 * widget is previewed in a circle or a square layout. Picking an app through AppsActivity, a
 * layout button or a wallpaper color writes straight into that widget object and refreshes the
 * preview. initWidgetViews re-binds the preview view fields whenever the layout changes, so the
 * other setters must run after it. Saving serializes the widget and returns its uuid to the
 * caller.
 */
package rk.android.app.android12_notificationwidget.activities.widgets;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.apps.AppsActivity;
import rk.android.app.android12_notificationwidget.adapters.color.ColorAdapter;
import rk.android.app.android12_notificationwidget.asynctask.color.LoadColorsTask;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.helper.widget.NotificationWidgetHelper;
import rk.android.app.android12_notificationwidget.receiver.WidgetReceiver;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class NotificationWidgetActivity extends AppCompatActivity
{
	MaterialButtonToggleGroup buttonGroup;
	ColorAdapter colorAdapter;
	Context context;
	/**
	 * Set when a widget id is passed in; it picks the toolbar title and enables the add-to-home
	 * menu action.
	 */
	boolean edit = false;
	/**
	 * The preview fields below point into whichever layout, circle or square, initWidgetViews
	 * bound last.
	 */
	ImageView widgetBack;
	ImageView widgetIcon;
	ImageView widgetAppIcon;
	LoadColorsTask loadColorsTask;
	RecyclerView listColor;
	MaterialButton saveButton;
	RelativeLayout widgetCircle;
	RelativeLayout widgetSquare;
	ImageView selectAppIcon;
	RelativeLayout relativeSelectApp;
	TextView selectAppText;
	WidgetObject widget;
	TextView textWidgetTitle;
	TextView textWidgetText;
	/**
	 * Created lazily and set back to null on unregister, so a non-null value means it is
	 * registered.
	 */
	WidgetReceiver widgetReceiver;
	Toolbar toolbar;

	@Override
	public void finish()
	{
		super.finish();
		// Slides this screen out to the right as it closes.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	void initOnClickListeners()
	{
		relativeSelectApp.setOnClickListener(view ->
		{
			Bundle animation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
			// Request code 99 is matched in onActivityResult to read the chosen app.
			startActivityForResult(new Intent(context, AppsActivity.class), 99, animation);
		});

		// Checking one button also unchecks the other; only the checked event picks the layout.
		buttonGroup.addOnButtonCheckedListener((group, checkedId, isChecked) ->
		{
			if (!isChecked)
			{
				return;
			}
			if (checkedId == R.id.button_circle)
			{
				initWidgetViews(widgetCircle);
			} else
			{
				initWidgetViews(widgetSquare);
			}
			// Re-applies title, text, icon, app and color to the newly bound views, which do not
			// yet hold the widget's values.
			initWidgetValues();
		});

		saveButton.setOnClickListener(view ->
		{
			// The widget is written before finishing so the caller can load it by the uuid
			// returned under "widget.info".
			SerializationTools.serializeData(widget, context);
			Intent resultIntent = new Intent();
			resultIntent.putExtra("widget.info", widget.getUuid());
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		});
	}

	void initValues()
	{
		colorAdapter = new ColorAdapter(context, (view, position) ->
		{
			// The selection is updated first because setWidgetColor reads colorInfo back from the
			// adapter's selected entry.
			colorAdapter.setSelected(position);
			setWidgetColor(colorAdapter.getSelected().color);
		});
		listColor.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		listColor.setAdapter(colorAdapter);
	}

	void initViews()
	{
		toolbar = findViewById(R.id.toolbar);
		if(edit)
		{
			toolbar.setTitle(getString(R.string.edit_widget));
		}else
		{
			toolbar.setTitle(getString(R.string.create_widget));
		}
		toolbar.setNavigationIcon(R.drawable.menu_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(view -> finish());
		widgetCircle = findViewById(R.id.widget_circle);
		widgetSquare = findViewById(R.id.widget_square);
		selectAppIcon = findViewById(R.id.image_app);
		selectAppText = findViewById(R.id.text_select_app);
		listColor = findViewById(R.id.rv_back_colors);
		buttonGroup = findViewById(R.id.buttonGroup);
		relativeSelectApp = findViewById(R.id.rl_select_app);
		saveButton = findViewById(R.id.button_save);
		((SimpleItemAnimator) listColor.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	void initWidgetValues()
	{
		textWidgetTitle.setText(widget.title);
		textWidgetText.setText(widget.text);
		// With no saved icon, the preview falls back to the bundled demo image.
		if(widget.iconString != null)
		{
			widgetIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.getBitmap(widget.iconString)));
		}else
		{
			widgetIcon.setImageResource(R.drawable.demo_notification);
		}
		try
		{
			// Any failure in this lookup, such as a package that no longer resolves, is caught
			// below and leaves the app icon and selector row unchanged.
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(widget.packageName);
			List<ResolveInfo> appList = getPackageManager().queryIntentActivities(launchIntent, 0);
			if (appList.size() > 0)
			{
				// Only the first activity that matches the launch intent is used.
				setWidgetApp(appList.get(0));
			}
		}catch (Exception e)
		{
			//Package is gone or never existed
		}
		// Needs the color list to be loaded, because the color comes from the adapter's current
		// selection.
		setWidgetColor(colorAdapter.getSelected().color);
	}

	void initWidgetViews(RelativeLayout view)
	{
		// Layouts are told apart by view id. Layout 1 stores circle and 0 stores square, the same
		// values onCreate reads back.
		if(widgetCircle.getId() == view.getId())
		{
			widgetCircle.setVisibility(View.VISIBLE);
			widgetSquare.setVisibility(View.GONE);
			buttonGroup.check(R.id.button_circle);
			widget.layout = 1;
		}else
		{
			widgetSquare.setVisibility(View.VISIBLE);
			widgetCircle.setVisibility(View.GONE);
			buttonGroup.check(R.id.button_square);
			widget.layout = 0;
		}

		// These lookups are scoped to the chosen layout, so both layouts can reuse the same child
		// ids.
		widgetBack = view.findViewById(R.id.image_back);
		textWidgetTitle = view.findViewById(R.id.chat_title);
		textWidgetText = view.findViewById(R.id.chat_text);
		widgetIcon = view.findViewById(R.id.chat_person_icon);
		widgetAppIcon = view.findViewById(R.id.chat_app_icon);
	}

	void loadWallpaperColors()
	{
		colorAdapter.clearList();
		if (loadColorsTask != null && loadColorsTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			// A still-running earlier task is cancelled before a new one is started.
			loadColorsTask.cancel(true);
		}
		final Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
		// The callback adds palette colors at positions 0 to 7 and restores the widget's saved
		// colorInfo as the selection. It then fills the preview. With a null palette, nothing is
		// added or shown.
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
		// Runs on the thread pool rather than AsyncTask's default serial executor, so it is not
		// queued behind other tasks.
		loadColorsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		colorAdapter.resetSelection();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			if (requestCode == 99)
			{
				// AppsActivity returns the chosen ResolveInfo under "app.package".
				ResolveInfo info = (ResolveInfo) data.getExtras().get("app.package");
				if(info != null)
				{
					// Choosing an app renames the widget to the app's label and resets its text to
					// the demo text. Appending an empty string turns the CharSequence label into a
					// String.
					widget.title = info.loadLabel(getPackageManager()) + "";
					widget.text = getString(R.string.demo_widget_text);
					setWidgetApp(info);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_notification_widget);
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			if(extras.containsKey("widget.info"))
			{
				// Edit mode follows from the key being present. If loading returns null, the demo
				// widget below is still built.
				widget = SerializationTools.loadWidget(context, extras.getString("widget.info"));
				edit = true;
			}
		}
		if(widget == null)
		{
			// A new widget starts with no app, the demo texts, color index 0, no icon and the
			// circle layout.
			widget = new WidgetObject();
			widget.packageName = "";
			widget.title = getString(R.string.demo_widget_title);
			widget.text = getString(R.string.demo_widget_text);
			widget.colorInfo = 0;
			widget.iconString = null;
			widget.layout = 1;
		}
		// initViews must run first, because initWidgetViews uses the widgetCircle, widgetSquare
		// and buttonGroup it finds.
		initViews();
		if(widget.layout == 1)
		{
			initWidgetViews(widgetCircle);
		}else
		{
			initWidgetViews(widgetSquare);
		}
		// Listeners are attached only after initWidgetViews has checked a button, so that check
		// cannot call initWidgetValues before colorAdapter exists.
		initValues();
		initOnClickListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.widget_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterWidgetReceiver();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_delete)
		{
			// The screen closes after deletion without setting a result.
			NotificationWidgetHelper.deleteWidget(context, widget);
			finish();
		}else
		{
			if (item.getItemId() == R.id.action_home)
			{
				// Pinning to the home screen needs API 26 or higher, and is offered only in edit
				// mode.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					if(edit)
					{
						NotificationWidgetHelper.addWidgetToHome(context, widget.uuid);
					}
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Colors are loaded only while the adapter is empty, so returning to this screen keeps the
		// current list and selection.
		if (colorAdapter.isEmpty())
		{
			loadWallpaperColors();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registered here and unregistered in onStop, so callbacks arrive only while the screen is
		// visible.
		registerWidgetReceiver();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		unregisterWidgetReceiver();
	}

	void registerWidgetReceiver()
	{
		if (widgetReceiver == null)
		{
			widgetReceiver = new WidgetReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.widget.callback");
		registerReceiver(widgetReceiver, intentFilter);
	}

	void setWidgetApp(ResolveInfo info)
	{
		// This package name is what initWidgetValues later resolves back to a launch activity.
		widget.packageName = info.activityInfo.applicationInfo.packageName;
		// The icon is loaded from the other app's resources by package name and icon resource id.
		Icon icon = Icon.createWithResource(info.activityInfo.applicationInfo.packageName, info.getIconResource());
		Drawable appDrawable = icon.loadDrawable(context);
		widgetAppIcon.setImageDrawable(appDrawable);
		selectAppIcon.setImageDrawable(appDrawable);
		selectAppText.setText(widget.title);
		textWidgetTitle.setText(widget.title);
		textWidgetText.setText(widget.text);
	}

	void setWidgetColor(int color)
	{
		// colorInfo comes from the adapter's selected entry, not from the color argument, so the
		// selection must be set before this call.
		widget.colorInfo = colorAdapter.getSelected().info;
		widgetBack.setImageTintList(ColorStateList.valueOf(color));
		textWidgetText.setTextColor(ColorHelper.getTextColor(color));
		textWidgetTitle.setTextColor(ColorHelper.getTextColor(color));
	}

	void unregisterWidgetReceiver()
	{
		if (widgetReceiver != null)
		{
			// Nulling the field makes a second call, such as onStop followed by onDestroy, do
			// nothing instead of unregistering twice.
			unregisterReceiver(widgetReceiver);
			widgetReceiver = null;
		}
	}
}
