/*
 * Stores WidgetObject instances with Java object serialization in two folders under the app's
 * files directory: widgets, keyed by UUID, and custom, keyed by a caller-given name. Loaders
 * return null for a missing file, an unreadable stream or an object of another type. Writers print
 * and swallow IOExceptions, so callers see no error from a failed write. The name-taking methods
 * pass names through resolveInside, which keeps them inside their folder.
 */
package rk.android.app.android12_notificationwidget.serialization;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;

public class SerializationTools {

    /**
     * Canonical paths resolve "..", "." and symbolic links. So with base /data/f/custom, the name
     * "../x" becomes /data/f/x, which lacks the prefix /data/f/custom/ and is refused. The
     * trailing separator also rejects a sibling folder such as custom2, whose path still starts
     * with /data/f/custom.
     */
    private static File resolveInside(File base, String name) throws IOException {
        if (name == null) {
            throw new IOException("Missing file name");
        }
        File file = new File(base, name);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File name outside of folder: " + name);
        }
        return file;
    }

    /**
     * Reads one object from any given file without the folder check, returning null if the file is
     * absent, unreadable or not a WidgetObject.
     */
    public static WidgetObject loadWidget(File saveFile) {
        FileInputStream fis = null;
        ObjectInputStream ois;
        try {
            fis = new FileInputStream(saveFile.getAbsolutePath());
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            if (obj instanceof WidgetObject) {
                return (WidgetObject) obj;
            } else {
                return null;
            }
        } catch (ClassNotFoundException | IOException ignored) {
        } finally {
            // Closing the FileInputStream releases the file, so the ObjectInputStream wrapping it
            // is not closed separately.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static WidgetObject loadWidget(Context context, String uid) {
        FileInputStream fis = null;
        ObjectInputStream ois;
        try {

            // The uid arrives from broadcast extras in WidgetReceiver, so it is confined to the
            // widgets folder before the file is opened.
            fis = new FileInputStream(resolveInside(new File(context.getFilesDir(), "widgets"), uid));
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            if (obj instanceof WidgetObject) {
                return (WidgetObject) obj;
            } else {
                return null;
            }
        } catch (ClassNotFoundException | IOException ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void serializeData(WidgetObject widgetObject, Context
            context) {
        //noinspection ResultOfMethodCallIgnored
        new File(context.getFilesDir() + "/widgets/").mkdir();
        FileOutputStream fos = null;
        ObjectOutputStream os;
        try {
            // The path is built by string concatenation from the UUID, so each save overwrites
            // that object's previous file.
            fos = new FileOutputStream(context.getFilesDir() + "/widgets/" + widgetObject.getUuid());
            os = new ObjectOutputStream(fos);
            os.writeObject(widgetObject);
            // Closing the object stream flushes its buffered data to fos; the finally close still
            // runs when construction or writing throws first.
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static WidgetObject loadCustomWidget(Context context, String fileName) {
        FileInputStream fis = null;
        ObjectInputStream ois;
        try {

            fis = new FileInputStream(resolveInside(new File(context.getFilesDir(), "custom"), fileName));
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            if (obj instanceof WidgetObject) {
                return (WidgetObject) obj;
            } else {
                return null;
            }
        } catch (ClassNotFoundException | IOException ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void serializeCustomData(WidgetObject widgetObject, String fileName, Context
            context) {
        //noinspection ResultOfMethodCallIgnored
        new File(context.getFilesDir() + "/custom/").mkdir();
        FileOutputStream fos = null;
        ObjectOutputStream os;
        try {
            // A name that escapes the custom folder throws inside resolveInside before any file is
            // opened, so nothing is written and the error is only printed.
            fos = new FileOutputStream(resolveInside(new File(context.getFilesDir(), "custom"), fileName));
            os = new ObjectOutputStream(fos);
            os.writeObject(widgetObject);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
