/*
 * Shows a banner image and a two-column grid of sections fetched from the serveIndex endpoint.
 * onCreateView inflates the layout and calls initView, which binds the views, attaches an empty
 * CenterAdapter to the grid and then starts the single request in getCenterInfo. On a 200 status
 * the callback loads the banner URL with Glide and hands the parsed list to the adapter; any other
 * status shows the server message instead. There is no paging or refresh, so the data is fetched
 * once each time the view is created.
 */
package com.belvalia.baibaibai.classes.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.CenterAdapter;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.SectionItemModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterFragment extends Fragment {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.banner_imageView)
    ImageView banner_imageView;
    /**
     * Holds the last parsed section list; each successful response replaces it rather than
     * appending to it.
     */
    private List<SectionItemModel> dataArray = new ArrayList<>();
    CenterAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_center, container, false);
        // Binding, adapter setup and the request all happen in initView, so every recreated view
        // issues a fresh request.
        initView(view);
        return view;
    }

    public CenterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        // Two spans per row with vertical scrolling, so items fill left then right, row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(),2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts empty and is filled only when getCenterInfo receives a 200 status.
        adapter=new CenterAdapter(view.getContext());
        recyclerView.setAdapter(adapter);

        getCenterInfo();
    }


    private void getCenterInfo() {
        Map<String, String> parameters = new HashMap<String, String>();
        MWNetworking.getInstance().networking(ApiConstants.serveIndex, parameters, getActivity(), new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int code) {
                // The loading indicator is dismissed before anything else, so it is cleared on
                // success, on a non-200 status and on a failed request alike.
                MBProgressHUD.getInstance().dismissLoading();
                // An answer that comes after the fragment has left its activity is dropped.
                if (getContext() == null) return;
                // Only the success code is parsed; any other transport code leaves the grid and
                // banner as they were.
                if (code == MWNetworking.success_code) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel model = JSON.toJavaObject(jsonObject, BaseModel.class);
                    // The envelope's status is checked as the string "200"; any other value is
                    // treated as an application error and its msg is shown.
                    if (model.status.equals("200")) {
                        // The banner URL is read under the key "bannner" from data as decoded into
                        // BaseModel's map.
                        String urlString=(String)model.data.get("bannner");
                        Glide.with(getContext()).load(urlString).placeholder(R.drawable.center_bj).into(banner_imageView);
                        // The data object is parsed a second time from the raw JSON so that its
                        // "list" array can be mapped straight to SectionItemModel objects.
                        String dataStr = jsonObject.getString("data");
                        JSONObject dataObject=JSON.parseObject(dataStr);
                        JSONArray jsonArray=dataObject.getJSONArray("list");
                        dataArray = JSON.parseArray(jsonArray.toJSONString(), SectionItemModel.class);
                        adapter.setDataArray(dataArray);
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow(getActivity(), model.msg);
                    }
                }
            }
        });
    }
}
