/*
 * Restores the saved log-in into the MWDataSource singleton when the process starts, and keeps the
 * application context for code that has no Activity.
 */
package com.belvalia.baibaibai.classes;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.belvalia.baibaibai.model.PersonModel;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;

public class MyApplication extends Application {

    /**
     * Push registration id sent with the login. No push service fills it, so it stays empty.
     */
    public static String registrationId = "";

    /**
     * Null until onCreate runs, so getContext returns null before that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // Restores the login that LoginActivity saved.
        SharedPreferences sharedPreferences = getSharedPreferences(KeyConstants.MySharedPreference, MODE_PRIVATE);
        // Missing keys give empty strings, not null.
        MWDataSource.getInstance().userid = sharedPreferences.getString(KeyConstants.userid, "");
        MWDataSource.getInstance().roleId = sharedPreferences.getString(KeyConstants.roleId, "");
        String personInfo = sharedPreferences.getString(KeyConstants.personInfo, "");
        // The profile JSON is parsed only when present; otherwise model keeps whatever the
        // singleton already held.
        if (personInfo.length() > 0) {
            MWDataSource.getInstance().model = JSON.toJavaObject(JSON.parseObject(personInfo), PersonModel.class);
        }
    }

    public static Context getContext() {
        return context;
    }
}
