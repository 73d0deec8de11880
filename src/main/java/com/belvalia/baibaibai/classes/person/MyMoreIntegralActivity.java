/*
 * Shows the signed-in user's points history as a paged list that can be pulled to refresh and
 * scrolled to load more. Pulling down resets pageindex to 1 and scrolling down increments it; both
 * then call network(). network() requests one page of 15 rows and appends the rows to dataArray,
 * which it hands to the adapter. The server's pageindex and pageall values decide when the footer
 * stops offering more pages. When a request fails on a later page, pageindex is stepped back so
 * that the same page is asked for again.
 */
package com.belvalia.baibaibai.classes.person;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belvalia.baibaibai.adapter.MyIntegralAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.IntegralModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMoreIntegralActivity extends BaseActivity {
    @BindView(R.id.title_nav)
    TextView title_nav;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    RecyclerView recyclerView;
    MyIntegralAdapter adapter;
    /**
     * The page the next request asks for, starting at 1. The listeners change it before each call,
     * and network() reads it both when sending and when the answer arrives.
     */
    private int pageindex = 1;
    /**
     * Rows from every page loaded so far, in server order.
     */
    private List<IntegralModel> dataArray = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        title_nav.setText("积分明细");
        empty_layout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyIntegralAdapter(this);
        recyclerView.setAdapter(adapter);

        // A pull-down starts over from the first page. The callback then replaces the list instead
        // of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageindex = 1;
                network();
            }
        });

        // Moves to the next page before the request. If that page then fails, the callback undoes
        // the step.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageindex++;
                network();
            }
        });
        // Starts the first load through the refresh listener, so the first page goes through the
        // same pageindex = 1 path as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Sends the user id, the current pageindex and a fixed page size of 15, and handles the answer
     * on the callback below.
     */
    private void network(){
        Map<String,String> params = new HashMap<>();
        params.put("userid",MWDataSource.getInstance().userid);
        params.put("pageindex",String.valueOf(pageindex));
        params.put("pageSize","15");
        MWNetworking.getInstance().networking(ApiConstants.inteList, params, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int statusCode) {
                // The callback cannot tell whether a refresh or a load-more started the request,
                // so it ends both indicators.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(statusCode==MWNetworking.success_code){
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel bm = JSON.toJavaObject(jsonObject,BaseModel.class);
                    if(bm.status.equals("200")){
                        // On page 1, earlier pages are dropped and any earlier no-more-data state
                        // is cleared, so load-more works again after a refresh.
                        if(pageindex==1){
                            dataArray = new ArrayList<>();
                            refreshLayout.resetNoMoreData();
                        }
                        // The list sits at data.list. The data object is read as a string, parsed
                        // again, and its list is turned into IntegralModel rows.
                        List<IntegralModel> data = JSON.parseArray(JSON.parseObject(jsonObject.getString("data")).getJSONArray("list").toJSONString(),IntegralModel.class);
                        for(IntegralModel integralModel:data){
                            dataArray.add(integralModel);
                        }
                        // The empty view follows the whole accumulated list, not only this page,
                        // so an empty later page keeps existing rows on screen.
                        if(dataArray.size()==0){
                            empty_layout.setVisibility(View.VISIBLE);
                        }else {
                            empty_layout.setVisibility(View.GONE);
                        }

                        // Compares the page the server returned with its total page count. For
                        // example, pageindex 3 with pageall 3 makes the footer show that no more
                        // data is left.
                        if(Integer.valueOf(bm.data.get("pageindex").toString())>=Integer.valueOf(bm.data.get("pageall").toString())){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        adapter.setDataArray(dataArray);

                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(MyMoreIntegralActivity.this,bm.msg);
                        // A rejected later page steps back one: a failure on page 3 leaves
                        // pageindex at 2, so the next load-more asks for page 3 again. Page 1
                        // never goes below 1.
                        if (pageindex > 1) pageindex--;
                    }
                } else if (pageindex > 1) {
                    pageindex--;
                }
            }
        });
    }

}
