/*
 * Drives the editor's sticker panel and the image stickers it places, all through taps and touch
 * events rather than direct calls. Each test opens an editor on a fresh photo, opens the panel
 * with the sticker button and taps an item in the panel's list. It then checks the sticker through
 * the static StickerImageView.stickers list. The mapped corner points locate the icons: the pair
 * at indices 0/1 deletes, 2/3 flips and 6/7 zooms.
 */
package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.vdoapps.thuglifephotoeditor.AppTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import photo.vdoapps.thuglifephotoeditor.imagesticker.StickerImage;
import photo.vdoapps.thuglifephotoeditor.imagesticker.StickerImageView;

/** The sticker panel and image stickers moved and deleted by touch. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Runs before every test; the counts asserted below, such as exactly one sticker after one
     * tap, assume nothing is left in the static sticker list from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Reads which drawable resource a category tab shows, which is how the tests tell a pressed
     * tab from an unpressed one.
     */
    private static int tabImage(EditorActivity editor, int id) {
        return shadowOf(((ImageView) editor.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted, on the editor's picture. */
    private static void touch(View flEditor, float x, float y, float dx, float dy) {
        // The down, move and up events are stamped 0, 50 and 100 ms apart; with dx and dy of 0 the
        // three events make a tap in place.
        flEditor.dispatchTouchEvent(AppTestSupport.touch(0, MotionEvent.ACTION_DOWN, x, y));
        flEditor.dispatchTouchEvent(AppTestSupport.touch(50, MotionEvent.ACTION_MOVE, x + dx, y + dy));
        flEditor.dispatchTouchEvent(AppTestSupport.touch(100, MotionEvent.ACTION_UP, x + dx, y + dy));
    }

    @Test
    public void panelListsEachCategoryAndATappedStickerMovesAndDeletes() throws Exception {
        // The hat category is the panel's first tab, so it opens pressed and its two stickers fill
        // the list.
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bsticker).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LinStickers).getVisibility());
        assertEquals(R.drawable.ic_pressed_category_1, tabImage(editor, R.id.imghat));
        RecyclerView list = editor.findViewById(R.id.Mainrecycler);
        assertEquals(2, list.getAdapter().getItemCount());

        // Switching to the gun tab presses it and unpresses the hat tab; the list item tapped next
        // comes from the gun category.
        editor.findViewById(R.id.imgGun).performClick();
        assertEquals(R.drawable.ic_pressed_category_5, tabImage(editor, R.id.imgGun));
        assertEquals(R.drawable.ic_unpressed_category_1, tabImage(editor, R.id.imghat));
        tap(list, 1, R.id.ImageSticker_Iv);
        assertEquals(1, StickerImageView.stickers.size());
        StickerImage sticker = StickerImageView.stickers.get(0);
        // The gun stickers are brown; the second is a bar across its middle.
        assertTrue(sameColor(0xFF6D4C41, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(48, 48)));

        View flEditor = editor.findViewById(R.id.flEditor);
        PointF center = sticker.getMappedCenter();
        // Dragging from the sticker's centre moves it by the same (40, 30), within half a pixel.
        touch(flEditor, center.x, center.y, 40, 30);
        PointF moved = sticker.getMappedCenter();
        assertEquals(center.x + 40, moved.x, 0.5f);
        assertEquals(center.y + 30, moved.y, 0.5f);

        // A touch beside every sticker leaves them where they are.
        touch(flEditor, 5, 5, 40, 30);
        assertEquals(moved.x, sticker.getMappedCenter().x, 0.5f);

        float[] corners = sticker.getMappedPoints();
        // A tap on the first mapped corner, where the delete icon sits, removes the sticker from
        // the list.
        touch(flEditor, corners[0], corners[1], 0, 0);
        assertTrue(StickerImageView.stickers.isEmpty());

        editor.findViewById(R.id.imgClose).performClick();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.LinStickers).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.subbottom).getVisibility());
    }

    @Test
    public void aStickerFileInTheAppsFolderFollowsTheCategorysAssetsAndIsAdded() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        // A PNG placed under the app's files folder in others/stickers/hat joins the hat category,
        // so the list grows from two items to three.
        File hat = new File(editor.getFilesDir(), "others/stickers/hat");
        hat.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(hat, "own.png"))) {
            photo(40, 40).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.Bsticker).performClick();
        RecyclerView list = editor.findViewById(R.id.Mainrecycler);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, 2, R.id.ImageSticker_Iv);
        // The added file is the last item, index 2; pixel (5, 20) lies in the left part of the
        // 40×40 photo written above, so matching LEFT shows the sticker was drawn from that file.
        assertEquals(LEFT, ((BitmapDrawable) StickerImageView.stickers.get(0).getDrawable()).getBitmap().getPixel(5, 20));
    }

    @Test
    public void aSaveLeavesTheNextEditorsHandlesWorking() throws Exception {
        EditorActivity saved = openEditor(photo(200, 100));
        saved.findViewById(R.id.Bsticker).performClick();
        tap(saved.findViewById(R.id.Mainrecycler), 0, R.id.ImageSticker_Iv);
        saved.findViewById(R.id.Save_Iv).performClick();
        // Waits until saving has gone on to start the next activity, so the second editor opens
        // only after the first has finished saving.
        waitFor(() -> shadowOf(saved).peekNextStartedActivity() != null);

        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bsticker).performClick();
        tap(editor.findViewById(R.id.Mainrecycler), 0, R.id.ImageSticker_Iv);
        float[] corners = StickerImageView.stickers.get(0).getMappedPoints();
        touch(editor.findViewById(R.id.flEditor), corners[0], corners[1], 0, 0);
        assertTrue(StickerImageView.stickers.isEmpty());
    }

    @Test
    public void iconsFlipAndZoomAndADraggedStickerStaysOnThePicture() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bsticker).performClick();
        tap(editor.findViewById(R.id.Mainrecycler), 0, R.id.ImageSticker_Iv);
        StickerImage sticker = StickerImageView.stickers.get(0);
        View flEditor = editor.findViewById(R.id.flEditor);

        float[] corners = sticker.getMappedPoints();
        // A tap on the second corner (indices 2 and 3) flips the sticker.
        touch(flEditor, corners[2], corners[3], 0, 0);
        assertTrue(sticker.isFlipped());

        // The zoom icon dragged twice as far from the centre doubles the sticker.
        PointF center = sticker.getMappedCenter();
        float width = corners[2] - corners[0];
        // The zoom corner is dragged by its own offset from the centre, so it ends twice as far
        // out: a corner 30 px right of a centre at 100 is dragged from 130 to 160, and the width
        // doubles within 1 px.
        touch(flEditor, corners[6], corners[7], corners[6] - center.x, corners[7] - center.y);
        corners = sticker.getMappedPoints();
        assertEquals(2 * width, corners[2] - corners[0], 1f);

        // A drag of 1000 px in each direction must leave the centre inside flEditor, so the
        // sticker is kept on the picture.
        touch(flEditor, center.x, center.y, 1000, 1000);
        center = sticker.getMappedCenter();
        assertTrue(center.x <= flEditor.getWidth() && center.y <= flEditor.getHeight());
    }
}
