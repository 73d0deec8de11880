/*
 * Lets the user write a comment, attach up to six pictures picked or taken with Matisse, and post
 * it. The post button checks the text and shows a loading HUD. With no pictures it posts at once;
 * otherwise uploadNetwork sends the images first and passes the returned file name into
 * saveNetwork through the shared fileName field. Picking needs camera and storage permission. A
 * tap on the adapter's add cell either opens the picker or asks for permission, and a later grant
 * opens the picker from onPermissionsGranted. After a successful post, a broadcast tells listeners
 * to refresh and the screen closes.
 */
package com.belvalia.baibaibai.classes.circle;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.PhotoItemAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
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

public class SendCommentActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.feedback_editText)
    EditText feedback_editText;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    PhotoItemAdapter adapter;

    /**
     * Pictures in display order. The adapter's row indexes map directly onto this list, and
     * onActivityResult keeps it at six entries at most.
     */
    List<Uri> pictureList = new ArrayList<>();
    /**
     * Server-side name of the uploaded pictures, sent as the picture parameter; an empty string
     * means the comment has no images.
     */
    private String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        ButterKnife.bind(this);

        // Four thumbnails per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhotoItemAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new PhotoItemAdapter.onListener() {
            @Override
            public void onListener() {
                // When permission is missing, this only starts the request; the picker then opens
                // from onPermissionsGranted.
                if (getPermission()) {
                    chooseImage();
                }
            }

            @Override
            public void deleteItem(int row) {
                // The row index comes from the adapter and removes the same position from this
                // list, and then the adapter is handed the list again to redraw.
                pictureList.remove(row);
                adapter.setDataArray(pictureList);
            }
        });
    }

    @OnClick({R.id.saveButton})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.saveButton) {
            // Only zero-length text is rejected. The loading HUD shown below is dismissed by
            // whichever network callback ends the flow.
            if (feedback_editText.getText().toString().length() == 0) {
                MBProgressHUD.getInstance().MBHUDShow(SendCommentActivity.this, "请输入评论内容");
                return;
            }

            MBProgressHUD.getInstance().showLoading(SendCommentActivity.this, "发布中,请稍后...");
            if (pictureList.size() == 0) {
                // Reset so that a name left by an earlier upload, whose save then failed, is not
                // sent with a comment that now has no pictures.
                fileName = "";
                saveNetwork();
            } else {
                uploadNetwork();
            }
        }
    }

    //图片上传
    private void uploadNetwork() {
        List<String> array = new ArrayList<>();
        for (Uri uri : pictureList) {
            // Each content Uri is turned into a file path, because the upload call takes paths.
            array.add(Methods.getFilePathForN(this, uri));
        }
        MWNetworking.getInstance().uploadMultipleImage(ApiConstants.uploadMore, array, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String object, int code) {
                if (code == MWNetworking.success_code) {
                    JSONObject responseObject = JSON.parseObject(object);
                    BaseModel model = JSON.toJavaObject(responseObject, BaseModel.class);
                    if (model.status.equals("200")) {
                        // fileName must be set before saveNetwork runs, since that call reads it
                        // into the request.
                        fileName = (String) model.data.get("finalName");
                        saveNetwork();
                    } else {
                        MBProgressHUD.getInstance().dismissLoading();
                        MBProgressHUD.getInstance().MBHUDShow(SendCommentActivity.this, model.msg);
                    }
                } else {
                    // A transport failure only clears the loading HUD and shows no message.
                    MBProgressHUD.getInstance().dismissLoading();
                }
            }
        });
    }

    private void saveNetwork() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MWDataSource.getInstance().userid);
        params.put("disContent", feedback_editText.getText().toString());
        params.put("picture", fileName);
        params.put("postId", getIntent().getStringExtra("postId"));

        // The did and didUserId extras fall back to an empty string when the caller did not supply
        // them.
        params.put("did", getIntent().getStringExtra("disId") != null ? getIntent().getStringExtra("disId") : "");
        params.put("didUserId", getIntent().getStringExtra("didUserId") != null ? getIntent().getStringExtra("didUserId") : "");
        MWNetworking.getInstance().networking(ApiConstants.sendAddPost, params, this,
                new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String object, int code) {
                        // The HUD is dismissed first so that it closes on every outcome, including
                        // a failed request.
                        MBProgressHUD.getInstance().dismissLoading();
                        if (code == MWNetworking.success_code) {
                            JSONObject jsonObject = JSON.parseObject(object);
                            BaseModel model = JSON.toJavaObject(jsonObject, BaseModel.class);
                            if (model.status.equals("200")) {
                                // The broadcast goes out before finish, so receivers listening for
                                // refreshComment can reload while this screen closes.
                                Intent intent = new Intent(KeyConstants.refreshComment);
                                intent.putExtra("refresh", "refresh");
                                sendBroadcast(intent);

                                MBProgressHUD.getInstance().MBHUDShow(SendCommentActivity.this, "发布成功!");
                                finish();
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(SendCommentActivity.this, model.msg);
                            }
                        }
                    }
                });
    }

    //选取图片
    public static final int REQUEST_CODE_SELECT = 100;

    private void chooseImage() {
        // Matisse limits one pick to six images, counting only the current pick; onActivityResult
        // enforces the cap on the total.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(6)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "baibaibai_image"))
                .imageEngine(new GlideLoader())
                .forResult(REQUEST_CODE_SELECT);
    }

    List<Uri> mSelected = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            // Example: with four pictures attached and five newly picked, the loop adds two and
            // stops at six. With six already attached, the result is ignored.
            if (pictureList.size() >= 6) {
                return;
            }
            List<Uri> array = Matisse.obtainResult(data);
            for (Uri uri : array) {
                pictureList.add(uri);
                if (pictureList.size() >= 6) {
                    break;
                }
            }
            adapter.setDataArray(pictureList);
        }
    }

    //获取相机相册权限
    private boolean getPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both camera and storage must be granted. If either is missing, a request with code 1 is
        // made and the method returns false.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, perms);
            return false;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions are checked again, because this callback can fire when only part of the
        // request was granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) chooseImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
