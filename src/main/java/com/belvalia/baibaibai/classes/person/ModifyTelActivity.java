/*
 * Changes the account's phone number through an SMS code. Send-code checks that the number has 11
 * characters and posts it to sendtele. On "200" it starts the countdown and stores the returned
 * sessionId. Save posts the user id, phone, code and sessionId to updatePhone; on success it
 * writes the new phone into the shared MWDataSource model and closes. The countdown relies on
 * MyCountDownTimer's static FLAG_FIRST_IN and curMillis, so reopening the screen within the
 * 60-second window resumes the remaining time.
 */
package com.belvalia.baibaibai.classes.person;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class ModifyTelActivity extends BaseActivity {
    @BindView(R.id.telNumber)
    EditText telNumber;
    @BindView(R.id.code_button)
    TextView codeButton;
    @BindView(R.id.codeNumber)
    EditText codeNumber;

    private MyCountDownTimer myCountDownTimer;
    /**
     * Stays "" until a code request succeeds; saveNetwork sends whatever value it holds.
     */
    private String sessionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tel);
        ButterKnife.bind(this);
        initCountDownTimer();
    }

    @Override
    protected void onDestroy() {
        // The send time is static, so a screen opened later still resumes the countdown.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.code_button, R.id.saveButton})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.code_button:
                // Only the character count is checked, so any 11 characters pass; codeNetwork
                // repeats the same checks.
                if (telNumber.getText().length() == 0){
                    MBProgressHUD.getInstance().MBHUDShow(this,"请输入手机号");
                    return;
                }else if (telNumber.getText().length() != 11){
                    MBProgressHUD.getInstance().MBHUDShow(this,"手机号码不正确");
                    return;
                }
                codeNetwork();
                break;
            case R.id.saveButton:
                saveNetwork();
                break;
        }
    }

    private void codeNetwork(){
        if (telNumber.getText().length() == 0){
            MBProgressHUD.getInstance().MBHUDShow(this,"请输入手机号");
            return;
        }else if (telNumber.getText().length() != 11){
            MBProgressHUD.getInstance().MBHUDShow(this,"手机号码不正确");
            return;
        }

        Map<String,String> mapArray = new HashMap<>();
        mapArray.put("phone",telNumber.getText().toString());
        MBProgressHUD.getInstance().showLoading(this,"发送中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.sendtele, mapArray, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String value, int status) {
                MBProgressHUD.getInstance().dismissLoading();
                if (status==MWNetworking.success_code){
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(value),BaseModel.class);
                    if (baseModel.status.equals("200")){
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        myCountDownTimer.timerStart(true);
                        sessionId = (String) baseModel.data.get("sessionId");
                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(ModifyTelActivity.this,baseModel.msg);
                    }
                }
            }
        });
    }

    private void saveNetwork(){
        if (telNumber.getText().length() == 0){
            MBProgressHUD.getInstance().MBHUDShow(this,"请输入手机号");
            return;
        }else if (telNumber.getText().length() != 11){
            MBProgressHUD.getInstance().MBHUDShow(this,"手机号码不正确");
            return;
        }else if (codeNumber.getText().length() == 0){
            MBProgressHUD.getInstance().MBHUDShow(this,"请输入验证码");
            return;
        }

        Map<String,String> mapArray = new HashMap<>();
        mapArray.put("userid",MWDataSource.getInstance().userid);
        mapArray.put("phone",telNumber.getText().toString());
        mapArray.put("code",codeNumber.getText().toString());
        mapArray.put("sessionId",sessionId);
        MBProgressHUD.getInstance().showLoading(this,"保存中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.updatePhone, mapArray, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String value, int status) {
                MBProgressHUD.getInstance().dismissLoading();
                if (status==MWNetworking.success_code){
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(value),BaseModel.class);
                    if (baseModel.status.equals("200")){
                        MBProgressHUD.getInstance().MBHUDShow(ModifyTelActivity.this,"保存成功!");
                        // The cached phone in the shared model changes only after server success,
                        // so other screens reading MWDataSource see the new number.
                        MWDataSource.getInstance().model.phone = telNumber.getText().toString();
                        finish();
                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(ModifyTelActivity.this,baseModel.msg);
                    }
                }
            }
        });
    }

    public void initCountDownTimer() {
        // Resumes an unfinished window when this is not the first entry and less than 60 s have
        // passed since curMillis. For example, 20,000 ms after curMillis the timer is built with
        // 60000 + curMillis − now = 40,000 ms and started at once. Otherwise a full 60,000 ms
        // timer is built but not started until a code is sent.
        if (!MyCountDownTimer.FLAG_FIRST_IN && MyCountDownTimer.curMillis + 60000L > System.currentTimeMillis()) {
            setCountDownTimer(MyCountDownTimer.curMillis + 60000L - System.currentTimeMillis());
            myCountDownTimer.timerStart(false);
        } else {
            setCountDownTimer(60000L);
        }
    }

    private void setCountDownTimer(long millisInFuture) {
        // Ticks every 1000 ms. onTick disables the button and shows the whole seconds left, so
        // 40,500 ms shows "40s".
        myCountDownTimer = new MyCountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setEnabled(false);
                codeButton.setText(millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText("重新获取");
                // A resumed timer has a shorter length, so when it finishes it is replaced by a
                // fresh 60,000 ms timer. The next code send then counts a full minute; a
                // full-length timer is kept as it is.
                if (millisInFuture != 60000L){
                    setCountDownTimer(60000L);
                }
            }
        };
    }
}
