/*
 * Shows the user's points total and a list of point records, both fetched in one request, and
 * opens two follow-up screens from its links. onCreate binds the views, attaches the adapter and
 * calls network(). network() shows a loading indicator and posts the user id to inteDetails. On a
 * 200 status it fills the total from data.count and replaces the whole list with data.inte. Taps
 * on the two links reach onViewClicked through the binding class.
 */
package com.belvalia.baibaibai.classes.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.number_textView)
    TextView number_textView;

    MyIntegralAdapter adapter;
    /**
     * Replaced rather than appended to on each successful load, since this screen has no paging.
     */
    private List<IntegralModel> dataArray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);


        LinearLayoutManager manager =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new MyIntegralAdapter(this);
        recyclerView.setAdapter(adapter);

        network();
    }

    private void network() {
        Map<String,String> map = new HashMap<>();
        map.put("userid", MWDataSource.getInstance().userid);

        // The indicator is dismissed first thing in the callback, whatever the response code.
        MBProgressHUD.getInstance().showLoading(this, "加载中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.inteDetails, map, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String resp, int code) {
                MBProgressHUD.getInstance().dismissLoading();
                if (code == MWNetworking.success_code) {
                    JSONObject object = JSON.parseObject(resp);
                    BaseModel model = JSON.toJavaObject(object, BaseModel.class);
                    if (model.status.equals("200")) {
                        // The total is read from the parsed model, while the list below is read by
                        // parsing the same data field again as a JSON object.
                        number_textView.setText(model.data.get("count").toString());

                        JSONObject dataObject = JSON.parseObject(object.getString("data"));
                        JSONArray jsonArray = dataObject.getJSONArray("inte");
                        dataArray = JSON.parseArray(jsonArray.toJSONString(), IntegralModel.class);
                        adapter.setDataArray(dataArray);
                    }else {
                        // A non-200 status shows the server's message and leaves the current total
                        // and list unchanged; a failed request code does nothing beyond dismissing
                        // the indicator.
                        MBProgressHUD.getInstance().MBHUDShow(MyIntegralActivity.this,model.msg);
                    }
                }
            }
        });
    }

    @OnClick({R.id.more_textView, R.id.rules_textView})
    public void onViewClicked(View view) {
        // Both links share this handler; the view id picks which screen to open, and any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.more_textView:

                startActivity(new Intent(this, MyMoreIntegralActivity.class));
                break;
            case R.id.rules_textView:
                startActivity(new Intent(this, RulesActivity.class));
                break;
        }
    }


}
