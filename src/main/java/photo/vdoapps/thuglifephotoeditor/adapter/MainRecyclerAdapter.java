/*
 * Shows a list of drawable resource IDs as 90 dp image tiles and reports taps to a listener. Each
 * bind sets the layout params by position, then clears the background and sets the image from the
 * resource ID for every row. The listener gets the bound position and an empty string, because
 * these items carry no URL.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.R;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.ViewHolderList1> {

    Context context;
    RecyclerViewItemClickListener listener = null;
    /**
     * Drawable resource IDs, passed straight to setImageResource.
     */
    List<Integer> list = new ArrayList<>();
    ImageLoader imglLoader;
    private int width;
    private int height;

    public MainRecyclerAdapter(Context context, List<Integer> list, ImageLoader imglLoader) {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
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
                .inflate(R.layout.raw_colorrecycler, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int position) {

        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an empty string in place of a URL. Only the position identifies the chosen
                // item.
                if (listener != null)
                    listener.onItemClick(position, v, "", false);
            }
        });
        final int id = list.get(position);
        if (position == 0) {
            // Row 0 is also centred vertically in its parent. Other rows get the same 90 dp size
            // and 5 px margins without that rule.
            float dimensionPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    90, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)
                    dimensionPixelSize, (int) dimensionPixelSize);
            layoutParams.setMargins(5,5,5,5);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.Image_recycler.setLayoutParams(layoutParams);
            holder.Image_recycler.setBackgroundResource(R.drawable.bggradient);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            float dimensionPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    90, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)
                    dimensionPixelSize, (int) dimensionPixelSize);
            layoutParams.setMargins(5,5,5,5);
            holder.Image_recycler.setLayoutParams(layoutParams);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs for every row after the branch, so the gradient set for row 0 does not remain and
        // recycled holders carry no background.
        holder.Image_recycler.setBackground(null);
        holder.Image_recycler.setImageResource(id);
        holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView Image_recycler, Temp;

        public ViewHolderList1(@NonNull View itemView) {
            super(itemView);
            Image_recycler = itemView.findViewById(R.id.Image_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            // The row root gets the holder's own onClick, which does nothing. Selections are
            // reported only through the image's listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
