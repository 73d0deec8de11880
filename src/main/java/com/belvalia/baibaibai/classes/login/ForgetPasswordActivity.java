/*
 * Lets a user reset a forgotten password with an SMS code. The phone field must hold exactly
 * eleven characters before anything is sent. A send request returns a sessionId, and a save
 * request posts the phone, new password, code and that sessionId. Both requests show a loading HUD
 * that their callbacks dismiss. A non-"200" status shows the server's msg, while a failed HTTP
 * status only dismisses the HUD. The code button is driven by a MyCountDownTimer built in
 * initCountDownTimer, and two eye buttons flip each password field between masked and visible
 * text.
 */
package com.belvalia.baibaibai.classes.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.telNumber)
    EditText telNumber;
    @BindView(R.id.codeNumber)
    EditText codeNumber;
    @BindView(R.id.newNumber)
    EditText newNumber;
    @BindView(R.id.againNumber)
    EditText againNumber;

    @BindView(R.id.code_button)
    TextView codeButton;

    /**
     * Always set by the end of onCreate, because both branches of initCountDownTimer call
     * setCountDownTimer; onFinish may later replace it with a fresh 60-second timer.
     */
    private MyCountDownTimer myCountDownTimer;

    /**
     * True means the field is masked and shows the uneye icon; each tap on the matching eye button
     * flips it.
     */
    Boolean isNewPasswordSecurity = true;
    Boolean isAgainPasswordSecurity = true;

    @BindView(R.id.eyes)
    ImageView eyes;
    @BindView(R.id.eyes1)
    ImageView eyes1;

    /**
     * Filled from the send response and sent back with the save request; it keeps its initial
     * value until a code send succeeds on this screen.
     */
    private String sessionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, since the timer's callbacks write to codeButton.
        initCountDownTimer();
    }

    @Override
    protected void onDestroy() {
        // The send time is static, so a screen opened later still resumes the countdown.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.saveButton, R.id.eyesButton, R.id.eyesButton1, R.id.code_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_button:
                // The same two phone checks run again inside codeNetwork, so either path shows the
                // same message for a bad number.
                if (telNumber.getText().length() == 0) {
                    MBProgressHUD.getInstance().MBHUDShow(this, "请输入手机号");
                }else if (telNumber.getText().length() != 11) {
                    MBProgressHUD.getInstance().MBHUDShow(this, "手机号码不正确");
                }else {
                    codeNetwork();
                }
                break;
            case R.id.saveButton:
                Methods.getInstance().hideKeyBoard(view);
                registeredNetwork();
                break;
            case R.id.eyesButton:
                isNewPasswordSecurity = !isNewPasswordSecurity;
                eyes.setImageDrawable(getResources().getDrawable(isNewPasswordSecurity ? R.drawable.uneye : R.drawable.eye));
                // The input type is replaced as a whole, combining TYPE_CLASS_TEXT with either the
                // password or the visible-password variation.
                newNumber.setInputType(isNewPasswordSecurity ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                break;
            case R.id.eyesButton1:
                isAgainPasswordSecurity = !isAgainPasswordSecurity;
                eyes1.setImageDrawable(getResources().getDrawable(isAgainPasswordSecurity ? R.drawable.uneye : R.drawable.eye));
                againNumber.setInputType(isAgainPasswordSecurity ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                break;
        }
    }

    /**
     * Posts the phone to the send endpoint. On a "200" body it starts the countdown with true and
     * keeps data.sessionId for registeredNetwork.
     */
    private void codeNetwork()
    {
        if (telNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入手机号");
            return;
        }
        if (telNumber.getText().length() != 11) {
            MBProgressHUD.getInstance().MBHUDShow(this, "手机号码不正确");
            return;
        }

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", telNumber.getText().toString());
        MBProgressHUD.getInstance().showLoading(this, "发送中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.sendtele, hashMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String returnContent, int statusCode) {
                MBProgressHUD.getInstance().dismissLoading();
                if (statusCode == MWNetworking.success_code) {
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(returnContent), BaseModel.class);
                    if(baseModel.status.equals("200")){
                        // Reached only after a confirmed send, so a rejected number leaves the
                        // code button enabled.
                        myCountDownTimer.timerStart(true);
                        sessionId = (String) baseModel.data.get("sessionId");
                    }else{
                        MBProgressHUD.getInstance().MBHUDShow(ForgetPasswordActivity.this, baseModel.msg);
                    }
                }
            }
        });
    }

    /**
     * Checks run in order: phone empty, phone length not 11, code empty, password empty, repeat
     * empty, then the two passwords differing. The first failing check shows its message and
     * stops. Example: with phone "13800000000" and an empty code, the third check fires and no
     * request is sent.
     */
    private void registeredNetwork(){
        if (telNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入手机号");
            return;
        }
        if (telNumber.getText().length() != 11) {
            MBProgressHUD.getInstance().MBHUDShow(this, "手机号码不正确");
            return;
        }
        if (codeNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入验证码");
            return;
        }
        if (newNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入密码");
            return;
        }
        if (againNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请再次输入密码");
            return;
        }
        if (!againNumber.getText().toString().equals(newNumber.getText().toString())) {
            MBProgressHUD.getInstance().MBHUDShow(this, "两次密码输入不一致");
            return;
        }


        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", telNumber.getText().toString());
        hashMap.put("pwd", newNumber.getText().toString());
        hashMap.put("code", codeNumber.getText().toString());
        // Sent as is, even when no code request succeeded on this screen.
        hashMap.put("sessionId", sessionId);
        MBProgressHUD.getInstance().showLoading(this, "保存中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.forgetPwd, hashMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String returnContent, int statusCode) {
                MBProgressHUD.getInstance().dismissLoading();
                if (statusCode == MWNetworking.success_code) {
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(returnContent), BaseModel.class);
                    if(baseModel.status.equals("200")){
                        new SweetAlertDialog(ForgetPasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("温馨提示")
                                .setContentText("保存成功!")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // The screen closes only when the user confirms the
                                        // success dialog.
                                        finish();
                                    }
                                })
                                .show();
                    }else{
                        MBProgressHUD.getInstance().MBHUDShow(ForgetPasswordActivity.this, baseModel.msg);
                    }
                }
            }
        });
    }

    /**
     * Example: if the last send was 20 000 ms ago, the remaining 40 000 ms become the timer and it
     * restarts with false. With no earlier send, or one more than 60 s ago, a full 60 000 ms timer
     * is built but not started.
     */
    public void initCountDownTimer(){

        //验证码倒计时60s
        if(!MyCountDownTimer.FLAG_FIRST_IN && MyCountDownTimer.curMillis + 60*1000 > System.currentTimeMillis()){
            setCountDownTimer(MyCountDownTimer.curMillis + 60*1000 - System.currentTimeMillis());
            myCountDownTimer.timerStart(false);
        }else{
            setCountDownTimer(60*1000);
        }
    }


    /**
     * 设置CountDownTimer时间
     */
    private void setCountDownTimer(long millisInFuture){

        // Ticks every 1000 ms, and the label shows whole seconds left; for example, 40 000 ms left
        // shows "40s".
        myCountDownTimer = new MyCountDownTimer(millisInFuture,1000){

            public void onTick(long millisUntilFinished){
                codeButton.setEnabled(false);
                codeButton.setText(millisUntilFinished/1000+"s");
            }

            public void onFinish(){
                codeButton.setEnabled(true);
                codeButton.setText("重新获取");

                // A shortened resume timer is swapped for a full 60-second one, so the next send
                // waits the whole minute. A full timer is left in place.
                if(millisInFuture != 60*1000){
                    setCountDownTimer(60*1000);
                }
            }
        };
    }
}
