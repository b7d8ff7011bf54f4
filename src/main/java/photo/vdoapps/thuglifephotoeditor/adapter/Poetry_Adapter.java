/*
 * Binds each string of list to the row's TextView and sets the tap handler for each bound row.
 * list and CheckList are read by the same position, so CheckList needs at least as many entries as
 * list. The package-visible fields let PoetryClick_Adapter set topic after construction.
 */
package photo.vdoapps.thuglifephotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import photo.vdoapps.thuglifephotoeditor.R;

/**
 * One line of text a row. A tap reports the position, the row, the topic (the row's own text
 * where the adapter has no topic) and the row's flag from CheckList.
 */
public class Poetry_Adapter extends RecyclerView.Adapter<Poetry_Adapter.ViewHolderList1> {

    /**
     * Stays null until setonRecycleViewItemClickListnerFiles is called; taps before that do
     * nothing.
     */
    RecyclerViewItemClickListener listener = null;
    Context context;
    List<String> list;
    List<Boolean> CheckList;
    String topic;

    public Poetry_Adapter(Context context, List<String> list, List<Boolean> CheckList) {
        this.context = context;
        this.list = list;
        this.CheckList = CheckList;
    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_poetry, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int position) {
        holder.Poetry_Tv.setText(list.get(position));
        // The position is captured at bind time, so changes to list must be followed by a notify
        // call or taps report stale rows.
        holder.Poetry_Tv.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(position, v, topic != null ? topic : list.get(position), CheckList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from list alone; CheckList is not checked here.
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder {
        TextView Poetry_Tv;

        public ViewHolderList1(@NonNull View itemView) {
            super(itemView);
            Poetry_Tv = itemView.findViewById(R.id.Poetry_Tv);
        }
    }
}
