/*
 * Follows a photo from the start screen's gallery and camera buttons through Crop_Activity into
 * the editor, and checks how the editor is left. throughCropIntoEditor delivers the result to
 * StartMain_Activity and takes the Crop_Activity intent it starts. It then clicks Done and builds
 * EditorActivity from the next intent, returning the shown bitmap. Other tests call
 * BitmapCompression.getCorrectlyOrientedImage directly to check EXIF rotation and scaling. They
 * also pinch the crop view with synthetic touch events, and hand both screens a file that is no
 * image through Utils.selectedImageUri.
 */
package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.vdoapps.thuglifephotoeditor.AppTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import photo.vdoapps.thuglifephotoeditor.bitmap.BitmapCompression;
import photo.vdoapps.thuglifephotoeditor.utils.Utils;

/** The start screen, the crop, the editor opening, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class StartAndCropTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Follows the photo from the start screen's answer through Crop_Activity into the editor. */
    private Bitmap throughCropIntoEditor(StartMain_Activity start, Intent asked, Intent answer) {
        shadowOf(start).receiveResult(asked, Activity.RESULT_OK, answer);
        Intent crop = shadowOf(start).getNextStartedActivity();
        assertEquals(Crop_Activity.class.getName(), crop.getComponent().getClassName());
        Crop_Activity cropActivity = Robolectric.buildActivity(Crop_Activity.class, crop).setup().get();
        // Opened from the start screen, Done starts the editor directly. On the editor's own
        // gallery path, Done instead returns a result.
        cropActivity.findViewById(R.id.Done_Iv).performClick();
        Intent editor = shadowOf(cropActivity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        EditorActivity editorActivity = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
        return shown((ImageView) editorActivity.findViewById(R.id.ZoomableImageView));
    }

    @Test
    public void galleryPhotoGoesThroughCropIntoTheEditor() throws Exception {
        File picked = save(photo(200, 100), "gallery.png", Bitmap.CompressFormat.PNG);
        StartMain_Activity start = Robolectric.setupActivity(StartMain_Activity.class);
        start.findViewById(R.id.Gallery_Iv).performClick();
        Intent asked = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        assertEquals("image/*", asked.getType());

        // The start screen gets the picked file URI as the result's data.
        Bitmap shown = throughCropIntoEditor(start, asked, new Intent().setData(Uri.fromFile(picked)));
        // With no rotation and no zoom, the editor shows the 200 by 100 photo with LEFT and RIGHT
        // halves where they were.
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertTrue(sameColor(LEFT, pixel(shown, 0.25f, 0.5f)));
        assertTrue(sameColor(RIGHT, pixel(shown, 0.75f, 0.5f)));
    }

    @Test
    public void cameraPhotoWithExifRotationOpensUpright() throws Exception {
        StartMain_Activity start = Robolectric.setupActivity(StartMain_Activity.class);
        start.findViewById(R.id.Camera_Iv).performClick();
        Intent asked = shadowOf(start).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The camera intent carries an output URI, and the test writes the JPEG there itself.
        assertNotNull(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes a landscape JPEG that says it is to be turned a quarter clockwise.
        File shot = save(photo(200, 100), "shot.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The JPEG bytes, orientation tag included, go to the URI the start screen gave as
        // EXTRA_OUTPUT.
        try (OutputStream out = start.getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(shot.toPath()));
        }

        // The camera result carries no data, so the photo must be read from that output URI.
        Bitmap shown = throughCropIntoEditor(start, asked, new Intent());
        // The quarter turn swaps the sides: 200 by 100 opens as 100 by 200.
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // Turned clockwise, the photo's left half is at the top.
        assertTrue(sameColor(LEFT, pixel(shown, 0.5f, 0.25f)));
        assertTrue(sameColor(RIGHT, pixel(shown, 0.5f, 0.75f)));
    }

    @Test
    public void pickedImagesAreDecodedUprightWithinTheSizeLimit() throws Exception {
        File picked = save(photo(400, 200), "rotated.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(picked.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // The third argument caps the longest side: 400 by 200 turns into 200 by 400, and is
        // scaled by a quarter to 50 by 100.
        Bitmap bitmap = BitmapCompression.getCorrectlyOrientedImage(Robolectric.setupActivity(StartMain_Activity.class),
                Uri.fromFile(picked), 100);
        assertEquals(50, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        // Turned a quarter anticlockwise, the photo's left half is at the bottom.
        assertTrue(sameColor(LEFT, pixel(bitmap, 0.5f, 0.75f)));
    }

    @Test
    public void cropKeepsWhatTheZoomedViewShows() throws Exception {
        Utils.selectedImageUri = Uri.fromFile(save(photo(200, 100), "zoom.png", Bitmap.CompressFormat.PNG));
        // With isFromMain2 set, Done ends with RESULT_OK, and the cropped picture is then read
        // back from Utils.selectedImageUri.
        Intent intent = new Intent().putExtra("isFromMain2", true);
        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class, intent).setup().get();
        ImageView view = crop.findViewById(R.id.CropImageView);
        // A pinch that spreads two fingers apart around the view's centre zooms in.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // The fingers start 90 px from the centre and spread to 150 px.
        pinch(view, cx, cy, 90, 150);
        crop.findViewById(R.id.Done_Iv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap kept = BitmapCompression.getCorrectlyOrientedImage(crop, Utils.selectedImageUri, 1000);
        // Zoomed in, the photo is wider than the view and still lower than it: its sides are cut.
        assertTrue(kept.getWidth() < 200);
        assertEquals(100, kept.getHeight());
        assertTrue(sameColor(LEFT, pixel(kept, 0.1f, 0.5f)));
        assertTrue(sameColor(RIGHT, pixel(kept, 0.9f, 0.5f)));
    }

    private static void pinch(ImageView view, float cx, float cy, float from, float to) {
        // Event times start at 0 and advance 20 ms per event: moves at 20 through 140, and the
        // lift at 160.
        long t = 0;
        // The first finger goes down alone at cx − from.
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx - from, cy));
        // Shifting 1 by 8 puts pointer index 1 at ACTION_POINTER_INDEX_SHIFT, so the event says
        // the second finger went down.
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx, cy, from));
        // From 90 to 150 in steps of 10, this sends seven moves.
        for (float d = from; d <= to; d += 10) {
            view.dispatchTouchEvent(twoFingers(t += 20, MotionEvent.ACTION_MOVE, cx, cy, d));
        }
        // Only the second finger lifts, and no final ACTION_UP is sent.
        view.dispatchTouchEvent(twoFingers(t += 20, MotionEvent.ACTION_POINTER_UP | (1 << 8), cx, cy, to));
    }

    @Test
    public void backInTheEditorAsksAndYesReturnsToTheStart() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, You want to go back without saving?", shadowOf(dialog).getMessage().toString());
        // The back button asks for confirmation, and the negative answer keeps the editor running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!editor.isFinishing());

        // The system back press brings the same dialog, and yes starts the start screen and
        // finishes the editor.
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(StartMain_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cropAndEditorLeaveWhenThePickedFileIsNoImage() throws Exception {
        File notImage = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(notImage.toPath(), "not an image".getBytes());
        Utils.selectedImageUri = Uri.fromFile(notImage);
        // Built without extras, the crop screen takes its photo from Utils.selectedImageUri. Bytes
        // that are no image make it toast and finish during setup.
        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals("Can't open this photo", ShadowToast.getTextOfLatestToast());

        // The toast is cleared so that the crop screen's message is not taken for the editor's.
        ShadowToast.reset();
        // The editor, built the same way, also finishes during setup with the same message.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("Can't open this photo", ShadowToast.getTextOfLatestToast());
    }
}
