/*
 * Round-trips widget objects through SerializationTools and checks Colors' fallback rules under
 * Robolectric. The first test saves an object under its UUID and reads it back. It then checks
 * that custom names climbing out of the custom folder neither write nor read a file, and that a
 * null UUID loads nothing. The other two tests feed Colors a one-swatch palette and fixed
 * background colours and compare the returned ints.
 */
package rk.android.app.android12_notificationwidget.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import rk.android.app.android12_notificationwidget.serialization.SerializationTools;
import rk.android.app.android12_notificationwidget.serialization.object.WidgetObject;
import rk.android.app.android12_notificationwidget.util.color.Colors;

/** Where widget objects are stored, and how colours fall back. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void storedObjectsKeepTheirIdentityAndNamesStayInsideTheirFolder() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetObject object = new WidgetObject();
        // A non-empty ids list means the round trip is shown to keep the list, not only the UUID.
        object.ids.add(12);
        SerializationTools.serializeData(object, app);
        WidgetObject loaded = SerializationTools.loadWidget(app, object.getUuid());
        assertEquals(object.getUuid(), loaded.getUuid());
        assertEquals(Collections.singletonList(12), loaded.ids);

        // A custom name that leaves filesDir/custom is neither written nor read.
        SerializationTools.serializeCustomData(object, "../widgets/escaped", app);
        // The check looks where "../widgets/escaped" would land if the name were joined to
        // filesDir/custom without a check.
        assertFalse(new File(app.getFilesDir(), "widgets/escaped").exists());
        assertNull(SerializationTools.loadCustomWidget(app, "../widgets/" + object.getUuid()));
        assertNull(SerializationTools.loadWidget(app, null));
    }

    @Test
    public void wallpaperColourModesFallBackThroughRelatedSwatches() {
        int green = 0xFF2E7D32;
        // A palette with only a dominant swatch: every target swatch is missing.
        Palette palette = Palette.from(Collections.singletonList(new Palette.Swatch(green, 100)));

        assertEquals(green, Colors.getWallpaperColor(palette, 1, false));
        assertEquals(green, Colors.getWallpaperColor(palette, 2, false)); // vibrant → muted → dominant
        assertEquals(green, Colors.getWallpaperColor(palette, 5, false)); // muted → vibrant → dominant
        // Modes 3, 4 and 8 all return the same fixed colour, so for these modes the chain ends at
        // a constant instead of the dominant swatch.
        assertEquals(0xFF444444, Colors.getWallpaperColor(palette, 3, false)); // no dark or plain swatch
        assertEquals(0xFF444444, Colors.getWallpaperColor(palette, 4, false)); // white stays missing
        assertEquals(0xFF444444, Colors.getWallpaperColor(palette, 8, false)); // unknown mode
    }

    @Test
    public void textColourFollowsTheBackgroundOnlyWithDarkColours() {
        // Without dark colours the background is ignored. With them, black gives white, while
        // white gives the same fixed colour as the light case.
        assertEquals(0xFF42493F, Colors.getTextColor(Color.BLACK, false));
        assertEquals(Color.WHITE, Colors.getTextColor(Color.BLACK, true));
        assertEquals(0xFF42493F, Colors.getTextColor(Color.WHITE, true));
    }
}
