package photo.vdoapps.thuglifephotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.adapter.RecyclerViewItemClickListener;
import photo.vdoapps.thuglifephotoeditor.adapter.Sticker_Adapter;

/**
 * The saved images, newest first; a tap opens one in ViewImage_Activity.
 */
public class MyCreation_Activity extends AppCompatActivity implements RecyclerViewItemClickListener {

    private final List<String> Imagelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // EditorActivity saves them as <external storage>/<app_name>/Snap_<millis>.png, so the
        // names sort by age.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name))
                .listFiles((dir, name) -> name.endsWith(".png"));
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty-state text is shown.
        if (files != null) {
            // File ordering compares path names, so reversing it puts higher millisecond stamps
            // first while all names have the same digit count.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                Imagelist.add("file://" + file.getAbsolutePath());
            }
        }
        findViewById(R.id.NoCreation_Tv).setVisibility(Imagelist.isEmpty() ? View.VISIBLE : View.GONE);

        ImageLoader imgLoader = ImageLoader.getInstance();
        // The shared loader must be configured before the adapter displays anything; an already
        // configured one is left alone.
        if (!imgLoader.isInited()) {
            imgLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        Sticker_Adapter adapter = new Sticker_Adapter(this, Imagelist, imgLoader);
        adapter.setonRecycleViewItemClickListnerFiles(this);
        RecyclerView recyclerView = findViewById(R.id.Creation_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, View v, String filepath, boolean SampleFile) {
        Intent intent = new Intent(this, ViewImage_Activity.class);
        intent.putExtra("imgPath", filepath.substring("file://".length()));
        intent.putExtra("isfromcreation", true);
        startActivity(intent);
    }
}
