/*
 * Loads every saved widget from the app's widgets folder and hands the list to a listener. call
 * builds the list, while setUiForLoading and setDataAfterLoading forward to iOnDataFetched,
 * passing the data before hiding progress.
 */
package rk.android.app.android12_notificationwidget.activities.notification.async;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rk.android.app.android12_notificationwidget.helper.sync.BaseTask;
import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class WidgetsTask extends BaseTask {

    Context context;
    private final iOnDataFetched listener;

    public WidgetsTask(iOnDataFetched listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Object call() {
        List<WidgetObject> list = new ArrayList<>();

        // Creates the folder if it is absent so a first run lists an empty directory; if it
        // already exists, mkdir just returns false.
        new File(context.getFilesDir() + "/widgets/").mkdir();

        File[] fileArray = new File(context.getFilesDir() + "/widgets/").listFiles();

        // listFiles returns null on an I/O error; the result is then an empty list.
        if (fileArray != null) {
            for (File file : fileArray) {
                WidgetObject object = SerializationTools.loadWidget(file);
                // Files that fail to load as a widget are skipped rather than ending the scan.
                if (object != null) {
                    list.add(object);
                }
            }
        }

        return list;
    }

    @Override
    public void setUiForLoading() {
        listener.showProgressBar();
    }

    @Override
    public void setDataAfterLoading(@NonNull Object result) {
        // The data is delivered before the refresh spinner is turned off.
        listener.setDataInPageWithResult(result);
        listener.hideProgressBar();
    }

    public interface iOnDataFetched {
        void showProgressBar();

        void hideProgressBar();

        void setDataInPageWithResult(@NonNull Object result);
    }
}
