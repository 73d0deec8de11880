/*
 * Registration screen: checks the phone, verification code, nickname and two password fields,
 * requests a code from the server and then posts the registration form. A code request saves the
 * returned sessionId and starts the countdown that disables the code button; registration later
 * sends that sessionId together with the avatar's server file name held in fileName. Tapping the
 * avatar checks camera and storage permissions, opens a one-image picker, uploads the pick, and
 * shows it as a circle only after the upload succeeds. onCreate rebuilds the countdown from
 * MyCountDownTimer's static state so a countdown already running resumes with its remaining time.
 */
package com.belvalia.baibaibai.classes.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.base.WebActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.GlideLoader;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.MyCountDownTimer;
import com.belvalia.baibaibai.tool.RoundImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the permission callbacks so that EasyPermissions can report the outcome of the
 * request made in getPermission.
 */
public class RegistedActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.gotologin)
    TextView gotologin;
    @BindView(R.id.agreement_textView)
    TextView agreement_textView;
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
    @BindView(R.id.head_imageView)
    RoundImageView head_imageView;
    @BindView(R.id.nickname_editText)
    TextView nickname_editText;
    @BindView(R.id.eyes)
    ImageView eyes;
    /**
     * True while newNumber is masked; eyesButton flips it and swaps both the icon and the input
     * type.
     */
    Boolean isSecurity = true;
    @BindView(R.id.eyes1)
    ImageView eyes1;
    Boolean isSecurity1 = true;
    /**
     * Matched in onActivityResult to pick out the image picker's result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    //文件名称
    private String fileName="";
    /**
     * Filled from a successful code request and sent with registration; stays empty if no code was
     * requested on this screen.
     */
    private String sessionId="";
    List<Uri> mSelected = new ArrayList<Uri>();
    /**
     * Replaced by each setCountDownTimer call, including the one made from onFinish, so always use
     * this field and not a saved reference.
     */
    private MyCountDownTimer myCountDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registed);
        // Binding has to come after setContentView, because the binder looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        gotologin.setText(Html.fromHtml("<font color='#808080'>已有账号，</font><font color='#20C9A9'>去登录</font>"));
        agreement_textView.setText(Html.fromHtml("<font color='#808080'>请仔细阅读</font><font color='#20C9A9'>《用户协议》</font>"));
        initCountDownTimer();//创建定时器
    }

    @Override
    protected void onDestroy() {
        // The send time is static, so a screen opened later still resumes the countdown.
        myCountDownTimer.cancel();
        super.onDestroy();
    }
    @OnClick({R.id.gotologin, R.id.agreement_textView, R.id.code_button, R.id.head_imageView, R.id.eyesButton, R.id.eyesButton1, R.id.saveButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gotologin:
                finish();
                break;
            case R.id.agreement_textView:
                Intent intent=new Intent(RegistedActivity.this, WebActivity.class);
                intent.putExtra("url", ApiConstants.registeredUrl);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.code_button:
                codeNetwork();
                break;
            case R.id.head_imageView:
                // When permission is missing this only starts the request, and the picker then
                // opens from onPermissionsGranted.
                if (getPermission()) chooseImage();
                break;
            case R.id.saveButton:
                // The keyboard is hidden before validation so that any HUD message it shows is not
                // covered.
                Methods.getInstance().hideKeyBoard(view);
                registeredNetwork();
                break;
            case R.id.eyesButton:
                isSecurity=!isSecurity;
                // Masked state shows the uneye icon and unmasked state shows the eye icon.
                eyes.setImageDrawable(getResources().getDrawable(isSecurity ? R.drawable.uneye : R.drawable.eye));
                // Both states keep the text class; only the password variation changes.
                newNumber.setInputType(isSecurity ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                break;
            case R.id.eyesButton1:
                isSecurity1=!isSecurity1;
                eyes1.setImageDrawable(getResources().getDrawable(isSecurity1 ? R.drawable.uneye : R.drawable.eye));
                againNumber.setInputType(isSecurity1 ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                break;
            default:
                break;
        }
    }
    //发送验证码
    private void codeNetwork() {
        // Only the length is checked, so any 11 characters are sent to the server as typed.
        if (telNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入手机号");
        } else if (telNumber.getText().length() != 11) {
            MBProgressHUD.getInstance().MBHUDShow(this, "手机号码不正确");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", telNumber.getText().toString());
            MBProgressHUD.getInstance().showLoading(this, "发送中,请稍后...");
            MWNetworking.getInstance().networking(ApiConstants.sendtele, map, this, new MWNetworking.ValueCallBack() {
                @Override
                public void responseObject(String response, int code) {
                    // The loading HUD is dismissed on every response; when code is not
                    // success_code nothing more is shown.
                    MBProgressHUD.getInstance().dismissLoading();
                    if (code == MWNetworking.success_code) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseModel baseModel = JSON.toJavaObject(jsonObject, BaseModel.class);
                        if (baseModel.status.equals("200")) {
                            // Starts the countdown only when the server answers with status "200",
                            // so a refused request leaves the button enabled.
                            myCountDownTimer.timerStart(true);
                            // Assumes data holds a String under "sessionId"; registration needs
                            // this value to match the code.
                            sessionId =(String)baseModel.data.get("sessionId");
                        } else {
                            MBProgressHUD.getInstance().MBHUDShow(RegistedActivity.this, baseModel.msg);
                        }
                    }
                }
            });
        }
    }
    //注册
    private void registeredNetwork() {
        // Checks run in this order and only the first failing one shows its message, e.g. an empty
        // code is reported before a missing nickname.
        if (telNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入手机号");
        } else if (telNumber.getText().length() != 11) {
            MBProgressHUD.getInstance().MBHUDShow(this, "手机号码不正确");
        } else if (codeNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入验证码");
        } else if (nickname_editText.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入昵称");
        } else if (newNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请输入密码");
        } else if (againNumber.getText().length() == 0) {
            MBProgressHUD.getInstance().MBHUDShow(this, "请再次输入密码");
        } else if (!againNumber.getText().toString().equals(newNumber.getText().toString())) {
            MBProgressHUD.getInstance().MBHUDShow(this, "两次密码输入不一致");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", telNumber.getText().toString());
            map.put("pwd", newNumber.getText().toString());
            map.put("name", nickname_editText.getText().toString());
            map.put("code", codeNumber.getText().toString());
            map.put("sessionId", sessionId);
            map.put("headImg", fileName);
            MBProgressHUD.getInstance().showLoading(this, "注册中,请稍后...");
            MWNetworking.getInstance().networking(ApiConstants.userReg, map, this, new MWNetworking.ValueCallBack() {
                @Override
                public void responseObject(String response, int code) {
                    MBProgressHUD.getInstance().dismissLoading();
                    if (code == MWNetworking.success_code) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseModel baseModel = JSON.toJavaObject(jsonObject, BaseModel.class);
                        if (baseModel.status.equals("200")) {
                            // On success the user has to confirm the dialog, and only then does
                            // finish close this screen.
                            new SweetAlertDialog(RegistedActivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("温馨提示").setContentText("注册成功!").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    finish();
                                }
                            }).show();
                        } else {
                            MBProgressHUD.getInstance().MBHUDShow(RegistedActivity.this, baseModel.msg);
                        }
                    }
                }
            });
        }
    }
    //创建定时器
    public void initCountDownTimer() {
        //系统时间是否大于60后的时间
        if (MyCountDownTimer.FLAG_FIRST_IN||MyCountDownTimer.curMillis+60*1000<=System.currentTimeMillis()){
            setCountDownTimer(60 * 1000);
        }else {
            setCountDownTimer((MyCountDownTimer.curMillis+60*1000)-System.currentTimeMillis());
            // Only the resumed branch starts immediately; a fresh 60 s timer waits for a
            // successful code request.
            myCountDownTimer.timerStart(false);
        }
    }
    /**
     * The ticks are one second apart. onFinish reads the original length to tell whether this was
     * a shortened, resumed run.
     */
    private void setCountDownTimer(final long millisInFuture) {
        // Ticks every 1000 ms over millisInFuture.
        myCountDownTimer = new MyCountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on each tick so the button stays locked for the whole run.
                codeButton.setEnabled(false);
                // Integer division rounds down, e.g. 59 999 ms left shows "59s".
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }
            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText("重新获取");
                // A shortened resumed run (e.g. 40 000 ms) is swapped for a full 60 s timer here,
                // so the next code request gets the normal length.
                if (millisInFuture != (60 * 1000))
                    setCountDownTimer(60 * 1000);
            }
        };
    }
    private void chooseImage() {
        // Lets the user pick one image or take a photo, with Glide loading the thumbnails, and
        // returns the choice under REQUEST_CODE_SELECT.
        Matisse.from(RegistedActivity.this)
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
        if (requestCode == REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK) {
            // Only the first URI is used; maxSelectable(1) keeps the list to at most one entry.
            mSelected = Matisse.obtainResult(data);
            if (mSelected.size() > 0) {
                MBProgressHUD.getInstance().showLoading(this, "上传中,请稍后...");
                // The upload is given a file path derived from the picked URI, not the URI itself.
                MWNetworking.getInstance().uploadImage(ApiConstants.uploadImg, Methods.getFilePathForN(RegistedActivity.this,mSelected.get(0)), this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String response, int code) {
                        MBProgressHUD.getInstance().dismissLoading();
                        if (code == MWNetworking.success_code) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseModel baseModel = JSON.toJavaObject(jsonObject, BaseModel.class);
                            if (baseModel.status.equals("200")) {
                                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                                // Shows the local picked image, not the uploaded copy, cropped to
                                // a circle.
                                Glide.with(RegistedActivity.this).load(mSelected.get(0)).apply(requestOptions).into(head_imageView);
                                fileName =(String) baseModel.data.get("finalName");
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(RegistedActivity.this, baseModel.msg);
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * 判断权限
     */
    private boolean getPermission() {
        // Both permissions are needed: camera for capture and storage for the picker's files.
        String[] mPerms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};//获取相册权限
        if (EasyPermissions.hasPermissions(RegistedActivity.this, mPerms)) {//用户同意了权限申请
            return true;
        } else {//用户没有同意申请
            // Request code 1; the result comes back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(RegistedActivity.this, "需要获取您的相册、照相使用权限", 1, mPerms);
            return false;
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //申请权限，成功 成功或已授权
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) chooseImage();
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //申请权限，失败
        Toast.makeText(RegistedActivity.this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 为权限提供回调结果
         */
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, RegistedActivity.this);
    }
    /**
     * 压缩图片并转为Base64字符串
     *
     * @return 字符串
     */
    public static String bitmapToString(String filePath) {
        // Downsamples through getSmallBitmap first, so large photos are never decoded at full
        // size.
        Bitmap bitmap = getSmallBitmap(filePath);
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        // JPEG at quality 40; the logged length is the compressed byte count before Base64 grows
        // it by about a third.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bas);
        byte[] bytes = bas.toByteArray();
        Log.d("d", "压缩后的大小=" + bytes.length);
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    //压缩照片
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Target box is 480 × 800 px.
        options.inSampleSize = calculateInSampleSize(options, 3 * 160, 5 * 160);
        options.inJustDecodeBounds = false;
        // Second pass decodes for real, keeping about one pixel in inSampleSize along each side.
        return BitmapFactory.decodeFile(filePath, options);
    }
    //判断照片的长宽
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Only images larger than the target on either side are reduced; e.g. 400 × 600 keeps 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRadio = Math.round((float) height / (float) reqHeight);
            final int widthRadio = Math.round((float) width / (float) reqWidth);
            // Takes the smaller rounded ratio so neither side ends up below the target. Example:
            // width 3000, height 4000 gives round(6.25)=6 and round(5.0)=5, so 5; width 1000,
            // height 500 gives 2 and 1, so 1.
            inSampleSize = heightRadio < widthRadio ? heightRadio : widthRadio;
        }
        return inSampleSize;
    }
}
