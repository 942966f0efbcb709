/*
 * Lists launchable activities on a worker thread and hands them, sorted by display label, to a
 * listener on the main thread. onPostExecute delivers the list, while cancellation delivers null
 * instead, so the listener must handle both.
 */
package rk.android.app.android12_notificationwidget.asynctask.apps;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.List;

import rk.android.app.android12_notificationwidget.asynctask.BaseAsyncTask;
import rk.android.app.android12_notificationwidget.asynctask.OnAsyncTaskFinished;

public class LoadAppsTask extends AsyncTask<Void, Void, List<ResolveInfo>> implements BaseAsyncTask {

    PackageManager packageManager;
    OnAsyncTaskFinished<List<ResolveInfo>> listener;

    public LoadAppsTask(PackageManager packageManager, OnAsyncTaskFinished<List<ResolveInfo>> listener) {
        this.packageManager = packageManager;
        this.listener = listener;
    }

    @Override
    protected List<ResolveInfo> doInBackground(Void... voids) {
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in a launcher, and flags
        // 0 adds no extra query options.
        Intent intent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        // Sorting happens here because the comparator loads each label through the PackageManager,
        // which would otherwise run on the main thread.
        activities.sort(new ResolveInfo.DisplayNameComparator(packageManager));
        return activities;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask skips onPostExecute after a cancel, so this null is the only signal the
        // listener gets.
        listener.onAsyncTaskFinished(null);
    }

    @Override
    protected void onPostExecute(List<ResolveInfo> activities) {
        super.onPostExecute(activities);
        listener.onAsyncTaskFinished(activities);
    }

}
