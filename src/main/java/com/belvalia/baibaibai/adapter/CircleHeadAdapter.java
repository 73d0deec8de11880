/*
 * Shows a circle page as one list: a header row built from a CircleModel, followed by one row per
 * PostModel. Position 0 is always the header, and post rows map to dataArray index position - 1.
 * getItemViewType picks one of three layouts, onCreateViewHolder inflates the matching holder
 * class, and onBindViewHolder fills each holder by checking its class. The header hosts three
 * nested lists, for sections, tags and top entries, each fed from the model. Tapping a post row
 * opens PostDetailActivity with that post's postId.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.circle.PostDetailActivity;
import com.belvalia.baibaibai.model.CircleModel;
import com.belvalia.baibaibai.model.PostModel;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Header data. While it is null, the adapter reports no rows at all, posts included.
     */
    private CircleModel model;
    private List<PostModel> dataArray;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public CircleHeadAdapter(Context context) {

        this.dataArray = new ArrayList<>();

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the model without notifying the RecyclerView. The header only appears on the next
     * notifyDataSetChanged, so call this before setDataArray, or notify separately.
     */
    public void setModel(CircleModel model){
        this.model = model;
    }

    public void setDataArray(List<PostModel> array){
        this.dataArray = array;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the posts plus one header row, so 3 posts give 4 rows. With no model it returns 0
     * even when posts are loaded.
     */
    @Override
    public int getItemCount() {
        if(this.model == null){
            return 0;
        }
        return this.dataArray.size() + 1;
    }

    /**
     * Type 0 is the header, type 1 a post with a cover picture, and type 2 a post whose picture is
     * an empty string. For example, position 3 checks dataArray.get(2). Each post's picture must
     * be non-null for length() to work.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }
        if(this.dataArray.get(position - 1).picture.length() == 0){
            return 2;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types 1 and 2 use different holder classes because only the picture layout has
        // product_imageView. Any type other than 0 or 1 falls through to the text-only layout.
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_circle, parent, false);
            return new ViewHolder(view);
        }
        else if(viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_circle_list, parent, false);
            return new ListViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_circle_list_content, parent, false);
        return new ListContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The three holder classes are distinct, so at most one of these instanceof branches runs
        // per call.
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
            // banner
            Glide.with(this.mContext).load(this.model.advert).into(viewHolder.banner_imageView);
            // section
            viewHolder.circleSectionAdapter.setDataArray(this.model.moduleList);
            // tag
            viewHolder.circleTagAdapter.setDataArray(this.model.labelList);
            // top
            viewHolder.circleTopAdapter.setDataArray(this.model.placedList);
        }

        if(holder instanceof ListViewHolder){

            // Offset by one because position 0 is the header.
            PostModel it = this.dataArray.get(position - 1);

            ListViewHolder listViewHolder = (ListViewHolder) holder;

            // 发帖人头像
            Glide.with(this.mContext).load(it.avatar)
                    .placeholder(R.drawable.icon_head)
                    .into(listViewHolder.head_imageView);

            // 封面
            Glide.with(this.mContext).load(it.picture)
                    .placeholder(R.drawable.product)
                    .into(listViewHolder.product_imageView);


            // 昵称
            listViewHolder.nickname_textView.setText(it.userName);
            //等级
            listViewHolder.leave_textView.setText("V" + it.level);
            // 日期
            listViewHolder.time_textView.setText(it.createTime);

            //浏览量
            listViewHolder.viewNum_textView.setText(it.viewNum + "浏览量");

            // 标题
            listViewHolder.title_textView.setText(it.postName);

            // 发帖人描述
            listViewHolder.content_textView.setText(it.content);

            // 类型
            listViewHolder.tag_textView.setText("  " + it.labelName + "  ");

            // 赞数
            listViewHolder.like_textView.setText(it.likeNum);

            // 数
            listViewHolder.number_textView.setText(it.disNum);

            listViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    // it is the post captured at bind time. A recycled row gets a new listener on
                    // its next bind, so a tap opens the post that the row currently shows.
                    intent.putExtra("postId", it.postId);
                    mContext.startActivity(intent);
                }
            });
        }

        if(holder instanceof ListContentViewHolder){

            // Uses the same offset as the picture layout. This layout has no cover image, so only
            // the avatar is loaded.
            PostModel it = this.dataArray.get(position - 1);

            ListContentViewHolder listContentViewHolder = (ListContentViewHolder) holder;

            // 发帖人头像
            Glide.with(this.mContext).load(it.avatar)
                    .placeholder(R.drawable.icon_head)
                    .into(listContentViewHolder.head_imageView);

            // 昵称
            listContentViewHolder.nickname_textView.setText(it.userName);
            //等级
            listContentViewHolder.leave_textView.setText("V" + it.level);
            // 日期
            listContentViewHolder.time_textView.setText(it.createTime);

            //浏览量
            listContentViewHolder.viewNum_textView.setText(it.viewNum + "浏览量");

            // 标题
            listContentViewHolder.title_textView.setText(it.postName);

            // 发帖人描述
            listContentViewHolder.content_textView.setText(it.content);

            // 类型
            listContentViewHolder.tag_textView.setText("  " + it.labelName + "  ");

            // 赞数
            listContentViewHolder.like_textView.setText(it.likeNum);

            // 数
            listContentViewHolder.number_textView.setText(it.disNum);

            listContentViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("postId", it.postId);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Header holder. It builds its three nested RecyclerViews and their adapters once, when the
     * header is inflated, and onBindViewHolder only pushes data into them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        View contentView;
        RoundImageView banner_imageView;

        RecyclerView section_recyclerView;
        CircleSectionAdapter circleSectionAdapter;

        RecyclerView tag_recyclerView;
        CircleTagAdapter circleTagAdapter;

        RecyclerView top_recyclerView;
        CircleTopAdapter circleTopAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.contentView = itemView;

            this.banner_imageView = itemView.findViewById(R.id.banner_imageView);
            // Set once here at inflation, so every banner bound into this holder uses the same
            // radius.
            this.banner_imageView.mBorderRadius = Methods.dip2px(7);


            this.section_recyclerView = itemView.findViewById(R.id.section_recyclerView);
            // Sections scroll sideways in a single row. CircleSectionAdapter sizes each cell to a
            // quarter of the usable screen width, so four cells are visible at a time.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL,false);
            this.section_recyclerView.setLayoutManager(mLayoutManager);
            this.circleSectionAdapter = new CircleSectionAdapter(itemView.getContext());
            this.section_recyclerView.setAdapter(this.circleSectionAdapter);

            this.tag_recyclerView = itemView.findViewById(R.id.tag_recyclerView);
            // Tags wrap into vertical rows of five cells.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 5);

            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            this.tag_recyclerView.setLayoutManager(layoutManager);
            this.circleTagAdapter = new CircleTagAdapter(itemView.getContext());
            this.tag_recyclerView.setAdapter(this.circleTagAdapter);

            this.top_recyclerView = itemView.findViewById(R.id.top_recyclerView);
            // The default LinearLayoutManager orientation is vertical, so top entries stack one
            // under another.
            LinearLayoutManager topLayoutManager = new LinearLayoutManager(itemView.getContext());
            this.top_recyclerView.setLayoutManager(topLayoutManager);
            this.circleTopAdapter = new CircleTopAdapter(itemView.getContext());
            this.top_recyclerView.setAdapter(this.circleTopAdapter);

        }
    }

    /**
     * Holder for posts that have a cover picture (view type 1). The avatar radius is fixed once
     * here, at inflation.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder{

        View contentView;
        RoundImageView head_imageView;
        TextView nickname_textView;
        TextView time_textView;
        TextView leave_textView;
        TextView title_textView;
        TextView content_textView;
        RoundImageView product_imageView;
        TextView tag_textView;
        TextView like_textView;
        TextView number_textView;
        TextView viewNum_textView;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);

            this.contentView = itemView;
            this.head_imageView = itemView.findViewById(R.id.head_imageView);
            this.head_imageView.mBorderRadius = Methods.dip2px(22);
            this.nickname_textView = itemView.findViewById(R.id.nickname_textView);
            this.time_textView = itemView.findViewById(R.id.time_textView);
            this.leave_textView = itemView.findViewById(R.id.leave_textView);
            this.title_textView = itemView.findViewById(R.id.title_textView);
            this.content_textView = itemView.findViewById(R.id.content_textView);
            this.product_imageView = itemView.findViewById(R.id.product_imageView);
            this.tag_textView = itemView.findViewById(R.id.tag_textView);
            this.like_textView = itemView.findViewById(R.id.like_textView);
            this.number_textView = itemView.findViewById(R.id.number_textView);
            this.viewNum_textView = itemView.findViewById(R.id.viewNum_textView);
        }
    }

    /**
     * Holder for text-only posts (view type 2). It has the same fields as ListViewHolder except
     * product_imageView.
     */
    static class ListContentViewHolder extends RecyclerView.ViewHolder{

        View contentView;
        RoundImageView head_imageView;
        TextView nickname_textView;
        TextView time_textView;
        TextView leave_textView;
        TextView title_textView;
        TextView content_textView;
        TextView tag_textView;
        TextView like_textView;
        TextView number_textView;
        TextView viewNum_textView;

        public ListContentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.contentView = itemView;
            this.head_imageView = itemView.findViewById(R.id.head_imageView);
            this.head_imageView.mBorderRadius = Methods.dip2px(22);
            this.nickname_textView = itemView.findViewById(R.id.nickname_textView);
            this.time_textView = itemView.findViewById(R.id.time_textView);
            this.leave_textView = itemView.findViewById(R.id.leave_textView);
            this.title_textView = itemView.findViewById(R.id.title_textView);
            this.content_textView = itemView.findViewById(R.id.content_textView);
            this.tag_textView = itemView.findViewById(R.id.tag_textView);
            this.like_textView = itemView.findViewById(R.id.like_textView);
            this.number_textView = itemView.findViewById(R.id.number_textView);
            this.viewNum_textView = itemView.findViewById(R.id.viewNum_textView);
        }
    }
}
