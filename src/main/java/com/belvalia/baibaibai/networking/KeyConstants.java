/*
 * Names the SharedPreferences file and the keys stored in it; removeData in MWDataSource writes
 * the userid and roleId keys of the MySharedPreference file.
 */
package com.belvalia.baibaibai.networking;

public class KeyConstants {
    public static String MySharedPreference = "MySharedPreference";

    public static String userid = "userid";
    public static String roleId = "roleId";
    public static String xieyi = "xieyi"; // 是否点击注册条款
    public static String tabbarJump = "tabbarJump"; // 跳转

    public static String account = "account";
    public static String personInfo = "personInfo"; // 个人资料

    public static String refreshComment = "refreshComment"; // 刷新评论
    public static String refreshCircle = "refreshCircle"; // 刷新白友圈
}
