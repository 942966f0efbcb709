/*
 * Caches the six views of a widget card so that binding doesn't repeat lookups. Both the square
 * and circle layouts must contain every id. A missing id leaves its field null, and
 * onBindViewHolder then fails on it.
 */
package rk.android.app.android12_notificationwidget.activities.notification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rk.android.app.android12_notificationwidget.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public TextView textTitle, textText;
    public ImageView imageIcon, imageApp, imageAppBack, imageBack;


    public NotificationViewHolder(View itemView) {
        super(itemView);
        textTitle = itemView.findViewById(R.id.chat_title);
        textText = itemView.findViewById(R.id.chat_text);
        imageIcon = itemView.findViewById(R.id.icon_widget);
        imageApp = itemView.findViewById(R.id.chat_app_icon);
        imageAppBack = itemView.findViewById(R.id.chat_app_icon_back);
        imageBack = itemView.findViewById(R.id.image_back);
    }
}
