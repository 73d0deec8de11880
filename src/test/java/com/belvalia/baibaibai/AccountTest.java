/*
 * Drives the account screens through real activities with click, type and next, then checks the
 * outcome with direct server calls made by the userId and person helpers. smsCode supplies the
 * code sent to a phone, and tests wait on toasts and alerts. Some tests redirect an upload URL to
 * a path the server refuses, then call pointAppAt to restore the normal endpoints.
 */
package com.belvalia.baibaibai;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalia.baibaibai.classes.MainActivity;
import com.belvalia.baibaibai.classes.MyApplication;
import com.belvalia.baibaibai.classes.login.ForgetPasswordActivity;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.classes.login.RegistedActivity;
import com.belvalia.baibaibai.classes.person.ModifyPasswordActivity;
import com.belvalia.baibaibai.classes.person.ModifyTelActivity;
import com.belvalia.baibaibai.classes.person.SettingActivity;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registration, log-in, password and phone changes, the settings and log-out. */
public class AccountTest extends AppTestBase {

    /**
     * Logs in on the server directly and yields the user id, or null when the status is anything
     * but 200, so a test can check that a password or phone no longer works.
     */
    private String userId(String phone, String password) {
        JSONObject login = call("/user/login", "phone", phone, "pwd", password);
        return "200".equals(login.getString("status")) ? login.getJSONObject("data").getString("userid") : null;
    }

    /**
     * The data object of the server's profile for that user id.
     */
    private JSONObject person(String userId) {
        return call("/user/myUser", "userId", userId).getJSONObject("data");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The eye shows the password as plain text, still a text field. */
    private static void assertShownAsText(Activity activity, int id) {
        // Compares the full input type, class and variation together, so the field must still be
        // of text class, not just unmasked.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((TextView) activity.findViewById(id)).getInputType());
    }

    @Test
    public void registerWithSmsCodeAndAvatar() throws Exception {
        // Reaches registration the way a user does: person tab, then log-in, then the link to the
        // register screen.
        MainActivity main = launch();
        click(main, R.id.tab_person);
        click(main, R.id.login_textView);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.registed_textView);
        RegistedActivity register = next(login, RegistedActivity.class);

        type(register, R.id.telNumber, "13700000001");
        click(register, R.id.code_button);
        String code = smsCode("13700000001");
        // While the countdown runs, the button shows seconds such as 59s and is disabled.
        waitFor(() -> text(register, R.id.code_button).matches("\\d+s"));
        assertFalse(register.findViewById(R.id.code_button).isEnabled());

        click(register, R.id.head_imageView);
        pickPictures(register, 1);
        type(register, R.id.nickname_editText, "新邻居");
        type(register, R.id.newNumber, "secret1");
        type(register, R.id.againNumber, "secret1");
        click(register, R.id.eyesButton);
        assertShownAsText(register, R.id.newNumber);
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // else 000000.
        type(register, R.id.codeNumber, code.equals("000000") ? "111111" : "000000");
        waitForLoading();
        click(register, R.id.saveButton);
        waitForToast("验证码错误或已失效");

        // The refused code keeps the screen open, so the correct code is typed into the same form.
        type(register, R.id.codeNumber, code);
        click(register, R.id.saveButton);
        confirmAlert("注册成功!");
        assertTrue(register.isFinishing());

        // Checks the server side: the new phone and password log in, and the profile has the
        // nickname and an uploaded avatar path.
        JSONObject person = person(userId("13700000001", "secret1"));
        assertEquals("新邻居", person.getString("name"));
        assertTrue(person.getString("avatar").contains("/upload/"));
    }

    @Test
    public void logInShowsPersonAndSurvivesRestart() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.tel_editText, NEIGHBOUR);
        type(login, R.id.password_editText, "wrong");
        click(login, R.id.login_textView);
        waitForToast("手机号或密码错误");
        // A wrong password leaves the log-in screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.password_editText, NEIGHBOUR_PWD);
        click(login, R.id.login_textView);
        waitFor(login::isFinishing);

        // A fresh main screen must show the logged-in name, the masked phone and the level.
        MainActivity main = launch();
        click(main, R.id.tab_person);
        waitForText(main, "白白邻居");
        waitForText(main, "139****0000");
        waitForText(main, "V1");

        // A new process: the singletons are empty until MyApplication restores the log-in.
        Field instance = MWDataSource.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("2", MWDataSource.getInstance().userid);
        MainActivity restarted = launch();
        click(restarted, R.id.tab_person);
        waitForText(restarted, "白白邻居");
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_textView);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.telNumber, NEIGHBOUR);
        click(forget, R.id.code_button);
        type(forget, R.id.codeNumber, smsCode(NEIGHBOUR));
        type(forget, R.id.newNumber, "newpass");
        type(forget, R.id.againNumber, "newpass");
        click(forget, R.id.eyesButton1);
        assertShownAsText(forget, R.id.againNumber);
        click(forget, R.id.saveButton);
        confirmAlert("保存成功!");
        assertTrue(forget.isFinishing());

        // The old password no longer logs in; the new one gives user id 2.
        assertEquals(null, userId(NEIGHBOUR, NEIGHBOUR_PWD));
        assertEquals("2", userId(NEIGHBOUR, "newpass"));
    }

    @Test
    public void passwordAndPhoneChangeFromSettings() throws Exception {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        SettingActivity settings = start(SettingActivity.class);

        // Changes the password first, so the phone change below is checked with changed1.
        click(settings, R.id.password_layout);
        ModifyPasswordActivity password = next(settings, ModifyPasswordActivity.class);
        type(password, R.id.oldNumber, "wrong");
        type(password, R.id.newNumber, "changed1");
        type(password, R.id.againNumber, "changed1");
        click(password, R.id.saveButton);
        waitForToast("原密码错误");
        // After the wrong old password is refused, only the old password field is retyped; the new
        // ones are kept.
        type(password, R.id.oldNumber, NEIGHBOUR_PWD);
        click(password, R.id.saveButton);
        waitFor(password::isFinishing);
        assertEquals("2", userId(NEIGHBOUR, "changed1"));

        click(settings, R.id.tel_layout);
        ModifyTelActivity tel = next(settings, ModifyTelActivity.class);
        type(tel, R.id.telNumber, "13600000006");
        click(tel, R.id.code_button);
        type(tel, R.id.codeNumber, smsCode("13600000006"));
        click(tel, R.id.saveButton);
        waitFor(tel::isFinishing);
        // The toast uses the application context, so it is still the latest one after the screen
        // has finished.
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", userId("13600000006", "changed1"));
        assertEquals(null, userId(NEIGHBOUR, "changed1"));
        // A newly opened settings screen shows the new phone number.
        SettingActivity reopened = start(SettingActivity.class);
        assertEquals("13600000006", text(reopened, R.id.tel_textView));
    }

    @Test
    public void settingsSaveAddressAndAvatarAndLogOut() throws Exception {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        MainActivity main = launch();
        click(main, R.id.tab_person);
        waitForText(main, "白白邻居");
        click(main, R.id.setting_imageView);
        SettingActivity settings = next(main, SettingActivity.class);
        // Opens with the profile's saved address in the field.
        assertEquals("三号楼二单元", text(settings, R.id.address_editText));

        // An upload that the server refuses changes nothing.
        ApiConstants.uploadImg = backend.baseUrl() + "/gone";
        click(settings, R.id.head_layout);
        pickPictures(settings, 1);
        waitForLoading();
        // Restores the app's endpoints so the next avatar upload reaches the server.
        pointAppAt(backend.baseUrl());

        click(settings, R.id.head_layout);
        pickPictures(settings, 1);
        waitForLoading();
        type(settings, R.id.address_editText, "五号楼一单元");
        // Save closes the screen; the server profile then holds the new address and an uploaded
        // avatar.
        click(settings, R.id.saveButton);
        waitFor(settings::isFinishing);
        JSONObject person = person("2");
        assertEquals("五号楼一单元", person.getString("address"));
        assertTrue(person.getString("avatar").contains("/upload/"));

        SettingActivity again = start(SettingActivity.class);
        // Log-out asks for confirmation; afterwards the person tab offers log-in again.
        click(again, R.id.drop_out_textView);
        confirmAlert("是否退出登录？");
        assertTrue(again.isFinishing());
        MainActivity afterLogOut = launch();
        click(afterLogOut, R.id.tab_person);
        waitForText(afterLogOut, "登录/注册");
    }
}
