/*
 * Backs a grid of color swatches. It holds a list of ARGB ints and one selected index, tints each
 * row's image with its color, and shows a check icon only on the selected row. Clicks pass the
 * row's adapter position to a listener supplied by the host, which calls setSelected to move the
 * mark. Colors can be appended one at a time or in bulk. clear empties the list but keeps the
 * selection index.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
    private final List<Integer> colors;

    private final CustomItemClickListener listener;

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Index of the marked row, or -1 for none; it is public, so callers can also read it directly.
     */
    public int selected;

    public ColorAdapter(CustomItemClickListener listener) {
        colors = new ArrayList<>();
        selected = -1;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        final ColorViewHolder holder = new ColorViewHolder(v);
        // The position is read when the click happens, not at bind time, so it stays correct after
        // rows move; it is RecyclerView.NO_POSITION for a row that is being removed.
        v.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.imageColor.setImageTintList(ColorStateList.valueOf(colors.get(position)));
        if (selected == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void clear() {
        colors.clear();
        notifyDataSetChanged();
    }

    public void addColor(int color) {
        colors.add(color);
        // Notifies the new last index; for example, adding a fifth color notifies index 4.
        notifyItemChanged((colors.size() - 1));
    }

    public void setSelected(int position) {
        int prev = this.selected;
        this.selected = position;

        // Only the old and new rows are rebound; -1 means nothing was marked, so there is no old
        // row to refresh.
        if (prev != -1) {
            notifyItemChanged(prev);
        }
        notifyItemChanged(position);
    }

    public void clearSelection() {
        this.selected = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns the color at the selected index, not the index itself; with nothing selected (-1)
     * the list lookup throws IndexOutOfBoundsException.
     */
    public int getSelected() {
        return colors.get(selected);
    }

    public void setColors(List<Integer> wallpaperColors) {
        // Appends rather than replaces, so callers clear first to avoid duplicate swatches.
        colors.addAll(wallpaperColors);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
