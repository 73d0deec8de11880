/*
 * Shows the circle feed: a header plus a paged list of posts, filtered by the moduleIds, labelId
 * and circleTitle held in MWDataSource. Pull-to-refresh restarts at page 1 and load-more fetches
 * the next page; getCircleInfo's callback pushes the CircleModel to the adapter as header data,
 * appends or replaces the posts and ends paging at the server's last page. A broadcast with the
 * refreshCircle action rereads the title and reruns the refresh, so another screen can change the
 * shared filter and have this list follow it.
 */
package com.belvalia.baibaibai.classes.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.CircleHeadAdapter;
import com.belvalia.baibaibai.classes.home.SearchActivity;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.CircleModel;
import com.belvalia.baibaibai.model.PostModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleFragment extends Fragment {

    /**
     * Page last requested, starting at 1; rolled back by one when a page above 1 fails, so the
     * next load-more retries it.
     */
    private int pageindex = 1;
    private List<PostModel> dataArray = new ArrayList<>();
    /**
     * Latest decoded CircleModel, reached as CircleFragment.this.model because the callback's
     * local BaseModel variable is also named model.
     */
    private CircleModel model;

    RecyclerView recyclerView;
    CircleHeadAdapter adapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_textView)
    TextView title_textView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);

        // recyclerView is not bound by ButterKnife, so it is found in the inflated view.
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // CircleHeadAdapter receives both the CircleModel through setModel and the post list
        // through setDataArray from each response.
        adapter=new CircleHeadAdapter(getContext());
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

        // Triggers onRefresh above, so the first page comes through the normal refresh path.
        refreshLayout.autoRefresh();
        // The title is read from shared state here and again whenever refreshCircle arrives.
        title_textView.setText(MWDataSource.getInstance().circleTitle);

        // The receiver is registered each time the view is created and unregistered when it is
        // destroyed. It only listens for refreshCircle.
        IntentFilter filter = new IntentFilter();
        filter.addAction(KeyConstants.refreshCircle);
        getContext().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView; Android throws if a receiver that is not
        // registered is unregistered.
        getContext().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    @OnClick({R.id.search_imageView, R.id.post_textView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_imageView:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.post_textView:
                // An empty userid is treated as signed out: posting opens LoginActivity instead of
                // ReleasePostActivity.
                if (MWDataSource.getInstance().userid.length() == 0) {
                    getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), ReleasePostActivity.class));
                }
                break;
        }
    }

    private void getCircleInfo() {
        Map<String, String> parameters = new HashMap<>();
        // The filters come from MWDataSource, so changing them there and sending refreshCircle
        // reloads the feed with the new values.
        parameters.put("moduleIds",MWDataSource.getInstance().moduleIds);
        parameters.put("labelId",MWDataSource.getInstance().labelId);
        parameters.put("pageIndex",String.valueOf(pageindex));
        parameters.put("pageSize","10");
        MWNetworking.getInstance().networking(ApiConstants.circleIndex, parameters, getActivity(), new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int code) {
                // Both spinners stop before the status is checked, so neither stays active after
                // an error.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (code == MWNetworking.success_code) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel model = JSON.toJavaObject(jsonObject, BaseModel.class);
                    if (model.status.equals("200")) {
                        String dataStr = jsonObject.getString("data");
                        // The header model is replaced on every successful page, not only page 1,
                        // so load-more also updates the header data.
                        CircleFragment.this.model = JSON.toJavaObject(JSON.parseObject(dataStr), CircleModel.class);

                        adapter.setModel(CircleFragment.this.model);

                        // Page 1 starts a new list and clears the no-more-data flag, letting
                        // load-more work again after an earlier end.
                        if (pageindex == 1) {
                            dataArray = new ArrayList<>();
                            refreshLayout.resetNoMoreData();
                        }
                        for (PostModel post : CircleFragment.this.model.postList) {
                            dataArray.add(post);
                        }

                        adapter.setDataArray(dataArray);
                        // Paging stops once data's pageindex reaches pageall; for example, 2 of 2
                        // turns off load-more.
                        if (Integer.valueOf(model.data.get("pageindex").toString())>=Integer.valueOf(model.data.get("pageall").toString())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow(getActivity(), model.msg);
                        if (pageindex > 1) pageindex--;
                    }
                } else if (pageindex > 1) {
                    pageindex--;
                }
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Rereads the shared title, then autoRefresh runs onRefresh, which resets to page 1
            // and reloads with the current filters.
            if (action.equals(KeyConstants.refreshCircle)) {
                title_textView.setText(MWDataSource.getInstance().circleTitle);
                refreshLayout.autoRefresh();
            }
        }
    };
}
