package photo.vdoapps.thuglifephotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import photo.vdoapps.thuglifephotoeditor.utils.Utils;

/**
 * The start screen: a photo from the gallery or the camera goes to Crop_Activity; my creations
 * lists the saved images.
 */
public class StartMain_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_main);
        findViewById(R.id.Gallery_Iv).setOnClickListener(v -> openGallery(this));
        findViewById(R.id.Camera_Iv).setOnClickListener(v -> openCamera(this, getTempFile(this)));
        findViewById(R.id.MyCreation_Iv).setOnClickListener(v -> startActivity(new Intent(this, MyCreation_Activity.class)));
    }

    /**
     * The file the camera writes its photo to, the one EditorActivity calls mFileTemp: on external
     * storage when it is mounted, else in the app's files dir.
     */
    static File getTempFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
        }
        return new File(context.getFilesDir(), "tempBackgroung.jpg");
    }

    /** Asks for an image; the result comes back as RESULT_FROM_GALLERY. */
    static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, EditorActivity.RESULT_FROM_GALLERY);
    }

    /** Asks for a photo written to tempFile; the result comes back as RESULT_FROM_CAMERA. */
    static void openCamera(Activity activity, File tempFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "photo.vdoapps.thuglifephotoeditor.provider", tempFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, EditorActivity.RESULT_FROM_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == EditorActivity.RESULT_FROM_GALLERY) {
            Utils.selectedImageUri = data.getData();
        } else if (requestCode == EditorActivity.RESULT_FROM_CAMERA) {
            Utils.selectedImageUri = null;
        }
        startActivity(new Intent(this, Crop_Activity.class));
    }
}
