package photo.vdoapps.thuglifephotoeditor.rana.photofilters;

/**
 * Pixel operations done in C. Each works in place on ARGB pixels (as from Bitmap.getPixels),
 * keeps alpha and clamps every channel to 0..255. Fractional results are rounded to nearest.
 * The library "NativeImageProcessor" is loaded by EditorActivity.
 */
public class NativeImageProcessor {

    /** c' = c + value for r, g and b. */
    public static native void doBrightness(int[] pixels, int value, int width, int height);

    /** c' = (c - 128) * value + 128 for r, g and b. */
    public static native void doContrast(int[] pixels, float value, int width, int height);

    /**
     * c' = lum + (c - lum) * level, with lum = 0.299 r + 0.587 g + 0.114 b. Level 0 gives grey.
     */
    public static native void doSaturation(int[] pixels, float level, int width, int height);

    /** r' = r + depth * red, g' = g + depth * green, b' = b + depth * blue. */
    public static native void doColorOverlay(int[] pixels, int depth, float red, float green,
                                             float blue, int width, int height);

    /** c' = rgb[c] for r, g and b; rgb has 256 entries. */
    public static native void applyRGBCurve(int[] pixels, int[] rgb, int width, int height);
}
