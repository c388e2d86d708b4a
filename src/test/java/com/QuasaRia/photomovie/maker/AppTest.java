package com.QuasaRia.photomovie.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.QuasaRia.photomovie.maker.view.StickerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Runs the app as a user does: from the launcher that the manifest names to the editor. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Photos photos;

    @Before
    public void clearSharedState() {
        Const.selectedItems.clear();
        Const.bmp_view = Const.background_view = Const.stickerbmp = null;
        Const.photobg = Const.bgval = 0;
        StickerView.islock = true;
    }

    Photos startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        photos = (Photos) start(launch, Class.forName(launch.getComponent().getClassName()));
        return photos;
    }

    static Activity start(Intent intent, Class<?> activity) {
        Activity started = Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Starts the app and answers its request for a picture with a w × h photo of one colour. */
    Photos startWithPhoto(int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        startApp();
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return photos;
    }

    /** Opens the editor on a photo, as a tap on the launcher's picture does. */
    Designs openEditor() throws Exception {
        startWithPhoto(300, 200, 0xFF3366CC);
        Photos.img.performClick();
        Intent intent = shadowOf(photos).getNextStartedActivity();
        return (Designs) start(intent, Class.forName(intent.getComponent().getClassName()));
    }
}
