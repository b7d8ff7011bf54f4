package photo.vdoapps.thuglifephotoeditor.adapter;

import android.view.View;

/**
 * What every list of the app reports a tap to: the row's position, the tapped view, the row's
 * path or name, and a flag whose meaning belongs to the list.
 */
public interface RecyclerViewItemClickListener {

    void onItemClick(int position, View v, String filepath, boolean SampleFile);
}
