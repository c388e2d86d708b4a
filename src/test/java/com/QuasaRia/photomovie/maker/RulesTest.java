/*
 * Checks two rules of Designs: the grid column count worked out from the screen width, and the
 * fastblur filter on a known 3×3 bitmap.
 */
package com.QuasaRia.photomovie.maker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class RulesTest extends AppTest {
    @Test
    public void oneColumnPer100dpRoundedDown() {
        // 360 dp at xxhdpi, 3 px per dp, is 1080 px, and 360/100 rounds down to 3 columns; 299 dp
        // gives 2.
        RuntimeEnvironment.setQualifiers("w360dp-xxhdpi");
        assertEquals(1080, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
        assertEquals(3, Designs.Utility.calculateNoOfColumns(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("w299dp-mdpi");
        assertEquals(2, Designs.Utility.calculateNoOfColumns(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void fastblurAveragesTheEightNeighboursAtTheRadiusAndKeepsTheBorder() {
        // The activity is only constructed, not created, and fastblur still works on that
        // instance.
        Designs editor = Robolectric.buildActivity(Designs.class).get();
        // Black and light grey by turns round a see-through middle.
        int[] pixels = {
                0xFF000000, 0xFFF8F8F8, 0xFF000000,
                0xFFF8F8F8, 0x80FFFFFF, 0xFFF8F8F8,
                0xFF000000, 0xFFF8F8F8, 0xFF000000};
        Bitmap source = Bitmap.createBitmap(pixels, 3, 3, Bitmap.Config.ARGB_8888);
        int[] blurred = new int[9];
        editor.fastblur(source, 1).getPixels(blurred, 0, 3, 0, 0, 3, 3);
        int[] expected = pixels.clone();
        // Only the middle pixel changes: four 0x00 and four 0xF8 neighbours average to (4·248)/8 =
        // 124 = 0x7C, with alpha 0xFF. The border pixels keep their values.
        expected[4] = 0xFF7C7C7C;
        assertEquals(Arrays.toString(expected), Arrays.toString(blurred));

        int[] same = new int[9];
        // Radius 0 must give back the source pixels unchanged.
        editor.fastblur(source, 0).getPixels(same, 0, 3, 0, 0, 3, 3);
        int[] unchanged = new int[9];
        source.getPixels(unchanged, 0, 3, 0, 0, 3, 3);
        assertEquals(Arrays.toString(unchanged), Arrays.toString(same));
    }
}
