/*
 * Binds a list of image URLs to RecyclerView rows for picking a background. Row 0 is special: its
 * image view is hidden and a gradient text tile is shown instead. Clicks on that tile are
 * forwarded to the hidden image, so the listener still receives position 0. Other rows load their
 * URL through the shared ImageLoader. A parallel list of flags, read by position, decides whether
 * each row's tick view is shown.
 */
package photo.vdoapps.thuglifephotoeditor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.R;

public class Background_Adapter extends RecyclerView.Adapter<Background_Adapter.ViewHolderList1> {

    RecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    /**
     * Must hold at least as many entries as list, since onBindViewHolder reads it at the same
     * position.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    Context context;
    ImageLoader imglLoader;
    private int width;
    private int height;

    public Background_Adapter(Context context, List<String> list, ImageLoader imglLoader, List<Boolean> ImageListClick) {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
        this.ImageListClick = ImageListClick;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Tile size derived from the screen width. On a 1080 px wide display, width is 216 and
        // height is 306.
        width = widthPixels / 5;
        height = width + 90;
    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_background, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int position) {

        // The listener receives the position captured when this row was bound and the URL at that
        // position. The last argument is always false here.
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position, v, list.get(position), false);
            }
        });

        final String url = list.get(position);
        if (position == 0) {
            // 90 dp converted with the system display metrics, for example 270 px at density 3.0.
            // The margins below are raw pixels.
            float dimensionPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    90, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)
                    dimensionPixelSize, (int) dimensionPixelSize);
            layoutParams.setMargins(5,5,5,5);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.Textmain.setLayoutParams(layoutParams);
            holder.Textmain.setBackgroundResource(R.drawable.bggradient);
            // Both branches set the visibility of both views. Holders are recycled, so a row
            // reused for another position would otherwise keep its old state.
            holder.Textmain.setVisibility(View.VISIBLE);
            holder.Image_recycler.setVisibility(View.GONE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.Textmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the click to the image's handler, so row 0 reports through the same
                    // listener path as the other rows.
                    holder.Image_recycler.performClick();
                }
            });
        } else {
            float dimensionPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    90, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)
                    dimensionPixelSize, (int) dimensionPixelSize);
            layoutParams.setMargins(5,5,5,5);
            holder.Image_recycler.setLayoutParams(layoutParams);
            holder.Textmain.setVisibility(View.GONE);
            holder.Image_recycler.setVisibility(View.VISIBLE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imglLoader.displayImage(url, holder.Image_recycler);
        }

        // A false flag shows the tick, except at row 0, which never shows it. A true flag hides
        // the tick with INVISIBLE, which keeps its space in the layout.
        if (!ImageListClick.get(position))
        {
            if (position == 0) {
                holder.OK_Iv.setVisibility(View.INVISIBLE);
            } else {
                holder.OK_Iv.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.OK_Iv.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder {
        ImageView Image_recycler,Temp,OK_Iv;
        private TextView Textmain;
        public ViewHolderList1(@NonNull View itemView) {
            super(itemView);
            Image_recycler = itemView.findViewById(R.id.ImageBackground_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            OK_Iv = itemView.findViewById(R.id.OK_Iv);
            Textmain = itemView.findViewById(R.id.Textmain);
        }

    }
}
