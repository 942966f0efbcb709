/*
 * Lists ResolveInfo entries in a RecyclerView, each row showing the entry's label and its icon.
 * setDataList supplies the full list; getFilter narrows the shown rows to labels containing the
 * query, case-insensitively, always searching the full list. Icons load in the background through
 * LoadAppIconTask, with a placeholder set on bind and a tag check so a late icon never lands on a
 * recycled row. Row taps go to the CustomItemClickListener with the row's current position.
 */
package rk.android.app.android12_notificationwidget.adapters.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.asynctask.icon.LoadAppIconTask;

public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.MyViewHolder>
        implements Filterable {

    /**
     * apps is what the list shows and originalApps is what filtering searches; after setDataList
     * both refer to the same list object, so clearList empties that one list, including the
     * caller's, while after filtering apps refers to a new list.
     */
    List<ResolveInfo> apps = new ArrayList<>();
    List<ResolveInfo> originalApps = new ArrayList<>();

    Context context;

    /**
     * Must be set before any row is tapped, since the click handler calls it without a null check.
     */
    CustomItemClickListener listener;

    PackageManager packageManager;

    public ApplicationAdapter(final Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    public void setListener(CustomItemClickListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<ResolveInfo> list) {
        this.apps = list;
        originalApps = list;
        notifyDataSetChanged();
    }

    public void clearList() {
        apps.clear();
        originalApps.clear();
        notifyDataSetChanged();
    }

    public ResolveInfo getItem(int position) {
        return this.apps.get(position);
    }

    public boolean isEmpty() {
        return apps.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Guards against a null apps list, which a filter result could in principle assign.
        return (apps != null) ? apps.size() : 0;
    }

    public interface  CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface  CustomItemLongClickListener {
        void onItemClick(View v, int position);
    }

    static class MyViewHolder extends RecyclerView. ViewHolder {

        TextView appText;
        ImageView imageIcon;

        MyViewHolder(View view) {
            super(view);

            appText = view.findViewById(R.id.app_name);
            imageIcon = view.findViewById(R.id.app_icon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);

        // Return a new holder instance
        MyViewHolder viewHolder = new MyViewHolder(itemView);

        //set on click listener to each row of recycler view item
        itemView.setOnClickListener(v -> listener.onItemClick(v, viewHolder.getAdapterPosition()));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ResolveInfo info = this.apps.get(position);

        // Concatenating with an empty string turns the CharSequence label into a String.
        final String appName = "" + info.loadLabel(packageManager);

        // Default icon...
        holder.imageIcon.setImageResource(R.drawable.demo_app);
        // The tag records which entry this row is bound to; the icon callback compares against it
        // by identity.
        holder.imageIcon.setTag(info);

        // Set title
        holder.appText.setText(appName);

        // Rows are recycled, so the placeholder set above keeps a reused row from showing the
        // previous app's icon while this one loads, and a load that ends after the row was bound
        // to another app is dropped. The drawable is delivered through a Handler created on the
        // binding thread.
        final LoadAppIconTask loadAppIconTask =
                new LoadAppIconTask(packageManager, info, icon ->
                        icon.loadDrawableAsync(context, iconDrawable -> {
                            if (holder.imageIcon.getTag() != info) {
                                return;
                            }
                            if (iconDrawable != null) {
                                holder.imageIcon.setImageDrawable(iconDrawable);
                            } else {
                                holder.imageIcon.setImageResource(R.mipmap.ic_launcher_round);
                            }
                        }, new Handler()));
        // One task is started per bind, so fast scrolling starts a task for each row bound.
        loadAppIconTask.execute();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public Filter getFilter() {
        // Filtering runs on a worker thread and publishing on the main thread, so the label loads
        // below stay off the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<ResolveInfo> filteredList = new ArrayList<>();
                // A null or empty query returns originalApps itself, restoring the full list.
                if (charSequence == null || charSequence.length() == 0 || charSequence.toString().isEmpty()) {
                    results.count = originalApps.size();
                    results.values = originalApps;
                } else {
                    // Both query and labels are lowercased, so the query "cam" matches the label
                    // "Camera".
                    String finalText = charSequence.toString().toLowerCase();
                    for (final ResolveInfo info : originalApps) {

                        // Labels are loaded again for every entry on each query.
                        final String appName = "" + info.loadLabel(packageManager);

                        if (appName.toLowerCase().contains(finalText)) {
                            filteredList.add(info);
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only apps is replaced; originalApps is left untouched, so the next query again
                // searches every entry.
                apps = (List<ResolveInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
