/*
 * Binds a list of CommentModel rows into a RecyclerView for a post's comment list. Each row shows
 * avatar, name, time, text, an optional picture grid and a reply counter. Tapping a picture opens
 * a full-screen preview built from the grid's on-screen bounds, and tapping the reply area opens
 * either a compose screen or the reply thread, depending on the count. Users who pass the role
 * check get a delete entry whose PopUpBox choice runs shieldingUser or deleteComment; each is a
 * network call that reports through MBProgressHUD. The caller sets postId and supplies rows
 * through setDataArray, and mContext must be an Activity because every dialog, HUD and preview
 * call casts it.
 */
package com.belvalia.baibaibai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.circle.ReplyActivity;
import com.belvalia.baibaibai.classes.circle.SendCommentActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.CommentModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.MultiImageView;
import com.belvalia.baibaibai.tool.PopUpBox;
import com.belvalia.baibaibai.tool.RoundImageView;
import com.belvalia.baibaibai.tool.UserViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostCommentAdapter extends RecyclerView.Adapter<PostCommentAdapter.ViewHolder> {


    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before setDataArray is called; passing null to
     * setDataArray later would make getItemCount throw.
     */
    private List<CommentModel> dataArray = new ArrayList<>();
    /**
     * Read when a reply area is tapped, not at bind time, so it only has to be set before the user
     * taps; if left as "" it is passed on as an empty extra.
     */
    public String postId = "";

    public PostCommentAdapter(Context context) {
        super();
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row; later changes to
     * that list appear only after another notify call.
     */
    public void setDataArray(List<CommentModel> dataArray) {
        this.dataArray = dataArray;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public PostCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent without attaching, so the row gets layout params generated
        // from the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_post_comment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        CommentModel model = dataArray.get(position);

        // Glide shows the icon_head placeholder until the avatar loads, which also clears the
        // previous row's avatar when this holder is recycled.
        Glide.with(mContext).load(model.discussUserAvatar).placeholder(R.drawable.icon_head).into(viewHolder.head_imageView);
        viewHolder.name_textView.setText(model.discussUserName);
        viewHolder.time_textView.setText(model.disTime);
        viewHolder.content_textView.setText(model.disContent);

        // Both branches set visibility, so a recycled holder that showed pictures for an earlier
        // row is hidden again for a row without any.
        if (model.disPicture != null && model.disPicture.size() > 0) {
            viewHolder.multiImageView.setVisibility(View.VISIBLE);
            viewHolder.multiImageView.setList(model.disPicture);
            viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    List<UserViewInfo> userViewInfoList = new ArrayList<>();

                    for (int i = 0; i < model.disPicture.size(); i++) {

                        // Relies on imageViewList having an entry for every index of disPicture,
                        // in the same order; a null entry leaves bounds as an empty Rect.
                        View itemView = viewHolder.multiImageView.imageViewList.get(i);
                        Rect bounds = new Rect();
                        if (itemView != null) {
                            // Records where each thumbnail currently sits on screen so the preview
                            // receives its position.
                            itemView.getGlobalVisibleRect(bounds);
                        }
                        UserViewInfo info = new UserViewInfo(model.disPicture.get(i));
                        info.setBounds(bounds);
                        info.setUrl(model.disPicture.get(i));
                        userViewInfoList.add(info);

                    }

                    // Opens the preview on the tapped picture with every picture of the row in the
                    // list, so the user can page through all of them.
                    GPreviewBuilder.from((Activity) mContext).setData(userViewInfoList).setCurrentIndex(position).setType(GPreviewBuilder.IndicatorType.Number).start();
                }
            });
        } else {
            viewHolder.multiImageView.setVisibility(View.GONE);
        }


        // model.count must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. With count "0" the label reads 回复 (reply); with "3" it reads
        // 查看3条回复 (view 3 replies).
        if (Integer.valueOf(model.count) == 0) {
            viewHolder.number_textView.setText("回复");
        } else {
            viewHolder.number_textView.setText("查看" + model.count + "条回复");
        }

        // Only logged-in users with roleId "2" see the admin delete entry
        if (MWDataSource.getInstance().userid.length() > 0 && MWDataSource.getInstance().roleId.equals("2")) {
            viewHolder.delete_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete_layout.setVisibility(View.GONE);
        }

        // The listener is attached even when the layout is hidden, but a GONE view cannot be
        // tapped, so only users passing the check above reach the popup.
        viewHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpBox popUpBox = new PopUpBox();
                popUpBox.adminDeleteShow((Activity) mContext, 1);
                popUpBox.setListener(new PopUpBox.onListener() {
                    @Override
                    public void onListener(int index) {
                        // Choice 0 blocks the comment's author; any other index deletes the
                        // comment.
                        if (index == 0) {
                            //屏蔽用户
                            shieldingUser(model);
                        } else {
                            //删除评论
                            deleteComment(model);
                        }
                    }
                });
            }
        });

        viewHolder.reply_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same count test as the label. With no replies yet the tap goes straight
                // to composing one; otherwise it opens the thread, which also receives the count.
                if (Integer.valueOf(model.count) == 0) {
                    Intent intent = new Intent(mContext, SendCommentActivity.class);
                    intent.putExtra("postId", postId);
                    intent.putExtra("disId", model.disId);
                    intent.putExtra("didUserId", model.disUserId);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ReplyActivity.class);
                    intent.putExtra("postId", postId);
                    intent.putExtra("disId", model.disId);
                    intent.putExtra("didUserId", model.disUserId);
                    intent.putExtra("count", model.count);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Sends the comment author's id to ApiConstants.changeStatus. The loading HUD is dismissed
     * before the status check, so it closes whatever the result; when status_code differs from
     * success_code nothing more is shown here.
     */
    private void shieldingUser(CommentModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", model.disUserId);

        MBProgressHUD.getInstance().showLoading((Activity) mContext, "屏蔽中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.changeStatus, params, (Activity) mContext, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int status_code) {

                MBProgressHUD.getInstance().dismissLoading();
                if (status_code == MWNetworking.success_code) {
                    JSONObject resultObject = JSON.parseObject(response);
                    BaseModel result = JSON.toJavaObject(resultObject, BaseModel.class);
                    // The transport can succeed while the body reports failure, so any status
                    // other than "200" shows the server's msg instead.
                    if (result.status.equals("200")) {
                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, "屏蔽成功!");
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, result.msg);
                    }
                }

            }
        });
    }

    /**
     * Sends the comment's disId to ApiConstants.removeDis. The row is not removed from dataArray
     * here; it disappears only when a new list is supplied through setDataArray.
     */
    private void deleteComment(CommentModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("disId", model.disId);

        MBProgressHUD.getInstance().showLoading((Activity) mContext, "删除中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.removeDis, params, (Activity) mContext, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int status_code) {

                MBProgressHUD.getInstance().dismissLoading();
                if (status_code == MWNetworking.success_code) {
                    JSONObject resultObject = JSON.parseObject(response);
                    BaseModel result = JSON.toJavaObject(resultObject, BaseModel.class);
                    if (result.status.equals("200")) {

                        // On success a KeyConstants.refreshComment broadcast with refresh=refresh
                        // tells any listening screen that comment data changed.
                        Intent intent = new Intent(KeyConstants.refreshComment);
                        intent.putExtra("refresh", "refresh");
                        mContext.sendBroadcast(intent);

                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, "删除成功!");
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, result.msg);
                    }
                }

            }
        });
    }

    /**
     * Holds the row's views so that binding a recycled row does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        RoundImageView head_imageView;
        TextView name_textView;
        TextView time_textView;
        TextView content_textView;
        MultiImageView multiImageView;
        RelativeLayout reply_layout;
        TextView number_textView;
        RelativeLayout delete_layout;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;

            head_imageView = contentView.findViewById(R.id.head_imageView);
            // Sets the avatar's corner radius to 20dp converted to pixels.
            head_imageView.mBorderRadius = Methods.dip2px(20.0F);

            name_textView = contentView.findViewById(R.id.name_textView);
            time_textView = contentView.findViewById(R.id.time_textView);
            content_textView = contentView.findViewById(R.id.content_textView);

            multiImageView = contentView.findViewById(R.id.multiImageView);
            // MAX_WIDTH is static, so each holder creation overwrites it for every MultiImageView
            // with screen width minus 90dp. For example, a 1080 px screen where dip2px(90) gives
            // 270 yields 810.
            MultiImageView.MAX_WIDTH = contentView.getResources().getDisplayMetrics().widthPixels - Methods.dip2px(90.0F);
            reply_layout = contentView.findViewById(R.id.reply_layout);
            number_textView = contentView.findViewById(R.id.number_textView);
            delete_layout = contentView.findViewById(R.id.delete_layout);


        }
    }

}
