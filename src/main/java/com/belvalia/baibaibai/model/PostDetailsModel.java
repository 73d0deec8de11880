/*
 * Detail fields of one post, mostly strings, with labelName and picture as lists, so one detail
 * can carry several labels and images where PostModel has one label name and one picture string.
 */
package com.belvalia.baibaibai.model;

import java.util.ArrayList;
import java.util.List;

// 帖子详情
public class PostDetailsModel {
    /**
     * isLike and isCo are strings, not booleans, so checks on them compare text.
     */
    public String isLike = "";
    public String level = "";
    public String isCo = "";
    public String avatar = "";
    public String postId = "";
    public String userName = "";
    public String userId = "";
    public String content = "";
    public String likeNum = "";
    public String viewNum = "";
    public String labelId = "";
    public String createTime = "";
    public String postName = "";
    /** 评论数*/
    public String disNum = "";
    /** 板块名*/
    public String moduleName = "";

    // 标签名
    public List<String> labelName = new ArrayList<>();
    public List<String> picture = new ArrayList<>(); // 图文

}
