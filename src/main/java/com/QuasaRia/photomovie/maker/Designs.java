/*
 * Runs a photo editor screen that stacks a movable photo, a background image and added image or
 * text stickers, then saves the composed layout "first" as a JPEG. onCreate wires a scrolling tool
 * menu (text, stickers, adjust, backgrounds, close, save, flip) and three seek bars for photo
 * opacity, sticker opacity and background blur. Much of the state crosses screens through static
 * fields in Const and the public static views declared here: Const.background_view,
 * Const.bmp_view, Const.stickerbmp and the one-shot flags are read on entry, and the close and
 * save paths reset or fill them on exit. Added items live in mViews, and the code clears both
 * mCurrentView and mCurrentEditTextView before putting one item into edit mode. Interstitial and
 * native ads are requested at start; an interstitial may be shown before some sticker picks and on
 * the save-from-close path.
 */
package com.QuasaRia.photomovie.maker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.QuasaRia.photomovie.maker.view.BubbleInputDialog;
import com.QuasaRia.photomovie.maker.view.BubbleTextView;
import com.QuasaRia.photomovie.maker.view.StickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * The activity's own onTouch and onClick overrides do nothing; the working handlers are the
 * anonymous listeners set up in onCreate and in the sticker helpers.
 */
public class Designs extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    int mStatusBarHeight;
    int mBarHeight;
    private static final String[] mStickerCategoryNames= new String[]{"Animals","Comic","Carnival","Photo Booth","Smiley","Women Hair"};
    private static final int[] mStickerCategoryNumbers = new int[]{71,95,91,92,93,94};
    private static final int[] mStickerList = new int[]{R.drawable.stick01, R.drawable.stick11,
            R.drawable.stick21 };
    /**
     * Screen size in pixels, read from the default display in onCreate; because it is static, it
     * holds the values from the instance created last.
     */
    static int mScreenWidth;
    static int mScreenHeight;
    private LinearLayout first,close,flip,save,text,stickers,bgs1;
    public static LinearLayout seek;
    public static boolean colorclick=false;
    private HorizontalScrollView startmenu;
    private Dialog mStickerNamesDialog;
    private WallpaperManager mWallpaperManager;
    private Bitmap mSticker,mSavedBitmap;
    private CountDownTimer countDownTimer;
    private Bitmap mDag_fr;
    private Bitmap myBitmap;
    private Bitmap setwall;
    private static final int mInt1 = 1;
    private Animation mPulseAnim;
    /**
     * These seek bars and the scroll views below are public static, so code outside this class can
     * reach them; each onCreate points them at the new instance's views.
     */
    public static SeekBar barOpacity, barimgOpacity, blur;
    public static ScrollView mFadeBar,mBlurBar,mImgFadeBar;
    public static RelativeLayout seekbarlayout,seekbarlayout1;
    private int mMode = 1;
    /**
     * alpha is written by both opacity listeners, so it holds the progress of whichever bar moved
     * last; blurimg keeps the blur bar's starting progress.
     */
    int alpha, blurimg;
    private RelativeLayout mRelImg;
    private Bitmap stickbitmap,mextrasticker;
    /**
     * mBackgroundImage shows the background bitmap and mPhotoImage shows the user's photo; both
     * are static, so other classes reach the views of the latest instance.
     */
    public static ImageView mBackgroundImage,mPhotoImage;
    private final String TAG = "MainActivity";
    public static BubbleTextView mCurrentEditTextView;
    public static StickerView mCurrentView;
    /**
     * Stickers and text stickers in the order they were added; onTop moves an item to the end of
     * this list. Its size decides whether sticker mode and sticker opacity are allowed.
     */
    public static ArrayList<View> mViews;
    /**
     * Parent of mPhotoImage, found in onCreate; every added sticker and text sticker goes into it
     * with MATCH_PARENT size, and each delete handler removes its view from the same parent.
     */
    private ViewGroup vg;
    private BubbleInputDialog mBubbleInputDialog;

    private RadioButton radioButtonphoto,radioButtonsticker;
    private RadioGroup radioGroup;
    private Bitmap blurred;
    /**
     * Becomes true after a successful save from the close dialog; the close button only shows that
     * dialog while this is false.
     */
    boolean imagesaved = false;

    public static boolean alreadyuse = true;
    /**
     * Length of the wait dialog before a gated sticker pick is handled, 4000 ms; the timer ticks
     * every 50 ms but its ticks do nothing.
     */
    private long timerMilliseconds1 = 4000;
    String image;
    private LinearLayout adjust;
    private Dialog dialog1;
    private boolean dialog;

    public static Dialog mBgName_online;
    public static Dialog mBgName_online1;
    Uri uri;
    File file;
    ImageView imageView;
    String title;
    private FrameLayout bannerAd;
    private InterstitialAd mInterstitialAd;
    private String interstitialId;
    private AdRequest adRequest;
    FrameLayout adds1;

    private String ADMOB_AD_UNIT_ID;
    private LinearLayout imgBack;
    private LinearLayout st1, st2, st3, st4, st5, st6;
    private int stcat;
    private TextView txtTitle;
    private List<Object> bgcatList;
    private sts_ofline1 stadapter;

    /**
     * Labels for the sticker grid, paired index by index with FileNameStick1; both hold 30
     * entries, so the stickers handler reads them with one index, and the labels restart at "1"
     * every ten entries.
     */
    String[] FileNameStringsnames={
            "1","2","3","4","5","6","7","8","9","10",
            "1","2","3","4","5","6","7","8","9","10",
            "1","2","3","4","5","6","7","8","9","10"
    };
    /**
     * Drawable ids stick01 to stick30; each id is passed to the grid item both as its image and as
     * its id, and the chosen id reaches addStickerOffline as a resource id.
     */
    int[] FileNameStick1 = {
            R.drawable.stick01, R.drawable.stick02,
            R.drawable.stick03, R.drawable.stick04,
            R.drawable.stick05, R.drawable.stick06,
            R.drawable.stick07, R.drawable.stick08,
            R.drawable.stick09, R.drawable.stick10,
            R.drawable.stick11, R.drawable.stick12,
            R.drawable.stick13, R.drawable.stick14,
            R.drawable.stick15, R.drawable.stick16,
            R.drawable.stick17, R.drawable.stick18,
            R.drawable.stick19, R.drawable.stick20,
            R.drawable.stick21, R.drawable.stick22,
            R.drawable.stick23, R.drawable.stick24,
            R.drawable.stick25, R.drawable.stick26,
            R.drawable.stick27, R.drawable.stick28,
            R.drawable.stick29, R.drawable.stick30,

    };
    RecyclerView m_Recycler1, m_Recycler2;
    private RecyclerView online_Recyclest;
    private List<Object> moflineItems = new ArrayList<>();
    private List<Object> mownItems = new ArrayList<>();
    ArrayList<String> offlist = new ArrayList<String>(Arrays.asList(new String[]{"New Year","New Year","New Year","Photo Booth","Smiley","Women Hair"}));
    private newMovie1 menustck;
    private List<Object> movies2;
    private newitem menuItem;
    private android.view.ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
    /**
     * Gesture state: focus point in pixels, scale factor, rotation in degrees and an alpha held
     * between 0 and 255 by the shove listener.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private Matrix mMatrix = new Matrix();
    private float mScaleFactor = 1.f;
    private float mRotationDegrees = 0.f;
    private int mAlpha = 255;
    private int mImageWidth;
    private int mImageHeight;
    int mNoOfColumns;
    public static class Utility {
        /**
         * Counts how many 100 dp columns fit in the screen width, rounded down. Example: 1080 px
         * at density 3.0 is 360 dp, and 360 / 100 = 3.6 truncates to 3. A width under 100 dp gives
         * 0.
         */
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int scalingFactor = 100;
            int noOfColumns = (int) (dpWidth / scalingFactor);
            return noOfColumns;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the editor: loads ads, checks permissions, reads the screen size and finds the
        // views. It then applies state left in Const by other screens (a background, a sticker
        // bitmap, a text sticker request or a cropped image) before wiring the seek bars and
        // gesture detectors. Flags such as photobg, stickval, bgval and textsticker are reset to 0
        // once applied, so each affects one entry only.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_designs);
        ADMOB_AD_UNIT_ID = getString(R.string.nativeid);

        builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        loadNativeAd();

        // On API 23 and up, both READ_EXTERNAL_STORAGE and CAMERA must be granted; if either is
        // missing, both are requested together with request code 112. Older releases grant
        // permissions at install time, so nothing is asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
                if (checkPermission()) {
                    // Permission already granted
                    Log.d("Permision granted", "permissioon granted");
                } else {
                    requestPermission(); // Code for permission
                }


        }

        builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        interstitialId= getString(R.string.interstial);
        // The interstitial is requested at start so it may be ready when a save or a gated sticker
        // pick checks isLoaded later; those paths fall back to acting at once when it is not.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(interstitialId);

        adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        mStatusBarHeight = getStatusBarHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight =  displayMetrics.heightPixels;
        Log.d("mScreenWidth"+mScreenWidth,"mScreenHeight"+mScreenHeight);

        movies2= new ArrayList<>();
        bgcatList=new ArrayList<>();
        mRecyclerViewownbg= new ArrayList<>();
        getWindowManager().getDefaultDisplay();
        // Starting focus for the photo matrix: centered horizontally and at 1/2.4 of the height.
        // Example: a 1080 × 1920 screen gives (540, 800).
        mFocusX = mScreenWidth/2.f;
        mFocusY = mScreenHeight/2.4f;
        Log.d("mFocusX:value: "+mFocusX,"mFocusX: mFocusY "+mFocusY);
        seekbarlayout1 =(RelativeLayout) findViewById(R.id.seekbarlayout1);
        mFadeBar=findViewById(R.id.horizontalScrollView2);
        mBlurBar=findViewById(R.id.horizontalScrollView3);
        mImgFadeBar=findViewById(R.id.horizontalScrollView4);
        adjust=(LinearLayout)findViewById(R.id.adjust);
        startmenu=(HorizontalScrollView)findViewById(R.id.startmenu) ;
        mBackgroundImage = (ImageView) findViewById(R.id.iv_effect_img);
        // A tap on the background takes any sticker and any text sticker out of edit mode.
        mBackgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
            }
        });

        // photobg is a one-shot flag from another screen: the shared background bitmap is shown
        // and the flag cleared, so a later entry won't reapply it.
        if(Const.photobg==1) {
            mBackgroundImage.setImageBitmap(Const.background_view);
            Const.photobg=0;
        }
        flip=(LinearLayout)findViewById(R.id.flip);
        save=(LinearLayout)findViewById(R.id.save);
        close=(LinearLayout)findViewById(R.id.close);
        text=(LinearLayout)findViewById(R.id.text);
        stickers=(LinearLayout)findViewById(R.id.stickers);
        seek=(LinearLayout)findViewById(R.id.seek);

        bgs1=(LinearLayout)findViewById(R.id.backgroundsOwn);

        mPhotoImage=(ImageView) findViewById(R.id.iv_back_img);
        // Photo mode: the photo moves under a MultiTouchListener. Sticker mode sets this listener
        // to null and clears StickerView.islock, and the photo radio button restores both.
        mPhotoImage.setOnTouchListener(new MultiTouchListener());


        radioButtonphoto=(RadioButton)findViewById(R.id.radiophoto);
        radioButtonsticker=(RadioButton)findViewById(R.id.radiosticker);
        // A pending sticker request opens directly in sticker mode. When bgval is set instead,
        // Const.stickerbmp is cleared, so the mSticker read further down is null and no sticker
        // bitmap is added on this entry.
        if(Const.stickval==1) {
            radioButtonsticker.setChecked(true);
        StickerView.islock=false;
        mPhotoImage.setOnTouchListener(null);

            Const.stickval=0;
        }if(Const.bgval==1){
        Const.stickerbmp=null;
    Const.bgval=0;
}

        // Switching to photo mode clears edit mode, hands touches back to the photo's
        // MultiTouchListener and sets StickerView.islock.
        radioButtonphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                mPhotoImage.setOnTouchListener(new MultiTouchListener());
                StickerView.islock=true;


            }
        });
        // Sticker mode needs at least one item in mViews, which counts text stickers too; with
        // none, the radio selection is moved back to photo and a toast asks for stickers.
        radioButtonsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                if(mViews.size()!=0) {
                    StickerView.islock = false;
                    mPhotoImage.setOnTouchListener(null);

                }else{
                    radioButtonsticker.setChecked(false);
                    radioButtonphoto.setChecked(true);
                    Toast.makeText(Designs.this, "Add Stickers", Toast.LENGTH_SHORT).show();

                }

            }
        });


        // Each tool button highlights only itself with R.drawable.bgstickers and clears the rest,
        // centers itself in the menu, and ends edit mode. The text, stickers, adjust, backgrounds
        // and close buttons also empty the cache directory and request garbage collection.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                save.setBackgroundResource(0);
                text.setBackgroundResource(R.drawable.bgstickers);
                stickers.setBackgroundResource(0);
                bgs1.setBackgroundResource(0);
                adjust.setBackgroundResource(0);

                deleteCache(Designs.this);
                freeMemory();
                // Scroll offset that centers the button: its left edge minus half the menu width
                // plus half its own width. Example: a button at left 600 and 120 wide in a 1080
                // wide menu gives 600 - 540 + 60 = 120.
                scrollX = text.getLeft() - (startmenu.getWidth() / 2) + text.getWidth() / 2;
                startmenu.smoothScrollTo(scrollX, 0);
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                // A new text sticker is added and its input dialog opens at once; the dialog's
                // completion callback set later in onCreate fills in the text.
                addTextSticker();
            }
        });
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                save.setBackgroundResource(0);
                text.setBackgroundResource(0);
                stickers.setBackgroundResource(R.drawable.bgstickers);
                bgs1.setBackgroundResource(0);
                adjust.setBackgroundResource(0);

                deleteCache(Designs.this);
                freeMemory();
                seekbarlayout1.setVisibility(View.GONE);
                scrollX = stickers.getLeft() - (startmenu.getWidth() / 2) + stickers.getWidth() / 2;
                startmenu.smoothScrollTo(scrollX, 0);
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                // The item list is cleared and rebuilt on every tap, so repeated taps do not stack
                // duplicate entries; the list is created at its declaration and never replaced.
                if (mRecyclerViewItems1 != null) {
                    mRecyclerViewItems1.clear();
                }
                // Each entry pairs index k with label FileNameStringsnames[k] and drawable
                // FileNameStick1[k]. Example: k = 10 gives label "1" and stick11.
                for (int k = 0; k < FileNameStick1.length; k++) {
                    String name = FileNameStringsnames[k];
                    int img = FileNameStick1[k];
                    int ids = FileNameStick1[k];
                    Log.d("contdada "+k ,"k:asasas "+img);
                    menustck = new newMovie1(k, name, img, ids);
                    mRecyclerViewItems1.add(menustck);
                }

                // Opens the sticker picker dialog over the rebuilt list; picking an item goes
                // through offlineEvent.
                offlineGallery(mRecyclerViewItems1);
                Log.d("start: "+stickuse,"start:; "+movies2.size());

            }
        });

        adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = adjust.getLeft() - (startmenu.getWidth() / 2) + adjust.getWidth() / 2;
                startmenu.smoothScrollTo(scrollX, 0);
                close.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                save.setBackgroundResource(0);
                text.setBackgroundResource(0);
                stickers.setBackgroundResource(0);
                bgs1.setBackgroundResource(0);
                adjust.setBackgroundResource(R.drawable.bgstickers);
                deleteCache(Designs.this);
                freeMemory();

                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);

                // Adjust toggles the seek bar panel, while the stickers button always hides it.
                if(seekbarlayout1.getVisibility() == View.VISIBLE){
                    seekbarlayout1.setVisibility(View.GONE);
                }else{
                    seekbarlayout1.setVisibility(View.VISIBLE);
                }


            }
        });

        bgs1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollX = bgs1.getLeft() - (startmenu.getWidth() / 2) + bgs1.getWidth() / 2;
                    startmenu.smoothScrollTo(scrollX, 0);
                    close.setBackgroundResource(0);
                    flip.setBackgroundResource(0);
                    save.setBackgroundResource(0);
                    text.setBackgroundResource(0);
                    stickers.setBackgroundResource(0);
                    bgs1.setBackgroundResource(R.drawable.bgstickers);
                    adjust.setBackgroundResource(0);
                    deleteCache(Designs.this);
                    freeMemory();
                    colorclick=false;
                    if (mCurrentView != null)
                        mCurrentView.setInEdit(false);
                    if (mCurrentEditTextView != null)
                        mCurrentEditTextView.setInEdit(false);
                    // The backgrounds button sets Const.bgs1val, position and tab1position to
                    // fixed values, then starts inneroffbgActivity without finishing this one, so
                    // the editor remains underneath.
                    Const.bgs1val = 1;
                    Const.position=2;
                    Const.tab1position=2;
                    Intent intent =new Intent(Designs.this,inneroffbgActivity.class);
                    startActivity(intent);

                }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setBackgroundResource(R.drawable.bgstickers);
                flip.setBackgroundResource(0);
                save.setBackgroundResource(0);
                text.setBackgroundResource(0);
                stickers.setBackgroundResource(0);
                bgs1.setBackgroundResource(0);
                adjust.setBackgroundResource(0);
                deleteCache(Designs.this);
                freeMemory();
                // Const.viewstop and Const.stop are raised on every close tap, before the dialog
                // and whatever the user picks; once imagesaved is true, nothing else happens.
                Const.viewstop = true;
                Const.stop = true;
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                if(!imagesaved)
                {
                    // Three-button dialog: yes saves and then closes, no clears the shared state
                    // and closes, and cancel only dismisses the dialog.
                    final Dialog dialog = new Dialog(Designs.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.exit);

                    TextView textView=(TextView)dialog.findViewById(R.id.textView);
                    textView.setText("Do you want to save this file?");
                    textView.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button yesButton = (Button) dialog.findViewById(R.id.button);
                    Button noButton = (Button) dialog.findViewById(R.id.button1);
                    Button cancelButton = (Button) dialog.findViewById(R.id.button2);

                    yesButton.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            // The image is written to storage before any ad is shown. The snapshot
                            // of "first" for Const.bmp_view is taken when the ad opens, or
                            // immediately when no ad is loaded. The editor closes once the
                            // picture is saved; a failed save keeps it open.
                            if (imgsave() == null) return;
                            imagesaved = true;
                            if (mInterstitialAd.isLoaded()) {
                                displayInterstitial();

                                // The listener is attached after show() is called, and onAdClosed
                                // requests the next interstitial and closes the editor.
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Code to be executed when an ad finishes loading.
                                        Log.i("Ads", "onAdLoaded");


                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        // Code to be executed when an ad request fails.
                                        Log.i("Ads", "onAdFailedToLoad");
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        // Code to be executed when the ad is displayed.
                                        freeMemory();
                                        deleteCache(Designs.this);
                                        Log.i("Ads", "onAdOpened");
                                        Const.stickerbmp=null;
                                        first.setDrawingCacheEnabled(true);
                                        first.buildDrawingCache();
                                        Bitmap bitmap = first.getDrawingCache();
                                        Const.bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                                        first.destroyDrawingCache();
                                        dialog.cancel();
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                        // Code to be executed when the user has left the app.
                                        Log.i("Ads", "onAdLeftApplication");
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // Code to be executed when when the interstitial ad is closed.
                                        Log.i("Ads", "onAdClosed");
                                        dialog.cancel();
                            loadInterstitialAd();
                                        finish();
                                    }
                                });
                            } else {

                                Const.stickerbmp=null;
                                first.setDrawingCacheEnabled(true);
                                first.buildDrawingCache();
                                Bitmap bitmap = first.getDrawingCache();
                                Const.bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                                first.destroyDrawingCache() ;
                                dialog.cancel();
                                finish();
                            }


                        }
                    });

                    noButton.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            // Discarding resets the shared background, lock flags and sticker
                            // bitmap, so the next editor instance starts empty, and closes.
                            Const.background_view=null;
                            Const.bglock=0;
                            Const.stlock=0;
                            Const.stickerbmp=null;
                            imagesaved=false;
                            dialog.cancel();
                            finish();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            dialog.cancel();
                        }
                    });

                    dialog.show();

                }
            }
        });
        // Save writes the image without the close dialog, so it neither shows an interstitial nor
        // sets imagesaved.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = save.getLeft() - (startmenu.getWidth() / 2) + save.getWidth() / 2;
                startmenu.smoothScrollTo(scrollX, 0);
                close.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                save.setBackgroundResource(R.drawable.bgstickers);
                text.setBackgroundResource(0);
                stickers.setBackgroundResource(0);
                bgs1.setBackgroundResource(0);
                adjust.setBackgroundResource(0);
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                // Order matters here: the file is saved, then the layout is snapshotted into
                // Const.bmp_view, and the snapshot is pushed to Photos.img before the activity
                // finishes. Clearing background_view and bgval makes the next entry start without
                // the old background. A failed save keeps the editor open.
                if (imgsave() == null) return;
                first.setDrawingCacheEnabled(true);
                first.buildDrawingCache();
                Bitmap bitmap = first.getDrawingCache();

                Const.bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                freeMemory();
                first.destroyDrawingCache();
                Const.background_view=null;
                Const.bgval=0;
                // Photos.img is a view held statically by another screen; the snapshot is set on
                // it directly before this activity finishes.
                Photos.img.setImageBitmap(Const.bmp_view);

                finish();
            }

        });

        flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = flip.getLeft() - (startmenu.getWidth() / 2) + flip.getWidth() / 2;
                startmenu.smoothScrollTo(scrollX, 0);
                close.setBackgroundResource(0);
                flip.setBackgroundResource(R.drawable.bgstickers);
                save.setBackgroundResource(0);
                text.setBackgroundResource(0);
                stickers.setBackgroundResource(0);
                bgs1.setBackgroundResource(0);
                adjust.setBackgroundResource(0);

                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                // Flip only acts when a shared background exists. The mirrored copy replaces
                // Const.background_view as well as the view, so later blur changes start from the
                // flipped bitmap.
                if(Const.background_view!=null) {
                    // Mirror the background horizontally
                    Matrix matrix = new Matrix();
                    // A scale of -1 on x mirrors left to right; createBitmap applies the matrix to
                    // the full bitmap with filtering on.
                    matrix.postScale(-1f, 1f);
                    Bitmap mirror_bmp = Bitmap.createBitmap(((BitmapDrawable) mBackgroundImage.getDrawable()).getBitmap(), 0, 0, ((BitmapDrawable) mBackgroundImage.getDrawable()).getBitmap().getWidth(), ((BitmapDrawable) mBackgroundImage.getDrawable()).getBitmap().getHeight(), matrix, true);
                    Const.background_view=mirror_bmp;
                    mBackgroundImage.setImageBitmap(mirror_bmp);
                }

            }
        });
        // 50 dp converted to pixels for the current density. Example: at density 2.0 this is 100
        // px.
        mBarHeight =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                .getDisplayMetrics());


        mNoOfColumns = Utility.calculateNoOfColumns(this);

        // A background left by another screen is shown at scale 1 in both axes.
        if (Const.background_view != null) {
            Log.d("Const.background_view: " + Const.background_view.getWidth(), "Const.background_view: " + Const.background_view.getHeight());

            mBackgroundImage.setScaleX(1f);
            mBackgroundImage.setScaleY(1f);


            mBackgroundImage.setImageBitmap(Const.background_view);

        }

        mBubbleInputDialog = new BubbleInputDialog(this);
        // mViews is static, and each onCreate replaces it with a new empty list, so stickers from
        // an earlier instance are not tracked here.
        mViews = new ArrayList<>();
        mViews.clear();


        // vg has to be found before the text sticker and sticker bitmap below are added, because
        // both add their views to it.
        vg = (ViewGroup) mPhotoImage.getParent();
        if(Const.textsticker==1) {
            addTextSticker();
            Const.textsticker=0;
        }
        // A cropped image goes through showImage, which also stores it in Const.background_view so
        // flip and blur work on it.
        if (Const.cropimg != null) {
            showImage(Const.cropimg);
        }
        mAlert = new AlertDialog.Builder(this);


        System.out.println("Const.bmp_view" + Const.bmp_view);
        // The photo comes from Const.bmp_view; both save paths write the snapshot of "first" back
        // into that field.
        mPhotoImage.setImageBitmap(Const.bmp_view);

        barOpacity = (SeekBar) findViewById(R.id.opacity);
        blur = (SeekBar) findViewById(R.id.blur);
        barimgOpacity = (SeekBar) findViewById(R.id.imgopacity);
        // Both values start from the bars' current progress, before the listeners are attached.
        alpha = barOpacity.getProgress();
        blurimg = blur.getProgress();

        // "first" is the layout whose drawing cache imgsave and both save paths capture; it has to
        // be found before any of them run.
        first = (LinearLayout)findViewById(R.id.first);
        mSticker=Const.stickerbmp;
        // Const.bgtouch takes the current items out of edit mode on entry; unlike the one-shot
        // flags, it is not reset here.
        if(Const.bgtouch) {
            if (mCurrentView != null)
                mCurrentView.setInEdit(false);
            if (mCurrentEditTextView != null)
                mCurrentEditTextView.setInEdit(false);
            mBlurBar.getVisibility();
        }
        // A sticker bitmap left in Const.stickerbmp by another screen is placed over the photo on
        // entry.
        if(mSticker!=null) {
            addStickerBitmap(mSticker);
        }

        barOpacity.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
        barimgOpacity.setOnSeekBarChangeListener(barimgOpacityOnSeekBarChangeListener);

        blur.setOnSeekBarChangeListener(blurOnSeekBarChangeListener);

            // The photo's intrinsic size, read from its drawable, sets the pivot used when the
            // photo is scaled and rotated.
            Drawable drawable = mPhotoImage.getDrawable();

             mImageHeight = drawable.getIntrinsicHeight();

             mImageWidth = drawable.getIntrinsicWidth();

        // The starting matrix centers the photo on the focus point. Example: scale 1, a 600 × 400
        // drawable and focus (540, 800) give a translation of (540 - 300, 800 - 200) = (240, 600).
        float mLastFocusX = mImageWidth * mScaleFactor / 2.f;

        float mLastFocusY = mImageHeight * mScaleFactor / 2.f;
        mMatrix.postScale(mScaleFactor, mScaleFactor );
        mMatrix.postTranslate(mFocusX - mLastFocusX , mFocusY - mLastFocusY);

        mScaleDetector = new android.view.ScaleGestureDetector(this, new ScaleListener());
        mRotateDetector = new RotateGestureDetector(this, new RotateListener());
        mMoveDetector = new MoveGestureDetector(this, new MoveListener());
        mShoveDetector = new ShoveGestureDetector(this, new ShoveListener());
        // On completion, empty dialog text puts "Welcome" on the text sticker; otherwise the typed
        // text is used. Color, font and size are copied from BubbleInputDialog's static getters
        // every time.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View view, final String inputText) {

                if(BubbleInputDialog.getText().equals("")){
                    ((BubbleTextView) view).setText("Welcome");
                } else {
                    ((BubbleTextView) view).setText(inputText);
                }

                int color = BubbleInputDialog.getTextColor();
                Typeface fontstyle = BubbleInputDialog.getTextfont();
                float fontsize = BubbleInputDialog.getTextSize();
                ((BubbleTextView) view).setTextcolor(color);
                ((BubbleTextView) view).setTextFont(fontstyle);
                ((BubbleTextView) view).setFontSize(fontsize);

            }
        });

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                                    if (view.getId() == R.id.iv_back_img){
                                        if (mCurrentEditTextView != null)
                                            mCurrentEditTextView.setInEdit(false);
                            if (mCurrentView != null)
                                mCurrentView.setInEdit(false);
                            mScaleDetector.onTouchEvent(motionEvent);
                            mRotateDetector.onTouchEvent(motionEvent);
                            mMoveDetector.onTouchEvent(motionEvent);
                            mShoveDetector.onTouchEvent(motionEvent);

                            float mLastFocusX = mImageWidth * mScaleFactor / 2.f;
                            float mLastFocusY = mImageHeight * mScaleFactor / 2.f;

                            mMatrix.reset();

                            mMatrix.postScale(mScaleFactor, mScaleFactor);
                            mMatrix.postRotate(mRotationDegrees, mLastFocusX , mLastFocusY);
                            mMatrix.postTranslate(mFocusX - mLastFocusX , mFocusY - mLastFocusY);
                           }

                return false;
            }

        };

        mFadeBar=findViewById(R.id.horizontalScrollView2);
        mBlurBar=findViewById(R.id.horizontalScrollView3);
        mImgFadeBar=findViewById(R.id.horizontalScrollView4);

        mPulseAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        mPulseAnim.setDuration(150);
        mPulseAnim.setInterpolator(new LinearInterpolator());
        mPulseAnim.setRepeatCount(3);
        mPulseAnim.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Wraps a bitmap in a StickerView over the photo, adds it to mViews and makes it the item in
     * edit. Deleting it removes it from mViews and from the photo's parent. Unlike
     * addStickerOffline, this does not switch to sticker mode, and deleting the last item does not
     * switch back to photo mode.
     */
    public void addStickerBitmap(Bitmap bitmap) {

        final StickerView stickeriView = new StickerView(this);
        stickeriView.setOnTouchListener(null);
        stickeriView.setBitmap(bitmap);

        Log.d("mViews: "+mViews,"mViews: "+mViews);

        stickeriView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {

                mViews.remove(stickeriView);

                ViewGroup viewGroup = (ViewGroup) mPhotoImage.getParent();
                viewGroup.removeView(stickeriView);

            }

            @Override
            public void onEdit(StickerView stickeriView) {
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                mCurrentView.setInEdit(false);
                mCurrentView = stickeriView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickeriView) {
                // Returns early when the item is already last; otherwise it is removed and
                // appended, so it becomes the last entry in mViews.
                int position = mViews.indexOf(stickeriView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickeriView2 = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickeriView2);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vg.addView(stickeriView, lp);
        mViews.add(stickeriView);
        setCurrentEdit(stickeriView);



    }
    /**
     * Clears both current items before setting the sticker, so edit mode is given up by the text
     * sticker too. mCurrentEditTextView keeps its reference, now out of edit mode.
     */
    private void setCurrentEdit(StickerView stickeriView) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        if (mCurrentEditTextView != null)
            mCurrentEditTextView.setInEdit(false);
        mCurrentView = stickeriView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Sets the bitmap as both the shown background and Const.background_view, which flip and blur
     * read.
     */
    private void showImage(Bitmap img) {
        BitmapDrawable ob = new BitmapDrawable(getResources(), img);
        Const.background_view = img;
        mBackgroundImage.setImageDrawable(ob);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return false;
    }


    /**
     * Photo opacity is 1 - progress / max, so the bar at 0 leaves the photo opaque and moving it
     * right fades the photo. Example: max 100 and progress 25 give 0.75. At full progress the
     * value is 0 and setAlpha is skipped, so the photo keeps the alpha it had at the step before.
     */
    SeekBar.OnSeekBarChangeListener barimgOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress,
                                      boolean fromUser) {

            alpha = barimgOpacity.getProgress();

            float opaccity = (float) alpha / barimgOpacity.getMax();
            float opcty = 1 - opaccity;
            System.out.println("alpha" + opcty);
            if(opcty != 0) {
                mPhotoImage.setAlpha(opcty);
            }
            System.out.println("aaaimg"+mPhotoImage.getAlpha());


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Same mapping for the current sticker: progress 40 of 100 gives alpha 0.6, and at full
     * progress the sticker keeps its previous alpha.
     */
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean
                fromUser) {

            alpha = barOpacity.getProgress();

            float opaccity = (float) alpha / barOpacity.getMax();
            float opcty = 1 - opaccity;

            // The sticker opacity applies to the current sticker. Without one, the bar is held at 0.
            if(mViews.size() !=0 && mCurrentView != null) {

                if (opcty != 0) {
                    System.out.println("alpha" + opcty);
                    mCurrentView.setAlpha(opcty);
                    System.out.println("aaa" + mCurrentView.getAlpha());
                }

            }else {

                // Without any item or a current sticker, the bar is pushed back to 0.
                barOpacity.setProgress(0);

            }
        }



        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // The toast appears only when no item exists; with items but no current sticker, the
            // bar is reset silently by onProgressChanged.
            if(mViews.size() ==0) {

                barOpacity.setProgress(0);
                Toast.makeText(Designs.this, "Add Stickers", Toast.LENGTH_SHORT).show();

            }

        }
    };
    SeekBar.OnSeekBarChangeListener blurOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean
                fromUser) {

            // Each change blurs Const.background_view from scratch rather than the image on
            // screen, so moving the bar back lowers the blur. API 17 and up uses the RenderScript
            // intrinsic, which clamps the radius to 0.1 to 25; older releases use fastblur with
            // the raw progress. Without a background, the bar is reset to 0 and a toast asks for
            // one.
            if(Const.background_view !=null) {

                // Blur the background by the seek bar level

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    blurred = createBitmap_ScriptIntrinsicBlur(Const.background_view, progress);

                } else {
                    blurred = fastblur(Const.background_view, progress);

                }

                Log.e("seek......", "" + progress);

                mBackgroundImage.setImageBitmap(blurred);
           }else {
                 blur.setProgress(0);
                 Toast.makeText(Designs.this, "Add background", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    @Override
    public void onClick(View v) {
    }

    private class ScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(android.view.ScaleGestureDetector detector) {
            // Scale factors multiply across gesture events; the clamp holds the result between 0.1
            // and 10. Example: 8 × 1.5 = 12 is held at 10.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));


           return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            // The shove delta in pixels is added to the alpha, which is then clamped to 0 to 255.
            // Example: 240 + 30 = 270 becomes 255.
            mAlpha = (int) (mAlpha + detector.getShovePixelsDelta());
            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }

            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Rotation accumulates the negated rotation delta on each event.
            mRotationDegrees -= detector.getRotationDegreesDelta();

           return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {

            // The focus point moves by each focus delta, so the total drag is the sum of all
            // deltas.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;


            return true;
        }
    }
    /**
     * Box-style blur done in place on a pixel array. It runs passes at radius, radius / 2 and so
     * on down to 1; radius 10 runs 10, 5, 2 and 1. In each pass a pixel becomes the mean of eight
     * pixels at distance r (four corners and four edge middles), not itself. Pixels closer than r
     * to an edge keep their value, and written pixels get full alpha. Radius 0 runs no pass and
     * returns the original pixels.
     */
    public Bitmap fastblur(Bitmap bitmap, int radius) {


        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        final int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        for (int r = radius; r >= 1; r /= 2) {
            for (int i = r; i < h - r; i++) {
                for (int j = r; j < w - r; j++) {
                    // Updates happen in place, so within a pass the pixels above and to the left
                    // have already been averaged when later pixels read them.
                    final int tl = pix[(i - r) * w + j - r];
                    final int tr = pix[(i - r) * w + j + r];
                    final int tc = pix[(i - r) * w + j];
                    final int bl = pix[(i + r) * w + j - r];
                    final int br = pix[(i + r) * w + j + r];
                    final int bc = pix[(i + r) * w + j];
                    final int cl = pix[i * w + j - r];
                    final int cr = pix[i * w + j + r];

                    // Each channel is masked, summed over the eight samples and shifted right by
                    // 3, which divides by 8. Example: blue values 10, 20, 30, 40, 50, 60, 70 and
                    // 80 sum to 360, and 360 >> 3 = 45. Eight red values sum to at most 0x7F80000,
                    // which fits in an int, and the mask after the shift keeps each channel in its
                    // own byte.
                    pix[i * w + j] =
                            0xFF000000 | ((((tl & 0xFF0000) + (tr & 0xFF0000) + (tc & 0xFF0000) + (bl & 0xFF0000) + (br & 0xFF0000) + (bc & 0xFF0000) + (cl & 0xFF0000) + (cr & 0xFF0000)) >> 3) & 0xFF0000) | ((((tl & 0xFF00) + (tr & 0xFF00) + (tc & 0xFF00) + (bl & 0xFF00) + (br & 0xFF00) + (bc & 0xFF00) + (cl & 0xFF00) + (cr & 0xFF00)) >> 3) & 0xFF00) | ((((tl & 0xFF) + (tr & 0xFF) + (tc & 0xFF) + (bl & 0xFF) + (br & 0xFF) + (bc & 0xFF) + (cl & 0xFF) + (cr & 0xFF)) >> 3) & 0xFF);
                }
            }
        }

        // The result takes the source's config and the blurred pixels; the source bitmap itself is
        // not changed.
        Bitmap result = Bitmap.createBitmap(w, h, bitmap.getConfig());
        result.setPixels(pix, 0, w, 0, 0, w, h);

        return result;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap createBitmap_ScriptIntrinsicBlur(Bitmap src, float r) {

        // Radius range (0 < r <= 25)
        if (r <= 0) {
            r = 0.1f;
        } else if (r > 25) {
            r = 25.0f;
        }

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(),src.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript renderScript = RenderScript.create(this);

        Allocation blurInput = Allocation.createFromBitmap(renderScript, src);
        Allocation blurOutput = Allocation.createFromBitmap(renderScript, bitmap);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        blur.setInput(blurInput);
        blur.setRadius(r); // radius must be 0 < r <= 25
        blur.forEach(blurOutput);

        blurOutput.copyTo(bitmap);
        renderScript.destroy();

        return bitmap;

    }
    /**
     * Shows the interstitial when loaded; otherwise it starts a new request unless one is already
     * loading.
     */
    public void displayInterstitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        } else if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            // Not loaded yet: request a new ad
            adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);

        }
    }
    /**
     * This writes the drawing cache of the layout "first" as a JPEG at quality 100. The file at
     * Const.selectedItems[Const.imgposition] is overwritten, and a copy is inserted into
     * MediaStore. It returns the path written, or null when the picture directory cannot be
     * created or the file cannot be written; write errors are logged.
     */
    public String imgsave() {
        // Drawing cache must be on before getDrawingCache further down returns a bitmap of the
        // layout.
        first.setDrawingCacheEnabled(true);
        FileOutputStream fOut = null;

        String pictureSaveDir = Environment.getExternalStorageDirectory().toString();
        File picDir = new File(pictureSaveDir, AppUtility.photodir);

        // mkdirs also creates missing parents; if it fails, the save ends with null before
        // anything is written.
        if (!picDir.exists()) {
            if (!picDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File outputFil = new File(picDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        Log.e("PATH",outputFil.getAbsolutePath());

        first.setDrawingCacheEnabled(true);
        mSavedBitmap  = first.getDrawingCache();
        try {
            // MediaStore receives its copy first; the JPEG at the selected path is then written
            // from the same cached bitmap at quality 100.
            MediaStore.Images.Media.insertImage(getContentResolver(), mSavedBitmap, "img", "img");
            fOut = new FileOutputStream(Const.selectedItems.get(Const.imgposition));
            mSavedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            first.setDrawingCacheEnabled(false);
            Toast.makeText(Designs.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        // The media scanner is asked to index the overwritten file; its callback only logs the
        // path and content URI.
        MediaScannerConnection.scanFile(this,
                new String[] { Const.selectedItems.get(Const.imgposition) }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

        return Const.selectedItems.get(Const.imgposition) ;
    }
    /**
     * Creates a BubbleTextView with black text and opens the input dialog bound to it right away,
     * then adds it over the photo, records it in mViews and makes it the item in edit. Its delete
     * handler removes it from both mViews and the photo's parent, and onTop moves it to the end of
     * mViews.
     */
    private void addTextSticker() {
        System.out.println("textview sticker");
        final BubbleTextView bubbleTextView = new BubbleTextView(this, Color.BLACK, 0);
        bubbleTextView.setImageResource(R.drawable.tr);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {


            @Override
            public void onDeleteClick() {

                mViews.remove(bubbleTextView);
                ViewGroup viewGroup = (ViewGroup) mPhotoImage.getParent();
                viewGroup.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = bubbleTextView;
                mCurrentEditTextView.setInEdit(true);
            }
            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                // A tap on an existing text sticker reopens the input dialog for it, and the
                // completion callback from onCreate applies the new values.
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                BubbleTextView bubbleTextView2 = (BubbleTextView) mViews.remove(position);
                mViews.add(mViews.size(), bubbleTextView2);
            }
        });
        // Const.textval is reset whenever a text sticker is created.
        Const.textval=0;
        mBubbleInputDialog.setBubbleTextView(bubbleTextView);
        mBubbleInputDialog.show();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mViews.add(bubbleTextView);
        vg.addView(bubbleTextView, lp);
        setCurrentEdit(bubbleTextView);

    }

    /**
     * Text version of setCurrentEdit: both current items leave edit mode, then the text sticker
     * becomes current; mCurrentView keeps its reference, now out of edit mode.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        if (mCurrentEditTextView != null)
            mCurrentEditTextView.setInEdit(false);
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    public void freeMemory() {
        // Only asks the runtime to run finalizers and collect garbage; whether memory is freed is
        // up to the runtime.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Deletes the app's cache directory together with its contents; any exception is swallowed, so
     * callers never see a failure.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }
    /**
     * Deletes depth-first: a file is deleted directly, and a directory only after all of its
     * children. The first failure stops the walk and returns false, leaving the remaining entries.
     * A null path, or one that is neither file nor directory, returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * Kept in a field so addStickerOffline can close the picker once a sticker is placed.
     */
    private Dialog mStickerDialog;

    /**
     * Shows a full-screen, transparent, cancelable dialog with a two-column vertical staggered
     * grid of the given items; the adapter also receives the shared native ad list mNativeAds2.
     * The layout's second recycler is hidden, and the back control cancels the dialog.
     */
    private void offlineGallery(List<Object> arrayList) {
        mStickerDialog = new Dialog(this, R.style.dialog_style);

        mStickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mStickerDialog.setContentView(R.layout.recycle);
        mStickerDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mStickerDialog.setCancelable(true);
        mStickerDialog.setCanceledOnTouchOutside(true);
        mStickerDialog.show();

        txtTitle =  (TextView) mStickerDialog.findViewById(R.id.txtTitle);
        imgBack = (LinearLayout) mStickerDialog.findViewById(R.id.imgBack);

        offlineadinner=0;
        txtTitle.setText("Stickers");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStickerDialog.cancel();
            }
        });

        m_Recycler1 = (RecyclerView) mStickerDialog.findViewById(R.id.recycler_view);

        online_Recyclest = (RecyclerView) mStickerDialog.findViewById(R.id.recycler_view1);
        m_Recycler1.setVisibility(View.VISIBLE);
        online_Recyclest.setVisibility(View.INVISIBLE);

        StaggeredGridLayoutManager sgm=
                new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(sgm);
        m_Recycler1.setHasFixedSize(true);
        stadapter = new sts_ofline1(this, arrayList,mNativeAds2);
        m_Recycler1.setAdapter(stadapter);
        offlineEvent();
        mStickerDialog.show();

    }
    /**
     * Each click delivers the drawable id and grid position. The sticker is added directly, after
     * the wait when no ad is ready, or once a shown ad closes.
     */
    private void offlineEvent() {
        stadapter.setOnItemClickListener(new sts_ofline1.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int resId, int pos) {
                Log.d("ImagesPng+ "+resId, "ids," + pos);

                // Every fifth sticker shows an interstitial first when online
                if (pos % 5 == 0 && pos!= 0) {

                    // Offline, or at any position that is not a nonzero multiple of 5, the sticker
                    // is added at once with no wait dialog.
                    if(inneroffbgActivity.InternetConnection.checkConnection(Designs.this)) {
                        final Dialog addialog = new Dialog(Designs.this);
                        addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        addialog.setContentView(R.layout.adsload);
                        addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        addialog.setCanceledOnTouchOutside(false);
                        // Cancelling a timer from an earlier pick stops its onFinish from also
                        // running.
                        if(countDownTimer!=null){
                            countDownTimer.cancel();
                        }
                        countDownTimer =new CountDownTimer(timerMilliseconds1, 50) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Nothing to do here
                            }

                            @Override
                            public void onFinish() {
                                // After the 4-second wait, a loaded ad is shown and the sticker is
                                // added only in onAdClosed, which also requests the next ad;
                                // otherwise the wait dialog closes and the sticker is added right
                                // away. Touching outside does not close the wait dialog.
                                if (mInterstitialAd.isLoaded()) {

                                    addialog.dismiss();
                                    displayInterstitial();

                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            // Code to be executed when an ad finishes loading.
                                            Log.i("Ads", "onAdLoaded");


                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            // Code to be executed when an ad request fails.
                                            Log.i("Ads", "onAdFailedToLoad");
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            // Code to be executed when the ad is displayed.
                                            Log.i("Ads", "onAdOpened");
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                            // Code to be executed when the user has left the app.
                                            Log.i("Ads", "onAdLeftApplication");

                                        }

                                        @Override
                                        public void onAdClosed() {
                                            // Code to be executed when when the interstitial ad is closed.
                                            addStickerOffline(resId);
                                            loadInterstitialAd();
                                        }
                                    });
                                } else {

                                    addialog.dismiss();
                                    addStickerOffline(resId);

                                }

                            }
                        };countDownTimer.start();
                        addialog.show();
                    }else{
                        addStickerOffline(resId);
                    }
                }else {
                    addStickerOffline(resId);
                }

            }

        });}
    /**
     * Like addStickerBitmap but from a drawable id. It also switches the screen to sticker mode,
     * starts the sticker opacity bar at 0 and closes the picker dialog. Deleting the last item
     * here returns to photo mode: the photo radio is checked, StickerView.islock is set and the
     * photo's MultiTouchListener is restored.
     */
    private void addStickerOffline( int image) {
        final StickerView stickeriView = new StickerView(this);
        stickeriView.setOnTouchListener(null);
        BitmapFactory.decodeResource(getResources(), image);
        stickeriView.setImageResource(image);
        Log.d("mViews: "+mViews,"mViews: "+mViews);

        stickeriView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {

                mViews.remove(stickeriView);
                ViewGroup viewGroup = (ViewGroup) mPhotoImage.getParent();
                viewGroup.removeView(stickeriView);

                if(mViews.size()==0){
                    radioButtonphoto.setChecked(true);
                    StickerView.islock = true;
                    mPhotoImage.setOnTouchListener(new MultiTouchListener());

                }
            }

            @Override
            public void onEdit(StickerView stickeriView) {
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                mCurrentView.setInEdit(false);
                mCurrentView = stickeriView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickeriView) {
                int position = mViews.indexOf(stickeriView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickeriView2 = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickeriView2);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vg.addView(stickeriView, lp);
        mViews.add(stickeriView);
        setCurrentEdit(stickeriView);
        radioButtonsticker.setChecked(true);
        StickerView.islock = false;
        mPhotoImage.setOnTouchListener(null);
        barOpacity.setProgress(0);
        mStickerDialog.cancel();
    }
    AdLoader.Builder builder;

    AdLoader adLoader2;
    /**
     * Native ads are appended as they arrive and handed to the sticker grid adapter. The list is
     * static and never cleared here, so ads gathered by earlier instances stay in it.
     */
    public static List<UnifiedNativeAd> mNativeAds2 =new ArrayList<>() ;

    /**
     * Requests native ads with the unit id from resources; each ad that loads is appended to
     * mNativeAds2, and a failure is only logged, with no retry.
     */
    private void loadNativeAd(){


        adLoader2 = new AdLoader.Builder(this, getString(R.string.nativeid)).forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        Log.d("MainActivity00",  "add10000000: "+mNativeAds2.size());
                        mNativeAds2.add(unifiedNativeAd);
                        if (!adLoader2.isLoading()) {
                            Log.d("loaded","loaded1111: "+mNativeAds2.size());
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("MainActivity", "add1error load another.");

                adLoader2.isLoading()  ;
            }
        }).build();
        adLoader2.loadAd(new AdRequest.Builder().build());


    }
    private List<Object> mRecyclerViewownbg;
    private void insertAdsInMenuownbg() {


        if (mNativeOwnbg.size() <= 0) {
            return;
        }

        int offset = (mownItems.size() / mNativeOwnbg.size()) + 1;
        int index = 0;
        for (NativeAd ad: mNativeOwnbg) {
            System.out.println("mRecyclerViewownbg size"+ mownItems.size());
            mownItems.add(index, ad);
            System.out.println("mRecyclerViewownbg size"+ mownItems.size());
            index = index + offset;
        }

    }

    private List<NativeAd> mNativeOwnbg =new ArrayList<>();

    private void requestPermission(){

        ActivityCompat.requestPermissions(this,new String[]{READ_EXTERNAL_STORAGE, CAMERA},112);

    }
    /**
     * True only when both the storage read and camera permissions are granted.
     */
    private boolean checkPermission(){
        int Result1 = ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE);
        int Result2= ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        return (Result1 == PackageManager.PERMISSION_GRANTED && Result2 == PackageManager.PERMISSION_GRANTED);
    }
    private static final int REQUEST_TAKE_PHOTO=1;

    private int getStatusBarHeight() {
        // Looks up the platform dimension status_bar_height by name; an id of 0 means it was not
        // found, and 0 is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Starts a fresh interstitial request after an ad was closed, since a shown interstitial can't
     * be shown a second time.
     */
    private void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        Log.d("appp load","loading 1");

    }

    /**
     * Shared by every tool button's handler to hold the centering offset passed to smoothScrollTo.
     */
    int scrollX;
    public static final int StCat_OF_ADS = 6;
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private List<Object> movies04 = new ArrayList<>();
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<Object> mRecyclerViewItemscat = new ArrayList<>();
    private boolean stickuse=true;
    private List<NativeAd> mNativeAds04 = new ArrayList<>();
    AlertDialog.Builder mAlert;

    private int currentBackgroundColor = Color.WHITE;



    private int NUMBER_OF_ADS04 = 10;

    private int NUMBER_OF_ADS2 = 3;
    private int NUMBER_OF_ADSbg2 = 4;
    private List<NativeAd> mNativeStAds = new ArrayList<>();

    private int offlineadinner = 1;
    private List<Object> mRecyclerViewItems1 = new ArrayList<>();

   }
