/*
 * Sends form POSTs and multipart image uploads through OkHttp without blocking the caller, each
 * call building its own client. Every method reads the response body on OkHttp's worker thread,
 * then posts to the activity's UI thread to invoke ValueCallBack with the text and a code:
 * success_code for a 2xx status, failed_code otherwise. Transport errors pass the exception text
 * with failed_code and also hand it to MBProgressHUD. If activity is null, the callback is never
 * invoked.
 */
package com.belvalia.baibaibai.networking;

import android.app.Activity;

import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.XQLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MWNetworking {
    private static MWNetworking instance;

    /**
     * Receives either a response body or exception text, and the code alone cannot tell them
     * apart, since a non-2xx reply also arrives with failed_code.
     */
    public interface ValueCallBack {
        public void responseObject(String response, int code);
    }
    public static final int success_code = 200;
    public static final int failed_code = 500;

    private MWNetworking() {

    }

    public static MWNetworking getInstance() {
        if(instance == null) {
            instance = new MWNetworking();
        }
        return instance;
    }

    /**
     * 接口请求。
     */
    public void networking(String apiName, Map<String, String> bodyList, Activity activity, ValueCallBack valueCallBack) {
        // 只记录参数名，避免密码等敏感值写入日志
        XQLogger.d("XQ_log", "接口名：" + apiName + " -- 传参：" + bodyList.keySet());
            // A fresh OkHttpClient per call, so no connection pool or settings are shared between
            // requests.
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            // Fields are added in the map's key iteration order, so a HashMap gives no fixed
            // order; bodyList must not be null because its keySet is read.
            Set<String> allKey = bodyList.keySet();
            for(String key : allKey) {
                String value = bodyList.get(key);
                builder.add(key, value);
            }
            FormBody formBody = builder.build();
            // apiName is appended to ApiUrl with no separator, so it must begin with a slash, as
            // the ApiConstants paths do.
            Request request = new Request.Builder()
                    .url(ApiConstants.ApiUrl + apiName)
                    .post(formBody)
                    .build();
            // enqueue returns at once; the callbacks below run later on an OkHttp background
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if(activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                valueCallBack.responseObject(e.toString(), failed_code);
                                MBProgressHUD.getInstance().MBHUDShow(activity, e.toString());
                            }
                        });
                    }
                    // Printed whether or not an activity was given, so with a null activity this
                    // is the only trace of the failure.
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Read here on the background thread because string() does blocking I/O and
                    // consumes the body, which can be read only once.
                    final String result = response.body().string();
                    if(activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XQLogger.d("XQ_log", "请求结果：" + result);
                                // isSuccessful covers statuses 200 to 299: a 201 reports
                                // success_code 200 while a 404 reports failed_code 500, with the
                                // body text passed either way.
                                valueCallBack.responseObject(result, response.isSuccessful() ? success_code : failed_code);
                            }
                        });
                    }
                }
            });
    }

    /**
     * 单张图片上传。
     */
    public void uploadImage(String apiName, String filePath, Activity activity, ValueCallBack valueCallBack) {
        OkHttpClient client = new OkHttpClient();
        // The file is not opened here; a missing path surfaces later as an IOException through
        // onFailure.
        File file = new File(filePath);
        // Declared as image/png whatever format the file holds.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        // Single part named file, whose filename is the full local path as given.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", filePath, fileBody)
                .build();
        // apiName is the whole URL here, not joined to ApiUrl.
        Request request = new Request.Builder().url(apiName).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            valueCallBack.responseObject(e.toString(), failed_code);
                            MBProgressHUD.getInstance().MBHUDShow(activity, e.toString());
                        }
                    });
                }
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Same body handling and status mapping as in networking.
                final String result = response.body().string();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XQLogger.d("XQ_log", "单张图片上传结果：" + result);
                            valueCallBack.responseObject(result, response.isSuccessful() ? success_code : failed_code);
                        }
                    });
                }
            }
        });
    }

    /**
     * 多张图片上传。
     */
    public void uploadMultipleImage(String apiName, List<String> pathAry, Activity activity, ValueCallBack valueCallBack) {
        OkHttpClient client = new OkHttpClient();
        // With an empty pathAry the builder has no parts, and build() then throws
        // IllegalStateException to the caller before any request is sent.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < pathAry.size(); i++) {
            String filePath = pathAry.get(i);
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Each image becomes another part under the same name files, in list order.
            builder.addFormDataPart("files", filePath, requestBody);
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(apiName).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            valueCallBack.responseObject(e.toString(), failed_code);
                            MBProgressHUD.getInstance().MBHUDShow(activity, e.toString());
                        }
                    });
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Same flow as uploadImage; only the log label differs.
                final String result = response.body().string();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XQLogger.d("XQ_log", "多张图片上传结果：" + result);
                            valueCallBack.responseObject(result, response.isSuccessful() ? success_code : failed_code);
                        }
                    });
                }
            }
        });
    }
}
