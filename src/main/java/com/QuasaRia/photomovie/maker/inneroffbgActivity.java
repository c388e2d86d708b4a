/*
 * Builds one newMovie1 for each drawable in BACKGROUNDS and lays them out in a grid whose column
 * count comes from Designs.Utility. On a tap it decodes the tapped drawable into
 * Const.background_view, raises photobg and bgval, and returns to Designs. InternetConnection is a
 * static helper that this activity does not call itself.
 */
package com.QuasaRia.photomovie.maker;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own backgrounds. A tap on one hands it to the editor, which is created anew so that
 * it shows the background once behind the photo.
 */
public class inneroffbgActivity extends AppCompatActivity {
    /**
     * The order fixes each background's place in the grid and its label, from 1 to 6.
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg01, R.drawable.bg02, R.drawable.bg03,
            R.drawable.bg04, R.drawable.bg05, R.drawable.bg06};

    public static class InternetConnection {
        /** True when the device has a connected network. */
        public static boolean checkConnection(Context context) {
            // getActiveNetworkInfo returns null when no network is active, which the null check
            // turns into false.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            return network != null && network.isConnected();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inneroffbg);
        List<Object> items = new ArrayList<>();
        for (int k = 0; k < BACKGROUNDS.length; k++) {
            // The drawable is passed as both image and id. The adapter reports the image, so that
            // value is what the click receives as resId.
            items.add(new newMovie1(k, String.valueOf(k + 1), BACKGROUNDS[k], BACKGROUNDS[k]));
        }
        RecyclerView grid = findViewById(R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(this, Designs.Utility.calculateNoOfColumns(this)));
        sts_ofline1 adapter = new sts_ofline1(this, items, Designs.mNativeAds2);
        adapter.setOnItemClickListener(new sts_ofline1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int resId, int pos) {
                // The resource is decoded again at full size on each tap.
                Const.background_view = BitmapFactory.decodeResource(getResources(), resId);
                // Both flags are raised before the editor starts, so they are already set when it
                // reads them.
                Const.photobg = 1;
                Const.bgval = 1;
                Intent intent = new Intent(inneroffbgActivity.this, Designs.class);
                // With the standard launch mode, CLEAR_TOP finishes a Designs already on the back
                // stack, along with everything above it, and creates a new one. That new instance
                // is the fresh editor the class comment relies on.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing covers the case where no Designs is on the stack, so Back from the
                // editor never returns to this grid.
                finish();
            }
        });
        grid.setAdapter(adapter);
    }
}
