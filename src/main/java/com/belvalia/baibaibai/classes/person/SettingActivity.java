/*
 * Lets the user view and edit their profile, which is held in a shared data source singleton:
 * avatar, nickname, phone and address. On create the views are filled from that shared model.
 * Tapping the avatar checks camera and storage permissions and opens an image picker; its result
 * comes back through onActivityResult, which uploads the image and keeps the file name the server
 * returns. Save sends that name with the edited fields to the edit endpoint and closes the screen
 * on success. Phone and password changes open separate activities, and logout needs a confirmation
 * first.
 */
package com.belvalia.baibaibai.classes.person;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.PersonModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.GlideLoader;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.RoundImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.head_imageView)
    RoundImageView head_imageView;
    @BindView(R.id.nickname_editText)
    EditText nickname_editText;
    @BindView(R.id.tel_textView)
    TextView tel_textView;
    @BindView(R.id.address_editText)
    EditText address_editText;

    /**
     * Passed to the picker and checked in onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    /**
     * Server-side name of the last uploaded avatar; it stays empty until an upload succeeds and is
     * sent as the avatar parameter on save.
     */
    private String fileName = "";
    /**
     * Picker result, read again inside the upload callback to display the chosen image once the
     * server accepts it.
     */
    List<Uri> mSelected = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The avatar's radius is set from 25 dp through dip2px.
        head_imageView.mBorderRadius = Methods.dip2px(25.0F);
        // The nickname is shown but cannot be edited here, though save still sends its current
        // text.
        nickname_editText.setEnabled(false);
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when this screen comes back to the front, so reading the phone again
        // here shows a number changed in the shared model by another screen, such as the phone
        // change activity.
        tel_textView.setText(MWDataSource.getInstance().model.phone);
    }

    private void refresh() {
        PersonModel model = MWDataSource.getInstance().model;
        // Glide shows the default head drawable until the avatar URL loads.
        Glide.with(this).load(model.avatar).placeholder(R.drawable.icon_head).into(head_imageView);
        nickname_editText.setText(model.name);
        tel_textView.setText(model.phone);
        address_editText.setText(model.address);
    }

    @OnClick({R.id.head_layout, R.id.tel_layout, R.id.password_layout, R.id.saveButton, R.id.drop_out_textView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_layout://更换头像
                // When permissions are missing, a request is made instead and the picker is opened
                // later from onPermissionsGranted.
                if (getPermission()) {
                    chooseImage();
                }
                break;
            case R.id.tel_layout://更换手机号
                startActivity(new Intent(this, ModifyTelActivity.class));
                break;
            case R.id.password_layout://修改密码
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.saveButton://保存
                Methods.getInstance().hideKeyBoard(view);
                saveNetwork();
                break;
            case R.id.drop_out_textView://退出
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("温馨提示").setContentText("是否退出登录？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Asks the data source to remove its data for this context before the
                        // screen closes.
                        MWDataSource.getInstance().removeData(SettingActivity.this);
                        finish();
                    }
                }).show();

                break;
        }
    }

    private void saveNetwork() {
        // An empty nickname or address stops the save with a prompt, and no request is sent.
        if (nickname_editText.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入昵称");
            return;
        }
        if (address_editText.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", MWDataSource.getInstance().userid);
        params.put("name", nickname_editText.getText().toString());
        // The phone comes from the shared model, not from an input, because it changes only
        // through the separate phone screen.
        params.put("phone", MWDataSource.getInstance().model.phone);
        params.put("avatar", fileName);
        params.put("address", address_editText.getText().toString());

        MBProgressHUD.getInstance().showLoading(this, "保存中,请稍后...");

        // The callback dismisses the loading indicator first in every outcome. On a non-success
        // result code nothing else is shown; a server status other than "200" shows the server's
        // message and keeps the screen open.
        MWNetworking.getInstance().networking(ApiConstants.userEdit, params, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String response, int result) {
                MBProgressHUD.getInstance().dismissLoading();
                if (result == MWNetworking.success_code) {
                    BaseModel model = JSON.toJavaObject(JSON.parseObject(response), BaseModel.class);
                    if (model.status.equals("200")) {
                        MBProgressHUD.getInstance().MBHUDShow(SettingActivity.this, "保存成功!");
                        finish();
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow(SettingActivity.this, model.msg);
                    }
                }
            }
        });
    }

    private void chooseImage() {
        // The picker allows one image and also offers the camera; captures use the given capture
        // strategy, and images load through GlideLoader.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "baibaibai_image"))
                .imageEngine(new GlideLoader())
                .forResult(REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled; a cancelled picker leaves the
        // avatar and fileName unchanged.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            if (mSelected.size() > 0) {
                MBProgressHUD.getInstance().showLoading(this, "上传中,请稍后...");
                // The selected Uri is turned into a path, because uploadImage takes a path.
                String path = Methods.getFilePathForN(this, mSelected.get(0));
                MWNetworking.getInstance().uploadImage(ApiConstants.uploadImg, path, this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String response, int result) {
                        MBProgressHUD.getInstance().dismissLoading();
                        if (result == MWNetworking.success_code) {
                            BaseModel model = JSON.toJavaObject(JSON.parseObject(response), BaseModel.class);
                            if (model.status.equals("200")) {
                                // The new avatar is displayed only after the server accepts it,
                                // and the value under finalName in the response data becomes the
                                // name sent on save.
                                Glide.with(SettingActivity.this).load(mSelected.get(0)).into(head_imageView);
                                fileName = (String) model.data.get("finalName");
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(SettingActivity.this, model.msg);
                            }

                        }
                    }
                });


            }
        }
    }

    /**
     * 获取相机权限和照片存储权限
     *
     * @return true/有 false/没有
     */
    private boolean getPermission() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Both permissions must be held; holding only one still triggers a request for the pair.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            // The callbacks do not check request code 1; the picker opens once both are granted.
            EasyPermissions.requestPermissions(this,
                    "需要获取您的相册、照相使用权限",
                    1, perms);
            return false;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Checks both permissions again because this callback can fire when only part of the
        // request was granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) chooseImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial only shows a toast, and the picker is not opened.
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
