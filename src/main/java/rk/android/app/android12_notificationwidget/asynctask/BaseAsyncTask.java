/*
 * Lets a task cancel itself when a required value is null, returning null so the caller can stop
 * its work early.
 */
package rk.android.app.android12_notificationwidget.asynctask;

import android.os.AsyncTask;

public interface BaseAsyncTask {

    default <T> T nullCheckOrInterrupt(T object, AsyncTask task) {
        if (object == null) {
            task.cancel(true);
            return null;
        }
        return object;
    }

}
