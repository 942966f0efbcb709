/*
 * Opened with the quick-start action, it refreshes all widgets through Widgets.refreshAll and
 * closes; with any other action it just closes without showing anything.
 */
package rk.android.app.android12_notificationwidget.activities.widgets;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import rk.android.app.android12_notificationwidget.util.Widgets;

public class RefreshActivity extends AppCompatActivity {

    public static final String ACTION_QUICKSTART = "rk.android.app.android12_notificationwidget.QUICKSTART";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;

        // Only ACTION_QUICKSTART triggers the refresh; finish is reached on both paths, so the
        // activity never stays open.
        if(ACTION_QUICKSTART.equals(getIntent().getAction())){
            forceUpdateWidgets();
            finish();
        }

        super.onCreate(savedInstanceState);

        finish();
    }

    /*
     * UPDATE ALL WIDGETS
     * */
    void forceUpdateWidgets(){
        Widgets.refreshAll(context);
    }

}
