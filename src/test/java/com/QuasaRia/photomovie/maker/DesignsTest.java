/*
 * Exercises the Designs editor through helpers inherited from AppTest. Each test opens the editor
 * and drives it with taps, synthetic touches and seek-bar changes. It then checks the static views
 * and lists that Designs exposes, along with the shared Const fields. Because that state is
 * static, each test reads it only after openEditor or chooseBackground has built the activity
 * under test. Dialogs, toasts, started intents and the main looper are all reached through
 * Robolectric shadows, so a delayed wait is advanced by idling the looper rather than by sleeping.
 */
package com.QuasaRia.photomovie.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.QuasaRia.photomovie.maker.view.StickerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DesignsTest extends AppTest {
    @Test
    public void editorShowsItsMenuPhotoAndHiddenBarsAndAsksForPermissions() throws Exception {
        openEditor();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.startmenu).getVisibility());
        assertTrue(editor.findViewById(R.id.save).isShown());
        assertEquals(300, ((BitmapDrawable) Designs.mPhotoImage.getDrawable()).getBitmap().getWidth());
        // The seek-bar layout starts hidden, and the Adjust tap below must reveal all three bars
        // at once.
        assertEquals(View.GONE, Designs.seekbarlayout1.getVisibility());
        tap(R.id.adjust);
        assertTrue(Designs.barOpacity.isShown() && Designs.blur.isShown() && Designs.barimgOpacity.isShown());
        // Opening the editor asks for storage-read and camera permissions in one request, in this
        // order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void photoFollowsOneAndTwoFingersInPhotoModeOnly() throws Exception {
        openEditor();
        View photo = Designs.mPhotoImage;
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 180));
        // The drag steps are 30 and 30 across and 40 and 40 down, and the photo's translation
        // holds their sums, 60 and 80.
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 180));
        assertEquals(60, photo.getTranslationX(), 0.01);
        assertEquals(80, photo.getTranslationY(), 0.01);

        // The line between the fingers turns from pointing right to pointing down: 90° clockwise.
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160, 180));
        // The fingers stay 100 px apart while the line between them turns, so the rotation changes
        // and the scale must stay at 1.
        pictureArea().dispatchTouchEvent(touch(SECOND_DOWN, 160, 180, 260, 180));
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 180, 160, 280));
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(1, photo.getScaleX(), 0.01);
        // The rotation is reset by hand so that the pinch below is checked on its own.
        photo.setRotation(0);

        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 200));
        // The fingers go down 200 px apart; if the pinch were measured from here, 300/200 would
        // give 1.5 rather than 1.2.
        pictureArea().dispatchTouchEvent(touch(SECOND_DOWN, 60, 200, 260, 200));
        // The pinch begins at the first move and scales from there: 250 px apart to 300.
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 35, 200, 285, 200));
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 200, 310, 200));
        assertEquals(1.2, photo.getScaleX(), 0.01);
        assertEquals(1.2, photo.getScaleY(), 0.01);

        // Picking a sticker switches to sticker mode, after which a drag on the picture area must
        // leave the photo's translation as it was.
        tapSticker(0);
        float x = photo.getTranslationX();
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        pictureArea().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 25));
        assertEquals(x, photo.getTranslationX(), 0.01);
    }

    @Test
    public void stickerModeNeedsASticker() throws Exception {
        openEditor();
        RadioButton photoMode = editor.findViewById(R.id.radiophoto);
        RadioButton stickerMode = editor.findViewById(R.id.radiosticker);
        // With no sticker added, the switch is refused: photo mode stays checked and
        // StickerView.islock stays set.
        stickerMode.performClick();
        assertTrue(photoMode.isChecked());
        assertFalse(stickerMode.isChecked());
        assertEquals("Add Stickers", ShadowToast.getTextOfLatestToast());
        assertTrue(StickerView.islock);
    }

    @Test
    public void aStickerTappedOnTheSheetLiesOverThePhotoInStickerMode() throws Exception {
        openEditor();
        tapSticker(0);
        // Index 2 means two views are drawn beneath the new sticker in the picture area.
        StickerView sticker = (StickerView) pictureArea().getChildAt(2);
        assertSame(Designs.mCurrentView, sticker);
        assertEquals(1, Designs.mViews.size());
        assertTrue(((RadioButton) editor.findViewById(R.id.radiosticker)).isChecked());
        assertFalse(StickerView.islock);
        // Sticker 0 needs no wait, so whatever dialog was shown last must be closed after the
        // pick.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyFifthStickerWaitsForAnAdWhenOnlineOnly() throws Exception {
        openEditor();
        // Index 5 is a multiple of five, so a dialog opens and the sticker is not added yet.
        tapSticker(5);
        assertEquals(0, Designs.mViews.size());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Four seconds on the main looper are enough for the wait to end and for the sticker to be
        // added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(wait.isShowing());
        assertEquals(1, Designs.mViews.size());

        // Index 10 is also a multiple of five, but with no active network it adds its sticker at
        // once, without idling.
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapSticker(10);
        assertEquals(2, Designs.mViews.size());
    }

    @Test
    public void aStickerHandedInIsAddedWhenTheEditorOpens() throws Exception {
        // Const.stickerbmp is static, so a bitmap left there is picked up by the next Designs
        // instance when it opens.
        Const.stickerbmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        openEditor();
        assertEquals(1, Designs.mViews.size());
        assertSame(Designs.mCurrentView, pictureArea().getChildAt(2));
    }

    @Test
    public void opacityBarsFadeTheStickerAndThePhoto() throws Exception {
        openEditor();
        Designs.barOpacity.setProgress(25);
        // With no sticker, the opacity bar snaps back to 0, and ending the drag shows the request
        // for stickers.
        assertEquals(0, Designs.barOpacity.getProgress());
        shadowOf(Designs.barOpacity).getOnSeekBarChangeListener().onStopTrackingTouch(Designs.barOpacity);
        assertEquals("Add Stickers", ShadowToast.getTextOfLatestToast());
        tap(R.id.text);
        ShadowDialog.getLatestDialog().findViewById(R.id.bubble_done).performClick();
        // A text bubble added through the Text dialog does not count: the bar still snaps back, so
        // only a sticker frees it.
        Designs.barOpacity.setProgress(25);
        assertEquals(0, Designs.barOpacity.getProgress());

        tapSticker(0);
        Designs.barOpacity.setProgress(25);
        // Progress 25 gives the current sticker an alpha of 1 − 25/100 = 0.75.
        assertEquals(0.75, Designs.mCurrentView.getAlpha(), 0.001);
        Designs.barimgOpacity.setProgress(40);
        // The photo bar follows the same rule: 40 gives 0.6.
        assertEquals(0.6, Designs.mPhotoImage.getAlpha(), 0.001);
        Designs.barimgOpacity.setProgress(100);
        // Progress 100 would mean alpha 0, yet the photo keeps 0.6 instead of becoming invisible.
        assertEquals(0.6, Designs.mPhotoImage.getAlpha(), 0.001);
    }

    /** Taps Backgrounds, then the first background, and opens the editor that it starts. */
    private void chooseBackground() {
        tap(R.id.backgroundsOwn);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(inneroffbgActivity.class.getName(), intent.getComponent().getClassName());
        inneroffbgActivity backgrounds = (inneroffbgActivity) start(intent, inneroffbgActivity.class);
        RecyclerView grid = backgrounds.findViewById(R.id.recycler_view);
        // Picking the first tile must finish the background list and start the editor again with
        // FLAG_ACTIVITY_CLEAR_TOP. The activity built from that intent replaces editor, so later
        // checks read the new instance.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(backgrounds.isFinishing());
        Intent back = shadowOf(backgrounds).getNextStartedActivity();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        editor = (Designs) start(back, Designs.class);
    }

    @Test
    public void aChosenBackgroundShowsBehindThePhotoAndBlurs() throws Exception {
        openEditor();
        Designs.blur.setProgress(5);
        // Before any background is chosen, the blur bar snaps back to 0 and asks for one with a
        // toast.
        assertEquals(0, Designs.blur.getProgress());
        assertEquals("Add background", ShadowToast.getTextOfLatestToast());

        chooseBackground();
        Bitmap background = ((BitmapDrawable) Designs.mBackgroundImage.getDrawable()).getBitmap();
        // The shown bitmap is the very object held in Const.background_view.
        assertSame(Const.background_view, background);
        assertEquals(Color.rgb(239, 154, 154), background.getPixel(0, 0));
        assertEquals(0, Const.photobg);

        Designs.blur.setProgress(5);
        Bitmap blurred = ((BitmapDrawable) Designs.mBackgroundImage.getDrawable()).getBitmap();
        // Blurring shows a new bitmap of the same width rather than changing the shown one in
        // place.
        assertNotSame(background, blurred);
        assertEquals(background.getWidth(), blurred.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipMirrorsTheBackground() throws Exception {
        openEditor();
        chooseBackground();
        // This is a 4×2 bitmap, blue except for red at (0,0), put straight in as the background so
        // that the flip has a pattern to check.
        Bitmap twoColours = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        twoColours.eraseColor(Color.BLUE);
        twoColours.setPixel(0, 0, Color.RED);
        Const.background_view = twoColours;
        Designs.mBackgroundImage.setImageBitmap(twoColours);
        tap(R.id.flip);
        Bitmap flipped = ((BitmapDrawable) Designs.mBackgroundImage.getDrawable()).getBitmap();
        // Mirroring across x maps column 0 to column 4 − 1 − 0 = 3, so the red pixel lands at
        // (3,0) and blue fills (0,0).
        assertEquals(Color.RED, flipped.getPixel(3, 0));
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        // The flipped bitmap is also stored back in Const.background_view, so later steps see the
        // mirrored background.
        assertSame(Const.background_view, flipped);
    }
}
