/*
 * Seven string profile fields, all empty by default; MWDataSource keeps one instance and swaps in
 * a fresh one in removeData.
 */
package com.belvalia.baibaibai.model;

// 个人资料model
public class PersonModel {
    public String address = "";
    public String avatar = "";
    public String level = "";
    public String name = "";
    public String phone = "";
    public String score = "";
    public String userId = "";
}
