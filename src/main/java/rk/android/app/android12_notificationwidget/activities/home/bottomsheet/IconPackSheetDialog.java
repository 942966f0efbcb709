/*
 * Bottom sheet that lists icon-pack choices and reports the chosen one to its host. onAttach
 * stores the context, the host cast to BottomSheetListener, a vertical layout manager and the
 * package manager, and onCreateView then uses them. The list holds a default entry, then the
 * installed packs found by IconPackHelper, then a store entry. A tap passes the row's string to
 * the host and closes the sheet.
 */
package rk.android.app.android12_notificationwidget.activities.home.bottomsheet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.home.bottomsheet.adapter.IconPackAdapter;
import rk.android.app.android12_notificationwidget.helper.icon.IconPackHelper;

public class IconPackSheetDialog extends BottomSheetDialogFragment {
    Context context;
    LinearLayoutManager linearLayoutManager = null;
    BottomSheetListener mListener;
    PackageManager packageManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_list, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.rv_list);

        // Created in onAttach, which runs before onCreateView.
        recyclerView.setLayoutManager(linearLayoutManager);

        final IconPackAdapter adapter = new IconPackAdapter(getContext(), packageManager);
        adapter.setListener((view, position) -> {
            // The position is mapped back to its string, either a package name or a sentinel,
            // before the host is told.
            mListener.OnBottomSheetItemClick(adapter.getItem(position));
            dismiss();
        });
        recyclerView.setAdapter(adapter);

        adapter.clearList();

        List<String> iconPackList = IconPackHelper.getIconPacks(context.getPackageManager());

        // Order matters: with two installed packs the rows are default, pack, pack, store, four in
        // all.
        adapter.addDefault();
        adapter.setList(iconPackList);
        adapter.addStore();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.context = context;
            // The host must implement BottomSheetListener; a failed cast is caught and printed,
            // and mListener stays null.
            this.mListener = (BottomSheetListener)context;
            this.linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            this.packageManager = context.getPackageManager();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public interface BottomSheetListener {
        void OnBottomSheetItemClick(String packageName);
    }
}
