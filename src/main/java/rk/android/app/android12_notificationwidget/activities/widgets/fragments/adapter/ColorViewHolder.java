/*
 * Caches the two image views of one color row: the swatch that ColorAdapter tints, and the check
 * icon it shows or hides for the selected row.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rk.android.app.android12_notificationwidget.R;

public class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageColor;
    public ImageView selectIcon;

    public ColorViewHolder(@NonNull View v) {
        super(v);
        imageColor = v.findViewById(R.id.image_color);
        selectIcon = v.findViewById(R.id.image_select);
    }
}
