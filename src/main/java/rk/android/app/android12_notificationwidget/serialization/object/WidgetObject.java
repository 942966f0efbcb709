/*
 * Holds the saved state of one widget as plain Java-serializable fields. The uuid identifies the
 * object from one save to the next, and the ids list links it to its home-screen widget instances.
 */
package rk.android.app.android12_notificationwidget.serialization.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

/**
 * One saved widget, written by SerializationTools: notification widgets under filesDir/widgets by
 * uuid, the other kinds under filesDir/custom by name. Callers read and write the fields directly.
 */
public class WidgetObject implements Serializable {

    /**
     * A fixed serialVersionUID lets saved files load after compatible changes to the class;
     * changing it makes older files unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Made once when the object is built; deserialization restores the stored value instead.
     */
    public String uuid = UUID.randomUUID().toString();

    public String title;
    public String text;
    public String packageName;
    /**
     * The notification's large icon as text (see ImageHelper.getIconString), or null.
     */
    public String iconString;
    /**
     * File name of a custom widget, e.g. "custom_media".
     */
    public String name;
    /**
     * Colour type: 0..7 index the wallpaper colours, -1 (Constants.CUSTOM_COLOR) keeps color.
     */
    public int colorInfo;
    public int color;
    /**
     * Widget kind, see the shape types in constant.Constants.
     */
    public int layout;
    /**
     * Id of the notification shown, or -1 for none.
     */
    public int id;
    /**
     * Home-screen widget ids bound to this object.
     */
    public ArrayList<Integer> ids = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }
}
