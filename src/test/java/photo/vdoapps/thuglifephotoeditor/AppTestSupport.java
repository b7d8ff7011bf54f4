package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import photo.vdoapps.thuglifephotoeditor.imagesticker.StickerImageView;
import photo.vdoapps.thuglifephotoeditor.stickers.StickerView;
import photo.vdoapps.thuglifephotoeditor.utils.Utils;

/** What the tests share: test photos, the editor opened as Crop_Activity opens it, and waiting. */
class AppTestSupport {

    static final int LEFT = 0xFF6496C8, RIGHT = 0xFF204060;

    /** The app's statics outlive an activity; each test starts from the app's first state. */
    static void reset() throws Exception {
        StickerView.stickers.clear();
        StickerImageView.stickers.clear();
        StickerView.showIcons = true;
        StickerImageView.showIcons = true;
        Utils.selectedImageUri = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it found for the process's life, and each test here has
        // another external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A photo whose left half is LEFT and right half RIGHT. */
    static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(LEFT);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(RIGHT);
        return bitmap;
    }

    static File save(Bitmap bitmap, String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** The editor as Crop_Activity leaves it: Utils.selectedImageUri points at the photo. */
    static EditorActivity openEditor(Bitmap photo) throws Exception {
        Utils.selectedImageUri = Uri.fromFile(save(photo, "picked.png", Bitmap.CompressFormat.PNG));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, while background threads finish their work. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Binds the list's row at position as the list would, and taps its view id (0: the row). */
    static View tap(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        View view = id == 0 ? holder.itemView : holder.itemView.findViewById(id);
        view.performClick();
        idle();
        return view;
    }

    /** Opens the text editor the editor asked for, types text, picks swatch and presses Done. */
    static void editText(EditorActivity editor, int requestCode, String text, int swatch) {
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        FontText_Activity fonts = Robolectric.buildActivity(FontText_Activity.class, asked.intent).setup().get();
        FontText_Activity.edit.setText(text);
        tap(fonts.findViewById(R.id.Color_recycler), swatch, R.id.Image_recycler);
        fonts.findViewById(R.id.Done_Iv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /** One finger's event at time t. */
    static MotionEvent touch(long t, int action, float x, float y) {
        return MotionEvent.obtain(0, t, action, x, y, 0);
    }

    /** Two fingers' event at time t, each at distance d left and right of (cx, cy). */
    static MotionEvent twoFingers(long t, int action, float cx, float cy, float d) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - d : cx + d;
            coords[i].y = cy;
        }
        return MotionEvent.obtain(0, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int pixel(Bitmap bitmap, float fx, float fy) {
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }

    static boolean sameColor(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 4 && Math.abs(Color.green(a) - Color.green(b)) < 4
                && Math.abs(Color.blue(a) - Color.blue(b)) < 4;
    }
}
