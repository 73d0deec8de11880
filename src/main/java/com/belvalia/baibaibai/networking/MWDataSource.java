/*
 * Process-wide holder of the user id, role and profile plus shared selection values, reached
 * through getInstance; removeData clears the id, role and profile in memory and in
 * SharedPreferences.
 */
package com.belvalia.baibaibai.networking;

import android.content.Context;

import com.belvalia.baibaibai.model.PersonModel;

public class MWDataSource {
    private static MWDataSource instance;

    public String userid = "";
    public String roleId = "";
    public PersonModel model = new PersonModel();
    public String moduleIds = "";
    public String labelId = "";
    /**
     * Both selection indexes start at -1; removeData leaves them, moduleIds, labelId and
     * circleTitle untouched.
     */
    public int selItem = -1;
    public int selChildItem = -1;


    public String circleTitle = "白友圈"; // 标题

    private MWDataSource() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MWDataSource getInstance() {
        if(instance == null) {
            instance = new MWDataSource();
        }
        return instance;
    }

    public void removeData(Context context) {
        getInstance().userid = "";
        getInstance().roleId = "";

        getInstance().model = new PersonModel();
        // Stores the just-cleared empty strings; apply saves asynchronously, so the file may
        // update after this method returns.
        context.getSharedPreferences(KeyConstants.MySharedPreference, Context.MODE_PRIVATE).edit().putString(KeyConstants.userid, getInstance().userid).apply();
        context.getSharedPreferences(KeyConstants.MySharedPreference, Context.MODE_PRIVATE).edit().putString(KeyConstants.roleId, getInstance().roleId).apply();
    }

}
