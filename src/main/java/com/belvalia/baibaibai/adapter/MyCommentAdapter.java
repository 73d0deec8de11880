/*
 * Lists comment entries, each with the commenter's avatar and name, the comment text, a post
 * picture and the creation time. Tapping an entry opens PostDetailActivity for that entry's
 * postId. setDataArray swaps in a new list and redraws all rows.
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

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CommentModel> dataArray = new ArrayList<>();

    public MyCommentAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list itself, not a copy. It must not be null, because getItemCount calls size on
     * it.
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
    public MyCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_comment, parent, false);
        return new MyCommentAdapter.ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(MyCommentAdapter.ViewHolder holder, int position) {
        final CommentModel model = dataArray.get(position);

        // Runs two independent Glide loads per bind, each with its own placeholder: the head icon
        // for the avatar and the product image for the post picture.
        Glide.with(mContext).load(model.discussUserAvatar).placeholder(R.drawable.icon_head).into(holder.head_imageView);
        Glide.with(mContext).load(model.picture).placeholder(R.drawable.product).into(holder.product_imageView);

        holder.nickname_textView.setText(model.discussUserName);
        // The name and text come from the discussUserName and disContent fields, not from the
        // userName field that MyLikeAdapter reads from the same model type.
        holder.content_textView.setText(model.disContent);
        holder.time_textView.setText(model.createTime);

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("postId",model.postId);
                mContext.startActivity(intent);
            }
        });

    }

    static class  ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        RoundImageView head_imageView,product_imageView;
        TextView nickname_textView,content_textView,time_textView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;

            head_imageView = itemView.findViewById(R.id.head_imageView);
            // The avatar's mBorderRadius is set from Methods.dip2px(22f) once, when the holder is
            // created, rather than on every bind. The post picture keeps its view's own setting.
            head_imageView.mBorderRadius = Methods.dip2px(22f);
            product_imageView = itemView.findViewById(R.id.product_imageView);

            nickname_textView = itemView.findViewById(R.id.nickname_textView);
            content_textView = itemView.findViewById(R.id.content_textView);
            time_textView = itemView.findViewById(R.id.time_textView);
        }
    }
}
