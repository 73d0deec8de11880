/*
 * Robolectric tests that drive the app's screens through helpers inherited from AppTestBase and
 * check the toasts, button states and list row counts that result. Refused forms are checked
 * through expect, which clears the toast record before each click. Some tests set up data by
 * calling the backend directly with call or logIn before a screen opens. The last test stops the
 * shared backend and starts a new BackendServer in its place, so the app must be pointed at the
 * new URL before it retries.
 */
package com.belvalia.baibaibai;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.classes.center.CenterListActivity;
import com.belvalia.baibaibai.classes.circle.ReleasePostActivity;
import com.belvalia.baibaibai.classes.circle.SendCommentActivity;
import com.belvalia.baibaibai.classes.login.ForgetPasswordActivity;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.classes.login.RegistedActivity;
import com.belvalia.baibaibai.classes.person.FeedbackActivity;
import com.belvalia.baibaibai.classes.person.ModifyPasswordActivity;
import com.belvalia.baibaibai.classes.person.MyLikeActivity;
import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forms' checks, the code countdown, paging after a failure, the picture cap and the failure of the network. */
public class RulesTest extends AppTestBase {

    /**
     * Clearing the toast record first means the assertion sees only a toast raised by this click,
     * never one left over from an earlier step.
     */
    private static void expect(android.app.Activity activity, int button, String message) {
        ShadowToast.reset();
        click(activity, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formsRefuseIncompleteInput() {
        LoginActivity login = start(LoginActivity.class);
        // Each step fills the field the last refusal named, so the next refusal in the chain
        // appears: an empty phone, then a seven-digit phone that fails the number check, then a
        // missing password.
        expect(login, R.id.login_textView, "请输入手机号");
        type(login, R.id.tel_editText, "1390000");
        expect(login, R.id.login_textView, "手机号码不正确");
        type(login, R.id.tel_editText, NEIGHBOUR);
        expect(login, R.id.login_textView, "请输入密码");

        RegistedActivity register = start(RegistedActivity.class);
        // Asking for a code with no phone is refused before any request; the save button's
        // refusals then come one missing field at a time.
        expect(register, R.id.code_button, "请输入手机号");
        type(register, R.id.telNumber, "13700000001");
        expect(register, R.id.saveButton, "请输入验证码");
        type(register, R.id.codeNumber, "123456");
        expect(register, R.id.saveButton, "请输入昵称");
        type(register, R.id.nickname_editText, "新邻居");
        expect(register, R.id.saveButton, "请输入密码");
        type(register, R.id.newNumber, "abc123");
        expect(register, R.id.saveButton, "请再次输入密码");
        // "abc124" differs from "abc123" in its last character, so the only refusal left is the
        // mismatch.
        type(register, R.id.againNumber, "abc124");
        expect(register, R.id.saveButton, "两次密码输入不一致");

        // The user logged in here stays logged in while the password, comment and release screens
        // below are opened.
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        ModifyPasswordActivity password = start(ModifyPasswordActivity.class);
        expect(password, R.id.saveButton, "请输入原密码");
        type(password, R.id.oldNumber, NEIGHBOUR_PWD);
        type(password, R.id.newNumber, "abc123");
        // The old password is filled, so that check passes and the mismatch between "abc123" and
        // "abc" is what gets refused.
        type(password, R.id.againNumber, "abc");
        expect(password, R.id.saveButton, "两次密码输入不一致");

        SendCommentActivity comment = start(SendCommentActivity.class);
        expect(comment, R.id.saveButton, "请输入评论内容");

        ReleasePostActivity release = start(ReleasePostActivity.class);
        LabelsView labels = release.findViewById(R.id.labelsView);
        // The checks wait until five labels and seven rows are shown, so the board picked with
        // tapText exists on screen.
        waitFor(() -> labels.getChildCount() == 5 && count(release.findViewById(R.id.tag_recyclerView)) == 7);
        expect(release, R.id.release_textView, "请选择版块");
        tapText(release, "邻里互助");
        expect(release, R.id.release_textView, "请输入帖子标题");
        type(release, R.id.title_editText, "找人一起拼车上班");
        expect(release, R.id.release_textView, "请输入帖子内容");
        type(release, R.id.content_editText, "每天早上八点出发");
        expect(release, R.id.release_textView, "请选择标签");
        // A second tap on a label takes it back.
        click(labels.getChildAt(1));
        click(labels.getChildAt(1));
        // The same refusal as before both taps shows that the second tap cleared the selection.
        expect(release, R.id.release_textView, "请选择标签");
    }

    @Test
    public void codeCountdownResumesOnAnotherScreen() {
        RegistedActivity register = start(RegistedActivity.class);
        type(register, R.id.telNumber, "13700000001");
        click(register, R.id.code_button);
        smsCode("13700000001");
        TextView registerButton = register.findViewById(R.id.code_button);
        // A disabled button means the countdown started after the code request.
        waitFor(() -> !registerButton.isEnabled());

        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        TextView forgetButton = forget.findViewById(R.id.code_button);
        // This screen's button is never clicked, so a seconds count such as "59s" can only come
        // from the countdown started on the register screen.
        waitFor(() -> forgetButton.getText().toString().matches("\\d+s"));
        assertFalse(forgetButton.isEnabled());

        // When the minute is over the button offers a new code.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // Sixty seconds of idle main looper time let the countdown run out.
        assertTrue(forgetButton.isEnabled());
        assertEquals("重新获取", forgetButton.getText().toString());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        // Sixteen posts fill more than one page in both lists: the board list shows 10 on its
        // first load and the likes list shows 15.
        for (int i = 0; i < 16; i++) {
            call("/post/addPost", "userId", "1", "moduleIds", "19", "labelId", "", "postName", "上门维修第" + i + "单", "content", "内容", "picture", "");
            // The add call returns no id, so each post is found by searching for its unique title,
            // with a page size of 1.
            String postId = call("/post/searchPost", "postName", "上门维修第" + i + "单", "pageSize", "1").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("postId");
            // Type "2" makes user 2 like the post, so each of the 16 posts carries one like for
            // the likes list to show.
            call("/post/operPost", "postid", postId, "userid", "2", "type", "2");
        }
        // The moduleIds extra limits the list to board 19, where the sixteen posts were added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterListActivity.class).putExtra("moduleIds", "19").putExtra("title", "家政维修");
        CenterListActivity services = start(CenterListActivity.class, intent);
        RecyclerView rows = services.findViewById(R.id.recyclerView);
        waitFor(() -> count(rows) == 10);
        loadMoreAfterAFailure(services.findViewById(R.id.refreshLayout));
        // Reaching 16 rows after the failure shows that the failed second page was requested
        // again, not skipped.
        waitFor(() -> count(rows) == 16);

        logIn(ADMIN, ADMIN_PWD);
        MyLikeActivity likes = start(MyLikeActivity.class);
        RecyclerView likeRows = likes.findViewById(R.id.recyclerView);
        waitFor(() -> count(likeRows) == 15);
        loadMoreAfterAFailure(likes.findViewById(R.id.refreshLayout));
        waitFor(() -> count(likeRows) == 16);
    }

    @Test
    public void pickerKeepsAtMostSixPictures() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        RecyclerView photos = feedback.findViewById(R.id.recyclerview);
        click(photos.getChildAt(0));
        pickPictures(feedback, 4);
        assertEquals(5, count(photos));
        // count is checked at once, but the click below needs the row views to be laid out first.
        waitFor(() -> photos.getChildCount() == 5);
        // Child 4 is the add tile that follows the four pictures; four more picks would make
        // eight, which is more than six.
        click(photos.getChildAt(4));
        pickPictures(feedback, 4);
        // Six pictures and no add tile.
        assertEquals(6, count(photos));
        waitFor(() -> photos.getChildCount() == 6);
        click(photos.getChildAt(5).findViewById(R.id.delete_imageView));
        // Deleting one picture leaves five, and the add tile comes back, so the count is 6 again.
        assertEquals(6, count(photos));
    }

    @Test
    public void unreachableServerShowsItsErrorAndTheScreenStaysUsable() throws Exception {
        backend.stop();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.tel_editText, NEIGHBOUR);
        type(login, R.id.password_editText, NEIGHBOUR_PWD);
        ShadowToast.reset();
        click(login, R.id.login_textView);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The message is passed to assertTrue so that a failure shows what the toast actually
        // said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        waitForLoading();
        // Waiting for the loading indicator to close before this check makes sure the failed call
        // has finished and the screen did not close.
        assertFalse(login.isFinishing());

        // Port 0 makes the system choose a free port, so the URL changes and the app has to be
        // pointed at it again.
        backend = new BackendServer(0);
        backend.start();
        pointAppAt(backend.baseUrl());
        // The phone and password typed earlier are still in the fields, so a second click is
        // enough for the login to succeed and close the screen.
        click(login, R.id.login_textView);
        waitFor(login::isFinishing);
    }
}
