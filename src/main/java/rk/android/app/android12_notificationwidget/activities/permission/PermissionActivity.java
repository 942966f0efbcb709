/*
 * Keeps the user on a permission screen until the app has both storage read access and
 * notification listener access. Each time the activity resumes it checks both. When both are held
 * it opens HomeActivity and closes; otherwise it shows the error panel with a button for each
 * permission still missing. The storage button goes through PermissionManager and the runtime
 * dialog. The notification button opens system settings, and the next onResume picks up what
 * changed there.
 */
package rk.android.app.android12_notificationwidget.activities.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.button.MaterialButton;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.activities.home.HomeActivity;
import rk.android.app.android12_notificationwidget.manager.NotificationPermission;
import rk.android.app.android12_notificationwidget.manager.PermissionManager;

public class PermissionActivity extends AppCompatActivity {

    Context context;
    PermissionManager permissionManager;
    RelativeLayout errorView;
    MaterialButton storageButton, notificationButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        context = this;
        permissionManager = new PermissionManager();
        initViews();
        initOnClickListeners();
    }

    /*
     * INITIALIZE VARIABLES
     * */
    void initViews(){
        errorView = findViewById(R.id.rl_error);
        storageButton = findViewById(R.id.button_storage);
        notificationButton = findViewById(R.id.button_notification);
    }

    void initOnClickListeners(){
        storageButton.setOnClickListener((View view) -> {
            permissionManager.checkPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionManager.PermissionAskListener() {
                @Override
                public void onNeedPermission() {
                    // Request code 101 must match the check in onRequestPermissionsResult, or the
                    // answer from the dialog is ignored.
                    ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                }

                @Override
                public void onPermissionGranted() {
                    // Calling onResume directly re-runs the permission check, so the screen hides
                    // this button or moves on to home at once.
                    onResume();
                }
            });
        });

        notificationButton.setOnClickListener((view) -> {
            // Listener access can only be switched on in system settings and no result comes back;
            // returning from settings triggers onResume, which checks again.
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!PermissionManager.hasAllPermissions(context)){
            errorView.setVisibility(View.VISIBLE);

            if(PermissionManager.hasPermission(context)){
                storageButton.setVisibility(View.GONE);
            } else{
                storageButton.setVisibility(View.VISIBLE);
            }

            if(NotificationPermission.isNotificationSettingEnabled(context)){
                notificationButton.setVisibility(View.GONE);
            } else{
                notificationButton.setVisibility(View.VISIBLE);
            }
        } else{
            // Finishing here removes this screen, so going back from home does not return to it.
            startActivity(new Intent(context, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 101){
            // An empty grantResults array, as happens when the request is interrupted, is treated
            // as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onResume();
            } else{
                Toast.makeText(context, getString(R.string.permission_wallpaper_denied), Toast.LENGTH_LONG).show();
                // After a denial the user is sent to this app's details screen, addressed by a
                // "package:" URI, where the permission can be granted by hand.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));
            }
        }
    }
}
