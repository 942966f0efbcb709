/*
 * A Callable plus two hooks, one for a loading UI state and one that receives a result.
 */
package rk.android.app.android12_notificationwidget.helper.sync;

import java.util.concurrent.Callable;

public interface CustomCallable<R> extends Callable<R> {
    void setUiForLoading();

    void setDataAfterLoading(R r);
}
