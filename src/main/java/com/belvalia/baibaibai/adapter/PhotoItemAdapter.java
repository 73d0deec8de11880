/*
 * Feeds a photo grid of picked image Uris with at most six photos. While fewer than six are
 * present, a trailing add tile is shown. The adapter never changes its own list: tapping the add
 * tile calls onListener, and tapping a photo's delete badge calls deleteItem(position). The owner
 * handles both calls and passes the updated list back through setDataArray.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoItemAdapter extends RecyclerView.Adapter<PhotoItemAdapter.ViewHolder> {
    private List<Uri> dataArray = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private onListener listener;

    public PhotoItemAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public void setDataArray(List<Uri> dataLists) {
        this.dataArray = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the add tile below six photos. For example, 3 photos give 4 rows with
        // the add tile at position 3, while 6 photos give exactly 6 rows and no add tile.
        if (dataArray.size() < 6) {
            return dataArray.size() + 1;
        }
        return dataArray.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photo_item , parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the add tile hides the delete badge, so deleteItem is never called from it.
        if (dataArray.size() < 6 && position == dataArray.size()) {
            holder.delete_imageView.setVisibility(View.GONE);
        } else {
            holder.delete_imageView.setVisibility(View.VISIBLE);
        }
        // The else branch covers an empty list, where position 0 is the add tile, and the last
        // position below six photos. With six photos, position never reaches 6, so every row loads
        // a photo.
        if (dataArray.size() > 0 && position != dataArray.size()) {
            // 设置照片
            Glide.with(mContext).load(dataArray.get(position)).into(holder.add_imageView);
        } else {
            holder.add_imageView.setImageDrawable(mContext.getDrawable(R.drawable.addbtn));
        }

        // Passes the position bound for this row; nothing happens if no listener was set.
        holder.delete_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.deleteItem(position);
                }
            }
        });

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the add tile responds to taps on the row; tapping a photo does nothing.
                if (dataArray.size() < 6 && position == dataArray.size()) {
                    if (dataArray.size() < 6 && listener != null) {
                        listener.onListener();
                    }
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View contentView;
        ImageView delete_imageView, add_imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            add_imageView = itemView.findViewById(R.id.add_imageView);
            delete_imageView = itemView.findViewById(R.id.delete_imageView);
        }
    }
    /**
     * Optional; with no listener set, taps on the add tile and delete badge are ignored.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }
    /**
     * Implemented by the owning screen: onListener asks it to pick a photo, and deleteItem asks it
     * to remove the photo at that index.
     */
    public interface onListener {
        void onListener();
        void deleteItem(int position);
    }
}
