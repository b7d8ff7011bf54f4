/*
 * Drives the editor's background, frame and gallery controls through Robolectric and checks what
 * its image views end up showing. Each test opens an editor on a 200 by 100 photo, clicks a
 * control button, then taps rows of the Mainrecycler list and samples the shown bitmaps pixel by
 * pixel. The gallery test plays the Android result round trip by hand. The pick result makes the
 * editor start Crop_Activity for result, and that activity's Done click must come before the
 * editor receives the crop's result.
 */
package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.vdoapps.thuglifephotoeditor.AppTestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Backgrounds, frames, and a new photo from the editor's gallery control. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundFrameTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void backgroundReplacesThePhotoAndNoneBringsItBack() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bbackground).performClick();
        // With the background list open, the category strip is hidden. The list holds four rows,
        // and row 0, tapped through its Textmain view below, acts as none.
        assertEquals(View.GONE, editor.findViewById(R.id.LinCategory).getVisibility());
        RecyclerView list = editor.findViewById(R.id.Mainrecycler);
        assertEquals(4, list.getAdapter().getItemCount());
        ImageView photo = editor.findViewById(R.id.ZoomableImageView);
        ImageView background = editor.findViewById(R.id.ivPhotoImage);

        // Row 2 applies a background: the photo view goes invisible and a separate background
        // image view takes over, sampled at (5, 5).
        tap(list, 2, R.id.ImageBackground_recycler);
        assertEquals(View.INVISIBLE, photo.getVisibility());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertTrue(sameColor(0xFFF48FB1, shown(background).getPixel(5, 5)));

        // Row 0 swaps visibility back, and the photo view again shows the untouched photo, LEFT at
        // (10, 50).
        tap(list, 0, R.id.Textmain);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.INVISIBLE, background.getVisibility());
        assertEquals(LEFT, shown(photo).getPixel(10, 50));
    }

    @Test
    public void frameShowsOverThePhotoAndNoneLeavesNone() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bframe).performClick();
        RecyclerView list = editor.findViewById(R.id.Mainrecycler);
        ImageView frame = editor.findViewById(R.id.MainFrame_Iv);

        // Row 1 sets a frame bitmap on its own view, apart from the photo view.
        tap(list, 1, R.id.ImageFrame_recycler);
        Bitmap shownFrame = shown(frame);
        // A yellow border round a transparent centre.
        assertTrue(sameColor(0xFFFFD600, shownFrame.getPixel(12, 12)));
        // Zero is a fully transparent pixel, read at the frame's middle.
        assertEquals(0, shownFrame.getPixel(shownFrame.getWidth() / 2, shownFrame.getHeight() / 2));

        tap(list, 0, R.id.Textmain);
        // None clears the frame view's bitmap entirely rather than just hiding the view.
        assertNull(shown(frame));
    }

    @Test
    public void galleryControlReplacesThePhotoThroughCrop() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        // The gallery button is looked up inside the cameraview container.
        editor.findViewById(R.id.cameraview).findViewById(R.id.Gallery_Iv).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditorActivity.RESULT_FROM_GALLERY, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        Bitmap newPhoto = photo(60, 120);
        newPhoto.eraseColor(RIGHT);
        Uri picked = Uri.fromFile(save(newPhoto, "new.png", Bitmap.CompressFormat.PNG));
        // Handing back a file URI as the pick result makes the editor start the crop screen for
        // result under BACK_FROM_ACTIVITY.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditorActivity.BACK_FROM_ACTIVITY, crop.requestCode);
        // The crop activity is built from the intent the editor started. Its Done click must
        // finish with RESULT_OK before the editor is handed the crop result, which carries no
        // data.
        Crop_Activity cropActivity = Robolectric.buildActivity(Crop_Activity.class, crop.intent).setup().get();
        cropActivity.findViewById(R.id.Done_Iv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The new 60 by 120 photo, filled with RIGHT, replaces the 200 by 100 one at its own size.
        Bitmap shown = shown((ImageView) editor.findViewById(R.id.ZoomableImageView));
        assertEquals(60, shown.getWidth());
        assertEquals(120, shown.getHeight());
        assertEquals(RIGHT, shown.getPixel(5, 5));
    }
}
