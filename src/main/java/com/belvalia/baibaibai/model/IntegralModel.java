/*
 * Four string fields, each defaulting to empty rather than null.
 */
package com.belvalia.baibaibai.model;

// 我的积分model
public class IntegralModel {
    public String createTime = "";
    public String num = "";
    public String statusStr = "";
    public String userId = "";
}
