/*
 * Shows either the user's own posts or their collected posts in one paged, refreshable list. The
 * mode comes from the "item" intent extra, and "1" selects collections. That extra sets the title
 * and the adapter's item field, and the two listeners read it on every refresh or load-more to
 * pick getMypostNetwork() or myCollectionNetwork(). Both request methods share pageindex and
 * dataArray, append each page, use the server's pageindex and pageall to end paging, and step
 * pageindex back after a failed later page.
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
import com.belvalia.baibaibai.adapter.MyPostAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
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

/**
 *  我的帖子
 */
public class MyPostActivity extends BaseActivity {

    @BindView(R.id.title_nav)
    TextView title_nav;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    RecyclerView recyclerView;
    MyPostAdapter adapter;

    /**
     * The page the next request asks for, starting at 1. The refresh and load-more listeners set
     * it, and whichever request method is running reads it.
     */
    private int pageindex = 1;

    /**
     * Rows collected across pages. Posts and collections use the same PostModel type, so both
     * request methods fill this one list.
     */
    private List<PostModel> dataArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);

        title_nav.setText("我的帖子");
        // Any "item" value other than "1" keeps the posts title set just above.
        if(getIntent().getStringExtra("item").equals("1")){
            title_nav.setText("我的收藏");
        }
        empty_layout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyPostAdapter(this);
        // The adapter gets the same mode string, so its rows can follow whichever list is shown.
        adapter.item = getIntent().getStringExtra("item");
        recyclerView.setAdapter(adapter);

        // A refresh goes back to page 1 and calls whichever request matches the mode. The extra is
        // read again on each call, not cached.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageindex = 1;
                if(getIntent().getStringExtra("item").equals("1")){
                    myCollectionNetwork();
                }else {
                    getMypostNetwork();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request. A failed answer moves it back.
                pageindex++;
                if(getIntent().getStringExtra("item").equals("1")){
                    myCollectionNetwork();
                }else {
                    getMypostNetwork();
                }
            }
        });
        // Triggers the refresh listener once, so the first page loads through the same mode choice
        // as a manual pull.
        refreshLayout.autoRefresh();

    }


    /**
     * 我的帖子
     */
    private void getMypostNetwork(){
        // Sends the camel-cased keys userId and pageIndex, unlike the collection request's userid
        // and pageindex, with a fixed page size of 15.
        Map<String,String> params = new HashMap<>();
        params.put("userId",MWDataSource.getInstance().userid);
        params.put("pageIndex",String.valueOf(pageindex));
        params.put("pageSize","15");
        MWNetworking.getInstance().networking(ApiConstants.myPostList, params, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int statusCode) {
                // The callback does not know whether a refresh or a load-more started the request,
                // so it closes both indicators.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(statusCode==MWNetworking.success_code){
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel bm = JSON.toJavaObject(jsonObject,BaseModel.class);
                    if(bm.status.equals("200")){
                        // Page 1 drops earlier rows and clears the no-more-data state left by an
                        // earlier last page.
                        if(pageindex==1){
                            dataArray = new ArrayList<>();
                            refreshLayout.resetNoMoreData();
                        }
                        // Reads data.list as PostModel rows. The data field is taken as a string
                        // and parsed again to reach list.
                        List<PostModel> data = JSON.parseArray(JSON.parseObject(jsonObject.getString("data")).getJSONArray("list").toJSONString(),PostModel.class);
                        for(PostModel postModel:data){
                            dataArray.add(postModel);
                        }
                        // The empty view reflects the full accumulated list. An empty later page
                        // does not hide rows already loaded.
                        if(dataArray.size()==0){
                            empty_layout.setVisibility(View.VISIBLE);
                        }else {
                            empty_layout.setVisibility(View.GONE);
                        }
                        // The server's own pageindex against pageall ends paging. For example, 2
                        // of 2 disables further load-more until the next refresh resets it.
                        if(Integer.valueOf(bm.data.get("pageindex").toString())>=Integer.valueOf(bm.data.get("pageall").toString())){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.setDataArray(dataArray);

                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(MyPostActivity.this,bm.msg);
                        // A rejected later page goes back one: failing on page 4 leaves pageindex
                        // at 3, so the next load-more retries page 4.
                        if (pageindex > 1) pageindex--;
                    }
                } else if (pageindex > 1) {
                    pageindex--;
                }
            }
        });
    }


    /**
     * 我的收藏
     */
    private void myCollectionNetwork(){
        // Same paging and parsing as getMypostNetwork(), but sent to the collection list endpoint
        // with lowercase userid and pageindex keys.
        Map<String,String> params = new HashMap<>();
        params.put("userid",MWDataSource.getInstance().userid);
        params.put("pageindex",String.valueOf(pageindex));
        params.put("pageSize","15");
        MWNetworking.getInstance().networking(ApiConstants.myCollectList, params, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int statusCode) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(statusCode==MWNetworking.success_code){
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel bm = JSON.toJavaObject(jsonObject,BaseModel.class);
                    if(bm.status.equals("200")){
                        // A refresh replaces the list and re-enables load-more, as in the posts
                        // request.
                        if(pageindex==1){
                            dataArray = new ArrayList<>();
                            refreshLayout.resetNoMoreData();
                        }
                        List<PostModel> data = JSON.parseArray(JSON.parseObject(jsonObject.getString("data")).getJSONArray("list").toJSONString(),PostModel.class);
                        for(PostModel compileModel:data){
                            dataArray.add(compileModel);
                        }
                        if(dataArray.size()==0){
                            empty_layout.setVisibility(View.VISIBLE);
                        }else {
                            empty_layout.setVisibility(View.GONE);
                        }
                        // When the returned page reaches pageall, the footer stops offering more
                        // pages.
                        if(Integer.valueOf(bm.data.get("pageindex").toString())>=Integer.valueOf(bm.data.get("pageall").toString())){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.setDataArray(dataArray);

                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(MyPostActivity.this,bm.msg);
                        // Keeps a failed later page retryable by stepping back one. Page 1 stays
                        // at 1.
                        if (pageindex > 1) pageindex--;
                    }
                } else if (pageindex > 1) {
                    pageindex--;
                }
            }
        });
    }



}
