/*
 * An abstract Robolectric base for the app's tests. A @Before method resets the static state the
 * screens share, and helpers start activities, drive them to the editor, tap views and build
 * multi-finger MotionEvents. startApp finds the launcher activity from the manifest. openEditor
 * follows the real path: the picker intent, a result carrying a temporary PNG, a tap, and then
 * whichever activity Photos started. tap and tapSticker act on editor, so openEditor must run
 * first.
 */
package com.QuasaRia.photomovie.maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.QuasaRia.photomovie.maker.view.StickerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Runs the app as a user does: from the launcher that the manifest names to the editor. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Photos photos;
    protected Designs editor;

    @Before
    public void clearSharedState() {
        Const.selectedItems.clear();
        Const.bmp_view = Const.background_view = Const.stickerbmp = null;
        Const.photobg = Const.bgval = 0;
        StickerView.islock = true;
        Designs.mCurrentView = null;
    }

    protected void startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName takes the component's name, so the test follows the manifest's launcher
        // rather than a fixed class.
        photos = (Photos) start(launch, Class.forName(launch.getComponent().getClassName()));
    }

    protected static Activity start(Intent intent, Class<?> activity) {
        // setup drives the activity through create, start, resume and becoming visible. Idling the
        // main looper afterwards runs anything those steps posted.
        Activity started = Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Opens the editor as a user does: the launcher asks for a picture, gets one and a tap opens it. */
    protected Designs openEditor() throws Exception {
        // A 300 × 200 bitmap in a single colour, written out as a lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        startApp();
        // Photos asks for a picture in onCreate because the list was cleared, so the first intent
        // started for a result is the picker.
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The file URI goes through Photos' copy step, so the editor receives the copy in the
        // app's folder, not the temporary file.
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The list is no longer empty, so the click decodes the copy and starts the next activity
        // instead of opening the picker.
        Photos.img.performClick();
        Intent intent = shadowOf(photos).getNextStartedActivity();
        editor = (Designs) start(intent, Class.forName(intent.getComponent().getClassName()));
        return editor;
    }

    protected void tap(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sticker sheet and taps the sticker at pos. */
    protected void tapSticker(int pos) {
        tap(R.id.stickers);
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The sheet must offer 30 stickers.
        assertEquals(30, sheet.getAdapter().getItemCount());
        // Only cells that are bound have a view holder, so the helper scrolls to the position and
        // idles for layout before asking for it.
        sheet.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ViewGroup pictureArea() {
        // Assumes the parent of Designs.mPhotoImage is a ViewGroup.
        return (ViewGroup) Designs.mPhotoImage.getParent();
    }

    /** A touch event with a finger, ids 0, 1, …, at each (x, y) pair. */
    protected static MotionEvent touch(int action, float... xy) {
        // An odd number of values drops the last one.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are metaState, buttonState, x and y precision, deviceId,
        // edgeFlags, source and flags. Example: touch(MotionEvent.ACTION_MOVE, 10, 20, 30, 40)
        // builds one event with two fingers.
        return MotionEvent.obtain(now, now, action, n, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Second finger down: the action with the index of the finger that goes down. */
    protected static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
}
