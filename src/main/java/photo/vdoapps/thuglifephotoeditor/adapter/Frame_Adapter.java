/*
 * Binds a list of frame image URLs to RecyclerView rows. Row 0 shows a gradient text tile that
 * forwards its clicks to the hidden image view. Other rows load their URL with the shared
 * ImageLoader. Frames are drawn with padding and CENTER_INSIDE so the whole image fits the 90 dp
 * tile. The tick view depends only on a parallel list of flags, including at row 0.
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

public class Frame_Adapter extends RecyclerView.Adapter<Frame_Adapter.ViewHolderList1> {

    RecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    /**
     * Must hold at least as many entries as list, because it is read at every bound position.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    Context context;
    ImageLoader imglLoader;
    private int width;
    private int height;

    public Frame_Adapter(Context context, List<String> list, ImageLoader imglLoader, List<Boolean> ImageListClick) {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
        this.ImageListClick = ImageListClick;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Half the screen width. On a 1080 px display this gives a width of 540 and a height of
        // 630.
        width = widthPixels / 2;
        height = width + 90;
    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_frame, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int position) {

        // Reports the position captured at bind time and the URL at that position, with false as
        // the last argument.
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position, v, list.get(position), false);
            }
        });

        final String url = list.get(position);
        if (position == 0) {
            // 90 dp in pixels, for example 270 at density 3.0. The margins are raw pixels.
            float dimensionPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    90, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)
                    dimensionPixelSize, (int) dimensionPixelSize);
            layoutParams.setMargins(5, 5, 5, 5);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.Textmain.setLayoutParams(layoutParams);
            holder.Textmain.setBackgroundResource(R.drawable.bggradient);
            holder.Textmain.setVisibility(View.VISIBLE);
            holder.Image_recycler.setVisibility(View.GONE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Forwards row 0's tile click to the image's handler, so the listener is reached in
            // the same way as for other rows.
            holder.Textmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.Image_recycler.performClick();
                }
            });
        } else {
            float dimensionPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    90, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)
                    dimensionPixelSize, (int) dimensionPixelSize);
            layoutParams.setMargins(5, 5, 5, 5);
            holder.Image_recycler.setLayoutParams(layoutParams);
            // Visibility is set in both branches because recycled holders would otherwise keep the
            // state from their previous position.
            holder.Textmain.setVisibility(View.GONE);
            holder.Image_recycler.setVisibility(View.VISIBLE);
            // The 5 px padding and CENTER_INSIDE scale the frame down to fit inside the tile
            // without cropping.
            holder.Image_recycler.setPadding(5, 5, 5, 5);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imglLoader.displayImage(url, holder.Image_recycler);
        }

        // A false flag shows the tick at every position, including 0. A true flag uses GONE, which
        // also removes its layout space.
        if (!ImageListClick.get(position))
        {
            holder.OK_Iv.setVisibility(View.VISIBLE);
        }
        else {
            holder.OK_Iv.setVisibility(View.GONE);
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
            Image_recycler = itemView.findViewById(R.id.ImageFrame_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            OK_Iv = itemView.findViewById(R.id.OK_Iv);
            Textmain = itemView.findViewById(R.id.Textmain);
        }

    }
}
