/*
 * Lists posts for one module, chosen by the "moduleIds" and "title" extras of the launching
 * intent, in a pull-to-refresh, load-more list. Refresh resets pageindex to 1 and load-more
 * increments it; both call getCircleInfo, whose callback either replaces or extends dataArray,
 * toggles the empty view and stops paging once the server's page number reaches its page count.
 * autoRefresh at the end of onCreate triggers the first refresh, so the first page arrives through
 * the same path as later ones.
 */
package com.belvalia.baibaibai.classes.center;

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
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.HomeListAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.CircleModel;
import com.belvalia.baibaibai.model.PostModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.title_nav)
    TextView title_nav;
    RecyclerView recyclerView;
    /**
     * 1-based number of the last page requested; it is moved back by one when a later page fails,
     * so the next load-more asks for the same page again. Example: at 2, load-more sets 3, the
     * request fails, and the value returns to 2.
     */
    private int pageindex = 1;
    private List<PostModel> dataArray = new ArrayList<>();
    HomeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_list);

        ButterKnife.bind(this);

        title_nav.setText(getIntent().getStringExtra("title"));
        empty_layout.setVisibility(View.GONE);

        // recyclerView is not bound by ButterKnife, so it is found by id here, after
        // setContentView.
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter=new HomeListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageindex = 1;
                getCircleInfo();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageindex = pageindex + 1;
                getCircleInfo();
            }
        });

        // Starts a refresh programmatically, which runs the onRefresh listener above and loads
        // page 1.
        refreshLayout.autoRefresh();
    }

    private void getCircleInfo()
    {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("moduleIds",getIntent().getStringExtra("moduleIds"));
        // labelId is sent as an empty string; only the module taken from the intent varies between
        // launches.
        parameters.put("labelId","");
        parameters.put("pageIndex",String.valueOf(pageindex));
        parameters.put("pageSize","10");
        MWNetworking.getInstance().networking(ApiConstants.circleIndex, parameters, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int code) {
                // Both spinners are stopped before any status check, so neither stays active after
                // an error.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (code == MWNetworking.success_code) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel model = JSON.toJavaObject(jsonObject, BaseModel.class);
                    if (model.status.equals("200")) {
                        String dataStr = jsonObject.getString("data");
                        CircleModel circleModel = JSON.toJavaObject(JSON.parseObject(dataStr), CircleModel.class);

                        // On page 1 a new list is built and the no-more-data flag is cleared, so a
                        // refresh after reaching the end enables load-more again.
                        if (pageindex == 1) {
                            dataArray = new ArrayList<>();
                            refreshLayout.resetNoMoreData();
                        }
                        for (PostModel post : circleModel.postList) {
                            dataArray.add(post);
                        }

                        // The empty view depends on the accumulated total, not on this page alone.
                        if (dataArray.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                        }

                        // The server reports its current page and total page count in data; for
                        // example, pageindex 3 with pageall 3 turns off further load-more.
                        if (Integer.valueOf(model.data.get("pageindex").toString())>=Integer.valueOf(model.data.get("pageall").toString())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        adapter.setDataArray(dataArray);
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow(CenterListActivity.this, model.msg);
                        // Rolls the counter back on an application error as well; page 1 is left
                        // as it is, since a refresh always restarts there.
                        if (pageindex > 1) pageindex--;
                    }
                } else if (pageindex > 1) {
                    pageindex--;
                }
            }
        });
    }
}
