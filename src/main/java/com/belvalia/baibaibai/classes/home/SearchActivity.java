/*
 * Searches posts by keyword. On creation it loads suggested labels from the server into a
 * LabelsView. Tapping a label or the search button runs search, which swaps the label area for the
 * result list and requests the first page of matching posts. Each search replaces the results
 * instead of adding to them. A loading HUD is shown before each request and dismissed in its
 * callback.
 */
package com.belvalia.baibaibai.classes.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.HomeListAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.PostModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_editText)
    EditText search_editText;
    @BindView(R.id.tag_layout)
    RelativeLayout tag_layout;
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Latest search results; each search replaces this with a new list.
     */
    private List<PostModel> dataArray = new ArrayList<>();
    HomeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        setStatusBarColor(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeListAdapter(this);
        recyclerView.setAdapter(adapter);

        // getInfo sets the labels from a list of strings, so each label's data is the text to
        // search for.
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String info = (String) data;
                search(info);
            }
        });

        getInfo();
    }

    @OnClick({R.id.back_button, R.id.search_textView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.search_textView:
                // The keyboard is hidden before validation, so it closes whether or not the search
                // runs.
                Methods.getInstance().hideKeyBoard(view);
                // Only an empty field is rejected; text made of spaces is searched as typed.
                if (search_editText.getText().toString().length() == 0) {
                    MBProgressHUD.getInstance().MBHUDShow(SearchActivity.this, "请填写要搜索的内容");
                } else {
                    search(search_editText.getText().toString());
                }
                break;
        }
    }

    //搜索
    private void search(String info) {
        // Once a search runs, the label area stays hidden, because nothing in this activity shows
        // it again.
        tag_layout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        searchNetwork(info);
    }

    private void getInfo() {
        HashMap<String, String> params = new HashMap<>();
        MBProgressHUD.getInstance().showLoading(SearchActivity.this, "加载中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.allSearch, params, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String object, int code) {
                MBProgressHUD.getInstance().dismissLoading();
                if (code == MWNetworking.success_code) {
                    JSONObject responseObj = JSON.parseObject(object);
                    // The status is read straight from the JSON. On a non-200 status or a failed
                    // request, the labels are left unset and no message is shown.
                    String status = responseObj.getString("status");
                    if (status.equals("200")) {
                        JSONArray array = JSON.parseObject(object).getJSONArray("data");
                        // The data array is turned back into text and parsed again so that each
                        // element becomes a String.
                        List<String> labelArray = JSON.parseArray(array.toJSONString(), String.class);
                        labelsView.setLabels(labelArray);
                    }
                }
            }
        });
    }


    private void searchNetwork(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MWDataSource.getInstance().userid);
        // Only page 1, with up to 50 items, is requested; no further pages are fetched.
        params.put("pageIndex", "1");
        params.put("pageSize", "50");
        params.put("postName", keyword);
        MBProgressHUD.getInstance().showLoading(SearchActivity.this, "搜索中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.searchPost, params, this,
                new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String object, int code) {
                        MBProgressHUD.getInstance().dismissLoading();
                        if (code == MWNetworking.success_code) {
                            JSONObject jsonObject = JSON.parseObject(object);
                            BaseModel model = JSON.toJavaObject(jsonObject, BaseModel.class);
                            if (model.status.equals("200")) {
                                JSONObject dataObject = JSON.parseObject(jsonObject.getString("data"));
                                JSONArray array = dataObject.getJSONArray("list");
                                List<PostModel> models = JSON.parseArray(array.toJSONString(), PostModel.class);
                                // Replacing the list instead of appending to it means a new search
                                // clears earlier results.
                                dataArray = models;
                                adapter.setDataArray(dataArray);
                                // An empty list is still given to the adapter first, so old
                                // results disappear before the message appears.
                                if (dataArray.size() == 0) {
                                    MBProgressHUD.getInstance().MBHUDShow(SearchActivity.this, "未搜索到相关内容");
                                }
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(SearchActivity.this, model.msg);
                            }
                        }
                    }
                });
    }
}
