/*
 * Shows the posts of one home-screen section as rows of picture, title, like count and creation
 * time, and opens PostDetailActivity for the tapped post. HomeAdapter creates one instance per
 * list row and refills it through setDataArray on each bind. setDataArray replaces the whole list
 * and redraws.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.circle.PostDetailActivity;
import com.belvalia.baibaibai.model.PostModel;
import com.belvalia.baibaibai.tool.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {

    private  Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PostModel> dataArray =  new ArrayList<>();
    public int item = 0;

    public HomeListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list rather than a copy. A null list would make getItemCount throw.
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
    public void onBindViewHolder(HomeListAdapter.ViewHolder holder, int position) {
        final PostModel model = dataArray.get(position);

        // Loads the picture asynchronously, showing the product placeholder until it arrives.
        Glide.with(mContext).load(model.picture).placeholder(R.drawable.product).into(holder.product_imageView);

        holder.title_textView.setText(model.postName);
        // likeNum and createTime are shown exactly as the model holds them, with no formatting.
        holder.number_textView.setText(model.likeNum);
        holder.time_textView.setText(model.createTime);
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen learns which post to show only from the "postId" extra.
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("postId",model.postId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public HomeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_post_list, parent, false);
        return new HomeListAdapter.ViewHolder(contentView);
    }

    static class  ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        /**
         * The picture view is a RoundImageView, but no radius is set here, so it keeps the view's
         * own setting.
         */
        RoundImageView product_imageView;
        TextView title_textView,number_textView,time_textView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            product_imageView = itemView.findViewById(R.id.product_imageView);
            title_textView = itemView.findViewById(R.id.title_textView);
            number_textView = itemView.findViewById(R.id.number_textView);
            time_textView = itemView.findViewById(R.id.time_textView);
        }
    }

}
