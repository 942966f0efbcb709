/*
 * Holds the two views of an icon-pack row, looked up once when the holder is built so that binding
 * a row needs no further view search.
 */
package rk.android.app.android12_notificationwidget.activities.home.bottomsheet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rk.android.app.android12_notificationwidget.R;

/**
 * One row of item_icon_pack: the pack's icon and its name.
 */
public class IconPackViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageIcon;
    public TextView appText;

    public IconPackViewHolder(@NonNull View v) {
        super(v);
        imageIcon = v.findViewById(R.id.image_icon);
        appText = v.findViewById(R.id.text_title);
    }
}
