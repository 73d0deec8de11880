/*
 * Tests that drive the app screens and then check the server with direct calls, or seed it before
 * launching. The administrator's box is answered through choose, which taps an item of the latest
 * AlertDialog, so index 0 blocks and 1 deletes as PopUpBox defines. Upload failures are forced by
 * pointing an upload URL at a path the server refuses, and pointAppAt restores the endpoints
 * afterwards.
 */
package com.belvalia.baibaibai;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvalia.baibaibai.base.WebActivity;
import com.belvalia.baibaibai.classes.MainActivity;
import com.belvalia.baibaibai.classes.MyApplication;
import com.belvalia.baibaibai.classes.circle.PostDetailActivity;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.classes.person.FeedbackActivity;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.tool.MultiImageView;
import com.previewlibrary.GPreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The administrator's tools, feedback, the picture preview, the agreement pages and sharing. */
public class AdminAndExtrasTest extends AppTestBase {

    /**
     * Opens a post by tapping its title on the home tab and waits until the detail screen shows
     * that title, so its data has loaded.
     */
    private PostDetailActivity openFromHome(MainActivity main, String title) {
        tapText(main, title);
        PostDetailActivity detail = next(main, PostDetailActivity.class);
        waitForText(detail, title);
        return detail;
    }

    /** Picks a choice in the administrator's box. */
    private static void choose(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // performItemClick runs the dialog's item listener with that index as its position.
        dialog.getListView().performItemClick(null, index, index);
    }

    @Test
    public void adminDeletesCommentAndPostAndBlocksAuthor() throws Exception {
        // Seeds one comment by user 2 on the bicycle post before the administrator logs in, so the
        // detail screen starts with exactly one comment.
        String postId = call("/post/searchPost", "postName", "自行车", "pageIndex", "1").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("postId");
        call("/addPost", "userId", "2", "postId", postId, "disContent", "还在吗", "picture", "", "did", "", "didUserId", "");

        logIn(ADMIN, ADMIN_PWD);
        MainActivity main = launch();
        PostDetailActivity detail = openFromHome(main, "九成新儿童自行车转让");
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        waitFor(() -> count(comments) == 1);
        // The delete control of the first comment row; choice 1 deletes that comment.
        click(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_layout));
        choose(1);
        waitForToast("删除成功!");
        waitFor(() -> count(comments) == 0);

        // The post's own control: choice 0 blocks the post's author, then a second opening with
        // choice 1 deletes the post and closes the detail screen.
        click(detail, R.id.delete_layout);
        choose(0);
        waitForToast("屏蔽成功!");
        click(detail, R.id.delete_layout);
        choose(1);
        waitFor(detail::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // A search for the post's keyword now finds nothing on the server.
        assertEquals(0, call("/post/searchPost", "postName", "自行车").getJSONObject("data").getJSONArray("list").size());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.tel_editText, NEIGHBOUR);
        type(login, R.id.password_editText, NEIGHBOUR_PWD);
        click(login, R.id.login_textView);
        // The blocked author can no longer log in.
        waitForToast("该账号被冻结");

        // The blocked user's own device, still logged in: its person tab logs them out.
        RuntimeEnvironment.getApplication().getSharedPreferences(KeyConstants.MySharedPreference, 0).edit()
                .putString(KeyConstants.userid, "2").putString(KeyConstants.roleId, "1").commit();
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        // With the restored log-in, opening the person tab shows the frozen-account alert;
        // confirming it clears the user id and starts the log-in screen.
        MainActivity blocked = launch();
        click(blocked, R.id.tab_person);
        confirmAlert("该账号已被冻结,请重新登录!");
        assertEquals("", MWDataSource.getInstance().userid);
        assertEquals(LoginActivity.class.getName(), shadowOf(blocked).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackWithPictureReachesTheServer() {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        MainActivity main = launch();
        click(main, R.id.tab_person);
        tapText(main, "意见与反馈");
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // An empty form only shows a toast.
        click(feedback, R.id.saveButton);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.feedback_editText, "希望增加停车位信息");
        // The first cell of the picture list opens the picker.
        click(((RecyclerView) feedback.findViewById(R.id.recyclerview)).getChildAt(0));
        pickPictures(feedback, 1);
        // An upload that the server refuses keeps the feedback for another try.
        ApiConstants.uploadMore = backend.baseUrl() + "/gone";
        click(feedback, R.id.saveButton);
        waitForLoading();
        assertFalse(feedback.isFinishing());
        // Restores the endpoints so the second submit can upload.
        pointAppAt(backend.baseUrl());

        click(feedback, R.id.saveButton);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The backend's console must show the feedback text and an uploaded picture path; (?s)
        // lets .* run across line breaks.
        assertTrue(console().matches("(?s).*Feedback: .*希望增加停车位信息.*/upload/.*"));
    }

    @Test
    public void picturesOpenThePreviewAtTheTappedOne() throws Exception {
        String postId = call("/post/searchPost", "postName", "水果").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("postId");
        // Two picture URLs joined by a comma form the comment's picture field.
        String pictures = backend.baseUrl() + "/img/post.png," + backend.baseUrl() + "/img/banner.png";
        call("/addPost", "userId", "2", "postId", postId, "disContent", "看看这个", "picture", pictures, "did", "", "didUserId", "");
        MainActivity main = launch();
        PostDetailActivity detail = openFromHome(main, "周末水果团购开团啦");

        // imageViewList is indexed like the picture list, so tapping index 1 of the post's two
        // pictures must open the preview at 2/2.
        click(((MultiImageView) detail.findViewById(R.id.multiImageView)).imageViewList.get(1));
        GPreviewActivity preview = next(detail, GPreviewActivity.class);
        waitForText(preview, "2/2");

        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        waitFor(() -> count(comments) == 1);
        // The comment's own grid: tapping its first picture opens at 1/2, matching the two URLs
        // added above.
        MultiImageView commentPictures = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.multiImageView);
        click(commentPictures.imageViewList.get(0));
        GPreviewActivity commentPreview = next(detail, GPreviewActivity.class);
        waitForText(commentPreview, "1/2");
        // A tap on the picture closes the preview.
        ViewGroup root = (ViewGroup) ((ViewGroup) commentPreview.findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewPager) root.getChildAt(0)).getChildAt(0));
        assertTrue(commentPreview.isFinishing());
    }

    @Test
    public void agreementPagesAndShare() {
        MainActivity main = launch();
        click(main, R.id.tab_person);
        tapText(main, "用户协议");
        // The tab starts the web screen with the agreement URL; start runs it with that same
        // intent.
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(ApiConstants.registeredUrl, agreement.getStringExtra("url"));
        WebActivity page = start(WebActivity.class, agreement);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_textView)).getText().toString());
        // The WebView shadow records the URL passed to loadUrl.
        assertEquals(ApiConstants.registeredUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        click(page, R.id.back_button);
        assertTrue(page.isFinishing());

        tapText(main, "隐私政策");
        WebActivity policy = next(main, WebActivity.class);
        assertEquals(ApiConstants.policyUrl, shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());

        click(main, R.id.tab_home);
        PostDetailActivity detail = openFromHome(main, "周末水果团购开团啦");
        // Share only shows the not-yet-available toast.
        click(detail, R.id.share_imageView);
        assertEquals("暂未开通!", ShadowToast.getTextOfLatestToast());
    }
}
