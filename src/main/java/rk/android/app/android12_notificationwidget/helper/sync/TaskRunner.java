/*
 * Runs work off the main thread and hands its result back to the main thread. executeAsync calls
 * the callable's three steps in order, using one static pool shared by all instances. Each
 * TaskRunner owns only a handler for the main looper.
 */
package rk.android.app.android12_notificationwidget.helper.sync;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a CustomCallable: setUiForLoading on the calling thread, call() on a background thread,
 * then setDataAfterLoading(result) on the main thread. If call() throws, the error is printed and
 * setDataAfterLoading is not called.
 */
public class TaskRunner {

    // Daemon threads, so an idle pool never keeps the process alive.
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Posting through the main looper's handler puts setDataAfterLoading on the UI thread,
     * whichever pool thread ran call().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <R> void executeAsync(CustomCallable<R> callable) {
        callable.setUiForLoading();
        EXECUTOR.execute(() -> {
            try {
                final R result = callable.call();
                handler.post(() -> callable.setDataAfterLoading(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
