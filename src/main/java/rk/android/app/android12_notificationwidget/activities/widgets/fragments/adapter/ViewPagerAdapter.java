/*
 * Supplies the two pages of the color picker. Position 0 gets the wallpaper-color page and
 * position 1 the basic-color page, and both are built from the same widget object.
 */
package rk.android.app.android12_notificationwidget.activities.widgets.fragments.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import rk.android.app.android12_notificationwidget.activities.widgets.fragments.basic.BasicFragment;
import rk.android.app.android12_notificationwidget.activities.widgets.fragments.wallpaper.WallpaperFragment;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class ViewPagerAdapter extends FragmentStateAdapter {
    /**
     * Must match the cases in createFragment; any other position falls to the default branch and
     * yields null.
     */
    static final int TAB_COUNT = 2;
    WidgetObject widget;

    public ViewPagerAdapter(@NonNull FragmentActivity activity, WidgetObject widget) {
        super(activity);
        this.widget = widget;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                // Each call builds a new fragment instance; the pager calls this once per page it
                // needs.
                return new WallpaperFragment(widget);
            case 1:
                return new BasicFragment(widget);

            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return TAB_COUNT;
    }
}
