/*
 * Shows the replies under one discussion of a post as a paged list of fifty per page, with
 * pull-to-refresh, load-more and an empty-state view. The page number lives in pageindex: a
 * refresh or an incoming refreshComment broadcast resets it to 1, and load-more advances it.
 * network fetches that page, then either replaces or extends dataArray before handing it to the
 * adapter. The send button leads to login when no user id is stored, and otherwise to the comment
 * composer with the ids this screen received.
 */
package com.belvalia.baibaibai.classes.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.ReplyAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.classes.MyApplication;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.CommentModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Not bound like the other views; onCreate looks it up by id instead.
     */
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.number_textView)
    TextView number_textView;
    ReplyAdapter adapter;

    /**
     * One-based number of the page last requested; network reads it for the request and to decide
     * whether the result replaces or extends the list.
     */
    private int pageindex = 1;
    private List<CommentModel> dataArray = new ArrayList<>();

    /**
     * Reloads from the first page when a refreshComment broadcast arrives; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(KeyConstants.refreshComment)) {
                pageindex = 1;
                network();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);
        empty_layout.setVisibility(View.GONE);

        recyclerView = this.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ReplyAdapter(this);
        // The adapter gets the post id from the launching intent, and the comment count shown
        // before the first response also comes from the intent.
        adapter.postId = getIntent().getStringExtra("postId");
        recyclerView.setAdapter(adapter);

        number_textView.setText(getIntent().getStringExtra("count") + "条评论");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                network();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageindex = pageindex + 1;
                network();
            }
        });
        // Triggers onRefresh, so the first page loads through the same path as a pull.
        refreshLayout.autoRefresh();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(KeyConstants.refreshComment);
        // Registered on the application context, so onDestroy must unregister on that same context
        // or the receiver outlives this screen.
        MyApplication.getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getContext().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.send_button})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.send_button) {
            // An empty stored user id means no user is logged in.
            if (MWDataSource.getInstance().userid.length() == 0) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SendCommentActivity.class);
                intent.putExtra("postId", getIntent().getStringExtra("postId"));
                intent.putExtra("disId", getIntent().getStringExtra("disId"));
                intent.putExtra("didUserId", getIntent().getStringExtra("didUserId"));
                startActivity(intent);
            }
        }
    }


    /**
     * Requests page pageindex of the discussion named by the disId extra.
     */
    private void network() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("dId", getIntent().getStringExtra("disId"));
        paramsMap.put("pageIndex", String.valueOf(pageindex));
        paramsMap.put("pageSize", "50");
        MWNetworking.getInstance().networking(ApiConstants.discussByDid, paramsMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String responseString, int status) {
                // Both indicators are stopped first so the spinner ends on every response, failed
                // ones included.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (status == MWNetworking.success_code) {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    BaseModel baseModel = JSON.toJavaObject(jsonObject, BaseModel.class);
                    if (baseModel.status.equals("200")) {
                        // Page 1 starts a fresh list and clears the no-more-data state that an
                        // earlier last page set; later pages append to the existing list.
                        if (pageindex == 1) {
                            dataArray = new ArrayList<>();
                            refreshLayout.resetNoMoreData();
                        }

                        // The data field holds an object whose list array carries this page's
                        // comments; its pageindex, pageall and count fields drive paging and the
                        // header.
                        JSONArray jsonArray = JSON.parseObject(jsonObject.getString("data")).getJSONArray("list");
                        List<CommentModel> tempArray = JSON.parseArray(jsonArray.toJSONString(), CommentModel.class);
                        for (CommentModel model : tempArray) {
                            dataArray.add(model);
                        }

                        if (dataArray.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                        }

                        // Once the server's page number reaches its page count, load-more is
                        // switched off until the next page-1 load resets it.
                        if (Integer.valueOf(baseModel.data.get("pageindex").toString()) >= Integer.valueOf(baseModel.data.get("pageall").toString())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }


                        number_textView.setText(baseModel.data.get("count") + "条评论");
                        adapter.setDataArray(dataArray);
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow(ReplyActivity.this, baseModel.msg);
                        // Undoing the increment on failure makes the next load-more ask for the
                        // same page again. Example: from page 2, load-more requests page 3; if
                        // that fails, pageindex returns to 2, so the next pull-up requests page 3
                        // again.
                        if (pageindex > 1) pageindex--;
                    }
                } else if (pageindex > 1) {
                    pageindex--;
                }
            }
        });
    }
}
