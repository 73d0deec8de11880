package com.belvalia.baibaibai;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belvalia.baibaibai.classes.MainActivity;
import com.belvalia.baibaibai.classes.circle.CircleFragment;
import com.belvalia.baibaibai.classes.circle.PostDetailActivity;
import com.belvalia.baibaibai.classes.circle.ReleasePostActivity;
import com.belvalia.baibaibai.classes.circle.ReplyActivity;
import com.belvalia.baibaibai.classes.circle.SendCommentActivity;
import com.belvalia.baibaibai.classes.person.MyCommentActivity;
import com.belvalia.baibaibai.classes.person.MyIntegralActivity;
import com.belvalia.baibaibai.classes.person.MyLikeActivity;
import com.belvalia.baibaibai.classes.person.MyMoreIntegralActivity;
import com.belvalia.baibaibai.classes.person.MyPostActivity;
import com.belvalia.baibaibai.classes.person.PersonFragment;
import com.belvalia.baibaibai.tool.MultiImageView;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.donkingliang.labels.LabelsView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing, the post screen, comments and replies, and the person tab's lists. */
public class PostTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JSONObject details(String postId) {
        // Details are read for userId 2, the user the myPostsDeleteOne check ties to the
        // neighbour's posts, so isLike and isCo reflect the neighbour's actions.
        return call("/post/postDetails", "postId", postId, "userId", "2").getJSONObject("data");
    }

    private String postIdOf(String title) {
        JSONObject found = call("/post/searchPost", "postName", title, "pageIndex", "1", "pageSize", "1");
        // Takes the first hit of a one-item page, so the title must be unique enough to match that
        // post first.
        return found.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("postId");
    }

    private PostDetailActivity openFromHome(MainActivity main, String title) {
        tapText(main, title);
        PostDetailActivity detail = next(main, PostDetailActivity.class);
        // Waits until the detail screen has loaded this post's title, not just opened.
        waitFor(() -> title.equals(text(detail.getWindow().getDecorView(), R.id.title_textView)));
        return detail;
    }

    @Test
    public void publishPostWithSectionLabelsAndPictures() throws Exception {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        MainActivity main = launch();
        click(main, R.id.tab_circle);
        click(main, R.id.post_textView);
        ReleasePostActivity release = next(main, ReleasePostActivity.class);
        LabelsView labels = release.findViewById(R.id.labelsView);
        // Five labels and seven section tags must have loaded before anything on the form is
        // tapped.
        waitFor(() -> labels.getChildCount() == 5 && count(release.findViewById(R.id.tag_recyclerView)) == 7);

        tapText(release, "生活分享");
        // Labels 0 and 3 are the two later read back as the post's labelName array.
        click(labels.getChildAt(0));
        click(labels.getChildAt(3));
        type(release, R.id.title_editText, "我家小猫");
        type(release, R.id.content_editText, "今天带小猫去打了疫苗。");
        click(release, R.id.release_textView);
        // The four-character title is under the five-character minimum, so publishing stops with a
        // toast.
        assertEquals("帖子标题不能少于5个字", ShadowToast.getTextOfLatestToast());

        type(release, R.id.title_editText, "我家小猫打疫苗");
        RecyclerView photos = release.findViewById(R.id.recyclerview);
        click(photos.getChildAt(0));
        pickPictures(release, 2);
        // The two picked pictures bring the grid to three items.
        assertEquals(3, count(photos));

        // An upload answered with nothing closes the loading box.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Status 200 with a length of -1 sends no body at all, which the app handles as a
            // failed upload.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        ApiConstants.uploadMore = "http://127.0.0.1:" + empty.getAddress().getPort() + "/system/uploadMore";
        click(release, R.id.release_textView);
        waitForToast("图片上传失败!");
        waitForLoading();
        empty.stop(0);
        // The real upload URL is restored before the second attempt.
        pointAppAt(backend.baseUrl());

        click(release, R.id.release_textView);
        waitFor(release::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());

        // The circle reloads on the post's section, with the new post first.
        RecyclerView feed = fragmentView(main, CircleFragment.class).findViewById(R.id.recyclerView);
        // The feed now shows the chosen section: a header and two posts, with the new one at
        // position 1, right after the header.
        waitFor(() -> count(feed) == 3);
        waitForText(main, "我家小猫打疫苗");
        assertEquals("我家小猫打疫苗", text(feed.findViewHolderForAdapterPosition(1).itemView, R.id.title_textView));
        JSONObject post = details(postIdOf("我家小猫打疫苗"));
        assertEquals("[\"求助\",\"活动\"]", post.getJSONArray("labelName").toJSONString());
        assertEquals(2, post.getJSONArray("picture").size());
        assertEquals("生活分享", post.getString("moduleName"));
    }

    @Test
    public void likeAndCollectToggleAndCollectionsList() {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        MainActivity main = launch();
        PostDetailActivity detail = openFromHome(main, "周末水果团购开团啦");
        String postId = postIdOf("周末水果团购开团啦");
        assertEquals("0", text(detail.getWindow().getDecorView(), R.id.like_textView));

        click(detail, R.id.like_layout);
        // Checked without waiting, so the count changes on screen at once; the server's count is
        // checked after.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.like_textView));
        waitFor(() -> details(postId).getString("likeNum").equals("1"));
        click(detail, R.id.like_layout);
        waitFor(() -> details(postId).getString("isLike").equals("0"));
        assertEquals("0", text(detail.getWindow().getDecorView(), R.id.like_textView));

        ImageView collect = detail.findViewById(R.id.collection_imageView);
        // The two drawables swap on each tap; the assertions go by resource id, whatever the names
        // suggest.
        assertEquals(R.drawable.post_collection, shadowOf(collect.getDrawable()).getCreatedFromResId());
        click(collect);
        assertEquals(R.drawable.post_uncollection, shadowOf(collect.getDrawable()).getCreatedFromResId());
        waitFor(() -> details(postId).getString("isCo").equals("1"));

        click(main, R.id.tab_person);
        tapText(main, "我的收藏");
        MyPostActivity collections = next(main, MyPostActivity.class);
        RecyclerView list = collections.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 1);
        waitForText(collections, "周末水果团购开团啦");
        // Row 0 is the single collected post; its delete button asks for confirmation first.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_textView));
        confirmAlert("是否取消收藏该帖子?");
        waitForToast("取消收藏成功!");
        assertEquals(0, count(list));
        assertEquals("0", details(postId).getString("isCo"));
    }

    @Test
    public void commentsRepliesAndWhatTheAuthorReceives() {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        MainActivity main = launch();
        PostDetailActivity detail = openFromHome(main, "周末水果团购开团啦");
        // The like is made here so the author can see it in the likes list below.
        click(detail, R.id.like_layout);
        click(detail, R.id.send_button);
        SendCommentActivity comment = next(detail, SendCommentActivity.class);
        type(comment, R.id.feedback_editText, "我要两斤车厘子");
        // The first cell of the picture grid opens the picker that pickPictures answers.
        click(((RecyclerView) comment.findViewById(R.id.recyclerview)).getChildAt(0));
        pickPictures(comment, 1);
        click(comment, R.id.saveButton);
        waitFor(comment::isFinishing);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        waitFor(() -> count(comments) == 1);
        waitForText(detail, "我要两斤车厘子");
        View row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(1, ((MultiImageView) row.findViewById(R.id.multiImageView)).imageViewList.size());

        // The post's author sees the comment and the like.
        logIn(ADMIN, ADMIN_PWD);
        MainActivity adminMain = launch();
        click(adminMain, R.id.tab_person);
        View person = fragmentView(adminMain, PersonFragment.class);
        // The unread count must read 1 and be visible before the comments list is opened.
        waitFor(() -> text(person, R.id.number_textView).equals("1") && person.findViewById(R.id.number_textView).isShown());
        click(person.findViewById(R.id.comment_layout));
        MyCommentActivity received = next(adminMain, MyCommentActivity.class);
        waitForText(received, "我要两斤车厘子");
        waitForText(received, "白白邻居");
        waitFor(() -> "0".equals(unread("1")));
        click(person.findViewById(R.id.like_layout));
        MyLikeActivity likes = next(adminMain, MyLikeActivity.class);
        waitFor(() -> count(likes.findViewById(R.id.recyclerView)) == 1);
        waitForText(likes, "白白邻居");

        // The author replies, and the reply shows under the comment.
        click(adminMain, R.id.tab_home);
        PostDetailActivity adminDetail = openFromHome(adminMain, "周末水果团购开团啦");
        RecyclerView adminComments = adminDetail.findViewById(R.id.recyclerView);
        waitFor(() -> count(adminComments) == 1);
        // Only one comment exists, so the first reply button found belongs to it.
        tapText(adminDetail, "回复");
        SendCommentActivity reply = next(adminDetail, SendCommentActivity.class);
        type(reply, R.id.feedback_editText, "好的，给你留两斤");
        click(reply, R.id.saveButton);
        waitFor(reply::isFinishing);
        // The reply link counts replies, one here, and opens the reply screen.
        tapText(adminDetail, "查看1条回复");
        ReplyActivity replies = next(adminDetail, ReplyActivity.class);
        waitForText(replies, "1条评论");
        waitForText(replies, "回复白白邻居：好的，给你留两斤");
    }

    @Test
    public void closedCommentScreensStopListening() {
        // Both screens get the same extras; disId is the comment id the reply screen uses.
        Intent intent = new Intent().putExtra("postId", postIdOf("周末水果团购开团啦")).putExtra("disId", "1");
        Robolectric.buildActivity(PostDetailActivity.class, intent).setup().pause().stop().destroy();
        Robolectric.buildActivity(ReplyActivity.class, intent).setup().pause().stop().destroy();
        // No receiver for the comment refresh action is left registered once both screens are
        // destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(KeyConstants.refreshComment)).isEmpty());
    }

    private String unread(String userId) {
        // The data.num field of /disCount's answer, as a string.
        return call("/disCount", "userId", userId).getJSONObject("data").getString("num");
    }

    @Test
    public void myPostsDeleteOne() {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        MainActivity main = launch();
        click(main, R.id.tab_person);
        click(fragmentView(main, PersonFragment.class).findViewById(R.id.post_layout));
        MyPostActivity posts = next(main, MyPostActivity.class);
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        // The neighbour starts with two posts in this list.
        waitFor(() -> count(list) == 2);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_textView));
        confirmAlert("是否删除该帖子?");
        waitForToast("删除成功!");
        assertEquals(1, count(list));
        assertEquals(1, call("/post/myPostList", "userId", "2").getJSONObject("data").getJSONArray("list").size());
    }

    @Test
    public void pointsListWhatPostingAndCommentingEarned() {
        String postId = postIdOf("周末水果团购开团啦");
        // Points are earned through scripted calls before logging in: one post and one comment,
        // sent to /addPost with disContent.
        call("/post/addPost", "userId", "2", "moduleIds", "11", "labelId", "3", "postName", "出一台旧电风扇", "content", "能用", "picture", "");
        call("/addPost", "userId", "2", "postId", postId, "disContent", "支持", "picture", "", "did", "", "didUserId", "");
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        MainActivity main = launch();
        click(main, R.id.tab_person);
        tapText(main, "我的积分");
        MyIntegralActivity points = next(main, MyIntegralActivity.class);
        // 10 for the post plus 2 for the comment gives 12.
        waitFor(() -> text(points.getWindow().getDecorView(), R.id.number_textView).equals("12"));
        waitForText(points, "发布帖子");
        waitForText(points, "+10");
        waitForText(points, "+2");

        click(points, R.id.more_textView);
        MyMoreIntegralActivity more = next(points, MyMoreIntegralActivity.class);
        // The full history holds the two entries earned above.
        waitFor(() -> count(more.findViewById(R.id.recyclerView)) == 2);
        waitForText(more, "发表评论");
        click(points, R.id.rules_textView);
        // Only the started intent's class name is checked; the rules screen itself is not built.
        assertTrue(shadowOf(points).getNextStartedActivity().getComponent().getClassName().endsWith("RulesActivity"));
    }
}
