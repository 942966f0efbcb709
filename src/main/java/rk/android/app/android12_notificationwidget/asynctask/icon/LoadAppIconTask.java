/*
 * Wraps a resolved activity's icon resource in an Icon and returns it to a listener, or null when
 * cancelled. The Icon only refers to a package and a resource id, so the image itself is loaded
 * later by whatever draws it.
 */
package rk.android.app.android12_notificationwidget.asynctask.icon;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;

import rk.android.app.android12_notificationwidget.asynctask.BaseAsyncTask;
import rk.android.app.android12_notificationwidget.asynctask.OnAsyncTaskFinished;

public class LoadAppIconTask extends AsyncTask<Void, Void, Icon> implements BaseAsyncTask {

    PackageManager packageManager;
    ResolveInfo resolveInfo;
    OnAsyncTaskFinished<Icon> listener;
    String iconPackage;

    public LoadAppIconTask(PackageManager packageManager, ResolveInfo resolveInfo, OnAsyncTaskFinished<Icon> listener) {
        this.packageManager = packageManager;
        this.resolveInfo = resolveInfo;
        this.listener = listener;
    }

    @Override
    protected Icon doInBackground(Void... voids) {
        // getIconResource falls back to the application's icon when the activity sets none. The
        // package comes from applicationInfo so the id resolves against the app that owns it.
        return Icon.createWithResource(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.getIconResource());
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        listener.onAsyncTaskFinished(null);
    }

    @Override
    protected void onPostExecute(Icon icon) {
        super.onPostExecute(icon);
        listener.onAsyncTaskFinished(icon);
    }

}
