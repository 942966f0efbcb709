/*
 * No-op CustomCallable base: both hooks do nothing and call returns null, so subclasses override
 * only what they need.
 */
package rk.android.app.android12_notificationwidget.helper.sync;

public abstract class BaseTask<R> implements CustomCallable<R> {

    @Override
    public void setUiForLoading() {
    }

    @Override
    public R call() {
        return null;
    }

    @Override
    public void setDataAfterLoading(R response) {
    }
}
