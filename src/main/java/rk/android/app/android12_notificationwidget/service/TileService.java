/*
 * Quick Settings tile that is always shown as active. A tap closes the system dialogs and
 * notification shade, redraws every widget kind through Widgets.refreshAll, and shows a success
 * toast.
 */
package rk.android.app.android12_notificationwidget.service;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.widget.Toast;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.util.Widgets;

public class TileService extends android.service.quicksettings.TileService {

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        // No code in this class ever sets an inactive state; the tile is set active again after
        // each click.
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }

    @Override
    public void onClick() {
        super.onClick();
        Intent closeDrawer = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getApplicationContext().sendBroadcast(closeDrawer);
        Widgets.refreshAll(getApplicationContext());
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
        Toast.makeText(getApplicationContext(), getString(R.string.color_refresh_success), Toast.LENGTH_SHORT).show();
    }
}
