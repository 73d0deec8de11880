/*
 * Collects feedback text and up to six picked images, then submits them. Tapping save checks the
 * text and shows a loading HUD. With no images it posts the feedback directly; with images it
 * uploads them first, reads the server's "finalName" and then posts the feedback carrying that
 * name. Image picking is gated by camera and storage permissions through EasyPermissions. If they
 * are missing, a request is started and the picker opens from onPermissionsGranted instead.
 * pictureList is shared by the grid adapter, onActivityResult and uploadNetwork, and each change
 * to it is followed by adapter.setDataArray so the grid stays in step.
 */
package com.belvalia.baibaibai.classes.person;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.PhotoItemAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.GlideLoader;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class FeedbackActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.feedback_editText)
    EditText feedback_editText;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    PhotoItemAdapter adapter;
    /**
     * Single list of chosen images: the grid shows it, deleteItem removes from it by position, and
     * uploadNetwork converts it to file paths in this order.
     */
    List<Uri> pictureList = new ArrayList<>();
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Server-side name of uploaded images, sent as the "image" parameter; it is set by a
     * successful upload and cleared before a text-only submit.
     */
    private String fileName = "";
    List<Uri> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        // Four-column vertical grid for the image thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoItemAdapter(this);
        recyclerView.setAdapter(adapter);

        // The picker opens here only when both permissions are already held; otherwise
        // getPermission starts a request and onPermissionsGranted opens the picker later.
        adapter.setListener(new PhotoItemAdapter.onListener() {
            @Override
            public void onListener() {
                if (getPermission()){
                    chooseImage();
                }
            }

            @Override
            public void deleteItem(int position) {
                // The adapter position indexes pictureList directly, so adapter items must stay in
                // the same order as this list.
                pictureList.remove(position);
                adapter.setDataArray(pictureList);
            }
        });

    }

    @OnClick({R.id.saveButton})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.saveButton:
                // Only empty text is rejected; text made only of spaces passes and is sent.
                if (feedback_editText.getText().toString().length() == 0){
                    MBProgressHUD.getInstance().MBHUDShow(this,"请输入您的意见");
                    return;
                }else {
                    // The loading HUD shown here is dismissed in every callback path, either
                    // directly in uploadNetwork or in saveNetwork's callback.
                    MBProgressHUD.getInstance().showLoading(this,"提交中,请稍后...");
                    if (pictureList.size()==0){
                        // Clears any name left by an earlier upload, for example when images were
                        // uploaded and later all deleted, so stale images are not attached.
                        fileName = "";
                        saveNetwork();
                    }else {
                        uploadNetwork();
                    }
                }
                break;
        }
    }

    private void uploadNetwork(){
        //文件
        List<String> pictureArray = new ArrayList<>();
        // Each Uri becomes a file path through Methods.getFilePathForN, keeping the same order as
        // the grid.
        for(Uri uri:pictureList){
            pictureArray.add(Methods.getFilePathForN(FeedbackActivity.this,uri));
        }
        MWNetworking.getInstance().uploadMultipleImage(ApiConstants.uploadMore, pictureArray, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String value, int status) {
                // Feedback is posted only after the upload succeeds at both transport level and
                // with status "200", so it is never saved without its images.
                if (status==MWNetworking.success_code){
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(value),BaseModel.class);
                    if (baseModel.status.equals("200")){
                        // The "finalName" from the response data becomes fileName and is read by
                        // saveNetwork.
                        fileName = (String)baseModel.data.get("finalName");
                        saveNetwork();
                    }else {
                        MBProgressHUD.getInstance().dismissLoading();
                        MBProgressHUD.getInstance().MBHUDShow(FeedbackActivity.this,baseModel.msg);
                    }
                }else {
                    // On a transport failure only the HUD is dismissed; no message is shown and
                    // the screen stays open for a retry.
                    MBProgressHUD.getInstance().dismissLoading();
                }
            }
        });
    }

    private void saveNetwork(){
        // Body for addFeedback: current user id, the typed content, and the image name ("" when
        // there are no images).
        Map<String,String> mapArray = new HashMap<>();
        mapArray.put("userId", MWDataSource.getInstance().userid);
        mapArray.put("content",feedback_editText.getText().toString());
        mapArray.put("image",fileName);
        MWNetworking.getInstance().networking(ApiConstants.addFeedback, mapArray, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String value, int status) {
                MBProgressHUD.getInstance().dismissLoading();
                // A non-success transport status closes the HUD silently; the activity finishes
                // only on status "200".
                if (status==MWNetworking.success_code){
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(value),BaseModel.class);
                    if (baseModel.status.equals("200")){
                        MBProgressHUD.getInstance().MBHUDShow(FeedbackActivity.this,"提交成功!");
                        finish();
                    }else {
                        MBProgressHUD.getInstance().MBHUDShow(FeedbackActivity.this,baseModel.msg);
                    }
                }
            }
        });
    }

    /**
     * Opens the picker for images only, with numbered selection, at most six per pick and a camera
     * item. Captured photos use CaptureStrategy with "baibaibai_image" as the provider authority.
     * The result returns to onActivityResult under REQUEST_CODE_SELECT.
     */
    private void chooseImage(){
        Matisse.from(this)
                //选择的类型
                .choose(MimeType.ofImage())
                .countable(true)
                //最大的可选图片的数量
                .maxSelectable(6)
                //选择照片时，是否显示拍照item
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "baibaibai_image"))
                .imageEngine(new GlideLoader())
                .forResult(REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            // The six-image limit applies to the combined list, not only to a single pick. For
            // example, with 4 images already held and 5 returned, 2 are added, the loop stops at 6
            // and the other 3 are dropped.
            if(pictureList.size()>=6){
                return;
            }
            List<Uri> mSelected = Matisse.obtainResult(data);
            for(Uri uri:mSelected){
                pictureList.add(uri);
                if(pictureList.size()>=6){
                    break;
                }
            }
            adapter.setDataArray(pictureList);
        }
    }

    private boolean getPermission() {
        // 检查相机和文件管理器权限并申请
        String cameraPermissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(FeedbackActivity.this, cameraPermissions)) {
            return true;
        } else {
            // Request code 1, with a rationale message. The outcome comes back through
            // onRequestPermissionsResult to the callbacks below.
            EasyPermissions.requestPermissions(this,"需要获取您的相册、照相使用权限",1,cameraPermissions);
        }
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The granted callback can report only some of the requested permissions, so both are
        // checked again before the picker opens.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) chooseImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial only shows a toast; the picker stays closed until the user taps again.
        Toast.makeText(FeedbackActivity.this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied; without this call neither one runs.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
}
