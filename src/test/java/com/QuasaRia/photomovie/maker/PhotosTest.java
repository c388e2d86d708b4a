/*
 * Covers the Photos launcher and how the editor hands its result back. It checks the
 * ACTION_GET_CONTENT pick, a cancelled pick, saving the picture area as a JPEG and the three
 * answers of the close dialog. Photos and Designs share state through static fields of Const and
 * through Photos.img. The tests therefore read those fields after each step instead of any result
 * returned by the activities.
 */
package com.QuasaRia.photomovie.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;
import android.app.Dialog;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class PhotosTest extends AppTest {
    @Test
    public void launcherAsksForAPictureAndOpensItInTheEditor() throws Exception {
        startApp();
        // On start the launcher opens the system picker for any image type.
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // openEditor must leave one picked path under AppUtility.photodir and a 300 px bitmap that
        // the editor shows as its photo.
        Designs editor = openEditor();
        assertEquals(1, Const.selectedItems.size());
        assertTrue(Const.selectedItems.get(0).contains(AppUtility.photodir));
        assertEquals(300, Const.bmp_view.getWidth());
        assertSame(Const.bmp_view, ((BitmapDrawable) Designs.mPhotoImage.getDrawable()).getBitmap());
    }

    @Test
    public void aCancelledPickChoosesNothingAndATapAsksAgain() throws Exception {
        startApp();
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        // A cancel with no data intent leaves selectedItems empty and the hint at its choose-photo
        // text.
        shadowOf(photos).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(Const.selectedItems.isEmpty());
        assertEquals(photos.getString(R.string.choose_photo), ((TextView) photos.findViewById(R.id.hint)).getText().toString());
        // A tap on the picture view starts the picker again, and no bitmap is made along the way.
        Photos.img.performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(photos).getNextStartedActivityForResult().intent.getAction());
        assertNull(Const.bmp_view);
    }

    /**
     * Reads the file at Const.imgposition in selectedItems, so it checks the path the editor saved
     * to. The bytes 0xFF 0xD8 are the JPEG start-of-image marker, and inJustDecodeBounds reads
     * only the size, which must match the picture view.
     */
    private static void assertSavedAsJpegOf(View picture) throws Exception {
        byte[] saved = Files.readAllBytes(Paths.get(Const.selectedItems.get(Const.imgposition)));
        assertEquals(0xFF, saved[0] & 0xFF);
        assertEquals(0xD8, saved[1] & 0xFF);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(saved, 0, saved.length, size);
        assertEquals(picture.getWidth(), size.outWidth);
        assertEquals(picture.getHeight(), size.outHeight);
    }

    @Test
    public void saveWritesThePictureAreaOverThePhotoAndReturnsToPhotos() throws Exception {
        Designs editor = openEditor();
        View picture = editor.findViewById(R.id.first);
        editor.findViewById(R.id.save).performClick();
        assertSavedAsJpegOf(picture);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        // After saving, Const.bmp_view holds a bitmap sized like the picture area, and Photos.img
        // shows that same object.
        assertSame(Const.bmp_view, ((BitmapDrawable) Photos.img.getDrawable()).getBitmap());
        assertEquals(picture.getWidth(), Const.bmp_view.getWidth());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void closeAsksWhetherToSave() throws Exception {
        Designs editor = openEditor();
        View picture = editor.findViewById(R.id.first);
        // All three bitmaps point to one non-null bitmap, so the test can see which answer clears
        // them.
        Const.background_view = Const.stickerbmp = Const.bmp_view;

        editor.findViewById(R.id.close).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save this file?", ((TextView) ask.findViewById(R.id.textView)).getText().toString());
        // button2 only dismisses the dialog, and editing goes on with the background still set.
        ask.findViewById(R.id.button2).performClick();
        assertFalse(ask.isShowing());
        assertNotNull(Const.background_view);
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.close).performClick();
        // button1 closes without saving and clears both the background and the sticker that were
        // handed in.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertNull(Const.background_view);
        assertNull(Const.stickerbmp);
        assertTrue(editor.isFinishing());

        // A tap on Photos.img starts the editor again so that the third answer can be tried.
        Photos.img.performClick();
        editor = (Designs) start(shadowOf(photos).getNextStartedActivity(), Designs.class);
        picture = editor.findViewById(R.id.first);
        editor.findViewById(R.id.close).performClick();
        ask = ShadowDialog.getLatestDialog();
        // button saves the picture area as a JPEG, just as Save does, and then finishes the
        // editor.
        ask.findViewById(R.id.button).performClick();
        assertSavedAsJpegOf(picture);
        assertFalse(ask.isShowing());
        assertEquals(picture.getWidth(), Const.bmp_view.getWidth());
        assertTrue(editor.isFinishing());
    }
}
