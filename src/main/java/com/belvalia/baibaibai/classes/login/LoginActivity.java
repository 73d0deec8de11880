/*
 * Handles sign-in. After checking the phone (non-empty, eleven characters) and the password, it
 * saves the phone locally and posts phone, password and registration id to the login endpoint. A
 * "200" reply chains a profile request. Results land in the shared MWDataSource singleton and in
 * the private preferences file: userid, roleId, then the raw profile JSON. A single loading HUD
 * spans both requests and is dismissed by whichever callback ends the chain.
 */
package com.belvalia.baibaibai.classes.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.base.WebActivity;
import com.belvalia.baibaibai.classes.MyApplication;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.PersonModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.RoundImageView;
import com.belvalia.baibaibai.tool.XQLogger;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.close_imageView)
    ImageView close_imageView;
    @BindView(R.id.logo_imageView)
    RoundImageView logo_imageView;
    @BindView(R.id.tel_editText)
    EditText tel_editText;
    @BindView(R.id.password_editText)
    EditText password_editText;
    @BindView(R.id.login_textView)
    TextView login_textView;
    @BindView(R.id.registed_textView)
    TextView registed_textView;
    @BindView(R.id.forget_textView)
    TextView forget_textView;
    @BindView(R.id.agreement_textView)
    TextView agreement_textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Rounds the logo's corners by 8 dp, converted to pixels for the current screen.
        logo_imageView.mBorderRadius = Methods.dip2px(8.0F);
        // Grey lead-in text followed by a teal agreement title; tapping the whole view opens the
        // agreement.
        agreement_textView.setText(Html.fromHtml("<font color='#808080'>请仔细阅读</font><font color='#20C9A9'>《用户协议》</font>"));

        // Prefills the phone number saved by the last login attempt.
        SharedPreferences sharedPreferences= getSharedPreferences(KeyConstants.MySharedPreference,  MODE_PRIVATE);
        // The field stays blank when nothing has been saved, since the default read is an empty
        // string.
        if(sharedPreferences.getString(KeyConstants.account, "").length() > 0){
            tel_editText.setText(sharedPreferences.getString(KeyConstants.account, ""));
        }


        // Logs the registration id held by MyApplication, the same value the login request sends.
        XQLogger.d("XQ_log", MyApplication.registrationId);
    }

    @OnClick({R.id.close_imageView, R.id.login_textView, R.id.registed_textView, R.id.forget_textView, R.id.agreement_textView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_imageView:
                finish();
                break;
            case R.id.login_textView:
                Methods.getInstance().hideKeyBoard(view);
                loginNetwork();
                break;
            case R.id.registed_textView:
                startActivity(new Intent(this, RegistedActivity.class));
                break;
            case R.id.forget_textView:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.agreement_textView:
                // The agreement page loads ApiConstants.registeredUrl, with the title passed as an
                // extra.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", ApiConstants.registeredUrl);
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * The first failing check shows its message and nothing is sent; for example, a 10-digit phone
     * stops at the length check.
     */
    private void loginNetwork(){
        if (tel_editText.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入手机号");
            return;
        }
        if (tel_editText.getText().length() != 11) {
            MBProgressHUD.getInstance().MBHUDShow(this, "手机号码不正确");
            return;
        }
        if (password_editText.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入密码");
            return;
        }

        String registrationID = MyApplication.registrationId.length() > 0 ? MyApplication.registrationId : "";

        SharedPreferences sharedPreferences=getSharedPreferences(KeyConstants.MySharedPreference, MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Written before the request is sent, so the phone is remembered even if the login then
        // fails.
        editor.putString(KeyConstants.account, tel_editText.getText().toString());
        editor.apply();

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", tel_editText.getText().toString());
        hashMap.put("pwd", password_editText.getText().toString());
        hashMap.put("registrationID", registrationID);
        MBProgressHUD.getInstance().showLoading(this, "登录中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.login, hashMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String returnContent, int statusCode) {
                // The HUD stays up on success because getPersonInfo dismisses it when the profile
                // arrives.
                if (statusCode == MWNetworking.success_code) {
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(returnContent), BaseModel.class);
                    if(baseModel.status.equals("200")){
                        // Both values are cast from the response's data map and stored in memory
                        // first, then persisted below.
                        MWDataSource.getInstance().userid = (String) baseModel.data.get("userid");
                        MWDataSource.getInstance().roleId = (String) baseModel.data.get("roleId");

                        SharedPreferences sharedPreferences=getSharedPreferences(KeyConstants.MySharedPreference, MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString(KeyConstants.userid, MWDataSource.getInstance().userid);
                        editor.apply();

                        SharedPreferences sharedPreferences1=getSharedPreferences(KeyConstants.MySharedPreference, MODE_PRIVATE);
                        SharedPreferences.Editor editor1=sharedPreferences1.edit();
                        editor1.putString(KeyConstants.roleId, MWDataSource.getInstance().roleId);
                        editor1.apply();

                        // Login is not complete until the profile loads; the screen stays open if
                        // this second request fails.
                        getPersonInfo();
                    }else{
                        MBProgressHUD.getInstance().dismissLoading();
                        MBProgressHUD.getInstance().MBHUDShow(LoginActivity.this, baseModel.msg);
                    }
                }else {
                    MBProgressHUD.getInstance().dismissLoading();
                }
            }
        });
    }

    /**
     * Queries the profile for the userid just stored, so it depends on loginNetwork having filled
     * MWDataSource first.
     */
    private void getPersonInfo(){
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", MWDataSource.getInstance().userid);
        MWNetworking.getInstance().networking(ApiConstants.myUser, hashMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String returnContent, int statusCode) {
                MBProgressHUD.getInstance().dismissLoading();
                if (statusCode == MWNetworking.success_code) {
                    JSONObject jsonObject = JSON.parseObject(returnContent);
                    BaseModel baseModel = JSON.toJavaObject(jsonObject, BaseModel.class);
                    if(baseModel.status.equals("200")){
                        // The data part is read as a string so the same text can be parsed into
                        // PersonModel and cached unchanged in preferences.
                        String dataString = jsonObject.getString("data");
                        MWDataSource.getInstance().model = JSON.toJavaObject(JSON.parseObject(dataString), PersonModel.class);

                        SharedPreferences sharedPreferences=getSharedPreferences(KeyConstants.MySharedPreference, MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString(KeyConstants.personInfo, dataString);
                        editor.apply();

                        // Only a successful profile load closes the screen, returning to whatever
                        // opened it.
                        finish();
                    }else{
                        MBProgressHUD.getInstance().MBHUDShow(LoginActivity.this, baseModel.msg);
                    }
                }
            }
        });
    }
}
