/*
 * Builds a Palette from a drawable on a worker thread and passes it to a listener, or null if the
 * task is cancelled. ImageHelper.drawableToBitmap turns the drawable into a bitmap before Palette
 * samples it.
 */
package rk.android.app.android12_notificationwidget.asynctask.color;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.palette.graphics.Palette;

import rk.android.app.android12_notificationwidget.asynctask.BaseAsyncTask;
import rk.android.app.android12_notificationwidget.asynctask.OnAsyncTaskFinished;
import rk.android.app.android12_notificationwidget.helper.ImageHelper;

public class LoadColorsTask extends AsyncTask<Void, Void, Palette> implements BaseAsyncTask {

    Drawable drawable;
    OnAsyncTaskFinished<Palette> listener;

    public LoadColorsTask(Drawable drawable, OnAsyncTaskFinished<Palette> listener) {
        this.drawable = drawable;
        this.listener = listener;
    }

    @Override
    protected Palette doInBackground(Void... voids) {
        // generate() runs synchronously and scans the bitmap, which is why it sits in
        // doInBackground.
        return Palette.from(ImageHelper.drawableToBitmap(drawable)).generate();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The listener sees null here, the same value it would use to mean no palette.
        listener.onAsyncTaskFinished(null);
    }

    @Override
    protected void onPostExecute(Palette palette) {
        super.onPostExecute(palette);
        listener.onAsyncTaskFinished(palette);
    }

}
