/*
 * Shows one post and its paged comment list, and lets a logged-in user like, collect, comment on
 * or share it; a user with roleId "2" can also block the author or delete the post. onCreate wires
 * the views and starts two independent requests: netWork fetches the post into model and loadData
 * renders it, while commentNetwork fetches comment pages into dataArray and hands them to the
 * adapter. The like and collect buttons flip flags on model and redraw their icons at once, then
 * report the toggle through operationNetwork. A refreshComment broadcast resets paging to page 1
 * and reloads comments; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.belvalia.baibaibai.classes.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.adapter.PostCommentAdapter;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.classes.MyApplication;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.model.BaseModel;
import com.belvalia.baibaibai.model.CommentModel;
import com.belvalia.baibaibai.model.PostDetailsModel;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.networking.MWNetworking;
import com.belvalia.baibaibai.tool.MBProgressHUD;
import com.belvalia.baibaibai.tool.Methods;
import com.belvalia.baibaibai.tool.MultiImageView;
import com.belvalia.baibaibai.tool.PopUpBox;
import com.belvalia.baibaibai.tool.RoundImageView;
import com.belvalia.baibaibai.tool.TestImageLoader;
import com.belvalia.baibaibai.tool.UserViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//帖子详情界面
public class PostDetailActivity extends BaseActivity {

    @BindView(R.id.head_imageView)
    RoundImageView head_imageView;
    @BindView(R.id.nickname_textView)
    TextView nickname_textView;
    @BindView(R.id.leave_textView)
    TextView leave_textView;
    @BindView(R.id.time_textView)
    TextView time_textView;
    @BindView(R.id.number_textView)
    TextView number_textView;
    @BindView(R.id.title_textView)
    TextView title_textView;
    @BindView(R.id.content_textView)
    TextView content_textView;
    @BindView(R.id.like_textView)
    TextView like_textView;
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    @BindView(R.id.multiImageView)
    MultiImageView multiImageView;
    @BindView(R.id.commentLayout)
    RelativeLayout commentLayout;//评论view
    @BindView(R.id.editText_layout)//输入框
            RelativeLayout editText_layout;
    @BindView(R.id.like_layout)
    RelativeLayout like_layout;
    @BindView(R.id.like_imageView)
    ImageView like_imageView;
    @BindView(R.id.collection_imageView)
    ImageView collection_imageView;
    @BindView(R.id.share_imageView)
    ImageView share_imageView;
    @BindView(R.id.send_editText)
    EditText send_editText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.delete_layout)
    RelativeLayout delete_layout;


    /**
     * Null until netWork's success callback assigns it; loadData and every click handler other
     * than share and send read it.
     */
    private PostDetailsModel model;
    /**
     * Replaced by model.picture in loadData when the post has pictures; the image click handler
     * walks it in step with multiImageView.imageViewList.
     */
    public List<String> imageUrlList = new ArrayList<>();

    /**
     * Accumulates comments across pages; a page-1 response swaps in a fresh list before appending.
     */
    private List<CommentModel> dataArray = new ArrayList<>();
    PostCommentAdapter adapter;
    /**
     * 1-based page sent as pageIndex: load more increments it before the request, a failed request
     * decrements it again, and the refresh broadcast resets it to 1.
     */
    private int pageindex = 1; //分页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);

        // Both stay hidden until loadData reveals them, so nothing shows before the post has
        // arrived.
        scrollView.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);

        head_imageView.mBorderRadius = Methods.dip2px(22);

        //标签点击
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
              
            }
        });
        //查看大图片,测试方法 显示图片
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

        //设置图片的最大宽度为总宽度减去30dp
        MultiImageView.MAX_WIDTH = getResources().getDisplayMetrics().widthPixels
                - Methods.dip2px(30);
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击图片的时候
                List<UserViewInfo> datas = new ArrayList<>(); //转换数据的集合
                // For each URL, records where the matching thumbnail sits on screen so the preview
                // has a starting position; a null view leaves an empty Rect. The loop is bounded
                // by imageUrlList, so imageViewList must hold at least as many entries.
                for (int i = 0; i < imageUrlList.size(); i++) {
                    View imageView = multiImageView.imageViewList.get(i);

                    Rect bounds = new Rect();
                    if (imageView != null) {
                        imageView.getGlobalVisibleRect(bounds);
                    }
                    //封装转换数据的对象
                    UserViewInfo userViewInfo = new UserViewInfo(imageUrlList.get(i));
                    userViewInfo.setBounds(bounds); //控件的时机的屏幕的位置
                    userViewInfo.setUrl(imageUrlList.get(i));
                    datas.add(userViewInfo); //拿到图片的初始化位置，建立起来
                }
                // position picks which image the preview opens on.
                GPreviewBuilder.from(PostDetailActivity.this)
                        .setData(datas) //设置数据
                        .setCurrentIndex(position) //默认点击的索引
                        .setType(GPreviewBuilder.IndicatorType.Number) //设置图片的样式 Dot(点) 或 Number（数字）
                        .start();//启动
            }
        });

        // This field has no @BindView, so it is looked up directly after ButterKnife.bind.
        recyclerView = findViewById(R.id.recyclerView);
        //自动布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止水平滑动
                return false;
            }

        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PostCommentAdapter(this);
        // Every request in this screen reads the same "postId" extra from the launching intent;
        // the adapter gets its own copy here.
        adapter.postId = getIntent().getStringExtra("postId");
        recyclerView.setAdapter(adapter);

        // Load more bumps the page first; commentNetwork rolls the bump back if that page fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageindex++;
                commentNetwork();
            }
        });
        // Only load more is enabled; comments are reloaded from page 1 solely by the
        // refreshComment broadcast.
        refreshLayout.setEnableRefresh(false);

        // The two requests run independently and their callbacks may arrive in either order, since
        // one writes model and the other writes dataArray.
        netWork();
        commentNetwork();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(KeyConstants.refreshComment);
        // Registered on the application context, so onDestroy has to unregister on that same
        // context.
        MyApplication.getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Moderation is offered only when a user is logged in (non-empty userid) and roleId is
        // "2". Checking in onStart refreshes this after returning from another screen, such as
        // login.
        if (MWDataSource.getInstance().userid.length() == 0
                || (!MWDataSource.getInstance().roleId.equals("2"))) {
            delete_layout.setVisibility(View.GONE);
        }else {
            delete_layout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    //点击方法
    @OnClick({R.id.like_layout, R.id.send_button, R.id.collection_imageView, R.id.share_imageView, R.id.delete_layout})
    public void onViewClicked(View view) {
        // Every action except share and delete first requires a non-empty userid; otherwise
        // LoginActivity opens and the handler returns without changing anything.
        switch (view.getId()) {
            case R.id.collection_imageView://收藏
                if (MWDataSource.getInstance().userid.length() == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Any value other than "1" becomes "1". Note that "1" maps to post_uncollection,
                // the same mapping loadData uses.
                if (model.isCo.equals("1")) {
                    model.isCo = "0";
                } else {
                    model.isCo = "1";
                }

                collection_imageView.setImageDrawable(getResources().getDrawable((model.isCo.equals("1")) ?
                        R.drawable.post_uncollection : R.drawable.post_collection));
                //网络
                operationNetwork("1");
                break;
            case R.id.like_layout://喜欢
                if (MWDataSource.getInstance().userid.length() == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (model.isLike.equals("1")) {
                    model.isLike = "0";
                    // likeNum is kept as a decimal string and must parse with Integer.valueOf;
                    // e.g. liking at "5" stores "6", unliking at "6" stores "5".
                    model.likeNum = String.valueOf(Integer.valueOf(model.likeNum) - 1);
                } else {
                    model.isLike = "1";
                    model.likeNum = String.valueOf(Integer.valueOf(model.likeNum) + 1);
                }
                like_textView.setText(model.likeNum);
                like_textView.setTextColor(getResources().getColor((model.isLike.equals("1")) ? R.color.colorTheme : R.color.black));
                like_imageView.setImageDrawable(getResources().getDrawable((model.isLike.equals("1")) ?
                        R.drawable.post_like : R.drawable.post_unlike));
                //网络
                operationNetwork("2");
                break;
            case R.id.send_button://发表评论
                if (MWDataSource.getInstance().userid.length() == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // This screen's comment list reloads only when a refreshComment broadcast arrives.
                Intent intent = new Intent(this, SendCommentActivity.class);
                intent.putExtra("postId", getIntent().getStringExtra("postId"));
                this.startActivity(intent);
                break;
            case R.id.share_imageView://分享
                PopUpBox popUpBox = new PopUpBox();
                popUpBox.shareShow(this);
                break;
            case R.id.delete_layout://删除
                PopUpBox popUpBox1 = new PopUpBox();
                // The dialog reports tag 0 to block the post's author; any other tag deletes the
                // post.
                popUpBox1.adminDeleteShow(this, 0);
                popUpBox1.setListener(new PopUpBox.onListener() {
                    @Override
                    public void onListener(int tag) {
                        if (tag == 0) {
                            //屏蔽用户
                            shieldingUser();
                        } else {
                            //删除帖子
                            deletePost();
                        }
                    }
                });
                break;
        }
    }

    //屏蔽用户
    private void shieldingUser() {
        Map<String, String> map = new HashMap<>();
        // Targets the author of the loaded post, so model must already be set.
        map.put("userId", model.userId);
        MBProgressHUD.getInstance().showLoading(this, "\u5c4f\u853d\u4e2d,\u8bf7\u7a0d\u540e...");
        MWNetworking.getInstance().networking(ApiConstants.changeStatus, map,
                this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String responseStr, int sCode) {
                        MBProgressHUD.getInstance().dismissLoading();
                        // A failed request only hides the loading HUD; a body whose status is not
                        // "200" shows the server's msg instead.
                        if (sCode == MWNetworking.success_code) {
                            // This local BaseModel shadows the activity's model field inside the
                            // callback.
                            BaseModel model = JSON.toJavaObject(JSON.parseObject(responseStr), BaseModel.class);
                            if (model.status.equals("200")) {
                                MBProgressHUD.getInstance().MBHUDShow(PostDetailActivity.this, "\u5c4f\u853d\u6210\u529f!");
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(PostDetailActivity.this, model.msg);
                            }
                        }
                    }
                });
    }

    //删除帖子
    private void deletePost() {
        Map<String, String> map = new HashMap<>();
        map.put("postId", model.postId);
        MBProgressHUD.getInstance().showLoading(this, "\u5220\u9664\u4e2d,\u8bf7\u7a0d\u540e...");
        MWNetworking.getInstance().networking(ApiConstants.removePost, map,
                this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String responseStr, int sCode) {
                        MBProgressHUD.getInstance().dismissLoading();
                        if (sCode == MWNetworking.success_code) {
                            BaseModel model = JSON.toJavaObject(JSON.parseObject(responseStr), BaseModel.class);
                            if (model.status.equals("200")) {
                                //发送广播刷新圈子
                                Intent intent = new Intent(KeyConstants.refreshCircle);
                                intent.putExtra("refresh", "refresh");
                                sendBroadcast(intent);

                                MBProgressHUD.getInstance().MBHUDShow(PostDetailActivity.this, "\u5220\u9664\u6210\u529f!");
                                PostDetailActivity.this.finish();
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(PostDetailActivity.this, model.msg);
                            }
                        }
                    }
                });
    }

    //喜欢、收藏 网络
    private void operationNetwork(String type) {
        Map<String, String> map = new HashMap<>();
        // These keys are lowercase "postid" and "userid", unlike the "postId" used by the other
        // requests.
        map.put("postid", getIntent().getStringExtra("postId"));
        map.put("userid", MWDataSource.getInstance().userid);
        map.put("type", type); //1为收藏 2为喜欢
        MWNetworking.getInstance().networking(ApiConstants.operPost, map,
                this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String responseStr, int sCode) {
                        MBProgressHUD.getInstance().dismissLoading();
                        if (sCode == MWNetworking.success_code) {
                            BaseModel model = JSON.toJavaObject(JSON.parseObject(responseStr), BaseModel.class);
                            // Success stays silent because the icons and count were already
                            // updated before the request.
                            if (!model.status.equals("200")) {
                                MBProgressHUD.getInstance().MBHUDShow(PostDetailActivity.this, model.msg);
                            }
                        }
                    }
                });
    }


    private void netWork() {
        Map<String, String> map = new HashMap<>();
        map.put("postId", getIntent().getStringExtra("postId"));
        // Sent even when empty, i.e. when nobody is logged in.
        map.put("userId", MWDataSource.getInstance().userid);

        MBProgressHUD.getInstance().showLoading(this, "\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e...");
        MWNetworking.getInstance().networking(ApiConstants.postDetails, map,
                this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String responseStr, int sCode) {
                        MBProgressHUD.getInstance().dismissLoading();
                        if (sCode == MWNetworking.success_code) {
                            JSONObject jsonObject = JSON.parseObject(responseStr);
                            BaseModel model = JSON.toJavaObject(jsonObject, BaseModel.class);
                            if (model.status.equals("200")) {
                                // The post itself sits under "data" and is parsed into the
                                // activity's model field, not the local BaseModel.
                                String dataStr = jsonObject.getString("data");
                                PostDetailActivity.this.model = JSON.toJavaObject(
                                        JSON.parseObject(dataStr), PostDetailsModel.class);
                                loadData();
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(PostDetailActivity.this, model.msg);
                            }
                        }
                    }
                });
    }

    //数据显示
    private void loadData() {
        scrollView.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);

        //头像
        Glide.with(this).load(model.avatar).placeholder(R.drawable.icon_head).into(head_imageView);
        nickname_textView.setText(model.userName);
        time_textView.setText(model.createTime);
        number_textView.setText(model.viewNum + "\u6d4f\u89c8\u91cf");
        leave_textView.setText("V" + model.level);
        title_textView.setText(model.postName);
        content_textView.setText(model.content);

        //标签的数据
        List<String> labeList = new ArrayList<>();
        // Empty label names are dropped and a non-empty moduleName is put first and selected; e.g.
        // labelName ["a","","b"] with moduleName "m" gives ["m","a","b"] with index 0 selected.
        // labelName must be non-null for the loop.
        for (String lable : model.labelName) {
            if (lable.length() > 0) {
                labeList.add(lable);
            }
        }
        if (model.moduleName.length() > 0) {
            labeList.add(0, model.moduleName);
        }
        labelsView.setLabels(labeList);
        if (model.moduleName.length() > 0) {
            labelsView.setSelects(new int[]{0});
        }
        labelsView.setIndicator(true);
        //添加图片
        if (model.picture != null && model.picture.size() > 0) {
            imageUrlList = model.picture;
            multiImageView.setList(imageUrlList);
        }

        like_textView.setText(model.likeNum);
        like_textView.setTextColor(getResources().getColor((model.isLike.equals("1")) ? R.color.colorTheme : R.color.black));
        like_imageView.setImageDrawable(getResources().getDrawable((model.isLike.equals("1")) ?
                R.drawable.post_like : R.drawable.post_unlike));
        collection_imageView.setImageDrawable(getResources().getDrawable((model.isCo.equals("1")) ?
                R.drawable.post_uncollection : R.drawable.post_collection));
    }

    //评论网络
    private void commentNetwork() {
        Map<String, String> map = new HashMap<>();
        map.put("postId", getIntent().getStringExtra("postId"));
        map.put("pageIndex", String.valueOf(pageindex));
        // Pages are requested 50 comments at a time.
        map.put("pageSize", "50");
        MWNetworking.getInstance().networking(ApiConstants.discussById, map,
                this, new MWNetworking.ValueCallBack() {
                    @Override
                    public void responseObject(String responseStr, int sCode) {
                        // Called on every response so the load-more spinner always stops, whatever
                        // the result.
                        refreshLayout.finishLoadMore();
                        MBProgressHUD.getInstance().dismissLoading();
                        if (sCode == MWNetworking.success_code) {
                            JSONObject jsonObject = JSON.parseObject(responseStr);
                            BaseModel model = JSON.toJavaObject(jsonObject, BaseModel.class);
                            if (model.status.equals("200")) {
                                // A page-1 response replaces the old comments and clears the
                                // no-more-data state, so load more works again after a broadcast
                                // refresh.
                                if (pageindex == 1) {
                                    dataArray = new ArrayList<>();
                                    refreshLayout.resetNoMoreData();
                                }

                                String dataStr = jsonObject.getString("data");
                                JSONObject dataObject = JSON.parseObject(dataStr);
                                // The comments are the "list" array inside "data", re-serialized
                                // and parsed into CommentModel objects.
                                JSONArray jsonArray = dataObject.getJSONArray("list");
                                String jsonStr = jsonArray.toJSONString();
                                List<CommentModel> list = JSON.parseArray(jsonStr, CommentModel.class);
                                for (CommentModel comment : list) {
                                    dataArray.add(comment);
                                }

                                //当前页数大于或等于全部页数
                                if (Integer.valueOf(model.data.get("pageindex").toString()) >=
                                        Integer.valueOf(model.data.get("pageall").toString())) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                // The adapter receives the same list object each time, now holding
                                // every page loaded so far.
                                adapter.setDataArray(dataArray);
                            } else {
                                MBProgressHUD.getInstance().MBHUDShow(PostDetailActivity.this, model.msg);
                                // Rolling back lets the next load more retry the same page; the
                                // page never drops below 1.
                                if (pageindex > 1) pageindex--;
                            }
                        } else if (pageindex > 1) {
                            pageindex--;
                        }
                    }
                });
    }

    //广播接受后刷新数据
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(KeyConstants.refreshComment)) {
                // Starting again from page 1 makes the response replace dataArray instead of
                // appending to it.
                pageindex = 1;
                commentNetwork();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, on the same application context used to register
        // it.
        MyApplication.getContext().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
