package com.QuasaRia.photomovie.maker;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;

public class PhotosTest extends AppTest {
    @Test
    public void launcherAsksForAPictureAndOpensItInTheEditor() throws Exception {
        startApp();
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Designs editor = openEditor();
        assertEquals(1, Const.selectedItems.size());
        assertTrue(Const.selectedItems.get(0).contains(AppUtility.photodir));
        assertEquals(300, Const.bmp_view.getWidth());
        assertSame(Const.bmp_view, ((BitmapDrawable) Designs.mVoolImg1.getDrawable()).getBitmap());
    }
}
