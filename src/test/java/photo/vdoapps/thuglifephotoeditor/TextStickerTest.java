package photo.vdoapps.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.vdoapps.thuglifephotoeditor.AppTestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import photo.vdoapps.thuglifephotoeditor.stickers.StickerView;
import photo.vdoapps.thuglifephotoeditor.stickers.TextSticker;

/** Jobs 5, 6 and 7: text stickers from the text editor and from a poem, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    private static final int RED = 0xFFF44336, BLUE = 0xFF2196F3;

    @Before
    public void setUp() throws Exception {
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
        tap(list, 1, R.id.Poetry_Tv);
        assertEquals("Friendship", title.getText().toString());
        tap(list, 2, R.id.Poetry_Tv);
        assertEquals(Activity.RESULT_OK, shadowOf(poetry).getResultCode());
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(poetry.Friendship[2], ((TextSticker) StickerView.stickers.get(0)).getText());

        poetry = Robolectric.buildActivity(MainPoetry_Activity.class, asked.intent).setup().get();
        list = poetry.findViewById(R.id.RecyclerList);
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
}
