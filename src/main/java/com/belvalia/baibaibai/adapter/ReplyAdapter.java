/*
 * Binds reply rows for one comment thread. Each row shows avatar, name, time, the reply text
 * prefixed by the replied-to name, and an optional picture grid that opens a full-screen preview.
 * Tapping a row sends logged-out users to LoginActivity and everyone else to SendCommentActivity
 * to answer that reply. Users passing the role check get a delete entry whose PopUpBox choice runs
 * shieldingUser or deleteComment, network calls that report through MBProgressHUD. The caller sets
 * postId and supplies rows through setDataArray, and mContext must be an Activity for the casts.
 */
package com.belvalia.baibaibai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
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
import com.belvalia.baibaibai.classes.circle.SendCommentActivity;
import com.belvalia.baibaibai.classes.login.LoginActivity;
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

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {


    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<CommentModel> dataArray = new ArrayList<>();
    /**
     * Read only when a row is tapped, so it must be set before the user taps one; if left as "" it
     * is sent as an empty extra.
     */
    public String postId = "";

    public ReplyAdapter(Context context) {
        super();
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows; a null list would make
     * getItemCount throw.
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
    public ReplyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_reply, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        CommentModel model = dataArray.get(position);

        Glide.with(mContext).load(model.discussUserAvatar).placeholder(R.drawable.icon_head).into(viewHolder.head_imageView);
        viewHolder.name_textView.setText(model.discussUserName);
        viewHolder.time_textView.setText(model.disTime);

        // Html.fromHtml renders the font tag, so the replied-to name and the colon after it appear
        // in #00C5FC before the plain text. For example, didName "A" and disContent "ok" display
        // as 回复A：ok with only "A：" colored.
        viewHolder.content_textView.setText(Html.fromHtml("回复<font color='#00C5FC'>" + model.didName + "：</font>" + model.disContent));

        // Both branches set visibility, so a recycled holder never keeps the grid from an earlier
        // row that had pictures.
        if (model.disPicture != null && model.disPicture.size() > 0) {
            viewHolder.multiImageView.setVisibility(View.VISIBLE);
            viewHolder.multiImageView.setList(model.disPicture);
            viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    List<UserViewInfo> userViewInfoList = new ArrayList<>();

                    for (int i = 0; i < model.disPicture.size(); i++) {

                        // Relies on imageViewList having an entry for each index of disPicture, in
                        // the same order; a null entry leaves bounds as an empty Rect.
                        View itemView = viewHolder.multiImageView.imageViewList.get(i);
                        Rect bounds = new Rect();
                        if (itemView != null) {
                            itemView.getGlobalVisibleRect(bounds);
                        }
                        UserViewInfo info = new UserViewInfo(model.disPicture.get(i));
                        info.setBounds(bounds);
                        info.setUrl(model.disPicture.get(i));
                        userViewInfoList.add(info);

                    }

                    // Opens the preview at the tapped picture, with every picture of the row
                    // available for paging.
                    GPreviewBuilder.from((Activity) mContext).setData(userViewInfoList).setCurrentIndex(position).setType(GPreviewBuilder.IndicatorType.Number).start();
                }
            });
        } else {
            viewHolder.multiImageView.setVisibility(View.GONE);
        }

        // Only logged-in users with roleId "2" see the admin delete entry
        if (MWDataSource.getInstance().userid.length() > 0 && MWDataSource.getInstance().roleId.equals("2")) {
            viewHolder.delete_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete_layout.setVisibility(View.GONE);
        }

        // Attached regardless of visibility; only users who pass the check above can see and tap
        // the GONE-or-VISIBLE layout.
        viewHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpBox popUpBox = new PopUpBox();
                // Same popup as the comment list but called with argument 2 instead of 1; the
                // chosen index is handled the same way, with 0 blocking the author and anything
                // else deleting.
                popUpBox.adminDeleteShow((Activity) mContext, 2);
                popUpBox.setListener(new PopUpBox.onListener() {
                    @Override
                    public void onListener(int index) {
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

        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty userid counts as logged out, so the login screen opens instead of the
                // reply editor.
                if (MWDataSource.getInstance().userid.length() == 0) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                } else {
                    Intent intent = new Intent(mContext, SendCommentActivity.class);
                    intent.putExtra("postId", postId);
                    // The extra named disId carries model.did here, whereas deleteComment sends
                    // model.disId.
                    intent.putExtra("disId", model.did);
                    intent.putExtra("didUserId", model.disUserId);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Sends the reply author's id to ApiConstants.changeStatus. The HUD is dismissed before any
     * check, and a status_code other than success_code shows nothing further here.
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
                    // A "200" status in the body means success; any other value shows the server's
                    // msg.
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
     * Sends this reply's disId to ApiConstants.removeDis. The row stays in dataArray until
     * setDataArray supplies a new list.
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

                        // On success a KeyConstants.refreshComment broadcast tells any listening
                        // screen that comment data changed.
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

    static class ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        RoundImageView head_imageView;
        TextView name_textView;
        TextView time_textView;
        TextView content_textView;
        MultiImageView multiImageView;
        RelativeLayout delete_layout;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;

            head_imageView = contentView.findViewById(R.id.head_imageView);
            head_imageView.mBorderRadius = Methods.dip2px(20.0F);

            name_textView = contentView.findViewById(R.id.name_textView);
            time_textView = contentView.findViewById(R.id.time_textView);
            content_textView = contentView.findViewById(R.id.content_textView);

            multiImageView = contentView.findViewById(R.id.multiImageView);
            // MAX_WIDTH is static and shared, so creating a holder here also resets the limit for
            // every other MultiImageView to screen width minus 90dp.
            MultiImageView.MAX_WIDTH = contentView.getResources().getDisplayMetrics().widthPixels - Methods.dip2px(90.0F);
            delete_layout = contentView.findViewById(R.id.delete_layout);


        }
    }

}
