/*
 * An Android photo editor screen. It loads the photo that earlier screens picked, either from the
 * URI in Utils.selectedImageUri or from the camera's temp file, and shows it in a zoomable view.
 * The user can add filters from a thumbnail strip, image stickers from asset categories,
 * backgrounds, frames, and text or poetry stickers that other activities return through
 * onActivityResult. Much of the state is static and shared with other classes: the sticker lists
 * and icon flags of StickerView and StickerImageView, FontText_Activity's text styling fields, and
 * the bitmaps in Utils. Save hides the handles, captures the editor frame on the UI thread, writes
 * it as a PNG on a background thread, and then opens ViewImage_Activity.
 */
package photo.vdoapps.thuglifephotoeditor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.adapter.Background_Adapter;
import photo.vdoapps.thuglifephotoeditor.adapter.Frame_Adapter;
import photo.vdoapps.thuglifephotoeditor.adapter.Overlay_Adapter;
import photo.vdoapps.thuglifephotoeditor.adapter.RecyclerViewItemClickListener;
import photo.vdoapps.thuglifephotoeditor.adapter.Sticker_Adapter;
import photo.vdoapps.thuglifephotoeditor.bitmap.BitmapCompression;
import photo.vdoapps.thuglifephotoeditor.imagesticker.DrawableStickerImage;
import photo.vdoapps.thuglifephotoeditor.imagesticker.StickerImage;
import photo.vdoapps.thuglifephotoeditor.imagesticker.StickerImageView;
import photo.vdoapps.thuglifephotoeditor.imagesticker.StickerListModelImage;
import photo.vdoapps.thuglifephotoeditor.imagesticker.TextStickerImage;
import photo.vdoapps.thuglifephotoeditor.rana.ThumbnailsAdapter;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.Filter;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.utils.FilterPack;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.utils.ThumbnailItem;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.utils.ThumbnailsManager;
import photo.vdoapps.thuglifephotoeditor.rana.utils.SpacesItemDecoration;
import photo.vdoapps.thuglifephotoeditor.stickers.Sticker;
import photo.vdoapps.thuglifephotoeditor.stickers.StickerListModel;
import photo.vdoapps.thuglifephotoeditor.stickers.StickerView;
import photo.vdoapps.thuglifephotoeditor.stickers.TextSticker;
import photo.vdoapps.thuglifephotoeditor.utils.TouchImageView;
import photo.vdoapps.thuglifephotoeditor.utils.Utils;

/**
 * Takes four kinds of callbacks: taps in the asset lists (onItemClick), operations on the
 * text-sticker layer and on the image-sticker layer, and filter choices from the thumbnail strip
 * (onFilterSelected).
 */
public class EditorActivity extends AppCompatActivity implements RecyclerViewItemClickListener, StickerView.OnStickerOperationListener, StickerImageView.OnStickerImageOperationListener, ThumbnailsAdapter.ThumbnailsAdapterListener {

    /**
     * Request codes for startActivityForResult, matched by the switch in onActivityResult. Codes
     * that appear as case labels must be distinct, or the switch will not compile.
     */
    public static final int RESULT_FROM_STICKER = 5;
    public static final int RESULT_FROM_Background = 6;
    public static final int RESULT_FROM_OverLay = 7;
    public static final int RESULT_FROM_POETRY = 8;
    public static final int RESULT_FROM_Frames = 9;
    /**
     * These are static, so the references outlive this instance. Initializations assigns them, and
     * their taps apply FontText_Activity's static styling to the selected text sticker.
     */
    public static ImageView color_Iv, Typeface_IV;
    int pos = 0;
    private List<String> Imagelist = new ArrayList<String>();
    /**
     * Runs parallel to Imagelist for the background and frame lists. False marks the selected tile
     * and true marks every other one.
     */
    private List<Boolean> ImageListClick = new ArrayList<>();

    public static final int RESULT_FROM_CAMERA = 1;
    public static final int RESULT_FROM_GALLERY = 2;
    public static final int RESULT_FROM_FONTS = 3;
    public static final int RESULT_FROM_DOUBLETAP = 4;
    public static final int BACK_FROM_ACTIVITY = 98;
    /**
     * The temp JPEG that camera capture is pointed at. It is also the photo source whenever
     * Utils.selectedImageUri is null.
     */
    File mFileTemp;
    File mFileTemp2;
    Uri mImageCaptureUri;
    Uri selectedImageUri;
    Uri selectedImageUri2;
    private LinearLayout cameraview, subbottom, LinFilters, LinStickers, Bfilter, Bsticker, LinCategory;
    /**
     * The base photo as a mutable ARGB_8888 bitmap. Each filter starts from a copy of it, so
     * effects replace each other rather than stack.
     */
    private Bitmap croppedImage;
    /**
     * A staging bitmap for a re-picked or re-cropped photo. It becomes croppedImage once it has
     * been decoded.
     */
    private Bitmap croppedEditImage;
    /**
     * w and h hold the screen's pixel size, set in getCroppedImage. h is passed as the size limit
     * when decoding photos.
     */
    private int w, h, i;
    /**
     * The size of the decoded photo. Rescaling to exactly this size leaves the dimensions
     * unchanged.
     */
    int BitWidth, BitHeight;
    int BitWidth2, BitHeight2;
    TouchImageView ivPhotoImages;
    private RelativeLayout RecyclerMainRelative;
    private RecyclerView recyclerView, Mainrecycler;
    /**
     * Display metrics that getCroppedImage fills to derive w and h.
     */
    private DisplayMetrics Dm;

    static {
        // Loads the native library once, when the class is initialised. If it cannot be loaded,
        // class initialisation fails and the activity cannot be created.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * These static lists outlive this activity. setTextSticker and setPoetryTExtsticker append to
     * TextStickerList and StickerList; this class does not clear them.
     */
    public static ArrayList<TextSticker> TextStickerList = new ArrayList<>();
    public static ArrayList<StickerListModel> StickerList = new ArrayList<>();
    public static ArrayList<TextStickerImage> TextStickerListImage = new ArrayList<>();
    public static ArrayList<StickerListModelImage> StickerListImage = new ArrayList<>();
    /**
     * The app name. It is used as the folder name under external storage, for both createFolders
     * and getOutPutPath.
     */
    private String applicationName;
    private File mGalleryFolder;
    private ImageView MainFrame_Iv, Close_Iv;
    Bitmap selectedImg;
    private Uri mImageSavedUri;
    private ImageLoader imgLoader;
    private Background_Adapter backgroundAdapter;
    private Sticker_Adapter stickeradapter;
    private Frame_Adapter frameadapter;
    private Overlay_Adapter overlayadapter;
    /**
     * Full asset paths from the last listing. onItemClick indexes it by position, so its order
     * must match the first entries of Imagelist.
     */
    private String[] names;
    /**
     * The output file of the last save. onPostExecute reads its path to pass to the viewer.
     */
    File file;
    StickerView stickerView;
    private String[] folders;
    String path;
    ProgressDialog mProgressDialog;
    ImageView filter, sticker, done, back, imghat, imgGoggals, imgMask, imgSigrat, imgChain, imgLogos, imgGun, imgClose, imgClose1, Dropdown, DropFilter;
    ImageView ibg;
    StickerImageView stickerImageView;
    /**
     * The container whose drawing becomes the saved image. Everything drawn inside it at capture
     * time, including sticker handles if they are shown, ends up in the PNG.
     */
    FrameLayout flEditor;
    ThumbnailsAdapter mAdapter;
    /**
     * The list backing mAdapter. prepareThumbnail refills it in place on the main thread.
     */
    List<ThumbnailItem> thumbnailItemList;
    /**
     * A static reference to the latest instance, assigned in onCreate.
     */
    public static EditorActivity activity;
    public static ImageView Copy;

    int width;

    // ****************************************AdMob****************************************************************************************************************************

    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Null until the load callback delivers an ad, and reset to null when loading fails.
     * showInterstitialAdMob checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    String TAG = "Full_ads";

    /**
     * Requires adView to exist and already have its unit id. onCreate does both before calling
     * this.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, because the adaptive banner size is requested
     * in dp for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The int cast truncates. For example, 1080 px at density 2.75 gives 392.7, so 392 dp is
        // requested.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loading is asynchronous. The callback stores the ad in mInterstitialAd, so a Save that
     * finishes before loading completes shows no ad.
     */
    private void loadInterstitialAdAdMOb() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.full_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * If no ad has loaded, this only logs. The save flow that calls it continues either way.
     */
    private void showInterstitialAdMob() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    // ****************************************************************************************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_editor_copy);

        adContainerView = findViewById(R.id.ad_view_container);

        // The AdView is built in code and added to the container. Its unit id must be set before
        // loadBanner calls loadAd.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        adContainerView.addView(adView);

        loadBanner();  //Banner ads admob

        loadInterstitialAdAdMOb();

        // Replaces the process VM policy with one from an empty builder. It enables no detections,
        // so no VM-level StrictMode violation is reported or penalised after this, including any
        // the platform enabled by default.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // setStatusBarColor and setNavigationBarColor exist only from Lollipop (API 21) on, so
        // older devices keep the theme colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.toptab));
        }

        activity = EditorActivity.this;

        // The shared ImageLoader must be initialised before any sticker, background or frame
        // adapter is given imgLoader.
        initImageLoader();
        // This must run before Initializations, because Initializations puts croppedImage into the
        // zoom view.
        getCroppedImage();
        // A photo that can't be decoded leaves nothing to edit.
        if (croppedImage == null) {
            Toast.makeText(this, "Can't open this photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Binds every view and sets the photo. The sticker-visibility and listener calls that
        // follow dereference these views, so they must come after this call.
        Initializations();
        // The handle flags are static and a save hides them, so each editing session shows them again.
        TextStickervisible();
        ImageStickervisible();
        onclickLIsteners();
        CategoryClikeLisener();

        thumbnailItemList = new ArrayList<>();
        // The cast holds only because the list was just created as an ArrayList. The same object
        // later gets refilled by prepareThumbnail, which then notifies mAdapter.
        mAdapter = new ThumbnailsAdapter(this, (ArrayList<ThumbnailItem>) thumbnailItemList, this);
        Log.e("size", "" + mAdapter.getItemCount());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Converts 8 dp of spacing to pixels. For example, at density 2.0 this gives 16 px; a
        // fractional result is truncated by the cast.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
                .getDisplayMetrics());
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));
        recyclerView.setAdapter(mAdapter);
        // Passing null makes the thumbnails come from croppedImage, which is already loaded at
        // this point.
        prepareThumbnail(null);

    }
    /**
     * Moves the view down by its own height over 500 ms. fillAfter is not set, so the view returns
     * to its place when the animation ends, and a view not yet laid out has height 0 and does not
     * move.
     */
    public void slideDown(View view){
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,   // toXDelta
                0,                 // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(500);
        view.startAnimation(animate);
    }

    /**
     * Wires the seven sticker category buttons. Each one highlights its own icon and resets the
     * others, then lists its category from both the bundled assets and the app's own files folder.
     */
    private void CategoryClikeLisener() {
        Dropdown.setOnClickListener(view -> {
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        });
        // Hat category. It uses "others/<second entry>/hat", where the second entry is whichever
        // name AssetManager lists second under "others".
        imghat.setOnClickListener(view -> {
            imghat.setImageResource(R.drawable.ic_pressed_category_1);
            imgGoggals.setImageResource(R.drawable.ic_unpressed_category_2);
            imgMask.setImageResource(R.drawable.ic_unpressed_category_3);
            imgSigrat.setImageResource(R.drawable.ic_unpressed_category_4);
            imgGun.setImageResource(R.drawable.ic_unpressed_category_5);
            imgLogos.setImageResource(R.drawable.ic_unpressed_category_6);
            imgChain.setImageResource(R.drawable.ic_unpressed_category_7);

            i = 0;
            folders = null;
            names = null;
            try {
                folders = getAssets().list("others");
            } catch (IOException e) {
            }
            Imagelist.clear();
            names = getNames("others/" + folders[1] + "/hat");
            for (String name : names) {
                Imagelist.add("assets://" + name);
            }
            stickeradapter = null;
            // A fresh adapter per category. Mainrecycler then shows this category in place of any
            // earlier list.
            stickeradapter = new Sticker_Adapter(this, Imagelist, imgLoader);
            stickeradapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(stickeradapter);

            // The same sub-path under the app's private files directory. It is created when
            // absent, so listFiles reads a real directory, and an empty directory adds no rows.
            File dir = new File(getFilesDir() + "/others/" + folders[1] + "/hat");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // These file rows are appended after the assets. onItemClick treats any position at or
            // past names.length as one of them.
            File file[] = dir.listFiles();
            for (File f : file) {
                Imagelist.add("file://" + f.getAbsolutePath());
            }
        });
        // Chain category. The steps are the same as for hat, with the "chain" folder in both the
        // assets and the files directory.
        imgChain.setOnClickListener(view -> {
            imghat.setImageResource(R.drawable.ic_unpressed_category_1);
            imgGoggals.setImageResource(R.drawable.ic_unpressed_category_2);
            imgMask.setImageResource(R.drawable.ic_unpressed_category_3);
            imgSigrat.setImageResource(R.drawable.ic_unpressed_category_4);
            imgGun.setImageResource(R.drawable.ic_unpressed_category_5);
            imgLogos.setImageResource(R.drawable.ic_unpressed_category_6);
            imgChain.setImageResource(R.drawable.ic_pressed_category_7);

            i = 0;
            folders = null;
            names = null;
            try {
                folders = getAssets().list("others");
            } catch (IOException e) {
            }
            Imagelist.clear();
            names = getNames("others/" + folders[1] + "/chain");
            for (String name : names) {
                Imagelist.add("assets://" + name);
            }
            stickeradapter = null;
            stickeradapter = new Sticker_Adapter(this, Imagelist, imgLoader);
            stickeradapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(stickeradapter);

            File dir = new File(getFilesDir() + "/others/" + folders[1] + "/chain");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file[] = dir.listFiles();
            for (File f : file) {
                Imagelist.add("file://" + f.getAbsolutePath());
            }
        });

        // Goggles category, with the same steps using the "goggles" folder.
        imgGoggals.setOnClickListener(view -> {
            imghat.setImageResource(R.drawable.ic_unpressed_category_1);
            imgGoggals.setImageResource(R.drawable.ic_pressed_category_2);
            imgMask.setImageResource(R.drawable.ic_unpressed_category_3);
            imgSigrat.setImageResource(R.drawable.ic_unpressed_category_4);
            imgGun.setImageResource(R.drawable.ic_unpressed_category_5);
            imgLogos.setImageResource(R.drawable.ic_unpressed_category_6);
            imgChain.setImageResource(R.drawable.ic_unpressed_category_7);

            i = 0;
            folders = null;
            names = null;
            try {
                folders = getAssets().list("others");
            } catch (IOException e) {
            }
            Imagelist.clear();
            names = getNames("others/" + folders[1] + "/goggles");
            for (String name : names) {
                Imagelist.add("assets://" + name);
            }
            stickeradapter = null;
            stickeradapter = new Sticker_Adapter(this, Imagelist, imgLoader);
            stickeradapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(stickeradapter);

            File dir = new File(getFilesDir() + "/others/" + folders[1] + "/goggles");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file[] = dir.listFiles();
            for (File f : file) {
                Imagelist.add("file://" + f.getAbsolutePath());
            }
        });

        // Gun category, with the same steps using the "gun" folder.
        imgGun.setOnClickListener(view -> {
            Log.e("Clike", "yes");
            imghat.setImageResource(R.drawable.ic_unpressed_category_1);
            imgGoggals.setImageResource(R.drawable.ic_unpressed_category_2);
            imgMask.setImageResource(R.drawable.ic_unpressed_category_3);
            imgSigrat.setImageResource(R.drawable.ic_unpressed_category_4);
            imgGun.setImageResource(R.drawable.ic_pressed_category_5);
            imgLogos.setImageResource(R.drawable.ic_unpressed_category_6);
            imgChain.setImageResource(R.drawable.ic_unpressed_category_7);

            i = 0;
            folders = null;
            names = null;
            try {
                folders = getAssets().list("others");
            } catch (IOException e) {
            }
            Imagelist.clear();
            names = getNames("others/" + folders[1] + "/gun");
            for (String name : names) {
                Imagelist.add("assets://" + name);
            }
            stickeradapter = null;
            stickeradapter = new Sticker_Adapter(this, Imagelist, imgLoader);
            stickeradapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(stickeradapter);

            File dir = new File(getFilesDir() + "/others/" + folders[1] + "/gun");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file[] = dir.listFiles();
            for (File f : file) {
                Imagelist.add("file://" + f.getAbsolutePath());
            }
        });

        // Logos category, with the same steps using the "logos" folder.
        imgLogos.setOnClickListener(view -> {
            Log.e("Clike", "yes");
            imghat.setImageResource(R.drawable.ic_unpressed_category_1);
            imgGoggals.setImageResource(R.drawable.ic_unpressed_category_2);
            imgMask.setImageResource(R.drawable.ic_unpressed_category_3);
            imgSigrat.setImageResource(R.drawable.ic_unpressed_category_4);
            imgGun.setImageResource(R.drawable.ic_unpressed_category_5);
            imgLogos.setImageResource(R.drawable.ic_pressed_category_6);
            imgChain.setImageResource(R.drawable.ic_unpressed_category_7);

            i = 0;
            folders = null;
            names = null;
            try {
                folders = getAssets().list("others");
            } catch (IOException e) {
            }
            Imagelist.clear();
            names = getNames("others/" + folders[1] + "/logos");
            for (String name : names) {
                Imagelist.add("assets://" + name);
            }
            stickeradapter = null;
            stickeradapter = new Sticker_Adapter(this, Imagelist, imgLoader);
            stickeradapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(stickeradapter);

            File dir = new File(getFilesDir() + "/others/" + folders[1] + "/logos");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file[] = dir.listFiles();
            for (File f : file) {
                Imagelist.add("file://" + f.getAbsolutePath());
            }
        });

        // Mask category, with the same steps using the "mask" folder.
        imgMask.setOnClickListener(view -> {
            Log.e("Clike", "yes");
            imghat.setImageResource(R.drawable.ic_unpressed_category_1);
            imgGoggals.setImageResource(R.drawable.ic_unpressed_category_2);
            imgMask.setImageResource(R.drawable.ic_pressed_category_3);
            imgSigrat.setImageResource(R.drawable.ic_unpressed_category_4);
            imgGun.setImageResource(R.drawable.ic_unpressed_category_5);
            imgLogos.setImageResource(R.drawable.ic_unpressed_category_6);
            imgChain.setImageResource(R.drawable.ic_unpressed_category_7);

            i = 0;
            folders = null;
            names = null;
            try {
                folders = getAssets().list("others");
            } catch (IOException e) {
            }
            Imagelist.clear();
            names = getNames("others/" + folders[1] + "/mask");
            for (String name : names) {
                Imagelist.add("assets://" + name);
            }
            stickeradapter = null;
            stickeradapter = new Sticker_Adapter(this, Imagelist, imgLoader);
            stickeradapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(stickeradapter);

            File dir = new File(getFilesDir() + "/others/" + folders[1] + "/mask");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file[] = dir.listFiles();
            for (File f : file) {
                Imagelist.add("file://" + f.getAbsolutePath());
            }
        });


        // Cigarette category, with the same steps using the "sigrat" folder.
        imgSigrat.setOnClickListener(view -> {
            Log.e("Clike", "yes");
            imghat.setImageResource(R.drawable.ic_unpressed_category_1);
            imgGoggals.setImageResource(R.drawable.ic_unpressed_category_2);
            imgMask.setImageResource(R.drawable.ic_unpressed_category_3);
            imgSigrat.setImageResource(R.drawable.ic_pressed_category_4);
            imgGun.setImageResource(R.drawable.ic_unpressed_category_5);
            imgLogos.setImageResource(R.drawable.ic_unpressed_category_6);
            imgChain.setImageResource(R.drawable.ic_unpressed_category_7);

            i = 0;
            folders = null;
            names = null;
            try {
                folders = getAssets().list("others");
            } catch (IOException e) {
            }
            Imagelist.clear();
            names = getNames("others/" + folders[1] + "/sigrat");
            for (String name : names) {
                Imagelist.add("assets://" + name);
            }
            stickeradapter = null;
            stickeradapter = new Sticker_Adapter(this, Imagelist, imgLoader);
            stickeradapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(stickeradapter);

            File dir = new File(getFilesDir() + "/others/" + folders[1] + "/sigrat");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file[] = dir.listFiles();
            for (File f : file) {
                Imagelist.add("file://" + f.getAbsolutePath());
            }
        });
    }

    /**
     * Builds the filter strip on a plain background thread. The source is scaled to a 100x100
     * thumbnail, ignoring aspect ratio. One unfiltered "normal" item comes first, then one item
     * per filter in FilterPack, and ThumbnailsManager renders them.
     */
    public void prepareThumbnail(final Bitmap bitmap) {
        Runnable r = new Runnable() {
            public void run() {
                Bitmap thumbImage;
                if (bitmap == null) {
                    // With no bitmap given, the base photo is the source. croppedImage must
                    // therefore already be set, which onCreate ensures.
                    thumbImage = Bitmap.createScaledBitmap(croppedImage, 100, 100, false);
                } else {
                    thumbImage = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                }
                if (thumbImage == null)
                    return;
                // ThumbnailsManager keeps its items statically. It is cleared first so that
                // repeated calls do not pile up duplicate thumbnails.
                ThumbnailsManager.clearThumbs();
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbImage;
                thumbnailItem.filterName = getString(R.string.filter_normal);
                ThumbnailsManager.addThumb(thumbnailItem);
                List<Filter> filters = FilterPack.getFilterPack(getApplicationContext());
                for (Filter filter : filters) {
                    ThumbnailItem thumbnailItem1 = new ThumbnailItem();
                    thumbnailItem1.image = thumbImage;
                    thumbnailItem1.filter = filter;
                    thumbnailItem1.filterName = filter.getName();
                    ThumbnailsManager.addThumb(thumbnailItem1);
                }
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getApplicationContext());
                // The strip reads thumbnailItemList on the main thread, so the list is refilled
                // there, together with the adapter's refresh.
                EditorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // The thread is not tied to the activity's lifecycle, so it can still finish and post to
        // the UI after the screen has closed.
        new Thread(r).start();
    }

    /**
     * Called by ThumbnailsAdapter. Each choice starts a new EffectFilterts, which filters a fresh
     * copy of croppedImage. Choosing filter A and then filter B therefore shows only B.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        new EffectFilterts(filter).execute();
    }

    /**
     * Sets up the shared ImageLoader used by the list adapters. RGB_565 uses 2 bytes per pixel
     * instead of 4, and the weak memory cache lets the garbage collector reclaim cached images.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }

    /**
     * Decodes the photo to edit into croppedImage. It also sets the screen size, the app name and
     * the output folder.
     */
    private void getCroppedImage() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(Dm);
        h = Dm.heightPixels;
        w = Dm.widthPixels;

        // Must be set before createFolders, which names the folder after it.
        applicationName = getResources().getString(R.string.app_name);

        mGalleryFolder = createFolders();
        // External storage is used when it is mounted, otherwise the app's internal files
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp2 = new File(Environment.getExternalStorageDirectory(), "tempBackgroung2.png");
        } else {
            mFileTemp2 = new File(getFilesDir(), "tempBackgroung2.png");
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
        }

        // A non-null URI means the photo came from the gallery. Null means it was captured into
        // mFileTemp by the camera, since the camera paths clear the URI.
        if (Utils.selectedImageUri != null) {
            selectedImageUri = Utils.selectedImageUri;

            try {
                croppedImage = (BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(),
                        selectedImageUri, h));

                BitWidth = croppedImage.getWidth();
                BitHeight = croppedImage.getHeight();
                // Scaling to the photo's own width and height keeps its size. The copy that
                // follows gives the mutable ARGB_8888 bitmap that filters copy from.
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Camera path: decodes the temp file that Camera_Iv passes to openCamera, then
            // corrects its orientation.
            croppedImage = BitmapCompression.decodeFile(mFileTemp, h, w);
            croppedImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedImage);
            BitWidth = croppedImage.getWidth();
            BitHeight = croppedImage.getHeight();
            croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
            croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
    }

    /**
     * Returns <external storage>/<app name>, creating it if needed. If creating it fails, it
     * returns the external storage root.
     */
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        if (baseDir == null) {
            return Environment.getExternalStorageDirectory();
        }

        File aphotoEditorDir = new File(baseDir, applicationName);

        if (aphotoEditorDir.exists()) {
            return aphotoEditorDir;
        } else {
            if (aphotoEditorDir.mkdirs()) {
                return aphotoEditorDir;
            }
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * showIcons is static, so these four methods affect every StickerView or StickerImageView.
     * Each calls invalidate so the current view redraws with or without handles.
     */
    public void TextStickerInvisible() {
        StickerView.showIcons = false;
        stickerView.invalidate();
    }

    public void TextStickervisible() {
        StickerView.showIcons = true;
        stickerView.invalidate();
    }

    public void ImageStickerInvisible() {
        StickerImageView.showIcons = false;
        stickerImageView.invalidate();
    }

    public void ImageStickervisible() {
        StickerImageView.showIcons = true;
        stickerImageView.invalidate();
    }

    /**
     * Not cancelable, so only calcelProgressDialog closes it. EffectFilterts opens it before
     * filtering.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Applying Effect ...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    private void calcelProgressDialog() {
        if (this.mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    /**
     * Wires the bottom bar, the styling buttons and Save. Text, poetry, camera and gallery open
     * other activities whose results come back through onActivityResult.
     */
    private void onclickLIsteners() {

        // Applies FontText_Activity's current colour, typeface and alpha to the text sticker being
        // handled. indexOf returns -1 when nothing is handled, which skips the change.
        color_Iv.setOnClickListener(v -> {
            if (!(StickerView.stickers.size() == 0)) {
                int indexOfTextSticker = StickerView.stickers.indexOf(stickerView.handlingSticker);
                if (indexOfTextSticker >= 0) {
                    if (StickerView.stickers.get(indexOfTextSticker) != null) {
                        if (StickerView.stickers.get(indexOfTextSticker) instanceof TextSticker) {
                            TextSticker tS = (TextSticker) StickerView.stickers.get(indexOfTextSticker);

                            tS.setTextColor(FontText_Activity.color);
                            tS.setTypeface(FontText_Activity.face);
                            tS.setAlpha(FontText_Activity.alpha);
                            tS.setText(tS.getText());
                            tS.setAlpha(tS.getTextAlpha());

                            // The second colour is set only for multicolour stickers. The shader
                            // is rebuilt in both cases so it matches the new colours.
                            if (tS.isMultcolor()) {
                                tS.setTextcolor2(FontText_Activity.color2);
                                tS.setshader();
                            } else {
                                tS.setshader();
                            }
                            tS.resizeText();
                            // replace puts the updated sticker back into the view, and the
                            // following invalidate redraws it.
                            stickerView.replace(StickerView.stickers.get(indexOfTextSticker));
                            stickerView.invalidate();
                        }
                    }
                    stickerView.invalidate();
                }
            }
            Log.e("index=>", "" + StickerView.stickers.indexOf(stickerView.handlingSticker));
            stickerView.invalidate();
        });

        // Like the colour button, but without the multicolour shader or the second alpha reset.
        Typeface_IV.setOnClickListener(v -> {
            if (!(StickerView.stickers.size() == 0)) {
                int indexOfTextSticker = StickerView.stickers.indexOf(stickerView.handlingSticker);
                if (indexOfTextSticker >= 0) {
                    if (StickerView.stickers.get(indexOfTextSticker) != null) {
                        if (StickerView.stickers.get(indexOfTextSticker) instanceof TextSticker) {
                            Log.e("Fonts Flagdone=1", "1");
                            TextSticker tS = (TextSticker) StickerView.stickers.get(indexOfTextSticker);
                            tS.setTextColor(FontText_Activity.color);
                            tS.setTypeface(FontText_Activity.face);
                            tS.setAlpha(FontText_Activity.alpha);
                            Log.e("Typeface", "" + FontText_Activity.face);
                            tS.setText(tS.getText());
                            tS.resizeText();
                            stickerView.replace(StickerView.stickers.get(indexOfTextSticker));
                            stickerView.invalidate();
                        }
                    }
                    stickerView.invalidate();
                }
            }
            Log.e("index=>", "" + StickerView.stickers.indexOf(stickerView.handlingSticker));
            stickerView.invalidate();
        });

        // Opens the sticker panel with its categories. performClick then loads the hat category,
        // so the list is never empty from an earlier panel.
        Bsticker.setOnClickListener(v -> {
            LinStickers.setVisibility(View.VISIBLE);
            LinCategory.setVisibility(View.VISIBLE);
            LinFilters.setVisibility(View.INVISIBLE);
            subbottom.setVisibility(View.INVISIBLE);
            imgClose.setVisibility(View.VISIBLE);
            imghat.performClick();
            LinStickers.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in_animation));
        });
        Bfilter.setOnClickListener(v -> {
            imgClose.setVisibility(View.VISIBLE);
            subbottom.setVisibility(View.INVISIBLE);
            LinStickers.setVisibility(View.INVISIBLE);
            LinFilters.setVisibility(View.VISIBLE);
            LinFilters.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in_animation));
        });
        // The result returns as RESULT_FROM_FONTS, and onActivityResult then builds a new text
        // sticker from FontText_Activity's static fields.
        findViewById(R.id.Btext).setOnClickListener(v -> startActivityForResult(new Intent(this, FontText_Activity.class), RESULT_FROM_FONTS));
        findViewById(R.id.Bpoetry).setOnClickListener(v -> startActivityForResult(new Intent(this, MainPoetry_Activity.class), RESULT_FROM_POETRY));
        // showAssetList must fill names, Imagelist and ImageListClick before the adapter is built
        // from them.
        findViewById(R.id.Bbackground).setOnClickListener(v -> {
            showAssetList("backgrounds");
            backgroundAdapter = new Background_Adapter(this, Imagelist, imgLoader, ImageListClick);
            backgroundAdapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(backgroundAdapter);
        });
        findViewById(R.id.Bframe).setOnClickListener(v -> {
            showAssetList("frames");
            frameadapter = new Frame_Adapter(this, Imagelist, imgLoader, ImageListClick);
            frameadapter.setonRecycleViewItemClickListnerFiles(this);
            Mainrecycler.setAdapter(frameadapter);
        });
        // The camera writes into mFileTemp. RESULT_FROM_CAMERA then sends the photo through
        // Crop_Activity.
        findViewById(R.id.Camera_Iv).setOnClickListener(v -> StartMain_Activity.openCamera(this, mFileTemp));
        findViewById(R.id.Gallery_Iv).setOnClickListener(v -> StartMain_Activity.openGallery(this));
        // The handles and camera bar are hidden before execute(), because saveImage.onPreExecute
        // draws flEditor straight away. Anything still shown at that moment would be saved into
        // the PNG.
        done.setOnClickListener(v -> {

            StickerView.showIcons = false;
            stickerView.invalidate();
            cameraview.setVisibility(View.GONE);
            StickerImageView.showIcons = false;
            stickerImageView.invalidate();
            new saveImage().execute();
        });
    }

    /**
     * Opens the panel without the sticker categories, listing the assets of the folder with the
     * first one, the "None" tile, selected.
     */
    private void showAssetList(String folder) {
        LinStickers.setVisibility(View.VISIBLE);
        LinCategory.setVisibility(View.GONE);
        LinFilters.setVisibility(View.INVISIBLE);
        subbottom.setVisibility(View.INVISIBLE);
        names = getNames(folder);
        Imagelist.clear();
        ImageListClick.clear();
        for (String name : names) {
            // The first pass sees an empty Imagelist and adds false, and later passes add true.
            // For three names this gives [false, true, true], with the "None" tile selected.
            ImageListClick.add(!Imagelist.isEmpty());
            Imagelist.add("assets://" + name);
        }
    }

    /**
     * Lists an asset folder and prefixes each entry with the folder, so AssetManager.open can use
     * the entries directly. For example, "frames" with "f1.png" gives "frames/f1.png"; an empty
     * folder gives an empty array.
     */
    private String[] getNames(String path) {
        String[] files = null;

        try {
            files = getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < files.length; i++) {
            files[i] = path + "/" + files[i];
        }
        return files;
    }

    /**
     * Runs from saveImage.doInBackground, on the picture that saveImage.onPreExecute took on the
     * UI thread. Returns false on any exception. The file name carries the current millisecond,
     * so an earlier save is only deleted if the names match exactly.
     */
    protected boolean saveEditorImage() {

        // The path has the form <external storage>/<app name>/Snap_<millis>.png. The folder is the
        // one createFolders tried to create, and if it is missing the stream below throws and the
        // method returns false.
        path = getOutPutPath();
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            mImageSavedUri = Uri.parse("file://" + file.getPath());
            FileOutputStream out = new FileOutputStream(file);
            selectedImg = Utils.TrimBitmap(selectedImg);
            // PNG is lossless, so the quality value 80 has no effect on the output.
            selectedImg.compress(Bitmap.CompressFormat.PNG, 80, out);
            // The stream is flushed and closed before the scans, so the scanners read the complete
            // file.
            out.flush();
            out.close();
            // The file is registered in two ways: a MediaScannerConnection scan with its MIME
            // type, and the scan-file broadcast in refreshGallery.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            refreshGallery(file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the media scanner, by broadcast, to index the new file so gallery apps can list it.
     */
    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * The current millisecond makes each name distinct. Two saves in the same millisecond would
     * share a path, and saveEditorImage deletes an existing file before writing.
     */
    public String getOutPutPath() {
        return Environment.getExternalStorageDirectory()
                + "/" + applicationName + "/Snap_" + System.currentTimeMillis() + ".png";
    }

    /**
     * Draws flEditor and all its children into a bitmap, so the result contains the photo,
     * background, frame and both sticker layers. It uses the view's drawing cache, so it must run
     * on the UI thread, as saveImage.onPreExecute does.
     */
    public Bitmap getFrameBitmap() {
        flEditor.postInvalidate();
        Bitmap frameBitmap;
        flEditor.setDrawingCacheEnabled(true);
        flEditor.buildDrawingCache();
        // The bitmap is taken from the cache before destroyDrawingCache releases it.
        frameBitmap = Bitmap.createBitmap(flEditor.getDrawingCache());
        flEditor.destroyDrawingCache();
        return frameBitmap;
    }

    /**
     * Looks up every view, sets the close, back and touch handlers, and shows croppedImage in the
     * zoom view. That is why getCroppedImage must run first.
     */
    private void Initializations() {
        LinStickers = findViewById(R.id.LinStickers);
        LinFilters = findViewById(R.id.LinFilters);
        Bsticker = findViewById(R.id.Bsticker);
        Bfilter = findViewById(R.id.Bfilter);
        recyclerView = findViewById(R.id.recycler_view);
        Mainrecycler = findViewById(R.id.Mainrecycler);

        RecyclerMainRelative = findViewById(R.id.RecyclerMainRelative);
        subbottom = findViewById(R.id.subbottom);
        LinCategory = findViewById(R.id.LinCategory);
        subbottom.setVisibility(View.VISIBLE);
        cameraview = findViewById(R.id.cameraview);
        Close_Iv = findViewById(R.id.Close_Iv);
        Mainrecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filter = findViewById(R.id.filter);
        sticker = findViewById(R.id.sticker);
        imgClose = findViewById(R.id.imgClose);
        imgClose1 = findViewById(R.id.imgClose1);
        done = findViewById(R.id.Save_Iv);
        ibg = findViewById(R.id.ivPhotoImage);
        back = findViewById(R.id.back);
        imghat = findViewById(R.id.imghat);
        imgGoggals = findViewById(R.id.imgGoggals);
        imgMask = findViewById(R.id.imgMask);
        imgSigrat = findViewById(R.id.imgSigrat);
        imgChain = findViewById(R.id.imgChain);
        imgLogos = findViewById(R.id.imgLogos);
        imgGun = findViewById(R.id.imgGun);
        Dropdown = findViewById(R.id.Dropdown);
        DropFilter = findViewById(R.id.DropFilter);
        // Both close buttons hide whichever panel is open and bring back the main bottom bar.
        imgClose.setOnClickListener(v -> {
            LinStickers.setVisibility(View.INVISIBLE);
            LinFilters.setVisibility(View.INVISIBLE);
            subbottom.setVisibility(View.VISIBLE);
        });
        imgClose1.setOnClickListener(v -> {
            LinStickers.setVisibility(View.INVISIBLE);
            LinFilters.setVisibility(View.INVISIBLE);
            subbottom.setVisibility(View.VISIBLE);
        });
        // Leaving without saving clears the static sticker lists, so the next editor session
        // starts with no stickers.
        back.setOnClickListener(v -> {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        StickerImageView.stickers.clear();
                        StickerView.stickers.clear();
                        Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
            builder.setMessage("Are you sure, You want to go back without saving?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
        });



        MainFrame_Iv = findViewById(R.id.MainFrame_Iv);
        // Draws the camera bar above its siblings in the same parent.
        cameraview.bringToFront();

        flEditor = findViewById(R.id.flEditor);

        // Consumes every touch on the editor frame.
        flEditor.setOnTouchListener((v, event) -> {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:

                    break;

                case MotionEvent.ACTION_UP:
                    break;

                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return true;
        });
        // The zoomable photo view and ibg take turns being visible. Choosing a background shows
        // ibg, and "None" or a new photo shows the zoom view again.
        ivPhotoImages = findViewById(R.id.ZoomableImageView);

        ivPhotoImages.setVisibility(View.VISIBLE);
        ibg.setVisibility(View.INVISIBLE);
        ivPhotoImages.setImageBitmap(croppedImage);
        color_Iv = findViewById(R.id.Color);
        Typeface_IV = findViewById(R.id.Typeface);

        stickerView = findViewById(R.id.sticker_view);
        // Both sticker layers report to this activity. Of all the callbacks, only a double tap on
        // a text sticker does anything.
        stickerView.setOnStickerOperationListener(EditorActivity.this);
        stickerImageView = findViewById(R.id.sticker_Imageview);
        stickerImageView.setOnStickerOperationListener(EditorActivity.this);

    }

    /**
     * Rounds dp times density to the nearest pixel. For example, 10 dp at density 2.75 is 27.5,
     * which becomes 28.
     */
    private int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        int pixels = Math.round(dp * density);
        return pixels;
    }

    /**
     * super is not called, so Back leaves only through the dialog's Yes. Yes clears the sticker
     * lists just as the on-screen back button does.
     */
    @Override
    public void onBackPressed() {

        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    StickerImageView.stickers.clear();
                    StickerView.stickers.clear();
                    Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:

                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, You want to go back without saving?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are dispatched. A cancel only restores the text-sticker handles,
        // and any other result code is ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // The picked URI is stored in Utils for Crop_Activity. Crop_Activity's result
                // comes back as BACK_FROM_ACTIVITY, which reloads the photo.
                case RESULT_FROM_GALLERY:
                    Utils.selectedImageUri = null;
                    selectedImageUri = data.getData();
                    Utils.selectedImageUri = selectedImageUri;
                    Intent intent = new Intent(getApplicationContext(), Crop_Activity.class);
                    intent.putExtra("isFromMain2", true);
                    startActivityForResult(intent, BACK_FROM_ACTIVITY);
                    break;
                case RESULT_FROM_Background:
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    ivPhotoImages.setImageBitmap(Utils.bgbmp);
                    break;
                // FontText_Activity returns after editing a double-tapped text sticker. Its static
                // fields are written into the sticker being handled, and the handles are shown
                // again.
                case RESULT_FROM_DOUBLETAP:

                    if (!(StickerView.stickers.size() == 0)) {
                        int indexOfTextSticker = StickerView.stickers.indexOf(stickerView.handlingSticker);
                        if (indexOfTextSticker >= 0) {
                            if (StickerView.stickers.get(indexOfTextSticker) != null) {
                                if (StickerView.stickers.get(indexOfTextSticker) instanceof TextSticker) {
                                    Log.e("Fonts Flagdone=1", "1");

                                    TextSticker tS = (TextSticker) StickerView.stickers.get(indexOfTextSticker);
                                    tS.setText(FontText_Activity.edit.getText().toString());
                                    tS.setTextColor(FontText_Activity.color);
                                    tS.setTypeface(FontText_Activity.face);
                                    tS.setAlpha(FontText_Activity.alpha);
                                    if (FontText_Activity.Mutilne_cb.isChecked()) {
                                        tS.setMulticolor(true);
                                        tS.setTextcolor2(FontText_Activity.color2);
                                        tS.setshader();
                                    } else {
                                        tS.setMulticolor(false);
                                        tS.setshader();
                                    }

                                    // Sets the maximum text size, not the text size. resizeText
                                    // then fits the text to the sticker.
                                    tS.setMaxTextSize(FontText_Activity.size);
                                    tS.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
                                    tS.setTextShadowColor(FontText_Activity.shadowcolor);
                                    tS.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                    tS.resizeText();
                                    stickerView.replace(StickerView.stickers.get(indexOfTextSticker));
                                    stickerView.invalidate();
                                }
                            }
                            stickerView.invalidate();
                        }
                    }

                    StickerView.showIcons = true;
                    stickerView.invalidate();
                    break;
                case RESULT_FROM_FONTS:
                    setTextSticker();
                    break;
                case RESULT_FROM_POETRY:
                    setPoetryTExtsticker();
                    break;
                // The sticker bitmap is handed over through the static Utils.Stickerbmp.
                case RESULT_FROM_STICKER:

                    setImageSticker(Utils.Stickerbmp);
                    break;
                // Clearing the URI makes the crop result read the camera's temp file.
                // BACK_FROM_ACTIVITY takes its mFileTemp branch for the same reason.
                case RESULT_FROM_CAMERA:

                    Utils.selectedImageUri = null;
                    Intent intent2 = new Intent(this, Crop_Activity.class);
                    intent2.putExtra("isFromMain2", true);
                    startActivityForResult(intent2, BACK_FROM_ACTIVITY);
                    break;
                // The frame bitmap comes back through the static Utils.Framebmp.
                case RESULT_FROM_Frames:
                    MainFrame_Iv.setVisibility(View.VISIBLE);
                    MainFrame_Iv.setImageBitmap(Utils.Framebmp);
                    break;

                // Replaces the base photo with the cropped one. Filters chosen after this start
                // from the new croppedImage.
                case BACK_FROM_ACTIVITY:
                    if (Utils.selectedImageUri != null) {
                        selectedImageUri = Utils.selectedImageUri;
                        try {
                            croppedEditImage = (BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(),
                                    selectedImageUri, h));

                            BitWidth2 = croppedEditImage.getWidth();
                            BitHeight2 = croppedEditImage.getHeight();
                            croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                            croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                            croppedImage = croppedEditImage;
                            ivPhotoImages.setImageBitmap(null);
                            ivPhotoImages.setImageBitmap(croppedImage);

                        } catch (Exception e) {
                            Toast.makeText(this, "Can't open this photo", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        croppedEditImage = BitmapCompression.decodeFile(mFileTemp, h, w);
                        croppedEditImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedEditImage);
                        BitWidth2 = croppedEditImage.getWidth();
                        BitHeight2 = croppedEditImage.getHeight();
                        croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                        croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                        croppedImage = croppedEditImage;
                        ivPhotoImages.setImageBitmap(croppedImage);

                    }
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            StickerView.showIcons = true;
            stickerView.invalidate();
        }


    }

    /**
     * Screen-on is set in onCreate and onResume and cleared here, in onStop and in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Turns screen-on back on whenever the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * Unlocks the image-sticker layer and keeps stickers constrained, then adds the bitmap as a
     * drawable sticker. The resources make the drawable match the screen density.
     */
    protected void setImageSticker(Bitmap resourceId) {

        stickerImageView.setLocked(false);
        stickerImageView.setConstrained(true);
        BitmapDrawable bd = new BitmapDrawable(getResources(), resourceId);
        stickerImageView.addSticker(new DrawableStickerImage(bd));
    }

    /**
     * Builds a text sticker from the poetry screen's text and FontText_Activity's current styling.
     * Unlike setTextSticker, it sets no multicolour shader.
     */
    protected void setPoetryTExtsticker() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        TextSticker ts = new TextSticker(this);
        ts.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + MainPoetry_Activity.getShayari());

        ts.setText(MainPoetry_Activity.getShayari());
        ts.setTextColor(FontText_Activity.color);
        ts.setTypeface(FontText_Activity.face);
        ts.setAlpha(FontText_Activity.alpha);
        ts.setTextSize(FontText_Activity.size);
        ts.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
        ts.setTextShadowColor(FontText_Activity.shadowcolor);
        ts.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        ts.resizeText();
        // The sticker is recorded in both static lists. The list model holds the whole stickerView
        // and is flagged as text.
        TextStickerList.add(ts);
        stickerView.addSticker(ts);
        StickerListModel stickerListModel = new StickerListModel();
        stickerListModel.setStickers(stickerView);
        stickerListModel.setIsTextSticker(true);
        StickerList.add(stickerListModel);
        Log.e("TextStickerList==>", "" + TextStickerList.size());
    }

    /**
     * Builds a new text sticker from the text and style that FontText_Activity left in its static
     * fields. When its multiline checkbox is ticked, a second colour shader is added.
     */
    protected void setTextSticker() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        TextSticker ts = new TextSticker(this);
        ts.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + FontText_Activity.edit.getText().toString());

        ts.setText(FontText_Activity.edit.getText().toString());
        ts.setTextColor(FontText_Activity.color);
        ts.setTypeface(FontText_Activity.face);
        ts.setAlpha(FontText_Activity.alpha);
        ts.setTextSize(FontText_Activity.size);
        ts.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
        ts.setTextShadowColor(FontText_Activity.shadowcolor);
        if (FontText_Activity.Mutilne_cb.isChecked()) {
            ts.setMulticolor(true);
            ts.setTextcolor2(FontText_Activity.color2);
            ts.setshader();
        } else {
            ts.setMulticolor(false);
            ts.setshader();
        }
        ts.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        ts.resizeText();
        TextStickerList.add(ts);
        stickerView.addSticker(ts);
        StickerListModel stickerListModel = new StickerListModel();
        stickerListModel.setStickers(stickerView);
        stickerListModel.setIsTextSticker(true);
        StickerList.add(stickerListModel);
        Log.e("TextStickerList==>", "" + TextStickerList.size());
    }

    /**
     * These sticker callbacks are required by the listener interfaces and take no action here.
     */
    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    /**
     * Only a text sticker opens the editor. Its text goes in the intent, and its colours, size,
     * typeface, alpha and shadow are copied into FontText_Activity's static fields so that screen
     * starts from them.
     */
    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        Intent intent = new Intent(EditorActivity.this, FontText_Activity.class);
        // The lookup uses the view's handlingSticker, not the parameter. When nothing is handled,
        // indexOf gives -1 and no screen opens.
        int indexOfTextSticker = StickerView.stickers.indexOf(stickerView.handlingSticker);
        if (indexOfTextSticker >= 0) {
            if (StickerView.stickers.get(indexOfTextSticker) != null) {
                if (StickerView.stickers.get(indexOfTextSticker) instanceof TextSticker) {
                    Log.e("Fonts Flagdone=1", "1");
                    TextSticker tS = (TextSticker) StickerView.stickers.get(indexOfTextSticker);
                    intent.putExtra("Msg", tS.getText());
                    FontText_Activity.color = tS.getTextColor();
                    FontText_Activity.size = (int) tS.getTextsize();
                    FontText_Activity.face = tS.getTypeFace();
                    FontText_Activity.alpha = tS.getTextAlpha();
                    FontText_Activity.color2 = tS.getTextcolor2();
                    FontText_Activity.shadowcolor = tS.getshadowColor();
                    Log.e("Multi", "" + tS.isMultcolor());
                    if (tS.isMultcolor())
                        intent.putExtra("isfrommulti", true);
                    FontText_Activity.x = tS.getshadowX();
                    FontText_Activity.y = tS.getshadowY();
                    // The edited values come back as RESULT_FROM_DOUBLETAP and are written into
                    // the same handled sticker.
                    startActivityForResult(intent, RESULT_FROM_DOUBLETAP);
                }
            }
        }
    }

    @Override
    public void onStickerAdded(Sticker sticker) {

    }

    @Override
    public void onStickerAdded(StickerImage stickerImage) {

    }

    @Override
    public void onStickerDoubleTapped(StickerImage stickerImage) {

    }

    @Override
    public void onStickerDeleted(StickerImage stickerImage) {

    }

    @Override
    public void onStickerDragFinished(StickerImage stickerImage) {

    }

    @Override
    public void onStickerZoomFinished(StickerImage stickerImage) {

    }

    @Override
    public void onStickerFlipped(StickerImage stickerImage) {

    }

    @Override
    public void onStickerClicked(StickerImage stickerImage) {

    }

    /**
     * The clicked view's id tells which adapter sent the tap: sticker, background or frame. Each
     * case relies on names matching the list that adapter shows.
     */
    @Override
    public void onItemClick(int position, View v, String filepath, boolean SampleFile) {
        // False means selected in ImageListClick, so this value selects the tapped tile.
        Boolean isSelected = false;
        switch (v.getId()) {
            case R.id.ImageSticker_Iv:
                // names holds the asset paths of the category tapped most recently, so position
                // indexes the list built by the last category click; the rows after the assets
                // are that category's files in the app's own folder.
                Utils.Stickerbmp = position < names.length ? getBitmapFromAsset(EditorActivity.this, names[position])
                        : BitmapFactory.decodeFile(filepath.substring("file://".length()));
                setImageSticker(Utils.Stickerbmp);
                break;
            case R.id.ImageBackground_recycler:
                // Deselects the tile that was selected by setting the first false flag to true.
                // For example, [false, true, true] with a tap on 2 becomes [true, true, false].
                for (int j = 0; j < ImageListClick.size(); j++) {
                    if (!ImageListClick.get(j)) {
                        ImageListClick.set(j, true);
                        break;
                    }
                }
                ImageListClick.set(position, isSelected);

                // Position 0 is the "None" tile. It shows the original photo again instead of a
                // background image.
                Utils.bgbmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                ivPhotoImages.setVisibility(View.INVISIBLE);
                ibg.setVisibility(View.VISIBLE);
                if (position == 0) {
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    ivPhotoImages.setImageBitmap(croppedImage);
                } else {
                    ibg.setImageBitmap(Utils.bgbmp);
                }
                backgroundAdapter.notifyDataSetChanged();
                break;
            case R.id.ImageFrame_recycler:
                // Position 0 clears the frame, while any other position shows that frame above the
                // photo.
                Utils.Framebmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                MainFrame_Iv.setVisibility(View.VISIBLE);
                if (position == 0) {
                    MainFrame_Iv.setImageBitmap(null);
                } else {
                    MainFrame_Iv.setImageBitmap(Utils.Framebmp);
                }

                for (int j = 0; j < ImageListClick.size(); j++) {
                    if (!ImageListClick.get(j)) {
                        ImageListClick.set(j, true);
                        break;
                    }
                }
                ImageListClick.set(position, isSelected);
                frameadapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Destroys the banner view before the activity goes away, and clears screen-on.
     */
    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Returns null if the asset cannot be opened or decoded. Try-with-resources closes the stream,
     * and each result, null included, is also kept in the static Utils.bmp.
     */
    public static Bitmap getBitmapFromAsset(Context myContext, String strName) {
        AssetManager assetManager = myContext.getAssets();
        Bitmap bitmap = null;

        try (InputStream istr = assetManager.open(strName)) {
            bitmap = BitmapFactory.decodeStream(istr);
            Utils.bmp = bitmap;
            if (bitmap == null){
                Log.e("null", "null");
            }
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * Saves the edit. onPreExecute captures the frame on the UI thread, doInBackground writes the
     * PNG, and onPostExecute handles the result on the UI thread.
     */
    class saveImage extends AsyncTask {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The frame must be captured here, on the UI thread, because doInBackground cannot
            // draw views.
            selectedImg = getFrameBitmap();
            pd = new ProgressDialog(EditorActivity.this);
            pd.setMessage("Saving Photo!!");
            pd.show();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Boxes the boolean from saveEditorImage, which onPostExecute unboxes.
            return saveEditorImage();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (pd != null) {
                pd.dismiss();
            }
            // Nothing was written: the editor stays as it was before Save.
            if (!(Boolean) o) {
                Toast.makeText(EditorActivity.this, "Photo not saved!", Toast.LENGTH_SHORT).show();
                cameraview.setVisibility(View.VISIBLE);
                TextStickervisible();
                ImageStickervisible();
                return;
            }

            // Success clears the static sticker lists, so the next editor session starts without
            // stickers.
            StickerImageView.stickers.clear();
            StickerView.stickers.clear();
            Intent i = new Intent(EditorActivity.this, ViewImage_Activity.class);
            // Passes the saved file's absolute path to the viewer.
            i.putExtra("imgPath", file.getAbsolutePath());
            i.putExtra("isfromcreation", false);
            startActivity(i);

            // The interstitial is shown after the viewer starts and before this activity finishes.
            showInterstitialAdMob();

            finish();

        }
    }

    /**
     * Applies one filter off the UI thread behind the progress dialog. The result replaces the
     * zoom view's bitmap, while croppedImage stays unfiltered.
     */
    public class EffectFilterts extends AsyncTask<Object, Object, Boolean> {

        Bitmap filteredImage = null;
        Filter filter;

        public EffectFilterts(Filter filter) {
            this.filter = filter;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected synchronized Boolean doInBackground(Object... params) {
            // Copying first leaves croppedImage untouched, so the next filter starts again from
            // the unfiltered photo.
            filteredImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
            filteredImage = filter.processFilter(filteredImage);
            // The result value is never read. onPostExecute only uses filteredImage.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Shows the filtered photo and closes the dialog that onPreExecute opened.
            ivPhotoImages.setImageBitmap(filteredImage);
            calcelProgressDialog();
        }
    }


}
