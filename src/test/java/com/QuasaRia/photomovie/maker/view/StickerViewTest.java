/*
 * Tests the touch handling of a StickerView by reading its mMatrix. onScreen maps a bitmap point
 * through that matrix to find where a control or the centre lies on screen. press sends a down
 * event there and returns whether the sticker took it. The bottom-right corner of the bitmap
 * scales the sticker about its centre, and the top-left corner deletes it.
 */
package com.QuasaRia.photomovie.maker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.QuasaRia.photomovie.maker.AppTest;
import com.QuasaRia.photomovie.maker.Designs;
import com.QuasaRia.photomovie.maker.R;

import org.junit.Test;

public class StickerViewTest extends AppTest {
    /** Where the sticker's bitmap point (x, y) lies on screen. */
    private static float[] onScreen(StickerView sticker, float x, float y) {
        float[] p = {x, y};
        sticker.mMatrix.mapPoints(p);
        return p;
    }

    private static boolean press(StickerView sticker, float[] at) {
        return sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0], at[1]));
    }

    @Test
    public void stickerIsDraggedScaledAndDeletedByItsControls() throws Exception {
        openEditor();
        tapSticker(0);
        StickerView sticker = Designs.mCurrentView;
        int w = sticker.mBitmap.getWidth(), h = sticker.mBitmap.getHeight();
        float[] centre = onScreen(sticker, w / 2f, h / 2f);
        // A new sticker is placed with its bitmap centre at the centre of the picture area, to
        // within half a pixel.
        assertEquals(pictureArea().getWidth() / 2f, centre[0], 0.5);
        assertEquals(pictureArea().getHeight() / 2f, centre[1], 0.5);

        assertTrue(press(sticker, centre));
        // A drag by (30,20) from the centre moves the sticker by exactly that offset.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, centre[0] + 30, centre[1] + 20));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, centre[0] + 30, centre[1] + 20));
        float[] moved = onScreen(sticker, w / 2f, h / 2f);
        assertEquals(centre[0] + 30, moved[0], 0.01);
        assertEquals(centre[1] + 20, moved[1], 0.01);

        // The control at the bottom right, dragged twice as far from the centre, doubles the size.
        float[] corner = onScreen(sticker, w, h);
        assertTrue(press(sticker, corner));
        // The target is the corner reflected through the centre. mapRadius(1) reads the matrix's
        // scale, which becomes 2, while the centre stays put.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2 * corner[0] - moved[0], 2 * corner[1] - moved[1]));
        assertEquals(2, sticker.mMatrix.mapRadius(1), 0.001);
        float[] still = onScreen(sticker, w / 2f, h / 2f);
        assertEquals(moved[0], still[0], 0.01);
        assertEquals(moved[1], still[1], 0.01);

        // A press on the top-left corner deletes the sticker. It leaves its parent, mViews
        // empties, and the editor falls back to photo mode with the lock set.
        assertTrue(press(sticker, onScreen(sticker, 0, 0)));
        assertNull(sticker.getParent());
        assertEquals(0, Designs.mViews.size());
        assertTrue(((RadioButton) editor.findViewById(R.id.radiophoto)).isChecked());
        assertTrue(StickerView.islock);
    }

    @Test
    public void touchesThatMissTheStickerOrComeInPhotoModeAreLeftToTheViewsBeneath() throws Exception {
        openEditor();
        tapSticker(0);
        StickerView sticker = Designs.mCurrentView;
        Matrix before = new Matrix(sticker.mMatrix);
        // A press at (1,1) is expected to miss the centred sticker, so it is refused.
        assertFalse(press(sticker, new float[]{1, 1}));

        StickerView.islock = true;
        // With islock set, even a press on the bitmap is refused and the matrix is left unchanged.
        assertFalse(press(sticker, onScreen(sticker, 10, 10)));
        assertEquals(before, sticker.mMatrix);
    }
}
