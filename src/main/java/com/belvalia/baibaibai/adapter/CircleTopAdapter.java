/*
 * Lists posts as single text rows and turns each tap into a jump to the post detail screen. A
 * caller hands over a list through setDataArray, which swaps the backing list and redraws. Each
 * bound row shows the post's name and, when clicked, starts PostDetailActivity with that post's id
 * in the "postId" extra.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.circle.PostDetailActivity;
import com.belvalia.baibaibai.model.PostModel;

import java.util.ArrayList;
import java.util.List;

class CircleTopAdapter extends RecyclerView.Adapter<CircleTopAdapter.ViewHolder> {

    private  Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PostModel> dataArray =  new ArrayList<>();

    public CircleTopAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row. The list must not be
     * null, because getItemCount calls size on it.
     */
    public void setDataArray(List<PostModel> mDataArray) {
        this.dataArray = mDataArray;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PostModel model = dataArray.get(position);
        holder.content_textView.setText(model.postName);
        // The listener is set again on each bind through the final model, so a recycled row opens
        // the post it currently shows, not the one it was first bound to.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("postId",model.postId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_top, parent, false);
        return new ViewHolder(contentView);
    }

    static class  ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView content_textView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            content_textView = itemView.findViewById(R.id.content_textView);

        }
    }

}
