/*
 * Shows a fixed seven-row personal menu whose titles and icons come from two parallel arrays
 * indexed by position, not from dataArray. The row count is the constant 7. Each row's click
 * handler first handles the two document pages, which open in WebActivity even when no user is
 * logged in. For every other row an empty userid sends the user to LoginActivity. Otherwise the
 * row opens its own screen or shows a toast.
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

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.WebActivity;
import com.belvalia.baibaibai.classes.center.CenterListActivity;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.classes.person.FeedbackActivity;
import com.belvalia.baibaibai.classes.person.MyIntegralActivity;
import com.belvalia.baibaibai.classes.person.MyPostActivity;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {
    private List<String> dataArray = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public PersonAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Stores the list and refreshes, but the row count and labels come from the constants in this
     * class.
     */
    public void setDataArray(List<String> dataLists) {
        this.dataArray = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public PersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_person , parent,false);
        return new PersonAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonAdapter.ViewHolder holder, int position) {
        // titles, images and getItemCount's 7 must stay the same length and in the same order. For
        // example, position 3 binds "团购服务" with icon_tuangou and opens CenterListActivity.
        String[] titles = new String[] {"我的积分", "我的收藏", "意见与反馈", "团购服务", "分享给好友","用户协议", "隐私政策"};
        holder.title_textView.setText(titles[position]);
        int [] images = new int[] {R.drawable.jifen,  R.drawable.collection, R.drawable.feekback, R.drawable.icon_tuangou, R.drawable.share, R.drawable.p_xieyi,R.drawable.p_zhengce};
        holder.image_view.setImageDrawable(mContext.getDrawable(images[position]));
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user agreement (5) and privacy policy (6) are checked before the login test,
                // so they can be read while logged out; return stops the position checks below.
                if (position == 5) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", ApiConstants.registeredUrl);
                    intent.putExtra("title", "用户协议");
                    mContext.startActivity(intent);return;
                }
                if (position == 6) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", ApiConstants.policyUrl);
                    intent.putExtra("title", "隐私政策");
                    mContext.startActivity(intent);return;
                }
                // An empty userid is treated as logged out, so rows 0 to 4 all open the login
                // screen instead of their own target.
                if (MWDataSource.getInstance().userid.length() == 0) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (position == 0) {
                    mContext.startActivity(new Intent(mContext, MyIntegralActivity.class));
                }
                // My favorites reuses MyPostActivity with the item extra set to "1", the same
                // value MyPostAdapter uses to switch into favorites mode.
                if (position == 1) {
                    Intent intent = new Intent(mContext, MyPostActivity.class);
                    intent.putExtra("item", "1");
                    mContext.startActivity(intent);
                }
                if (position == 2) {
                    Intent intent = new Intent(mContext, FeedbackActivity.class);
                    mContext.startActivity(intent);
                }
                if (position == 3) {
                    // Group-buying service opens the generic center list with a fixed title and
                    // the module id string "18".
                    Intent intent = new Intent(mContext, CenterListActivity.class);
                    intent.putExtra("title", "团购服务");
                    intent.putExtra("moduleIds", "18");
                    mContext.startActivity(intent);
                }
                if (position == 4) {
                    // Sharing shows a "not yet available" toast and starts nothing.
                    MBProgressHUD.getInstance().MBHUDShow((Activity) mContext, "暂未开通!");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed count, so positions always range from 0 to 6, matching both arrays.
        return 7;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View contentView;
        TextView title_textView;
        ImageView image_view;
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            title_textView = itemView.findViewById(R.id.title_textView);
            image_view = itemView.findViewById(R.id.image_view);
        }
    }
}
