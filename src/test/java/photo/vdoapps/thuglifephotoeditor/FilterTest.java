/*
 * Checks the editor's filter strip against FilterPack, and the native pixel routines behind it.
 * The strip test expects "Normal" followed by every FilterPack filter name, and waits for the
 * adapter to reach that count. It then binds each row by hand to read its name and its preview.
 * Filters are applied through apply, which waits for the photo view to change bitmap. The native
 * test calls NativeImageProcessor directly on tiny arrays of ARGB ints, which are edited in place.
 */
package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static photo.vdoapps.thuglifephotoeditor.AppTestSupport.*;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.rana.photofilters.NativeImageProcessor;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.Filter;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.utils.FilterPack;

/** The filter strip and the native pixel work behind it. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Taps the strip's row and waits until the photo view shows another bitmap. */
    private static Bitmap apply(RecyclerView strip, ImageView photo, int position) throws InterruptedException {
        // The bitmaps are compared by reference, so this returns once a new bitmap object is
        // shown, even if its pixels match the old one.
        Bitmap before = shown(photo);
        tap(strip, position, 0);
        waitFor(() -> shown(photo) != before);
        return shown(photo);
    }

    @Test
    public void stripListsTheFiltersAndATapShowsOneOnTheOriginalPhoto() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bfilter).performClick();
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        List<String> expected = new ArrayList<>();
        expected.add("Normal");
        for (Filter filter : FilterPack.getFilterPack(editor)) {
            expected.add(filter.getName());
        }
        // The strip is polled for its count before rows are read, since it need not be filled when
        // the click returns.
        waitFor(() -> strip.getAdapter().getItemCount() == expected.size());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            // A fresh holder is bound for each position, so every row is read whatever the
            // RecyclerView has laid out.
            RecyclerView.ViewHolder row = strip.getAdapter().createViewHolder(strip, 0);
            strip.getAdapter().bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.filter_name)).getText().toString());
            // Each preview is its own filtered copy: Normal's is the photo, Mono's is grey.
            int previewPixel = shown((ImageView) row.itemView.findViewById(R.id.thumbnail)).getPixel(10, 50);
            // Only the first three previews have pinned colours at (10, 50): Normal, the filter at
            // 1, and Mono.
            if (i < 3) {
                assertEquals(new int[]{LEFT, 0xFF8ECAFF, 0xFF8D8D8D}[i], previewPixel);
            }
        }
        assertEquals(expected, names);

        ImageView photo = editor.findViewById(R.id.ZoomableImageView);
        assertEquals(0xFF8ECAFF, apply(strip, photo, 1).getPixel(10, 50));
        // Mono on the original photo; on the Bright one it would be 0xFFBEBEBE.
        assertEquals(0xFF8D8D8D, apply(strip, photo, 2).getPixel(10, 50));
        // Row 0 brings back both halves of the original photo.
        Bitmap normal = apply(strip, photo, 0);
        assertEquals(LEFT, normal.getPixel(10, 50));
        assertEquals(RIGHT, normal.getPixel(190, 50));
    }

    @Test
    public void nativeFunctionsChangeKnownPixelsAndKeepAlpha() {
        // The shared library must be loaded before any of its native methods is called.
        System.loadLibrary("NativeImageProcessor");
        int[] pixels = {0x806496C8, 0xFFFAFAFA};
        // Brightness 40 adds 40 to each channel: 100, 150, 200 become 140, 190, 240, and 250
        // clamps at 255. Alpha 0x80 is kept, and the trailing 2, 1 matches the two pixels.
        NativeImageProcessor.doBrightness(pixels, 40, 2, 1);
        assertArrayEquals(new int[]{0x808CBEF0, 0xFFFFFFFF}, pixels);

        pixels = new int[]{0xFF6496C8, 0xFF000000};
        // The expected values fit (c − 128) × 1.5 + 128 with clamping: 100 → 86, 150 → 161, 200 →
        // 236, and black's −64 clamps to 0.
        NativeImageProcessor.doContrast(pixels, 1.5f, 2, 1);
        assertArrayEquals(new int[]{0xFF56A1EC, 0xFF000000}, pixels);

        pixels = new int[]{0xFF6496C8};
        // Saturation 0 leaves a grey of 141, which matches the 0.299, 0.587, 0.114 weighted sum of
        // 100, 150, 200 (140.75) rounded.
        NativeImageProcessor.doSaturation(pixels, 0f, 1, 1);
        assertArrayEquals(new int[]{0xFF8D8D8D}, pixels);

        pixels = new int[]{0xFF6496C8};
        // Each channel gains depth times its factor: red 100 + 100 × 1, green 150 + 100 × 0.5,
        // blue 200 + 0, so all three end at 200.
        NativeImageProcessor.doColorOverlay(pixels, 100, 1f, 0.5f, 0f, 1, 1);
        assertArrayEquals(new int[]{0xFFC8C8C8}, pixels);

        int[] invert = new int[256];
        for (int i = 0; i < 256; i++) {
            invert[i] = 255 - i;
        }
        pixels = new int[]{0x406496C8};
        // Each colour channel goes through the table, so 100, 150, 200 become 155, 105, 55, while
        // alpha 0x40 is untouched.
        NativeImageProcessor.applyRGBCurve(pixels, invert, 1, 1);
        assertArrayEquals(new int[]{0x409B6937}, pixels);
    }
}
