/*
 * Shows saved widget presets as a RecyclerView list and filters them by package name. Rows use a
 * square or circle layout, chosen by the item's layout field. Each row is tinted from one
 * wallpaper palette, which the constructor computes once. Two lists cooperate: objects is what is
 * shown, and originalObjects is the search base that getFilter reads. setSearchList copies objects
 * into originalObjects, so it must run after data is loaded. Until then, every search finds
 * nothing.
 */
package rk.android.app.android12_notificationwidget.serialization.object;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.MyViewHolder> implements Filterable {

    /**
     * The list the RecyclerView shows. publishResults replaces it with the filter's result, so
     * after an empty query it is the very same list object as originalObjects.
     */
    List<WidgetObject> objects = new ArrayList<>();
    /**
     * The search base that performFiltering reads. setSearchList sets it to a copy of objects, and
     * remove and clearList shrink it alongside objects.
     */
    List<WidgetObject> originalObjects = new ArrayList<>();
    CustomItemClickListener listener;

    Context context;
    /**
     * Built once from the wallpaper in the constructor and shared by every bound row, together
     * with drawable.
     */
    Palette palette;
    Drawable drawable;

    public WidgetAdapter(Context context) {
        this.context = context;
        drawable = ImageHelper.getWallpaper(context);
        palette = ImageHelper.getWallpaperPalette(drawable);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle;
        TextView textText;
        ImageView imageIcon;
        ImageView imageApp;
        ImageView imageBack;

        MyViewHolder(View view) {
            super(view);
            textTitle = view.findViewById(R.id.chat_title);
            textText = view.findViewById(R.id.chat_text);
            imageIcon = view.findViewById(R.id.chat_person_icon);
            imageApp = view.findViewById(R.id.chat_app_icon);
            imageBack = view.findViewById(R.id.image_back);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's layout field: 0 picks the square row and any other value
        // picks the circle row in onCreateViewHolder.
        return getItem(position).layout;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_widget_square, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_widget_circle, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // The position is read when the click happens, so a row that moved since binding reports
        // its current index (NO_POSITION, -1, while an update is pending). setListener must be
        // called before the first click.
        view.setOnClickListener(view1 -> listener.onItemClick(view1, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        WidgetObject item = getItem(position);
        holder.textTitle.setText(item.title);
        holder.textText.setText(item.text);
        // An item with no icon string shows the demo picture instead.
        if (item.iconString != null)
            holder.imageIcon.setImageBitmap(ImageHelper.getCircularImage(ImageHelper.getBitmap(item.iconString)));
        else
            holder.imageIcon.setImageResource(R.drawable.demo_notification);

        // The background tint comes from the wallpaper palette according to item.colorInfo, and
        // the text color is chosen from that background.
        int backColor = ColorHelper.getWallpaperColor(palette, item.colorInfo, drawable);
        int textColor = ColorHelper.getTextColor(backColor);
        holder.imageBack.setColorFilter(backColor);
        holder.textTitle.setTextColor(textColor);
        holder.textText.setTextColor(textColor);
        // This throws when item.packageName is not installed, and the demo app icon stands in.
        try {
            holder.imageApp.setImageDrawable(context.getPackageManager().getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            holder.imageApp.setImageResource(R.drawable.demo_app);
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setListener(CustomItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public WidgetObject getItem(int position) {
        return objects.get(position);
    }

    public void setDataList(List<WidgetObject> list) {
        // This appends rather than replaces, so call clearList first to load a fresh set.
        objects.addAll(list);
        notifyDataSetChanged();
    }

    public void addWidget(WidgetObject object) {
        objects.add(object);
        notifyDataSetChanged();
    }

    /**
     * pos is the index in the shown list; the object is then removed from the search base too,
     * unless the two fields share one list and it is already gone.
     */
    public void remove(int pos) {
        originalObjects.remove(objects.remove(pos));
        // Only the removed row is announced, so the rows after it shift without a full rebind.
        notifyItemRemoved(pos);
    }

    public void clearList() {
        objects.clear();
        // Both lists are cleared so that a later empty query cannot bring back the removed items.
        originalObjects.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return objects.isEmpty();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filteredResults = new FilterResults();
                List<WidgetObject> filteredObjects = new ArrayList<>();
                // A null, zero-length or empty query means no filter, and the search base itself
                // is returned, not a copy.
                if (constraint == null || constraint.length() == 0 || constraint.toString().isEmpty()) {
                    filteredResults.count = originalObjects.size();
                    filteredResults.values = originalObjects;
                } else {
                    // Matching is a case-insensitive substring test on packageName only. For
                    // example, "Chat" becomes "chat" and keeps "org.demo.chat".
                    String filterString = constraint.toString().toLowerCase();
                    for (WidgetObject widget : originalObjects) {
                        if (widget.packageName.toLowerCase().contains(filterString)) {
                            filteredObjects.add(widget);
                        }
                    }
                    filteredResults.count = filteredObjects.size();
                    filteredResults.values = filteredObjects;
                }
                return filteredResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. The cast holds because both branches store a
                // List<WidgetObject>.
                objects = (List<WidgetObject>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setSearchList() {
        // This makes a new list, so the search base stays separate from objects until an empty
        // query makes publishResults point objects back at it.
        originalObjects = new ArrayList<>(objects);
        notifyDataSetChanged();
    }


}
