package photo.vdoapps.thuglifephotoeditor.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the screens hand on to each other: the picked or cropped photo's Uri and the bitmaps last
 * decoded for a background, a frame or a sticker.
 */
public class Utils {

    public static Uri selectedImageUri;
    public static Bitmap bgbmp, Framebmp, Stickerbmp, bmp;

    /**
     * Returns the smallest part of the bitmap that holds all of its non-transparent pixels, or the
     * bitmap itself when every pixel is transparent.
     */
    public static Bitmap TrimBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
