/*
 * Holds the widget list for the grid and binds each WidgetObject to a card. The activity fills,
 * clears and trims the in-memory list. Each item's layout value doubles as the view type, so
 * onCreateViewHolder can pick a square or circle card. onBindViewHolder paints the title, text,
 * icons and the item's color. Clicks go to one listener along with the holder's current position.
 */
package rk.android.app.android12_notificationwidget.activities.notification.adapter;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.Icons;
import rk.android.app.android12_notificationwidget.util.color.Colors;
import rk.android.app.android12_notificationwidget.util.color.Wallpapers;
import rk.android.app.android12_notificationwidget.util.notification.Notification;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    Context context;
    List<WidgetObject> widgets = new ArrayList<>();
    CustomItemClickListener listener;
    Drawable wallpaper;
    AppWidgetManager appWidgetManager;
    PreferenceManager preferenceManager;

    public NotificationAdapter(Context context) {
        this.context = context;
        wallpaper = Wallpapers.getWallpaper(context);
        appWidgetManager = AppWidgetManager.getInstance(context);
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's layout value becomes the view type, so square and circle cards are recycled
        // separately.
        return getItem(position).layout;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Any view type other than WIDGET_SQUARE gets the circle layout.
        if(viewType == Constants.WIDGET_SQUARE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_widget_square, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_widget_circle, parent, false);
        }
        NotificationViewHolder holder = new NotificationViewHolder(itemView);
        // The position is read at click time, so it stays right after removals shift rows;
        // setListener must be called before any click or this throws a NullPointerException.
        itemView.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        WidgetObject object = getItem(position);
        holder.textTitle.setText(object.title);
        holder.textText.setText(object.text);

        Drawable icon = Icons.getIcon(context, object.packageName);
        holder.imageApp.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.drawableToBitmap(icon)));

        // With a stored icon string, the conversation image fills the main icon and the app icon
        // becomes a badge. Without one, the app icon takes the main slot and the badge is hidden.
        // Both branches set visibility, so a recycled holder never keeps the previous item's
        // state.
        if (object.iconString != null) {
            holder.imageIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.getBitmap(object.iconString)));
            // Replaces the circular bitmap set above with the plain app drawable whenever one was
            // found.
            if(icon != null)
                holder.imageApp.setImageDrawable(icon);
            holder.imageApp.setVisibility(View.VISIBLE);
            holder.imageAppBack.setVisibility(View.VISIBLE);
        } else {
            holder.imageIcon.setImageDrawable(icon);
            holder.imageApp.setVisibility(View.GONE);
            holder.imageAppBack.setVisibility(View.GONE);
        }

        // A light gray or zero color calls Notification.refreshWidget. This happens on every bind
        // of such an item.
        if(object.color == Color.LTGRAY || object.color == 0) {
            Notification.refreshWidget(context, appWidgetManager);
        }

        // Text color is chosen from the card color and the dark-color preference, then applied to
        // both text views.
        int textColor = Colors.getTextColor(object.color, preferenceManager.isDarkColor());

        holder.textTitle.setTextColor(textColor);
        holder.textText.setTextColor(textColor);

        holder.imageBack.setColorFilter(object.color);
        holder.imageAppBack.setColorFilter(object.color);
    }

    @Override
    public int getItemCount() {
        return widgets.size();
    }

    public WidgetObject getItem(int position) {
        return widgets.get(position);
    }

    public void setListener(CustomItemClickListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<WidgetObject> list) {
        // Appends rather than replaces, so callers must call clearList first to avoid duplicates;
        // loadData does this through showProgressBar.
        widgets.addAll(list);
        notifyDataSetChanged();
    }

    public void addWidget(WidgetObject object) {
        widgets.add(object);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return widgets.isEmpty();
    }

    public void remove(int position) {
        widgets.remove(position);
        // Only this row is notified, so later rows shift down without a full rebind; that is why
        // the click listener reads the position live.
        notifyItemRemoved(position);
    }

    public void clearList() {
        widgets.clear();
        notifyDataSetChanged();
    }

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }
}
