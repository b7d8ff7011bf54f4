/*
 * Tests text stickers, which are kept in the static StickerView.stickers list and made in two
 * ways. One is the text editor, FontText_Activity, which the editor starts for a result. The other
 * is MainPoetry_Activity, whose poem list first shows categories and then the poems in one. Each
 * flow is simulated in two halves: the test builds the started activity from the recorded intent
 * and taps in it, then hands the result back with receiveResult. The text editor's colours are
 * read through static fields, FontText_Activity.color and color2.
 */
package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.vdoapps.thuglifephotoeditor.AppTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import photo.vdoapps.thuglifephotoeditor.stickers.StickerView;
import photo.vdoapps.thuglifephotoeditor.stickers.TextSticker;

/** Text stickers from the text editor and from a poem, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /**
     * Colours compared with getTextColor; tapping colour swatch 2 gives RED and swatch 5 gives
     * BLUE, as the multicolour test asserts.
     */
    private static final int RED = 0xFFF44336, BLUE = 0xFF2196F3;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the sticker counts asserted below assume the static list holds
        // nothing from an earlier test.
        reset();
    }

    @Test
    public void textEditorAddsATextStickerAndADoubleTapEditsIt() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Btext).performClick();
        editText(editor, EditorActivity.RESULT_FROM_FONTS, "Hello", 2);
        assertEquals(1, StickerView.stickers.size());
        TextSticker sticker = (TextSticker) StickerView.stickers.get(0);
        assertEquals("Hello", sticker.getText());
        assertEquals(RED, sticker.getTextColor());

        View flEditor = editor.findViewById(R.id.flEditor);
        PointF center = sticker.getMappedCenter();
        // Two down/up pairs at the sticker's centre, starting at 0 and 100 ms, make a double tap.
        // The editor answers it by starting the text editor for a result, with the sticker's text
        // in the "Msg" extra.
        for (int t = 0; t < 200; t += 100) {
            flEditor.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, center.x, center.y));
            flEditor.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_UP, center.x, center.y));
        }
        Intent asked = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals("Hello", asked.getStringExtra("Msg"));
        FontText_Activity fonts = Robolectric.buildActivity(FontText_Activity.class, asked).setup().get();
        assertEquals("Hello", FontText_Activity.edit.getText().toString());
        // A colour picked while editing applies to the sticker at once.
        tap(fonts.findViewById(R.id.Color_recycler), 5, R.id.Image_recycler);
        assertEquals(BLUE, sticker.getTextColor());

        // Finishing the edit replaces the sticker's text rather than adding a second sticker, and
        // the colour chosen with index 2 sets it back to RED.
        editText(editor, EditorActivity.RESULT_FROM_DOUBLETAP, "Bye", 2);
        assertEquals(1, StickerView.stickers.size());
        assertEquals("Bye", ((TextSticker) StickerView.stickers.get(0)).getText());
        assertEquals(RED, ((TextSticker) StickerView.stickers.get(0)).getTextColor());
    }

    @Test
    public void poemBecomesATextStickerAndBackLeavesWithout() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Bpoetry).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditorActivity.RESULT_FROM_POETRY, asked.requestCode);
        MainPoetry_Activity poetry = Robolectric.buildActivity(MainPoetry_Activity.class, asked.intent).setup().get();
        RecyclerView list = poetry.findViewById(R.id.RecyclerList);
        TextView title = poetry.findViewById(R.id.TextMain_Tv);
        // In the first list, item 1 opens the Friendship category; item 2 of that list picks a
        // poem and sets RESULT_OK.
        tap(list, 1, R.id.Poetry_Tv);
        assertEquals("Friendship", title.getText().toString());
        tap(list, 2, R.id.Poetry_Tv);
        assertEquals(Activity.RESULT_OK, shadowOf(poetry).getResultCode());
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(poetry.Friendship[2], ((TextSticker) StickerView.stickers.get(0)).getText());

        poetry = Robolectric.buildActivity(MainPoetry_Activity.class, asked.intent).setup().get();
        list = poetry.findViewById(R.id.RecyclerList);
        // Back from inside a category returns to the category list without finishing the activity;
        // only the Back_Iv button finishes it, with RESULT_CANCELED. A cancelled result adds no
        // sticker, so the earlier poem is still the only one.
        tap(list, 4, R.id.Poetry_Tv);
        poetry.onBackPressed();
        assertEquals("Categories", ((TextView) poetry.findViewById(R.id.TextMain_Tv)).getText().toString());
        assertEquals(poetry.strTopics.length, list.getAdapter().getItemCount());
        assertTrue(!poetry.isFinishing());
        poetry.findViewById(R.id.Back_Iv).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(poetry).getResultCode());
        assertTrue(poetry.isFinishing());
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, StickerView.stickers.size());
    }

    @Test
    public void multicolorTextRunsFromTheTextColourToTheSecond() throws Exception {
        EditorActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.Btext).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
        FontText_Activity fonts = Robolectric.buildActivity(FontText_Activity.class, asked).setup().get();
        FontText_Activity.edit.setText("MMMMMMMM");
        // With the multicolour box unchecked, a swatch sets color; once it is checked, the next
        // swatch sets color2 and leaves color as it was.
        tap(fonts.findViewById(R.id.Color_recycler), 2, R.id.Image_recycler);
        FontText_Activity.Mutilne_cb.setChecked(true);
        tap(fonts.findViewById(R.id.Color_recycler), 5, R.id.Image_recycler);
        assertEquals(RED, FontText_Activity.color);
        assertEquals(BLUE, FontText_Activity.color2);
        fonts.findViewById(R.id.Done_Iv).performClick();
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, null);

        Bitmap drawn = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        StickerView.stickers.get(0).draw(new Canvas(drawn));
        // The scan goes column by column from the left, so first ends as the leftmost opaque pixel
        // and last as the rightmost. A redder left end and a bluer right end show the colour
        // running from color to color2 left to right.
        int[] first = null, last = null;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                if (Color.alpha(drawn.getPixel(x, y)) == 255) {
                    last = new int[]{x, y};
                    first = first == null ? last : first;
                }
            }
        }
        int left = drawn.getPixel(first[0], first[1]), right = drawn.getPixel(last[0], last[1]);
        assertTrue(Color.red(left) > Color.blue(left) && Color.blue(right) > Color.red(right));
    }

    @Test
    public void colourPickedForPoemsByHueSaturationAndValueColoursThePoem() throws Exception {
        MainPoetry_Activity poetry = Robolectric.setupActivity(MainPoetry_Activity.class);
        poetry.findViewById(R.id.color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Under the swatch: hue, saturation and value.
        ViewGroup sliders = (ViewGroup) find(picker.getWindow().getDecorView()).getParent();
        // Hue 240 with full saturation and value is pure blue, 0xFF0000FF.
        int[] blue = {240, 100, 100};
        for (int i = 0; i < 3; i++) {
            ((SeekBar) sliders.getChildAt(i + 1)).setProgress(blue[i]);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets pending work on the main looper run after the OK click, before the colour is read.
        idle();
        assertEquals(0xFF0000FF, FontText_Activity.color);

        RecyclerView list = poetry.findViewById(R.id.RecyclerList);
        tap(list, 0, R.id.Poetry_Tv);
        tap(list, 0, R.id.Poetry_Tv);
        // A picked colour is kept; without one the poem would be red.
        assertEquals(0xFF0000FF, FontText_Activity.color);
    }

    /**
     * Searches depth first, children in order, and returns the first SeekBar found, or null if the
     * tree has none.
     */
    private static View find(View view) {
        if (view instanceof SeekBar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
