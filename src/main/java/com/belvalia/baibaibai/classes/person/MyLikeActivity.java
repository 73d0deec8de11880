/*
 * Shows the likes the current user has received in a paged, pull-to-refresh list. A pull sets
 * pageindex to 1 and a load-more increments it; both then call network(). The network() callback
 * merges the page into dataArray, toggles the empty view, uses the server's page counters to
 * decide whether more pages exist, and hands the list to the adapter. autoRefresh in onCreate
 * starts the first load through the refresh path. Items are parsed as CommentModel, the same type
 * the comments screen uses.
 */
package com.belvalia.baibaibai.classes.person;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.MyLikeAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.CommentModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLikeActivity extends BaseActivity {

    @BindView(R.id.title_nav)
    TextView title_nav;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;

    /**
     * Found by id in onCreate rather than bound.
     */
    RecyclerView recyclerView;
    MyLikeAdapter adapter;
    /**
     * 1-based number of the page last requested; it is moved before each request and moved back if
     * the request fails.
     */
    private int pageindex = 1;
    private List<CommentModel> dataArray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        title_nav.setText("收到的赞");
        empty_layout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new MyLikeAdapter(this);
        recyclerView.setAdapter(adapter);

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
                pageindex++;
                network();
            }
        });
        refreshLayout.autoRefresh();
    }

    private void network() {
        Map<String,String> map = new HashMap<>();
        map.put("userid", MWDataSource.getInstance().userid);
        // The keys are lower-case userid and pageindex, and no page size is sent, unlike the
        // comments screen.
        map.put("pageindex", String.valueOf(pageindex));

        MWNetworking.getInstance().networking(ApiConstants.receiveZanList, map, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String resp, int code) {
                // Closes whichever indicator is active, since one callback serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (code == MWNetworking.success_code) {
                    JSONObject object = JSON.parseObject(resp);
                    BaseModel model = JSON.toJavaObject(object, BaseModel.class);
                    if (model.status.equals("200")) {
                        // Page 1 starts a fresh list and clears any earlier no-more-data state, so
                        // load-more works again after a refresh.
                        if (pageindex == 1) {
                            dataArray = new ArrayList<>();
                            refreshLayout.resetNoMoreData();

                        }
                        JSONObject dataObject = JSON.parseObject(object.getString("data"));
                        JSONArray jsonArray = dataObject.getJSONArray("list");
                        List<CommentModel> array = JSON.parseArray(jsonArray.toJSONString(), CommentModel.class);

                        for (CommentModel data:array) {
                            dataArray.add(data);
                        }

                        // Checked on the merged list, so an empty later page does not show the
                        // empty view when earlier pages had items.
                        if (dataArray.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                        }

                        // The server's counters decide the end of the list: pageindex 4 with
                        // pageall 4 stops load-more, while 3 of 4 leaves it on.
                        int pageIndex = Integer.valueOf(model.data.get("pageindex").toString());
                        int pageAll = Integer.valueOf(model.data.get("pageall").toString());
                        if (pageIndex >= pageAll) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.setDataArray(dataArray);
                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(MyLikeActivity.this,model.msg);
                        // Rolls back a load-more advance so the failed page is requested again; a
                        // failed page 2 resets pageindex to 1, and the next load-more asks for 2
                        // again.
                        if (pageindex > 1) pageindex--;
                    }
                } else if (pageindex > 1) {
                    // The same rollback applies when the request itself fails.
                    pageindex--;
                }
            }
        });
    }
}
