/*
 * Shows one saved image full screen, with actions to share it, delete it or open the creations
 * list, plus a banner ad and an interstitial ad. onCreate builds the banner, starts the
 * interstitial load, binds the views and click handlers, then reads the image path and the
 * isfromcreation flag from the launching intent. That flag decides where the screen goes next:
 * delete and back both go to the creations list when it is true and to the start screen otherwise.
 * Back may first hand control to AppRater, based on counters stored in the app_rater preferences.
 * The screen is kept on while the activity is in the foreground.
 */
package photo.vdoapps.thuglifephotoeditor;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.IOException;

import photo.vdoapps.thuglifephotoeditor.utils.AppRater;

public class ViewImage_Activity extends AppCompatActivity {

    /**
     * Read from the intent extra. When true, the creations button is hidden, and delete and back
     * return to the creations list instead of the start screen.
     */
    boolean isfromcreation = false;
    private ImageView nav_back, ViewImage_Iv, Delete_Iv, Share_Iv;
    private Button MYCreation_Iv;
    /**
     * Built from imgPath in onCreate. The share handler turns it into a content URI.
     */
    private File destFile;
    private String imgPath;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails.
     * showInterstitialAdMob checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    String TAG = "Full_ads";

    /**
     * Requests one interstitial asynchronously. The result arrives later on the callback, so a
     * back press soon after onCreate may find no ad ready yet.
     */
    private void loadInterstitialAdAdMOb() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.full_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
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
     * Shows the ad only if a load has completed. Otherwise it just logs, and the caller carries on
     * navigating either way.
     */
    private void showInterstitialAdMob() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ViewImage_Activity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Drops the keep-screen-on flag from onCreate once the screen leaves the foreground.
        // onResume adds it again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, because the adaptive banner size is requested
     * in dp. For example, 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Releases the banner view that onCreate created, before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_view_image_);


        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is created in code and added to the container. Its ad unit must be set before
        // loadBanner requests an ad.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        adContainerView.addView(adView);
        loadBanner();
        loadInterstitialAdAdMOb();

        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.toptab));

        // Views must be looked up before listeners are attached, so Initializations runs before
        // OnClickListenerS.
        Initializations();

        OnClickListenerS();

        // Path of the image to show. The same path is used later for sharing and for deletion.
        imgPath = getIntent().getExtras().getString("imgPath");
        destFile = new File(imgPath);

        if (imgPath != null) {
            // Displays the image by parsing the path string as a URI.
            ViewImage_Iv.setImageURI(Uri.parse(imgPath));
        }
        if (getIntent().getExtras() != null) {
            isfromcreation = getIntent().getBooleanExtra("isfromcreation", false);
        }

        // When the viewer was opened from the creations list, the button that leads back there is
        // hidden.
        if (isfromcreation) {
            MYCreation_Iv.setVisibility(View.GONE);
        }

    }

    private void OnClickListenerS() {

        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Asks for confirmation first. YES runs deleteTmpFile, which deletes the file and starts
        // the next screen, then finishes this one. NO only dismisses the dialog.
        Delete_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewImage_Activity.this);
                builder.setTitle("Confirm Delete...");
                builder.setMessage("Are you sure you want delete this file?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteTmpFile();
                        finish();
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });


        Share_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String shareSub = getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                // Wraps the file in a content URI from the app's FileProvider so the receiving app
                // can read it. The authority must match the declared provider, and getUriForFile
                // throws IllegalArgumentException for a file outside the provider's configured
                // paths.
                Uri imageUri1 = FileProvider.getUriForFile(ViewImage_Activity.this, "photo.vdoapps.thuglifephotoeditor.provider", destFile);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri1);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));

            }
        });


        MYCreation_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewImage_Activity.this, MyCreation_Activity.class);
                // CLEAR_TOP with NEW_TASK closes any screens above an existing creations list.
                // finish() then removes this viewer as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    private void Initializations() {

        nav_back = findViewById(R.id.Back_Iv);
        ViewImage_Iv = findViewById(R.id.ViewImage_Iv);
        Delete_Iv = findViewById(R.id.Delete_Iv);
        Share_Iv = findViewById(R.id.Share_Iv);
        MYCreation_Iv = findViewById(R.id.MyCreation_Iv);
    }


    /**
     * Deletes the file, then its MediaStore row, then routes to the creations list or the start
     * screen depending on where the viewer was opened from. If the file is already gone,
     * MediaStore is not touched but the toast still shows. If it can't be deleted, only a toast
     * says so.
     */
    public void deleteTmpFile() {
        File fdelete = new File(imgPath);
        if (fdelete.exists()) {
            if (!fdelete.delete()) {
                Toast.makeText(getApplicationContext(), "Can't delete this file", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteFileFromMediaStore(getApplicationContext().getContentResolver(), fdelete);
        }
        Toast.makeText(getApplicationContext(), "Deleted Successfully..", Toast.LENGTH_SHORT).show();
        if (isfromcreation) {
            Intent intent = new Intent(getApplicationContext(), MyCreation_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Removes the file's MediaStore row by matching the DATA column to the canonical path. If no
     * rows are removed and the absolute path spells the file differently, it retries with the
     * absolute path. For example, for /a/b/../c.jpg the canonical form is /a/c.jpg, while the
     * absolute form keeps the dots. If canonicalisation throws IOException, the first try already
     * uses the absolute path, so no second delete runs.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }


    /**
     * Decides whether to hand over to AppRater before leaving. Missing counters read as 1 and
     * missing times as 0, so a first launch time of 0 means none was recorded, and the rater is
     * shown. Otherwise the rater is shown only when a day has passed since the last launch time
     * and launchCount ≤ 5, neverCount ≤ 2 and rateCount ≤ 2. For example, a last launch at T, the
     * current time at T plus 25 hours, and counts 3, 1 and 1 show it. In the rater branches this
     * method starts no activity itself.
     */
    @Override
    public void onBackPressed() {
        Log.e("testgg", "onBackPressed: ");
        SharedPreferences prefs = getSharedPreferences(
                "app_rater", MODE_PRIVATE);
        int launchCount = prefs.getInt("total_launch_count", 1);
        int neverCount = prefs.getInt("never_count", 1);
        int rateCount = prefs.getInt("rate_count", 1);
        Long firstLaunchTime = prefs.getLong("first_launch_date_time", 0);
        Long lastLaunchTime = prefs.getLong("launch_date_time", 0);
        if (firstLaunchTime == 0) {
            AppRater.app_launched(ViewImage_Activity.this, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now, "start");
        } else if (System.currentTimeMillis() >= lastLaunchTime + DateUtils.DAY_IN_MILLIS && launchCount <= 5 && neverCount <= 2 && rateCount <= 2) {
            AppRater.app_launched(ViewImage_Activity.this, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now, "start");
        } else {
            if (isfromcreation) {
                Intent intent = new Intent(getApplicationContext(), MyCreation_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The interstitial is offered only on the way back to the creations list, after
                // that screen has been started and before this one finishes.
                showInterstitialAdMob();
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
