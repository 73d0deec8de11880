/*
 * Shows a user's posts in one of two modes picked by the public field item: "1" lists favorited
 * posts, and any other value lists the user's own posts. The mode decides the title colour, which
 * timestamp is shown, which id opens the detail screen, and what the per-row button does. Pressing
 * that button opens a confirm dialog. Confirming calls deleteNetwork or cancelCollectionNetwork,
 * which send the request, show a loading HUD, and on a "200" status remove that post from
 * dataArray and redraw the list. mContext is cast to Activity in several places, so the adapter
 * must be built with an Activity.
 */
package com.belvalia.baibaibai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.circle.PostDetailActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.PostModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setDataArray then stores the
     * caller's list object itself, so the removals in the network callbacks also change the
     * caller's list.
     */
    private List<PostModel> dataArray = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Read at bind time and again at click time, so it should be set before rows are bound; only
     * the exact string "1" selects favorites mode.
     */
    public String item = "0";

    public MyPostAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public void setDataArray(List<PostModel> dataLists) {
        this.dataArray = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_post , parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The grey title colour is applied only in favorites mode; this branch never sets a colour
        // in the other mode.
        if (item.equals("1")){
            holder.title_textView.setTextColor(mContext.getResources().getColor(R.color.gary));
        }
        PostModel model = dataArray.get(position);
        // Shows the product drawable while the picture URL loads, and also if it never loads.
        Glide.with(mContext).load(model.picture).placeholder(R.drawable.product).into(holder.product_imageView);
        holder.title_textView.setText(model.postName);
        // Pads the label with two spaces on each side, giving the tag some room inside its
        // background.
        holder.tag_textView.setText("  "+model.labelName+"  ");
        // Favorites rows show tieCreateTime and own-post rows show createTime, so each model must
        // fill the field that matches the list it is shown in.
        if (item.equals("1")){
            holder.time_textView.setText(model.tieCreateTime);
        } else {
            holder.time_textView.setText(model.createTime);
        }

        holder.delete_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String info;
                if(item.equals("1")) {
                    info = "是否取消收藏该帖子?";
                } else {
                    info = "是否删除该帖子?";
                }
                // Needs mContext to be an Activity; any other Context makes this cast throw when
                // the button is tapped.
                SweetAlertDialog pDialog = new SweetAlertDialog((Activity)mContext, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("温馨提示").setContentText(info).setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                        // Picks the request by mode and passes the position captured when the row
                        // was bound.
                        if (item.equals("1")) {
                            cancelCollectionNetwork(position);
                        } else {
                            deleteNetwork(position);
                        }

                    }
                }).show();
            }
        });

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // Favorites entries carry the post id in postid and own posts carry it in postId;
                // either way the detail screen receives it under the extra key "postId".
                if (item.equals("1")) {
                    intent.putExtra("postId", model.postid);
                } else {
                    intent.putExtra("postId", model.postId);
                }
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Deletes one of the user's own posts by sending userId and postId to postDel. The HUD is
     * dismissed on every callback. Only when code equals success_code is the body parsed into
     * BaseModel. Status "200" shows a success toast, removes the post and refreshes; any other
     * status shows the server's msg. A non-success code only dismisses the HUD.
     */
    private void deleteNetwork(int position) {
        // Keeps the model object rather than the index, so the later remove(Object) matches this
        // post by equals, even if the index no longer points to it.
        final PostModel post = dataArray.get(position);
        String postId = post.postId;
        Map<String, String> params = new HashMap<>();
        params.put("userId", MWDataSource.getInstance().userid);
        params.put("postId", postId);
        MBProgressHUD.getInstance().showLoading((Activity) mContext, "删除中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.postDel, params, (Activity) mContext, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int code) {
                MBProgressHUD.getInstance().dismissLoading();
                if (code == MWNetworking.success_code) {
                    JSONObject responseObject = JSON.parseObject(response);
                    BaseModel model = JSON.toJavaObject(responseObject, BaseModel.class);
                    if (model.status.equals("200")) {
                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, "删除成功!");
                        dataArray.remove(post);
                        // Redraws the whole list, because the removal shifts every later index.
                        notifyDataSetChanged();
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, model.msg);
                    }
                }
            }
        });
    }
    /**
     * Removes a favorite by sending the record's id field (not its post id) as sid to collectDel,
     * with the lowercase key userid rather than postDel's userId. The response handling is the
     * same as in deleteNetwork.
     */
    private void cancelCollectionNetwork(int position) {
        final PostModel post = dataArray.get(position);
        String collectionId = post.id;
        Map<String, String> params = new HashMap<>();
        params.put("userid", MWDataSource.getInstance().userid);
        params.put("sid", collectionId);
        MBProgressHUD.getInstance().showLoading((Activity) mContext, "取消收藏中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.collectDel, params, (Activity) mContext, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int code) {
                MBProgressHUD.getInstance().dismissLoading();
                if (code == MWNetworking.success_code) {
                    JSONObject responseObject = JSON.parseObject(response);
                    BaseModel model = JSON.toJavaObject(responseObject, BaseModel.class);
                    if (model.status.equals("200")) {
                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, "取消收藏成功!");
                        dataArray.remove(post);
                        notifyDataSetChanged();
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, model.msg);
                    }
                }
            }
        });
    }

    /**
     * Looks up the row's child views once per holder; contentView is the whole row, which is the
     * tap target for opening the detail screen.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View contentView;
        TextView title_textView, time_textView, delete_textView, tag_textView;
        ImageView product_imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            title_textView = itemView.findViewById(R.id.title_textView);
            product_imageView = itemView.findViewById(R.id.product_imageView);
            tag_textView = itemView.findViewById(R.id.tag_textView);
            time_textView = itemView.findViewById(R.id.time_textView);
            delete_textView = itemView.findViewById(R.id.delete_textView);
        }
    }
}
