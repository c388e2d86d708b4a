/*
 * Tests text bubbles added from the editor's Text dialog. addText fills the dialog's field, sets
 * its spinners by position and taps Done. The tests then read the new BubbleTextView's text, paint
 * and size, together with Designs.mViews and mCurrentEditTextView. The last test selects a bubble
 * and reopens it with two taps in sticker mode.
 */
package com.QuasaRia.photomovie.maker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.QuasaRia.photomovie.maker.AppTest;
import com.QuasaRia.photomovie.maker.Designs;
import com.QuasaRia.photomovie.maker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BubbleTextTest extends AppTest {
    /** Taps Text, types the text, picks the colour, font and size at those places and taps Done. */
    private BubbleTextView addText(String text, int colour, int font, int size) {
        tap(R.id.text);
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        EditText field = input.findViewById(R.id.bubble_text);
        // Each new dialog starts with an empty field, so one bubble's text never carries into the
        // next.
        assertEquals("", field.getText().toString());
        field.setText(text);
        ((Spinner) input.findViewById(R.id.bubble_color)).setSelection(colour);
        ((Spinner) input.findViewById(R.id.bubble_font)).setSelection(font);
        ((Spinner) input.findViewById(R.id.bubble_size)).setSelection(size);
        input.findViewById(R.id.bubble_done).performClick();
        assertFalse(input.isShowing());
        // Done leaves the new bubble in Designs.mCurrentEditTextView, which is how the helper gets
        // hold of it.
        return Designs.mCurrentEditTextView;
    }

    @Test
    public void doneWritesTheTextColourFontAndSizeOnItsOwnBubble() throws Exception {
        openEditor();
        // Spinner positions 2, 1 and 2 must give red, serif and a size of 40; positions 3, 2 and 0
        // below give blue, monospace and 20.
        BubbleTextView first = addText("Hello", 2, 1, 2);
        assertEquals("Hello", first.mText);
        assertEquals(Color.RED, first.mTextPaint.getColor());
        assertSame(Typeface.SERIF, first.mTextPaint.getTypeface());
        assertEquals(40, first.mTextSize, 0);
        assertSame(first, pictureArea().getChildAt(2));

        BubbleTextView second = addText("World", 3, 2, 0);
        // A second Done makes a new bubble and leaves the first one's text as it was.
        assertNotSame(first, second);
        assertEquals("Hello", first.mText);
        assertEquals("World", second.mText);
        assertEquals(Color.BLUE, second.mTextPaint.getColor());
        assertSame(Typeface.MONOSPACE, second.mTextPaint.getTypeface());
        assertEquals(20, second.mTextSize, 0);
        assertEquals(2, Designs.mViews.size());
    }

    @Test
    public void anEmptyTextGivesWelcome() throws Exception {
        openEditor();
        // An empty field is replaced by a default text rather than kept as an empty bubble.
        assertEquals("Welcome", addText("", 0, 0, 0).mText);
    }

    @Test
    public void aTapOnABubbleInEditOpensItsTextAgain() throws Exception {
        openEditor();
        BubbleTextView bubble = addText("Hello", 0, 0, 0);
        tap(R.id.radiosticker);
        // The taps aim at the centre of the picture area, where the new bubble is expected to sit.
        float x = pictureArea().getWidth() / 2f, y = pictureArea().getHeight() / 2f;
        // The first tap selects the bubble, the second opens it.
        for (int taps = 0; taps < 2; taps++) {
            pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
            pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        }
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        assertEquals("Hello", ((EditText) input.findViewById(R.id.bubble_text)).getText().toString());
        input.findViewById(R.id.bubble_done).performClick();
        // Done after reopening edits the same bubble instead of adding a second one.
        assertEquals(1, Designs.mViews.size());
        assertSame(bubble, Designs.mCurrentEditTextView);
    }
}
