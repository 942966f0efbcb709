/*
 * Shows a five-column grid of basic colors and reports a tapped color to the host activity, which
 * must implement basicColorSelection or attaching fails. The widget arrives through the arguments
 * bundle so it can be restored with the fragment. onAttach stores the context and listener before
 * onCreateView builds the adapter, because initValues needs both. A tap marks the row and sends
 * CUSTOM_COLOR as the position together with the parsed color, which lets the host tell a basic
 * color from a wallpaper index.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.fragments.basic;

import android.content.Context;
import android.graphics.Color;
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
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.manager.PreferenceManager;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.color.Colors;

public class BasicFragment extends Fragment {

    /** Used by the framework when it restores the fragment, e.g. after a rotation. */
    public BasicFragment() {
    }

    /**
     * Stores the widget in the arguments rather than in a field, so the framework can restore it
     * through the no-argument constructor.
     */
    public BasicFragment(WidgetObject widget) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("widget", widget);
        setArguments(arguments);
    }

    Context context;
    basicColorSelection listener;
    WidgetObject widget;
    PreferenceManager preferenceManager;

    RecyclerView recyclerView;
    ColorAdapter adapter;


    public interface basicColorSelection {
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
        // The lambda reads the adapter field, which is assigned before any click can reach it.
        adapter = new ColorAdapter((v, position) -> {
            adapter.setSelected(position);
            // The reported color is looked up again by row index in a constants palette, chosen by
            // the dark-color preference, rather than taken from the adapter's list.
            if (preferenceManager.isDarkColor()) {
                listener.selectedColor(Constants.CUSTOM_COLOR, Color.parseColor("#" + Constants.BASIC_COLORS[position]));
            } else {
                listener.selectedColor(Constants.CUSTOM_COLOR,  Color.parseColor("#" + Constants.BASIC_COLORS_DARK[position]));
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(adapter);
        adapter.clear();

        // get values
        String[] colors = Colors.getBasicColors(context);
        // Each color is appended, and then the new last row is marked if the saved widget uses a
        // custom color equal to the dark palette entry at the same index; a later match would move
        // the mark.
        for (int i = 0; i < colors.length; i++) {
            int color = Color.parseColor("#" + colors[i]);
            adapter.addColor(color);
            if (widget.colorInfo == Constants.CUSTOM_COLOR && (widget.color == Color.parseColor("#" + Constants.BASIC_COLORS_DARK[i]))) {
                adapter.setSelected(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the mark is removed whenever the widget's current source is
        // not a custom color.
        if (widget.colorInfo != Constants.CUSTOM_COLOR) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
        preferenceManager = new PreferenceManager(context);
        // The host activity must implement the callback; otherwise attaching fails immediately
        // with a RuntimeException.
        if (context instanceof basicColorSelection) {
            this.listener = (basicColorSelection) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no reference to the activity.
        this.listener = null;
    }

    /**
     * A position other than CUSTOM_COLOR means a wallpaper color was picked, so this page's mark
     * goes; it does nothing before the view and adapter exist.
     */
    public void setColor(int position) {
        if (position != Constants.CUSTOM_COLOR && adapter != null) {
            adapter.clearSelection();
        }
    }
}
