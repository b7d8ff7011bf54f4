/*
 * Both decode paths measure the image first and pick a power-of-two sample size, so decoding stays
 * near the limits. scaleDown then shrinks the result exactly, and rotate applies the EXIF turn.
 * The Uri path reads the stream three times (bounds, pixels, EXIF) and returns the bitmap already
 * upright. The file path leaves turning to adjustImageOrientation, which callers apply afterwards.
 */
package photo.vdoapps.thuglifephotoeditor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos no larger than a given size and turns them upright by their EXIF orientation.
 */
public class BitmapCompression {

    /**
     * Decodes the image at the Uri no larger than maxSize on its longer side, upright.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A consumed stream can't be decoded again, so each pass opens a fresh one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = sampleSize(options, maxSize, maxSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            // Turned into an exception so the caller's catch handles an undecodable image like a
            // failed read.
            throw new IOException("Can't decode " + uri);
        }
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        // Rotation comes before scaling, so the size limit applies to the upright image.
        return scaleDown(rotate(bitmap, orientation), maxSize, maxSize);
    }

    /**
     * Decodes the file no larger than h by w, or returns null if it can't be decoded.
     */
    public static Bitmap decodeFile(File file, int h, int w) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = sampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // A missing file gives no size (outWidth -1), so the sample stays 1 and the decode returns
        // null.
        return bitmap == null ? null : scaleDown(bitmap, w, h);
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the file it was decoded from.
     */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        try {
            return rotate(bitmap, new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            // Without readable EXIF data the bitmap is returned unturned.
            return bitmap;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        // Doubles while halving again would still leave either side at or above its limit. For
        // 4000x3000 and 1920, 4000/2 = 2000 qualifies and 4000/4 = 1000 does not, so the sample is
        // 2. Both limits must be above zero for the loop to end.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio fits both sides: 2000x1500 into 1920 gives min(0.96, 1.28) = 0.96, so
        // 1920x1440.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is kept at least 1 pixel.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
