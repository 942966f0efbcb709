/*
 * Shows color choices as MaterialButtons, each filled with its color and labeled with a name from
 * the wallpaper_colors string array. Colors arrive through addColor one at a time or setDataList
 * in bulk. One position is marked selected by a stroke; setSelected moves the mark and redraws
 * only the old and new rows, and getSelected returns the marked ColorObject.
 */
package rk.android.app.android12_notificationwidget.adapters.color;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.ColorHelper;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    List<ColorObject> listObjects = new ArrayList<>();
    /**
     * Starts at 0, the first item, so getSelected needs at least one item in the list.
     */
    int selected = 0;

    Context context;
    CustomItemClickListener listener;

    /**
     * Loaded once in the constructor; addColor uses each color's info value as an index into it.
     */
    String[] wallpaperColors;

    public ColorAdapter(final Context context, CustomItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        wallpaperColors = context.getResources().getStringArray(R.array.wallpaper_colors);
    }

    public void setListener(CustomItemClickListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<ColorObject> list) {
        // Appends to the existing items; call clearList first to replace them.
        this.listObjects.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        listObjects.clear();
        notifyDataSetChanged();
    }

    public void addColor(int color, int info) {

        // A color of 0 is stored as Color.WHITE instead, so addColor(0, 2) adds a white entry
        // named wallpaperColors[2].
        if (color == 0) {
            color = Color.WHITE;
        }

        ColorObject colorObject = new ColorObject();
        colorObject.color = color;
        colorObject.info = info;
        // info must be a valid index into wallpaperColors, or this line throws
        // ArrayIndexOutOfBoundsException.
        colorObject.name = wallpaperColors[info];

        listObjects.add(colorObject);

        if (listObjects.size() > 0) {
            // Only the new last position is announced, so existing rows are not rebound.
            notifyItemInserted(listObjects.size() - 1);
        }
    }

    public ColorObject getItem(int position) {
        return this.listObjects .get(position);
    }

    public ColorObject getSelected() {
        return getItem(selected);
    }

    public boolean isEmpty() {
        return listObjects .isEmpty();
    }

    @Override
    public int getItemCount() {
        return listObjects.size();
    }

    public interface  CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Provide a direct reference to each of the views within a data item
     * Used to cache the views within the item layout for fast access
     */
    static class MyViewHolder extends RecyclerView. ViewHolder {

        MaterialButton materialButton;

        MyViewHolder(View view) {
            super(view);

            materialButton = view.findViewById(R.id.button_color);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_color, parent, false);

        // Return a new holder instance
        MyViewHolder viewHolder = new MyViewHolder(itemView);

        //set on click listener to each row of recycler view item
        itemView.setOnClickListener(v -> listener.onItemClick(v, viewHolder.getAdapterPosition()));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ColorObject colorObject = getItem(position);

        holder.materialButton.setBackgroundColor(colorObject.color);
        holder.materialButton.setText(colorObject.name);
        // The label color is chosen by ColorHelper from the fill color.
        holder.materialButton.setTextColor(ColorHelper.getTextColor(colorObject.color));

        if (position == selected) {
            // A 5-pixel stroke marks the selected position; all other rows get a stroke width of
            // 0.
            holder.materialButton.setStrokeWidth(5);
        } else {
            holder.materialButton.setStrokeWidth(0);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void resetSelection() {
        setSelected(0);
    }

    /**
     * Example: with selected at 0, setSelected(3) rebinds row 0 to drop its stroke and row 3 to
     * gain it.
     */
    public void setSelected(int pos) {
        final int oldPos = selected;
        selected = pos;

        // An old value of -1 means no row was marked, so only the new position is refreshed.
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }

        notifyItemChanged(selected);
    }
}
