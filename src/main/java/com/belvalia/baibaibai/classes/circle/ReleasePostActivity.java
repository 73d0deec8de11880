/*
 * Screen for writing and publishing a forum post. On start it loads the available tags into a
 * LabelsView and the sections into a horizontal list. The user picks one section, enters a title
 * and body, selects tags and attaches up to six photos from a picker. Tapping release checks the
 * form, uploads any photos in one multi-image request, then sends the post with the file name that
 * comes back. On success it broadcasts a circle-refresh intent and closes the screen. Photo
 * picking needs camera and storage permissions, whose results come back through the
 * EasyPermissions callbacks. The static helpers at the end scale an image file down and
 * JPEG-encode it as Base64 text.
 */
package com.belvalia.baibaibai.classes.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.PhotoItemAdapter;
import com.belvalia.baibaibai.adapter.ReleaseAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.SectionItemModel;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class ReleasePostActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to the picker in chooseImage and matched in onActivityResult to
     * recognise the picker's result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    @BindView(R.id.tag_recyclerView)
    RecyclerView tag_recyclerView;

    /**
     * Adapter for the section row; its selRow field holds the chosen section's index into
     * sectionListArray, or -1 when none is chosen, and releaseNetwork reads it.
     */
    ReleaseAdapter releaseAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    @BindView(R.id.title_editText)
    EditText title_editText;
    @BindView(R.id.content_editText)
    EditText content_editText;
    /**
     * Attached photo URIs in display order, kept at six or fewer by onActivityResult; the photo
     * adapter is handed this same list after each change.
     */
    List<Uri> pictureList = new ArrayList<>();
    PhotoItemAdapter adapter;
    /**
     * Sections and tags as last parsed from the server; both start empty, so no section or tag can
     * be matched before the responses arrive.
     */
    List<SectionItemModel> sectionListArray = new ArrayList<>();
    List<SectionItemModel> tagListArray = new ArrayList<>();
    /**
     * Server-side name of the uploaded photos, sent as the post's picture parameter; reset to
     * empty when the post has no photos.
     */
    private String fileName = "";
    /**
     * Rebuilt on each release tap from the selected tags: names joined with "-", ids joined with
     * ",".
     */
    private String labelName = "";
    private String labelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_post);
        ButterKnife.bind(this);

        // The section list scrolls horizontally, while the photo grid below shows four thumbnails
        // per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tag_recyclerView.setLayoutManager(linearLayoutManager);
        releaseAdapter = new ReleaseAdapter(this);
        tag_recyclerView.setAdapter(releaseAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PhotoItemAdapter(this);
        recyclerView.setAdapter(adapter);
        // The add tile opens the picker at once only when both permissions are already held;
        // otherwise getPermission starts a request and the picker opens later from
        // onPermissionsGranted.
        adapter.setListener(new PhotoItemAdapter.onListener() {
            @Override
            public void onListener() {
                if (getPermission()) {
                    chooseImage();
                }
            }

            @Override
            public void deleteItem(int pos) {
                // Removes by position, so pos must be the thumbnail's index in pictureList; the
                // adapter is then given the shortened list to redraw.
                pictureList.remove(pos);
                adapter.setDataArray(pictureList);
            }
        });

        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {

            }
        });

        netWork();
    }

    /**
     * Fires the tag and section requests together with the same parameter map. One loading HUD
     * covers both, and only the section callback dismisses it, so the HUD can close while tags are
     * still loading.
     */
    private void netWork() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("address", "2");

        MBProgressHUD.getInstance().showLoading(this, "加载中,请稍后...");
        MWNetworking.getInstance().networking(ApiConstants.labelList, paramsMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String responseString, int status) {
                // The transport status and the "status" field of the JSON body must both report
                // success; otherwise the labels view keeps what it had.
                if (status == MWNetworking.success_code) {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    if (jsonObject.getString("status").equals("200")) {
                        JSONArray dicArray = JSON.parseObject(responseString).getJSONArray("data");
                        tagListArray = JSON.parseArray(dicArray.toJSONString(), SectionItemModel.class);

                        // Each tag's labelName becomes one label in server order, which is how
                        // onViewClicked later maps the selected texts back to tags.
                        List<String> datas = new ArrayList<>();
                        for (SectionItemModel model : tagListArray) {
                            datas.add(model.labelName);
                        }
                        labelsView.setLabels(datas);
                    }
                }
            }
        });

        //请求版块
        MWNetworking.getInstance().networking(ApiConstants.moduleList, paramsMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String responseString, int status) {
                MBProgressHUD.getInstance().dismissLoading();
                if (status == MWNetworking.success_code) {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    if (jsonObject.getString("status").equals("200")) {
                        JSONArray dicArray = JSON.parseObject(responseString).getJSONArray("data");
                        // The adapter receives this same list object, which keeps selRow valid as
                        // an index into sectionListArray for releaseNetwork.
                        sectionListArray = JSON.parseArray(dicArray.toJSONString(), SectionItemModel.class);
                        releaseAdapter.setDataArray(sectionListArray);
                    }
                }
            }
        });
    }

    @OnClick({R.id.release_textView})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.release_textView) {
            // Cleared first so a second tap does not append to the previous tap's result.
            labelName = "";
            labelId = "";
            List<String> selArray = labelsView.getSelectLabelDatas();
            // Each selected text is compared with every loaded tag by name, and every match is
            // appended, so two tags sharing a name both go in. Example: selecting tag A (id 3) and
            // then tag B (id 7) gives labelName "A-B" and labelId "3,7".
            if (selArray.size() > 0) {
                for (String item : selArray) {
                    for (SectionItemModel model : tagListArray) {
                        if (item.equals(model.labelName)) {
                            if (labelName.length() == 0) {
                                labelName = model.labelName;
                                labelId = model.labelId;
                            } else {
                                labelName = labelName + "-" + model.labelName;
                                labelId = labelId + "," + model.labelId;
                            }
                        }
                    }
                }
            }

            // Checks run in this order and stop at the first failure, each showing its own hint: a
            // section is chosen, the title is present and at least five characters, the content is
            // present and at most 1000 characters, and at least one tag is selected.
            if (releaseAdapter.selRow == -1) {
                MBProgressHUD.getInstance().MBHUDShow(this, "请选择版块");
                return;
            }

            if (title_editText.getText().length() <= 0) {
                MBProgressHUD.getInstance().MBHUDShow(this, "请输入帖子标题");
                return;
            }

            if (title_editText.getText().length() < 5) {
                MBProgressHUD.getInstance().MBHUDShow(this, "帖子标题不能少于5个字");
                return;
            }

            if (content_editText.length() <= 0) {
                MBProgressHUD.getInstance().MBHUDShow(this, "请输入帖子内容");
                return;
            }

            if (content_editText.length() > 1000) {
                MBProgressHUD.getInstance().MBHUDShow(this, "帖子内容要少于1000个字");
                return;
            }

            if (labelsView.getSelectLabelDatas().size() <= 0) {
                MBProgressHUD.getInstance().MBHUDShow(this, "请选择标签");
                return;
            }

            // On the normal path, releaseNetwork's callback dismisses this HUD. Upload error
            // branches, the empty answer included, dismiss it themselves.
            MBProgressHUD.getInstance().showLoading(this, "发布中,请稍后...");
            // With photos, every URI is turned into a file path and all of them go up in one
            // request; the post is sent only after the upload reports status 200.
            if (pictureList.size() > 0) {
                List<String> paths = new ArrayList<>();
                for (Uri uri : pictureList) {
                    paths.add(Methods.getFilePathForN(this, uri));
                }
                MWNetworking.getInstance().uploadMultipleImage(ApiConstants.uploadMore, paths, this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String responseString, int status) {
                        if (status == MWNetworking.success_code) {
                            if (responseString.length() == 0) {
                                MBProgressHUD.getInstance().dismissLoading();
                                MBProgressHUD.getInstance().MBHUDShow(ReleasePostActivity.this, "图片上传失败!");
                                return;
                            }
                            BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(responseString), BaseModel.class);
                            if (baseModel.status.equals("200")) {
                                // The server's finalName must be stored before releaseNetwork
                                // runs, because releaseNetwork reads fileName into the picture
                                // parameter.
                                fileName = (String) baseModel.data.get("finalName");
                                releaseNetwork();
                            } else {
                                MBProgressHUD.getInstance().dismissLoading();
                                MBProgressHUD.getInstance().MBHUDShow(ReleasePostActivity.this, baseModel.msg);
                            }
                        } else {
                            MBProgressHUD.getInstance().dismissLoading();
                        }
                    }
                });
            } else {
                // Cleared so a name left from an earlier upload is not sent with a post that now
                // has no photos.
                fileName = "";
                releaseNetwork();
            }
        }
    }


    /**
     * Builds the post from the current form state. The section comes from releaseAdapter.selRow,
     * so this must run only after onViewClicked has checked that selRow is not -1.
     */
    private void releaseNetwork() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("moduleIds", sectionListArray.get(releaseAdapter.selRow).moduleId);
        paramsMap.put("moduleName", sectionListArray.get(releaseAdapter.selRow).moduleName);
        paramsMap.put("labelId", labelId);
        paramsMap.put("labelName", labelName);
        paramsMap.put("userId", MWDataSource.getInstance().userid);
        paramsMap.put("postName", title_editText.getText().toString());
        paramsMap.put("content", content_editText.getText().toString());
        paramsMap.put("picture", fileName);
        MWNetworking.getInstance().networking(ApiConstants.addPost, paramsMap, this, new MWNetworking.ValueCallBack() {
            @Override
            public void responseObject(String responseString, int status) {
                // Dismissed before any status check, so the loading HUD closes on every outcome of
                // this request.
                MBProgressHUD.getInstance().dismissLoading();
                if (status == MWNetworking.success_code) {
                    BaseModel baseModel = JSON.toJavaObject(JSON.parseObject(responseString), BaseModel.class);
                    if (baseModel.status.equals("200")) {
                        // On success the chosen section id is stored in the shared data source,
                        // and a refreshCircle broadcast with a "refresh" extra goes to any
                        // registered receiver before the screen closes.
                        MWDataSource.getInstance().moduleIds = sectionListArray.get(releaseAdapter.selRow).moduleId;
                        Intent intent = new Intent(KeyConstants.refreshCircle);
                        intent.putExtra("refresh", "refresh");
                        sendBroadcast(intent);

                        MBProgressHUD.getInstance().MBHUDShow(ReleasePostActivity.this, "发布成功!");
                        finish();
                    } else {
                        MBProgressHUD.getInstance().MBHUDShow(ReleasePostActivity.this, baseModel.msg);
                    }
                }
            }
        });
    }


    /**
     * Opens the image picker for up to six images per pick, with camera capture on; captured
     * photos go through the given capture strategy. Results return to onActivityResult under
     * REQUEST_CODE_SELECT.
     */
    private void chooseImage() {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the total at six across repeated picks: a full list ignores the result, otherwise
        // URIs are appended until the sixth. Example: with four attached and three picked, two are
        // added and the third is dropped.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK) {
            if (pictureList.size() >= 6) {
                return;
            }
            for (Uri uri : Matisse.obtainResult(data)) {
                pictureList.add(uri);
                if (pictureList.size() >= 6) {
                    break;
                }
            }
            adapter.setDataArray(pictureList);
        }
    }

    /**
     * Returns true only when camera and storage-write access are both granted. Otherwise it asks
     * for both under request code 1 and returns false, leaving the picker to onPermissionsGranted.
     */
    private boolean getPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, perms);
        }
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Rechecked because this callback can report only part of the requested set; the picker
        // opens only once both permissions are held.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) chooseImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Decodes the file at reduced scale through getSmallBitmap and re-encodes it as JPEG at
     * quality 40. It logs the byte count and returns the bytes as Base64 text, where the DEFAULT
     * flag inserts line breaks.
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = getSmallBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();
        Log.d("d", "压缩后的大小=" + b.length);
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds, only fills outWidth and outHeight
     * without allocating pixels; calculateInSampleSize needs these to pick the scale for the
     * second, real decode.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns 1 when the image already fits within the requested box. Otherwise it rounds each
     * side's ratio and takes the smaller one, so the less oversized side sets the scale. Example:
     * a 1080x1920 image against 480x800 gives round(2.4)=2 and round(2.25)=2, so 2; a 1000x3000
     * image gives round(3.75)=4 and round(2.08)=2, so 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
