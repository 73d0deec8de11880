/*
 * Changes the user's password. Two eye buttons separately show or mask the new-password field and
 * the repeat field. Save hides the keyboard and checks the three fields locally. It then posts the
 * user id with the old and new passwords to updatePwd and closes the screen when the server
 * answers "200".
 */
package com.belvalia.baibaibai.classes.person;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.belvalia.baibaibai.tool.Methods;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.oldNumber)
    EditText oldNumber;
    @BindView(R.id.newNumber)
    EditText newNumber;
    @BindView(R.id.againNumber)
    EditText againNumber;
    @BindView(R.id.eyes)
    ImageView eyes;
    @BindView(R.id.eyes1)
    ImageView eyes1;

    /**
     * true means masked. isSecurity drives the eyes icon and newNumber, and isSecurity1 drives
     * eyes1 and againNumber; oldNumber has no toggle.
     */
    Boolean isSecurity = true;
    Boolean isSecurity1 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.eyesButton, R.id.saveButton, R.id.eyesButton1})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.eyesButton:
                isSecurity = !isSecurity;
                // Each tap flips the flag and then sets both the icon and the input type. Starting
                // from true, the first tap gives false, which shows the eye icon and the
                // visible-password type; a second tap returns to uneye and masking.
                eyes.setImageDrawable(!isSecurity ? getResources().getDrawable(R.drawable.eye) : getResources().getDrawable(R.drawable.uneye));
                newNumber.setInputType(!isSecurity ? (
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ) : (
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                ));
                break;
            case R.id.eyesButton1:
                isSecurity1 = !isSecurity1;
                eyes1.setImageDrawable(!isSecurity1 ? getResources().getDrawable(R.drawable.eye) : getResources().getDrawable(R.drawable.uneye));
                againNumber.setInputType(!isSecurity1 ? (
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ) : (
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                ));
                break;
            case R.id.saveButton:
                Methods.getInstance().hideKeyBoard(view);
                saveNetwork();
                break;
        }
    }

    private void saveNetwork(){
        // The checks run in order, and the first failure shows its message and stops. A request is
        // sent only when all three fields are filled and the two new entries match.
        if (oldNumber.getText().length() == 0){
            MBProgressHUD.getInstance().MBHUDShow(this,"请输入原密码");
            return;
        }
        if (newNumber.getText().length() == 0){
            MBProgressHUD.getInstance().MBHUDShow(this,"请输入新密码");
            return;
        }
        if (againNumber.getText().length() == 0){
            MBProgressHUD.getInstance().MBHUDShow(this,"请再次输入新密码");
            return;
        }
        // An exact string comparison, so a trailing space in one field counts as a mismatch.
        if (!againNumber.getText().toString().equals(newNumber.getText().toString())){
            MBProgressHUD.getInstance().MBHUDShow(this,"两次密码输入不一致");
            return;
        }

        Map<String,String> mapArray = new HashMap<>();
        mapArray.put("userid", MWDataSource.getInstance().userid);
        mapArray.put("oldpwd",oldNumber.getText().toString());
        mapArray.put("newpwd",newNumber.getText().toString());
        // The loading HUD appears only after validation passes; the callback always dismisses it
        // before looking at the status.
        MBProgressHUD.getInstance().showLoading(this,"保存中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.updatePwd, mapArray, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String value, int status) {
                MBProgressHUD.getInstance().dismissLoading();
                // A non-success transport status shows nothing and keeps the screen open.
                if (status==MWNetworking.success_code){
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(value),BaseModel.class);
                    if (baseModel.status.equals("200")){
                        MBProgressHUD.getInstance().MBHUDShow(ModifyPasswordActivity.this,"保存成功!");
                        // The screen closes only on status "200"; any other status shows the
                        // server's msg and keeps the entered values.
                        finish();
                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(ModifyPasswordActivity.this,baseModel.msg);
                    }
                }
            }
        });
    }
}
