/*
 * Summary fields of one post, every field a string defaulting to empty, including counts such as
 * likeNum, viewNum and disNum.
 */
package com.belvalia.baibaibai.model;

// 帖子内容
public class PostModel {
    public String createTime = "";
    public String labelId = "";
    public String postName = "";
    /**
     * postId, postid and id are three distinct fields; setting one leaves the others empty.
     */
    public String postId = "";
    public String postid = ""; // 这个是收藏的内容id
    public String labelName = "";
    public String content = "";
    public String picture = ""; // 一张图
    public String id = ""; // 这个是模块下的id
    public String tieCreateTime = "";
    public String likeNum = "";
    public String avatar = "";
    public String userName = "";
    public String level = "";
    public String viewNum = "";
    public String disNum = "";
}
