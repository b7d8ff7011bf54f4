/*
 * Shows each URL of list through the supplied ImageLoader, which loads it asynchronously into the
 * row's ImageView. The same list object the caller passes is read, so its contents decide the
 * rows. The flag reported on a tap is always false.
 */
package photo.vdoapps.thuglifephotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import photo.vdoapps.thuglifephotoeditor.R;

/**
 * One image a row, loaded from its URL ("assets://..." or "file://..."). A tap reports the
 * position, the image view and the URL.
 */
public class Sticker_Adapter extends RecyclerView.Adapter<Sticker_Adapter.ViewHolderList1> {

    RecyclerViewItemClickListener listener = null;
    List<String> list;
    Context context;
    /**
     * Must already be configured by the caller, as MyCreation_Activity does, before any row binds.
     */
    ImageLoader imglLoader;

    public Sticker_Adapter(Context context, List<String> list, ImageLoader imglLoader) {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_sticker, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int position) {
        // The handler is replaced on every bind, so a recycled row reports its newest position;
        // without a listener the tap is dropped.
        holder.ImageSticker_Iv.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(position, v, list.get(position), false);
        });
        imglLoader.displayImage(list.get(position), holder.ImageSticker_Iv);
    }

    @Override
    public int getItemCount() {
        // Changes to list need a notify call to show up.
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder {
        ImageView ImageSticker_Iv;

        public ViewHolderList1(@NonNull View itemView) {
            super(itemView);
            ImageSticker_Iv = itemView.findViewById(R.id.ImageSticker_Iv);
        }
    }
}
