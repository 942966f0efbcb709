/*
 * RecyclerView adapter over a list of strings, each either the default or store sentinel or an
 * icon-pack package name. onBindViewHolder picks the icon and label for each of the three cases.
 * Each row's click reports its adapter position to the listener, and the caller turns that
 * position back into the string with getItem.
 */
package rk.android.app.android12_notificationwidget.activities.home.bottomsheet.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.util.Utils;

public class IconPackAdapter extends RecyclerView.Adapter<IconPackViewHolder> {
    Context context;
    CustomItemClickListener listener;
    PackageManager packageManager;
    /**
     * Row order is set by the caller through addDefault, setList and addStore; rows display in
     * list order.
     */
    List<String> listObjects = new ArrayList<>();

    public IconPackAdapter(Context c, PackageManager p) {
        this.context = c;
        this.packageManager = p;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public IconPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_pack, parent, false);
        IconPackViewHolder vh = new IconPackViewHolder(v);

        // The position is read when the click happens, not when the row is bound, so it follows
        // later changes to the list; the listener must already be set by then.
        v.setOnClickListener(view -> listener.onItemClick(view, vh.getAdapterPosition()));

        return vh;
    }

    /**
     * Always inserts at index 0, ahead of anything already in the list.
     */
    public void addDefault() {
        this.listObjects.add(0, Constants.ICON_PACK_DEFAULT);
    }

    public void addStore() {
        // Adding at index size appends, so the store entry lands last only if it is added after
        // the packs.
        this.listObjects.add(this.listObjects.size(), Constants.ICON_PACK_STORE);
    }

    /**
     * Appends to the existing rows rather than replacing them; clearList empties the list first.
     */
    public void setList(List<String> itemList) {
        this.listObjects.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.listObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(IconPackViewHolder holder, int position) {
        String packageName = getItem(position);
        // The store sentinel is checked first, then the default one; any other string is treated
        // as a package name.
        if (!packageName.equals(Constants.ICON_PACK_STORE)) {
            if (!packageName.equals(Constants.ICON_PACK_DEFAULT)) {
                String appLabel = "" + Utils.getNameFromPackageName(this.context, packageName);
                // An empty name shows the package name instead.
                if (appLabel.equals("")) {
                    appLabel = packageName;
                }
                // The icon is set as the view's background rather than as its image.
                holder.imageIcon.setBackground(Utils.getIconFromPackageName(this.context, packageName));
                holder.appText.setText(appLabel);
            } else {
                holder.imageIcon.setBackground(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.icon_pack_system, this.context.getTheme()));
                holder.appText.setText(this.context.getString(R.string.icon_pack_default));
            }
        } else {
            holder.imageIcon.setBackground(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.icon_pack_download, this.context.getTheme()));
            holder.appText.setText(this.context.getString(R.string.icon_pack_store));
        }
    }

    @Override
    public int getItemCount() {
        return this.listObjects.size();
    }

    public String getItem(int id) {
        // An index outside the list, such as -1, throws IndexOutOfBoundsException.
        return this.listObjects.get(id);
    }

    public void setListener(CustomItemClickListener listener) {
        this.listener = listener;
    }

    public interface CustomItemClickListener {
        void onItemClick(View view, int position);
    }
}
