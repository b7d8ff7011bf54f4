/*
 * Covers what follows editing: where the saved PNG lands, its size and content, the viewer's share
 * and delete, the My Creations list, and the rate prompt shown on back. Before each test, a stub
 * content provider is registered under the "media" authority, and its delete records the path it
 * was asked to remove. saveEditedPhoto adds a sticker and a text sticker, saves, and returns the
 * activity intent that follows. The "imgPath" extra of that intent links the saver to
 * ViewImage_Activity and MyCreation_Activity. The rate tests steer the prompt through the
 * "app_rater" preferences and their "launch_date_time" value.
 */
package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.vdoapps.thuglifephotoeditor.AppTestSupport.*;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Saving, the viewer's share and delete, my creations, and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class SaveViewTest {

    /**
     * Pixel colours looked for in the saved picture through has().
     */
    private static final int HAT = 0xFFE53935, YELLOW = 0xFFFFEB3B;

    /** The device's media store: the rows asked to be deleted, by path. */
    private final List<String> mediaDeleted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        reset();
        // The media store's authority is "media", so the app's ContentResolver calls on media URIs
        // reach this stub.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                // Only the first selection argument is kept, and later compared with the saved
                // file's canonical path.
                mediaDeleted.add(selectionArgs[0]);
                return 1;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                // Query, insert and update report nothing, so delete is the only call the tests
                // observe.
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
    }

    /** Saves a photo with a hat sticker and a yellow text sticker; returns the viewer's intent. */
    private static Intent saveEditedPhoto() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bsticker).performClick();
        tap(editor.findViewById(R.id.Mainrecycler), 0, R.id.ImageSticker_Iv);
        editor.findViewById(R.id.Btext).performClick();
        editText(editor, EditorActivity.RESULT_FROM_FONTS, "HHHH", 3);
        // Clearing the activities started while adding stickers makes the next one read the
        // activity started by the save.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.Save_Iv).performClick();
        // The started activity is polled for, because it need not exist yet when the click
        // returns.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Scans every pixel and returns true at the first one sameColor accepts. An empty bitmap gives
     * false.
     */
    private static boolean has(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (sameColor(color, bitmap.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void savedPictureHoldsPhotoAndStickersAndTheViewerSharesAndDeletesIt() throws Exception {
        Intent viewer = saveEditedPhoto();
        assertEquals(ViewImage_Activity.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("imgPath"));
        // The file sits in a "Photo Editor" folder at the external storage root, named Snap_ plus
        // digits plus .png.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("Snap_\\d+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // Trimmed to the photo, which the view shows 320 px wide.
        assertEquals(320, picture.getWidth());
        assertEquals(160, picture.getHeight());
        assertTrue(has(picture, LEFT) && has(picture, RIGHT) && has(picture, HAT) && has(picture, YELLOW));
        // No pixel may be pure red, green or blue.
        assertFalse(has(picture, Color.RED) || has(picture, Color.GREEN) || has(picture, Color.BLUE));

        ViewImage_Activity view = Robolectric.buildActivity(ViewImage_Activity.class, viewer).setup().get();
        // The viewer loads the saved file at its full 320 px width.
        assertEquals(320, ((ImageView) view.findViewById(R.id.ViewImage_Iv)).getDrawable().getIntrinsicWidth());
        view.findViewById(R.id.Share_Iv).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's own provider authority, not a file
        // URI.
        assertEquals("content", stream.getScheme());
        assertEquals("photo.vdoapps.thuglifephotoeditor.provider", stream.getAuthority());

        view.findViewById(R.id.Delete_Iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() comes before the checks, as the delete's effects follow the dialog click.
        idle();
        assertFalse(saved.exists());
        // The stub received the deleted file's path in canonical form.
        assertEquals(saved.getCanonicalPath(), mediaDeleted.get(0));
        // When the viewer was opened from a save, deleting returns to the start screen.
        assertEquals(StartMain_Activity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatCantWriteStaysInTheEditorAndSaysSo() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        // The save folder is removed before saving, and the test expects that save to fail.
        new File(Environment.getExternalStorageDirectory(), "Photo Editor").delete();
        editor.findViewById(R.id.Save_Iv).performClick();
        // Waiting for either a toast or a started activity keeps a wrong outcome from hanging the
        // test, and the asserts then tell which one happened.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals("Photo not saved!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        // The editor stays open, with its cameraview still visible.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cameraview).getVisibility());
    }

    @Test
    public void myCreationsListsTheSavedPictureAndDeletingFromThereReturnsToIt() throws Exception {
        MyCreation_Activity none = Robolectric.setupActivity(MyCreation_Activity.class);
        // With no saved pictures, the list is empty and the NoCreation_Tv message shows.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.Creation_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.NoCreation_Tv).getVisibility());

        String path = saveEditedPhoto().getStringExtra("imgPath");
        // A new MyCreation_Activity is set up so that it lists the file saved after the first one
        // was built.
        MyCreation_Activity creations = Robolectric.setupActivity(MyCreation_Activity.class);
        RecyclerView list = creations.findViewById(R.id.Creation_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0, R.id.ImageSticker_Iv);
        Intent opened = shadowOf(creations).getNextStartedActivity();
        assertEquals(path, opened.getStringExtra("imgPath"));
        // The isfromcreation extra marks a viewer opened from the list. After a delete, such a
        // viewer returns to MyCreation_Activity rather than the start screen.
        assertTrue(opened.getBooleanExtra("isfromcreation", false));

        ViewImage_Activity view = Robolectric.buildActivity(ViewImage_Activity.class, opened).setup().get();
        view.findViewById(R.id.Delete_Iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(path).exists());
        assertEquals(MyCreation_Activity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstBackFromTheViewerAsksForARatingAndALaterOneLeaves() throws Exception {
        // The viewer only needs an imgPath to a real image, here a 20 by 10 PNG.
        Intent viewer = new Intent().putExtra("imgPath", save(photo(20, 10), "a.png", Bitmap.CompressFormat.PNG).getPath());
        ViewImage_Activity view = Robolectric.buildActivity(ViewImage_Activity.class, viewer).setup().get();
        // The first back shows the prompt instead of leaving.
        view.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(view.isFinishing());
        prompt.findViewById(R.id.remindme).performClick();
        assertFalse(prompt.isShowing());

        // After remind me is pressed, the next back finishes the viewer and starts the start
        // screen.
        view.onBackPressed();
        assertTrue(view.isFinishing());
        assertEquals(StartMain_Activity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remindMeAsksAgainADayLaterWhileRateNowAndNeverAskNoMore() throws Exception {
        Intent viewer = new Intent().putExtra("imgPath", save(photo(20, 10), "a.png", Bitmap.CompressFormat.PNG).getPath());
        // Each button gets a fresh viewer from the same intent, while the preferences carry over
        // from one pass to the next.
        for (int button : new int[]{R.id.remindme, R.id.rate_now, R.id.never}) {
            ViewImage_Activity view = Robolectric.buildActivity(ViewImage_Activity.class, viewer).setup().get();
            SharedPreferences prefs = view.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
            // Clearing the preferences for rate now and never lets the prompt show again on this
            // pass's first back.
            if (button != R.id.remindme) {
                prefs.edit().clear().commit();
            }
            view.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            if (button == R.id.rate_now) {
                Intent store = shadowOf(view).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=photo.vdoapps.thuglifephotoeditor", store.getDataString());
            }
            // Moving launch_date_time one day earlier makes a day seem to have passed. A missing
            // value would start from 0.
            long dayBefore = prefs.getLong("launch_date_time", 0) - DateUtils.DAY_IN_MILLIS;
            prefs.edit().putLong("launch_date_time", dayBefore).commit();
            view.onBackPressed();
            // Only after remind me does the second back bring the prompt again and keep the viewer
            // open. After rate now or never, it finishes.
            assertEquals(button == R.id.remindme, !view.isFinishing());
        }
    }
}
