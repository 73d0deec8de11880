/*
 * Shows the profile page and keeps it in step with whether a user id is stored. Each onStart calls
 * loadNetwork(). With an empty user id it shows the logged-out view at once; otherwise
 * getPersonInfo() sends three requests with the same user id: profile, coupon count and account
 * status. Their answers may arrive in any order and each updates only its own part of the screen.
 * The profile answer is stored on MWDataSource and in shared preferences before refresh() draws
 * it. Taps on the menu entries open the login screen while no user id is stored.
 */
package com.belvalia.baibaibai.classes.person;

import android.app.Activity;
import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.PersonAdapter;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.PersonModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.RoundImageView;

import java.util.HashMap;
import java.util.Map;

/**
 *  个人中心首页
 */
public class PersonFragment extends Fragment {
    /**
     * Badge with the coupon count. Only the coupon callback shows or hides it; refresh() only
     * hides it when logged out.
     */
    @BindView(R.id.number_textView)
    TextView number_textView;
    @BindView(R.id.head_imageView)
    RoundImageView head_imageView;
    @BindView(R.id.nickname_textView)
    TextView nickname_textView;
    @BindView(R.id.tel_textView)
    TextView tel_textView;
    @BindView(R.id.leave_textView)
    TextView leave_textView;
    @BindView(R.id.login_textView)
    TextView login_textView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Set up in initView and attached to the list with no data given here.
     */
    PersonAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the profile, coupon count and account status are
        // fetched again each time it is shown.
        loadNetwork();
    }

    public void loadNetwork(){
        // An empty user id is the logged-out case: the view is redrawn from local state and no
        // request is sent.
        if(MWDataSource.getInstance().userid.length()==0){
            refresh();
        }else {
            getPersonInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view){
        // Binding has to happen before the view fields below are used, because ButterKnife fills
        // them from the inflated view.
        ButterKnife.bind(this,view);

        // Sets the avatar view's mBorderRadius to 30 dp converted to pixels with Methods.dip2px.
        head_imageView.mBorderRadius = Methods.dip2px(30.0F);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PersonAdapter(view.getContext());
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.like_layout, R.id.comment_layout, R.id.post_layout, R.id.setting_imageView, R.id.login_textView})
    public void onViewClicked(View view) {
        // Each entry except login opens its screen only when a user id is stored and sends the
        // user to LoginActivity otherwise. The login text always opens login.
        switch (view.getId()) {
            case R.id.comment_layout:
                //我的评论
                if(MWDataSource.getInstance().userid.length()==0){
                    getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getContext(), MyCommentActivity.class));
                }
                break;
            case R.id.like_layout:
                //我的点赞
                if(MWDataSource.getInstance().userid.length()==0){
                    getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getContext(), MyLikeActivity.class));
                }
                break;
            case R.id.post_layout:
                //我的帖子
                if(MWDataSource.getInstance().userid.length()==0){
                    getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    Intent intent = new Intent(getContext(), MyPostActivity.class);
                    // "0" puts MyPostActivity in own-posts mode; that screen treats "1" as
                    // collections.
                    intent.putExtra("item","0");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.setting_imageView:
                if(MWDataSource.getInstance().userid.length()==0){
                    getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getContext(), SettingActivity.class));
                }
                break;
            case R.id.login_textView:
                getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                break;
        }
    }



    /**
     *  刷新页面UI
     */
    private void refresh(){
        // The logged-in branch reads MWDataSource's model. The only logged-in caller is the
        // profile callback, which sets that model just before this call.
        if(MWDataSource.getInstance().userid.length()==0){
            number_textView.setVisibility(View.GONE);
            nickname_textView.setVisibility(View.GONE);
            tel_textView.setVisibility(View.GONE);
            leave_textView.setVisibility(View.GONE);
            login_textView.setVisibility(View.VISIBLE);
            // The logged-out view hides every user field, shows the login prompt and puts back the
            // default head image.
            head_imageView.setImageDrawable(getActivity().getDrawable(R.drawable.icon_head));

        }else {
            nickname_textView.setVisibility(View.VISIBLE);
            tel_textView.setVisibility(View.VISIBLE);
            leave_textView.setVisibility(View.VISIBLE);
            login_textView.setVisibility(View.GONE);

            PersonModel personModel = MWDataSource.getInstance().model;
            nickname_textView.setText(personModel.name);
            // Phones longer than 8 characters keep their first 3 characters and everything from
            // index 7, with the middle four hidden. For example, 13812345678 becomes 138****5678.
            // Shorter values are shown as they are.
            if(personModel.phone.length()>8){
                tel_textView.setText(personModel.phone.substring(0,3)+"****"+personModel.phone.substring(7));
            }else {
                tel_textView.setText(personModel.phone);
            }
            // The level is shown with a V prefix, so level 3 appears as V3.
            leave_textView.setText("V"+personModel.level);

            // Loads the avatar URL into the round view and shows the default head image until the
            // load finishes.
            Glide.with(getContext())
                    .load(personModel.avatar)
                    .placeholder(R.drawable.icon_head)
                    .into(head_imageView);

        }
    }

    /**
     *  获取个人信息
     */
    private void getPersonInfo(){
        // The same map, holding only userId, is sent with all three requests below.
        Map<String,String> map = new HashMap<>();
        map.put("userId",MWDataSource.getInstance().userid);
        MWNetworking.getInstance().networking(ApiConstants.myUser, map, getActivity(), new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int statusCode) {
                //请求结束隐藏
                MBProgressHUD.getInstance().dismissLoading();
                // An answer that comes after the fragment has left its activity is dropped.
                if(getActivity()==null) return;
                if(statusCode==MWNetworking.success_code){
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel bm = JSON.toJavaObject(jsonObject,BaseModel.class);
                    /**
                     * status  200 成功   500 失败
                     */
                    if(bm.status.equals("200")){
                        String data = jsonObject.getString("data");
                        // The data object is parsed into the shared PersonModel, and the same raw
                        // JSON text is saved to shared preferences under the personInfo key,
                        // before the screen is redrawn.
                        MWDataSource.getInstance().model = JSON.toJavaObject(JSON.parseObject(data),PersonModel.class);
                        getActivity().getSharedPreferences(KeyConstants.MySharedPreference, Activity.MODE_PRIVATE).edit().putString(KeyConstants.personInfo,data).apply();
                        // Redraws from the model just stored, so the name, phone, level and avatar
                        // show the new values.
                        refresh();

                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(getActivity(),bm.msg);
                    }
                }
            }
        });
        /**
         * 获取优惠券列表
         */
        MWNetworking.getInstance().networking(ApiConstants.disCount, map, getActivity(), new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int statusCode) {
                //请求结束隐藏
                MBProgressHUD.getInstance().dismissLoading();
                // An answer that comes after the fragment has left its activity is dropped.
                if(getActivity()==null) return;
                if(statusCode==MWNetworking.success_code){
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel bm = JSON.toJavaObject(jsonObject,BaseModel.class);
                    /**
                     * status  200 成功   500 失败
                     */
                    if(bm.status.equals("200")){
                        /**
                         * 优惠券的数量
                         */
                        String num = String.valueOf(bm.data.get("num"));
                        if(Float.valueOf(num)==0){
                            number_textView.setVisibility(View.GONE);
                        }else {
                            number_textView.setVisibility(View.VISIBLE);
                            number_textView.setText(num);
                        }
                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(getActivity(),bm.msg);
                    }
                }
            }
        });

        /**
         * 验证账号是否被冻结
         */
        MWNetworking.getInstance().networking(ApiConstants.userAdminVerify, map, getActivity(), new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int statusCode) {
                // Drops the answer once the fragment is no longer attached to an activity.
                if(getActivity()==null) return;
                if(statusCode==MWNetworking.success_code){
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseModel bm = JSON.toJavaObject(jsonObject,BaseModel.class);
                    /**
                     * status  200 成功   500 失败
                     */
                    if(bm.status.equals("500")){
                        if(bm.msg.contains("该账号被冻结")){
                            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("友情提示")
                                    .setContentText("该账号已被冻结,请重新登录!")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Confirming the dialog clears the stored user data
                                            // through MWDataSource.removeData and then opens the
                                            // login screen.
                                            MWDataSource.getInstance().removeData(getContext());
                                            getActivity().startActivity(new Intent(getContext(),LoginActivity.class));
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });
    }

}
