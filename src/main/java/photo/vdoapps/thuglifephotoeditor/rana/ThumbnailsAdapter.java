/*
 * Binds each ThumbnailItem's ready-made preview bitmap and name to a row from raw_thumbnail; the
 * adapter does no image work itself. A tap passes the item's Filter object to the listener, which
 * decides what to do with it. The item list is read by reference, so changes need a notify call to
 * show.
 */
package photo.vdoapps.thuglifephotoeditor.rana;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photo.vdoapps.thuglifephotoeditor.R;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.Filter;
import photo.vdoapps.thuglifephotoeditor.rana.photofilters.imageprocessors.utils.ThumbnailItem;

/**
 * Filter preview strip. Tapping an item reports its filter to the listener.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<ThumbnailItem> thumbnailItemList;
    /**
     * Called with no null check, so it must be non-null.
     */
    private final ThumbnailsAdapterListener listener;

    public ThumbnailsAdapter(Context context, ArrayList<ThumbnailItem> thumbnailItemList,
                             ThumbnailsAdapterListener listener) {
        this.context = context;
        this.thumbnailItemList = thumbnailItemList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored context rather than the parent's. The parent is still passed
        // for layout params, with attachToRoot false as RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_thumbnail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the click handler keeps this row's item as bound.
        final ThumbnailItem item = thumbnailItemList.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        holder.filterName.setText(item.filterName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the filter only; applying it is left to the listener.
                listener.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView filterName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            filterName = itemView.findViewById(R.id.filter_name);
        }
    }
}
