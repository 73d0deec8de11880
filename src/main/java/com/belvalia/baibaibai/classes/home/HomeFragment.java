/*
 * Shows the home screen: a banner image and a list driven by a HomeModel fetched from the server.
 * Creating the view binds the fields, builds the list and starts an automatic refresh, whose
 * listener calls getHomeInfo; pulling down repeats that request. The response fills the shared
 * model field, loads its advert image into the banner and hands the model to the adapter. Tapping
 * the search area opens SearchActivity.
 */
package com.belvalia.baibaibai.classes.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.HomeAdapter;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.HomeModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.HashMap;

public class HomeFragment extends Fragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner_imageView)
    ImageView banner_imageView;
    /**
     * This field has no binding annotation; initView looks it up directly after binding.
     */
    RecyclerView recyclerView;
    HomeAdapter adapter;
    /**
     * Last home data loaded successfully; each successful refresh replaces it.
     */
    HomeModel model;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        // Binding must happen before the refresh layout below is used, because the field is null
        // until then.
        ButterKnife.bind(this, view);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeInfo();
            }
        });
        // autoRefresh shows the refresh header and fires the listener, so the first load takes the
        // same path as a pull-down.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.search_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search_layout) {
            startActivity(new Intent(getContext(), SearchActivity.class));
        }
    }


    //网络请求
    private void getHomeInfo() {
        HashMap<String, String> params = new HashMap<>();
        MWNetworking.getInstance().networking(ApiConstants.homeIndex, params, getActivity(), new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String object, int code) {
                // An answer that comes after the fragment has left its activity is dropped.
                if (getContext() == null) return;
                // The refresh animation is stopped before the result is checked, so it also ends
                // on failures.
                refreshLayout.finishRefresh();
                if (code == MWNetworking.success_code) {
                    JSONObject responseObj = JSON.parseObject(object);
                    BaseModel baseModel = JSON.toJavaObject(responseObj, BaseModel.class);
                    if (baseModel.status.equals("200")) {
                        // Only the data member is mapped to HomeModel; status and msg come from
                        // the BaseModel parsed above.
                        String dataStr = responseObj.getString("data");
                        model = JSON.toJavaObject(JSON.parseObject(dataStr), HomeModel.class);

                        // getContext is used here because the check at the top of the callback has
                        // already shown it is not null.
                        Glide.with(getContext()).load(model.adverts).into(banner_imageView);
                        adapter.setModel(model);
                    } else {
                        // A non-200 status shows the server's message. A transport failure shows
                        // nothing beyond the stopped refresh.
                        MBProgressHUD.getInstance().MBHUDShow(getActivity(), baseModel.msg);
                    }
                }
            }
        });
    }
}
