/*
 * Gives one set of getters for a notification's id, package, title, text, large icon and tap
 * intent. Each reads the live StatusBarNotification when there is one, and otherwise falls back to
 * the values stored in a WidgetObject. The constructor caches the extras bundle and actions only
 * for a non-null notification, so the title and text getters pick their source by bundle and the
 * others by sbn.
 */
package rk.android.app.android12_notificationwidget.util.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.annotation.Nullable;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class StatusNotification {
    @Nullable
    WidgetObject widget;
    @Nullable
    StatusBarNotification sbn;
    @Nullable
    Bundle bundle;
    @Nullable
    public android.app.Notification.Action[] actions;

    /**
     * Wraps a real notification, or falls back to the widget's stored data when sb is null.
     */
    public StatusNotification(@Nullable StatusBarNotification sb, WidgetObject obj){
        sbn = sb;
        if(sbn != null) {
            bundle = sbn.getNotification().extras;
            actions = sbn.getNotification().actions;
        }
        widget = obj;
    }

    public int getId(){
        if(sbn != null){
            return sbn.getId();
        }else if(widget != null){
            return widget.id;
        }
        // -1 when there is neither a notification nor a record, the same id removeNotification
        // stores for demo records.
        return -1;
    }

    public String getPackage(){
        if(sbn != null){
            return sbn.getPackageName();
        }else if(widget != null){
            return widget.packageName;
        }
        // As a last resort, returns this app's own package.
        return "rk.android.app.android12_notificationwidget";
    }

    /**
     * With a bundle, a missing extra gives an empty text. The demo fallback applies only when
     * there is no bundle.
     */
    public String getTitle(Context context){
        if(bundle != null){
            return "" + bundle.getCharSequence(android.app.Notification.EXTRA_TITLE, "");
        }else if(widget.title == null || widget.title.equals("")){
            return context.getString(R.string.demo_widget_media_title);
        }
        return widget.title;
    }

    public String getText(Context context){
        if(bundle != null){
            return "" + bundle.getCharSequence(android.app.Notification.EXTRA_TEXT, "");
        }else if(widget.text == null || widget.text.equals("")){
            return context.getString(R.string.demo_widget_media_text);
        }
        return widget.text;
    }

    /**
     * The live large icon may itself be null. On the stored path, iconString is decoded back into
     * a bitmap Icon.
     */
    public Icon getIcon(Context context){
        if(sbn != null){
            return sbn.getNotification().getLargeIcon();
        }else if(widget.iconString != null){
            return Icon.createWithBitmap(ImageHelper.getBitmap(widget.iconString));
        }
        return null;
    }

    /**
     * The live path returns contentIntent, which may be null. Otherwise the given intent is
     * wrapped in an activity PendingIntent with request code 0, and null is returned when the
     * context or intent is missing.
     */
    public PendingIntent getIntent(@Nullable Context context, @Nullable Intent intent){
        if(sbn != null){
            return sbn.getNotification().contentIntent;
        }else if(context != null && intent != null) {
            return PendingIntent.getActivity(context, 0, intent, 0);
        }
        return null;
    }
}
