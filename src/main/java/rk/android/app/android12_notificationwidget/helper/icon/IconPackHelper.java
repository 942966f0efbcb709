/*
 * Lists installed icon packs and looks up a pack's icon for a given app. getIconPacks queries
 * several theme intents and merges the package names it finds. loadIcon opens the pack's
 * resources, asks findDrawableName for the drawable name in the pack's appfilter, and resolves
 * that name to a resource id. Every failure ends as null rather than an exception.
 */
package rk.android.app.android12_notificationwidget.helper.icon;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Icon;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds installed icon packs and reads app icons from them. A pack maps apps to its drawables in
 * an "appfilter" file: res/xml/appfilter.xml or assets/appfilter.xml, with entries such as
 * &lt;item component="ComponentInfo{com.example/com.example.Main}" drawable="example"/&gt;.
 */
public class IconPackHelper {

    /**
     * Package names of the installed icon packs, each once, found through the intents that
     * launchers use to discover themes.
     */
    public static List<String> getIconPacks(PackageManager packageManager) {
        // The LinkedHashSet drops packs that answer more than one intent and keeps the order in
        // which they were found.
        Set<String> packs = new LinkedHashSet<>();
        addPacks(packageManager, new Intent("org.adw.launcher.THEMES"), packs);
        addPacks(packageManager, new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), packs);
        addPacks(packageManager, new Intent("com.novalauncher.THEME"), packs);
        addPacks(packageManager, new Intent("com.gau.go.launcherex.theme"), packs);
        return new ArrayList<>(packs);
    }

    private static void addPacks(PackageManager packageManager, Intent intent, Set<String> packs) {
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            packs.add(info.activityInfo.packageName);
        }
    }

    /**
     * The pack's icon for packageName, or null when the pack is missing, has no appfilter, has no
     * entry for that package or lacks the named drawable.
     */
    public static Icon loadIcon(PackageManager packageManager, String pack, String packageName) {
        if (pack == null || packageName == null) {
            return null;
        }
        try {
            // This throws when pack is not installed; the catch below turns that, and any parse
            // error, into null.
            Resources resources = packageManager.getResourcesForApplication(pack);
            String drawableName = findDrawableName(resources, pack, packageName);
            if (drawableName == null) {
                return null;
            }
            // A name is looked up as a drawable first, then as a mipmap; getIdentifier returns 0
            // when neither exists.
            int id = resources.getIdentifier(drawableName, "drawable", pack);
            if (id == 0) {
                id = resources.getIdentifier(drawableName, "mipmap", pack);
            }
            // The Icon refers to the pack's resource by package and id, so it is drawn from the
            // pack's own resources.
            return id != 0 ? Icon.createWithResource(pack, id) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The drawable name of the first appfilter item whose component belongs to packageName.
     */
    private static String findDrawableName(Resources resources, String pack, String packageName) throws Exception {
        XmlPullParser parser;
        InputStream stream = null;
        // A compiled res/xml appfilter takes precedence. Only without it is the asset file opened,
        // and a missing asset throws, which loadIcon turns into null.
        int xmlId = resources.getIdentifier("appfilter", "xml", pack);
        if (xmlId != 0) {
            parser = resources.getXml(xmlId);
        } else {
            stream = resources.getAssets().open("appfilter.xml");
            parser = Xml.newPullParser();
            parser.setInput(stream, null);
        }
        // The trailing slash makes the package match exact: "com.a" matches
        // "ComponentInfo{com.a/com.a.Main}" but not an entry for "com.ab".
        String prefix = "ComponentInfo{" + packageName + "/";
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    // Items that lack either attribute are skipped. The first match wins even when
                    // the package has several activities listed.
                    if (component != null && drawable != null && component.startsWith(prefix)) {
                        return drawable;
                    }
                }
            }
            return null;
        } finally {
            // The resource parser and the asset stream are closed on every path, including a
            // return from inside the loop.
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
            if (stream != null) {
                stream.close();
            }
        }
    }
}
