/*
 * Shows the colors taken from the current wallpaper in a five-column grid and reports the tapped
 * row's index and color to the host activity. The widget arrives through the arguments bundle, and
 * its colorInfo also serves as the index of the wallpaper color to mark. A tap marks the row
 * first, so getSelected can return that row's color in the callback. The mark is removed when the
 * widget's source is CUSTOM_COLOR, the opposite of the basic page's rule.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.fragments.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter.ColorAdapter;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.basic.BasicFragment;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.color.Wallpapers;

public class WallpaperFragment extends Fragment {

    /** Used by the framework when it restores the fragment, e.g. after a rotation. */
    public WallpaperFragment() {
    }

    public WallpaperFragment(WidgetObject widget) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("widget", widget);
        setArguments(arguments);
    }

    Context context;
    wallpaperColorSelection listener;
    WidgetObject widget;
    PreferenceManager preferenceManager;

    RecyclerView recyclerView;
    ColorAdapter adapter;


    public interface wallpaperColorSelection {
        void selectedColor(int position, int color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host's own object, or its saved copy when the fragment was restored.
        widget = (WidgetObject) requireArguments().getSerializable("widget");
        View v = inflater.inflate(R.layout.fragment_color, container, false);

        initView(v);
        initValues();

        return v;
    }

    private void initView(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
    }

    private void initValues() {
        adapter = new ColorAdapter((v, position) -> {
            adapter.setSelected(position);
            // setSelected must run before getSelected, because getSelected reads the color at the
            // selected index.
            listener.selectedColor(position, adapter.getSelected());
        });

        // The context used here was stored in onAttach, which runs before onCreateView.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(adapter);
        adapter.clear();

        // get values
        adapter.setColors(Wallpapers.getWallpaperColors(context));
        // colorInfo is used directly as the row to mark; when it holds CUSTOM_COLOR, onResume
        // clears the mark again.
        adapter.setSelected(widget.colorInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A custom color has no wallpaper row, so no row may stay marked.
        if (widget.colorInfo == Constants.CUSTOM_COLOR) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
        preferenceManager = new PreferenceManager(context);
        if (context instanceof BasicFragment.basicColorSelection) {
            this.listener = (wallpaperColorSelection) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public void setColor(int position) {
        // Only a CUSTOM_COLOR pick clears the wallpaper mark; a null adapter means the view is not
        // built yet.
        if (position == Constants.CUSTOM_COLOR && adapter != null) {
            adapter.clearSelection();
        }
    }
}
