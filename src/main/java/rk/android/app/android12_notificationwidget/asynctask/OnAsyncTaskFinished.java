/*
 * Callback through which each task hands back its result, or null when cancelled.
 */
package rk.android.app.android12_notificationwidget.asynctask;

public interface OnAsyncTaskFinished<T> {

    void onAsyncTaskFinished(T data);

}
