/*
 * The activity that starts the flow. onCreate either asks for a picture or shows the current one.
 * onActivityResult copies a picked picture into a new file and records it in Const. A tap decodes
 * that file into Const.bmp_view and then opens Designs. The list in Const outlives the activity,
 * so a recreated Photos shows the last picked photo instead of asking again.
 */
package com.QuasaRia.photomovie.maker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's start: it shows the photo being edited. With none chosen it asks the system for a
 * picture and keeps a copy in the app's folder, listed in Const.selectedItems. A tap on the photo
 * opens it in the editor, whose Save puts the saved picture back into img.
 */
public class Photos extends AppCompatActivity {
    private static final int PICK_PHOTO = 1;
    /**
     * Static so that another screen can reach it. It holds the view of the most recently created
     * Photos.
     */
    public static ImageView img;
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        img = findViewById(R.id.img);
        hint = findViewById(R.id.hint);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.selectedItems.isEmpty()) {
                    pickPhoto();
                } else {
                    Const.bmp_view = BitmapFactory.decodeFile(Const.selectedItems.get(Const.imgposition));
                    startActivity(new Intent(Photos.this, Designs.class));
                }
            }
        });
        // Asking at once when the list is empty means a first start goes straight to the picker.
        if (Const.selectedItems.isEmpty()) {
            pickPhoto();
        } else {
            img.setImageBitmap(BitmapFactory.decodeFile(Const.selectedItems.get(Const.imgposition)));
        }
    }

    private void pickPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO) {
            return;
        }
        // A cancelled picker, or a result without a URI, leaves the list as it was and shows the
        // hint.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            hint.setText(R.string.choose_photo);
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), AppUtility.photodir);
        // A folder that already exists is fine here. Any failure to create it shows up as an
        // IOException when the file is opened below.
        dir.mkdirs();
        // The name comes from the clock, so each pick gets its own file. The bytes are copied as
        // they are, with no re-encoding.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("Photos", "the picture could not be copied", e);
            hint.setText(R.string.choose_photo);
            return;
        }
        // Only a finished copy is listed, because a failed copy returns before this point.
        Const.selectedItems.add(file.getPath());
        // Example: the third pick makes the size 3, so imgposition becomes 2.
        Const.imgposition = Const.selectedItems.size() - 1;
        hint.setText(null);
        img.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }
}
