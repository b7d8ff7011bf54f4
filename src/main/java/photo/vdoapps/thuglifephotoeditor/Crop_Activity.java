/*
 * Decodes the photo once in onCreate, bounded by the screen height on both sides, and keeps it in
 * photo. Any decode failure ends in a toast and finish before the view is filled. On Done, the
 * view's on-screen rectangle is mapped back through the inverse image matrix, clipped to the
 * photo, copied out and written as a new PNG in the app's files dir.
 */
package photo.vdoapps.thuglifephotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.vdoapps.thuglifephotoeditor.bitmap.BitmapCompression;
import photo.vdoapps.thuglifephotoeditor.utils.TouchImageView;
import photo.vdoapps.thuglifephotoeditor.utils.Utils;

/**
 * Shows the picked photo (Utils.selectedImageUri, or the camera's temp file when that is null) in
 * a zoomable view; Done keeps the part the view shows, saves it and points
 * Utils.selectedImageUri at it. With isFromMain2 it returns RESULT_OK to the editor, otherwise it
 * opens the editor.
 */
public class Crop_Activity extends AppCompatActivity {

    private TouchImageView cropView;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = findViewById(R.id.CropImageView);
        // Used as the limit for both width and height, so a 4000x3000 photo on a 1920-pixel-high
        // screen comes out 1920x1440.
        int maxSize = getResources().getDisplayMetrics().heightPixels;
        try {
            if (Utils.selectedImageUri != null) {
                photo = BitmapCompression.getCorrectlyOrientedImage(this, Utils.selectedImageUri, maxSize);
            } else {
                File temp = StartMain_Activity.getTempFile(this);
                photo = BitmapCompression.adjustImageOrientation(temp, BitmapCompression.decodeFile(temp, maxSize, maxSize));
            }
        } catch (IOException | RuntimeException e) {
            photo = null;
        }
        if (photo == null) {
            Toast.makeText(this, "Can't open this photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImageBitmap(photo);
        findViewById(R.id.Done_Iv).setOnClickListener(v -> done());
    }

    private void done() {
        // The view's bounds, taken back into the photo's pixels, are the part to keep.
        Matrix inverse = new Matrix();
        cropView.getImageMatrix().invert(inverse);
        RectF shown = new RectF(0, 0, cropView.getWidth(), cropView.getHeight());
        // With the image scaled 2x and shifted by (-200, -100), a 1080x1920 view maps back to
        // photo pixels 100,50 to 640,1010.
        inverse.mapRect(shown);
        Rect keep = new Rect();
        shown.round(keep);
        // Clipping keeps the copy inside the photo. When there is no overlap, intersect returns
        // false and leaves keep unchanged, so the whole photo is kept instead.
        if (!keep.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
            keep.set(0, 0, photo.getWidth(), photo.getHeight());
        }
        Bitmap part = Bitmap.createBitmap(photo, keep.left, keep.top, keep.width(), keep.height());
        // The millisecond stamp gives each save its own file name; PNG ignores the quality value
        // of 100.
        File file = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            part.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Can't save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before finish so the editor, whether resumed or started, reads the cropped file.
        Utils.selectedImageUri = Uri.fromFile(file);
        if (getIntent().getBooleanExtra("isFromMain2", false)) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, EditorActivity.class));
        }
        finish();
    }
}
