/*
 * Collects the server base URL, relative endpoint paths and full page URLs as static strings.
 * Relative paths go through MWNetworking.networking, which appends them to ApiUrl, while the two
 * upload URLs are full addresses because the upload methods post to the given string unchanged.
 */
package com.belvalia.baibaibai.networking;

public class ApiConstants {

    /**
     * Read at each request rather than cached, so networking(login, ...) posts to ApiUrl followed
     * by /user/login, and reassigning ApiUrl changes the target of every later relative call.
     */
    public static String ApiUrl = "https://www.app-server.example/tran";

    /**
     * Full URLs, because uploadImage and uploadMultipleImage use apiName as the whole request URL
     * without prefixing ApiUrl.
     */
    public static String uploadImg = "https://www.app-server.example/system/uploadImg"; // 单张图片上传
    public static String uploadMore = "https://www.app-server.example/system/uploadMore"; // 多张图片上传

    /**
     * Each path starts with a slash because it is joined directly to ApiUrl with no separator
     * added.
     */
    public static String  addPost = "/post/addPost"; // 发帖接口
    public static String  disCount = "/disCount"; // 获取评论条数
    public static String  myCollectList = "/post/myCollectList"; // 我的收藏
    public static String  receiveComList = "/receiveComList"; // 我的评论（帖子）
    public static String  receiveZanList = "/post/receiveZanList"; // 我收到的赞
    public static String  postDel = "/post/postDel"; // 删除帖子
    public static String  collectDel = "/post/collectDel"; // 删除收藏记录
    public static String  myPostList = "/post/myPostList"; // 我的帖子列表
    public static String  allSearch = "/post/allSearch"; // 全局条数查询
    public static String  searchPost = "/post/searchPost"; // 模糊搜索
    public static String  userAdminVerify = "/userAdmin/verify"; // 社区管理-审核
    public static String  removePost = "/userAdmin/removePost"; // 社区管理-删帖
    public static String  removeDis = "/userAdmin/removeDis"; // 社区管理-删评论
    public static String  changeStatus = "/userAdmin/changeStatus"; // 社区管理-改权限
    public static String  operPost = "/post/operPost"; // 点赞、收藏接口
    public static String  discussById = "/discussById"; // 评论列表接口
    public static String  discussByDid = "/discussByDid"; // 评论详情
    /**
     * Differs from addPost only by the missing /post prefix, so the two reach different endpoints.
     */
    public static String  sendAddPost = "/addPost"; // 评论
    public static String  changeDisStatus = "/changeDisStatus";// 改变评论状态
    public static String  postDetails = "/post/postDetails";// 帖子详情
    public static String  addFeedback = "/addFeedback";// 意见反馈
    public static String  userEdit = "/user/userEdit";// 编辑用户资料
    public static String  homeIndex = "/home/index";// 首页
    public static String  moduleList = "/module/moduleList";// 板块列表
    public static String  labelList = "/label/labelList";// 标签
    public static String  circleIndex = "/home/circleIndex";// 白友圈首页
    public static String  sendtele = "/user/sendtele";// 发送验证码
    public static String  userReg = "/user/userReg";// 注册
    public static String  login = "/user/login";// 登录
    public static String  forgetPwd = "/user/forgetPwd";// 忘记密码
    public static String  myUser = "/user/myUser";// 个人资料
    public static String  serveIndex = "/home/serveIndex";// 服务页
    public static String  inteList = "/creditsLog/inteList";// 积分页
    public static String  inteDetails = "/creditsLog/inteDetails";// 积分明细
    public static String  updatePhone = "/user/updatePhone";// 修改手机号
    public static String  updatePwd = "/user/updatePwd";// 修改密码

    /**
     * Complete page addresses that differ only in the id query value; they are not joined to
     * ApiUrl.
     */
    public static String  registeredUrl = "https://www.app-server.example/assets/appH5/intro.html?id=1"; // 注册协议
    public static String  policyUrl = "https://www.app-server.example/assets/appH5/intro.html?id=2"; // 隐私政策
}
