package photo.vdoapps.thuglifephotoeditor;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.adapter.MainRecyclerAdapter;
import photo.vdoapps.thuglifephotoeditor.adapter.RecyclerViewItemClickListener;

/**
 * The text editor. Its statics hold the text style that EditorActivity and MainPoetry_Activity
 * read and write. The extras Msg (the text of the sticker being edited) and isfrommulti
 * (multicolor) fill it; while a sticker is being edited, each colour or typeface chosen is
 * applied to it at once through EditorActivity's color_Iv and Typeface_IV. Done returns
 * RESULT_OK; back returns RESULT_CANCELED.
 */
public class FontText_Activity extends AppCompatActivity implements RecyclerViewItemClickListener {

    public static EditText edit;
    public static CheckBox Mutilne_cb;
    public static int color = Color.BLACK, color2 = Color.RED, shadowcolor = Color.GRAY, alpha = 255, size = 40;
    public static Typeface face = Typeface.DEFAULT;
    public static float x = 0, y = 0;

    private final int[] colors = {R.color.black, R.color.white, R.color.red, R.color.yellow, R.color.green, R.color.blue, R.color.purple};
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_text);
        edit = findViewById(R.id.Edit_Et);
        Mutilne_cb = findViewById(R.id.Mutilne_cb);
        editing = getIntent().hasExtra("Msg");
        edit.setText(getIntent().getStringExtra("Msg"));
        Mutilne_cb.setChecked(getIntent().getBooleanExtra("isfrommulti", false));

        // The swatches are the colour resources themselves, shown as drawables.
        List<Integer> swatches = new ArrayList<>();
        for (int c : colors) {
            swatches.add(c);
        }
        MainRecyclerAdapter adapter = new MainRecyclerAdapter(this, swatches, ImageLoader.getInstance());
        adapter.setonRecycleViewItemClickListnerFiles(this);
        RecyclerView recyclerView = findViewById(R.id.Color_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        ((RadioGroup) findViewById(R.id.Typeface_rg)).setOnCheckedChangeListener((group, checkedId) -> {
            face = ((RadioButton) findViewById(checkedId)).getTypeface();
            if (editing) {
                EditorActivity.Typeface_IV.performClick();
            }
        });
        findViewById(R.id.Done_Iv).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.Back_Iv).setOnClickListener(v -> finish());
    }

    /** A swatch gives the text colour, or the second colour while multicolor is ticked. */
    @Override
    public void onItemClick(int position, View v, String filepath, boolean SampleFile) {
        int c = ContextCompat.getColor(this, colors[position]);
        if (Mutilne_cb.isChecked()) {
            color2 = c;
        } else {
            color = c;
        }
        if (editing) {
            EditorActivity.color_Iv.performClick();
        }
    }
}
