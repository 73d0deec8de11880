/*
 * Lists like entries, each with the entry user's avatar and name, a post picture and the creation
 * time, and opens PostDetailActivity for the liked post on tap. It reuses CommentModel but reads
 * the avatar, userName and lowercase postid fields instead of the discuss fields that
 * MyCommentAdapter uses.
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
import com.belvalia.baibaibai.model.CommentModel;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyLikeAdapter extends RecyclerView.Adapter<MyLikeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CommentModel> dataArray = new ArrayList<>();

    public MyLikeAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list itself and redraws every row. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void setDataArray(List<CommentModel> mDataArray) {
        this.dataArray = mDataArray;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public MyLikeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_like, parent, false);
        return new MyLikeAdapter.ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(MyLikeAdapter.ViewHolder holder, int position) {
        final CommentModel model = dataArray.get(position);

        // Loads the avatar and the post picture separately, each showing its own placeholder until
        // its image arrives.
        Glide.with(mContext).load(model.avatar).placeholder(R.drawable.icon_head).into(holder.head_imageView);
        Glide.with(mContext).load(model.picture).placeholder(R.drawable.product).into(holder.product_imageView);

        holder.nickname_textView.setText(model.userName);
        holder.time_textView.setText(model.createTime);

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // Reads the id from postid, not postId, yet sends it under the same "postId" extra
                // key that the other adapters here use to start PostDetailActivity.
                intent.putExtra("postId",model.postid);
                mContext.startActivity(intent);
            }
        });

    }

    static class  ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        RoundImageView head_imageView,product_imageView;
        TextView nickname_textView,time_textView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;

            head_imageView = itemView.findViewById(R.id.head_imageView);
            // Only the avatar gets a radius, set once from Methods.dip2px(22f) when the holder is
            // created. The post picture keeps its view's own setting.
            head_imageView.mBorderRadius = Methods.dip2px(22f);
            product_imageView = itemView.findViewById(R.id.product_imageView);

            nickname_textView = itemView.findViewById(R.id.nickname_textView);
            time_textView = itemView.findViewById(R.id.time_textView);
        }
    }
}
