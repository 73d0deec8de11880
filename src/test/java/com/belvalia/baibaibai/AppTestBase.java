package com.belvalia.baibaibai;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalia.baibaibai.classes.MainActivity;
import com.belvalia.baibaibai.classes.login.LoginActivity;
import com.belvalia.baibaibai.networking.ApiConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.tool.MyCountDownTimer;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend stand-in on a loopback port for each test and points the app at it, as
 * the start command does. The stand-in's console (the SMS codes it sends) is kept for reading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class AppTestBase {
    protected BackendServer backend;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so stopBackend can put it back.
     */
    private PrintStream systemOut;

    @Before
    public void startBackend() throws Exception {
        // System.out is saved before it is replaced; otherwise stopBackend would have nothing to
        // restore.
        systemOut = System.out;
        // Autoflush is on, so each println lands in the buffer at once and console() sees it
        // without an explicit flush.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        backend = new BackendServer(0);
        backend.start();
        pointAppAt(backend.baseUrl());
        // A new process: the app's singletons start empty.
        Field instance = MWDataSource.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver sets the static field; MWDataSource is left with no cached instance.
        instance.set(null, null);
        // The count-down timer's statics go back to their starting values, true and 0, so no
        // earlier test's timer state carries over.
        MyCountDownTimer.FLAG_FIRST_IN = true;
        MyCountDownTimer.curMillis = 0;
        // Granted up front, so the app's checks for the camera and external storage report granted
        // and no permission request interrupts a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.setOut(systemOut);
    }

    public static void pointAppAt(String baseUrl) {
        ApiConstants.ApiUrl = baseUrl + "/tran";
        ApiConstants.uploadImg = baseUrl + "/system/uploadImg";
        ApiConstants.uploadMore = baseUrl + "/system/uploadMore";
        ApiConstants.registeredUrl = baseUrl + "/assets/appH5/intro.html?id=1";
        ApiConstants.policyUrl = baseUrl + "/assets/appH5/intro.html?id=2";
    }

    /** Pulls for the next page while the server answers 404, then pulls again once it answers. */
    public void loadMoreAfterAFailure(SmartRefreshLayout refreshLayout) {
        // Requests under /gone are the ones the doc comment says the server answers with 404, so
        // this pull fails.
        ApiConstants.ApiUrl = backend.baseUrl() + "/gone";
        refreshLayout.autoLoadMore();
        // One second of looper time lets the load-more start and its request go out before waiting
        // for the layout to settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back at None means the failed load has ended and the layout will accept another pull.
        waitFor(() -> refreshLayout.getState() == RefreshState.None);
        // URLs are restored before the second pull, so that pull reaches /tran and succeeds.
        pointAppAt(backend.baseUrl());
        refreshLayout.autoLoadMore();
    }

    /**
     * Keeps the stand-in busy with a request whose last byte has not come, so the app's requests
     * wait until the returned socket sends it.
     */
    protected Socket holdBackend() throws IOException {
        URL url = new URL(backend.baseUrl());
        Socket socket = new Socket(url.getHost(), url.getPort());
        socket.getOutputStream().write("POST /tran/hold HTTP/1.1\r\nHost: stand-in\r\nContent-Length: 1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        socket.getOutputStream().flush();
        return socket;
    }

    /** Runs the main looper, letting time pass, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is measured in real time, not looper time.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once ten real seconds have passed without the
            // condition holding.
            assertTrue("timed out", System.nanoTime() < end);
            // Each round advances the main looper's clock by 50 ms, running timers and posted
            // tasks that fall due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep lets background threads, such as network calls, make
                // progress between looper rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever the condition's change just posted, so callers see a settled
        // UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares against the latest toast only, so an earlier toast with the same text does not
     * count once a newer one has appeared.
     */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected String console() {
        // Decoded as UTF-8, matching the encoding the captured PrintStream writes.
        return new String(console.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The code the stand-in's SMS gateway last printed for this phone. */
    protected String smsCode(String phone) {
        waitFor(() -> console().contains("SMS to " + phone));
        Matcher matcher = Pattern.compile("SMS to " + phone + ": code (\\d{6})").matcher(console());
        String code = null;
        // The loop keeps the last match, so a re-sent code wins. For example, "code 111111"
        // followed by "code 222222" returns 222222. The result is null if no line for the phone
        // has a six-digit code.
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** A scripted client's call to the stand-in. */
    protected JSONObject call(String path, String... keysAndValues) {
        FormBody.Builder body = new FormBody.Builder();
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Path is appended after /tran, the same prefix pointAppAt gives the app's ApiUrl, and the
        // pairs are sent as a form-encoded POST.
        Request request = new Request.Builder().url(backend.baseUrl() + "/tran" + path).post(body.build()).build();
        try {
            // A new OkHttpClient per call; the body is read in full and parsed as a JSON object.
            return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is already laid out and
        // showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        // Builds the explicit intent a launch with no extras would carry.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent removes it from the shadow's queue, so a second call yields the
        // activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The failure message is the class that was actually started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    public static void click(View view) {
        // Idling first runs pending layout and posted work, so the click lands on the view's
        // current state.
        shadowOf(Looper.getMainLooper()).idle();
        // performClick would still run a disabled view's listener; the check fails the test
        // instead of tapping what a user could not.
        assertTrue(view.isEnabled());
        view.performClick();
        // Idling afterwards runs whatever the click posted, such as starting a request or showing
        // a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Sets the text directly with no key events; the id must be a TextView, which includes
     * EditText, or a ClassCastException follows.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static int count(RecyclerView recyclerView) {
        // Zero while the screen has not yet set an adapter, so waitFor can poll before data
        // arrives.
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /** The shown TextView under root whose text is exactly this, or null. */
    public static TextView findText(View root, String text) {
        // Only an exact text match counts, and isShown requires the view and every ancestor to be
        // visible, so hidden tabs and collapsed rows are skipped.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first search in child order; the first match found wins when the same text
            // appears twice.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitForText(Activity activity, String text) {
        // Polls the whole decor view, so text anywhere in the window counts, including inside
        // fragments.
        waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null);
    }

    /** Taps the shown text, waiting for it to appear first. */
    public static void tapText(Activity activity, String text) {
        waitForText(activity, text);
        View view = findText(activity.getWindow().getDecorView(), text);
        // The matched text is often a plain label inside a clickable row, so the climb goes up to
        // the first clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Waits for the sweet alert with this text and confirms it. */
    public static void confirmAlert(String content) {
        // All three must hold on the latest dialog: it is a SweetAlertDialog, it is showing, and
        // its content text is exactly the expected one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && content.equals(((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        // Goes through click, so the confirm button must be enabled and posted work is run on both
        // sides.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** Waits until the loading dialog has closed. */
    public static void waitForLoading() {
        // Null covers the case where no dialog was ever shown.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Answers the picker that the activity opened with count pictures. */
    public static void pickPictures(Activity activity, int count) {
        // Consumes the activity's most recent start-for-result, which must be a GET_CONTENT
        // picker.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker opened", request);
        assertTrue(Intent.ACTION_GET_CONTENT.equals(request.intent.getAction()));
        ClipData clipData = null;
        for (int i = 0; i < count; i++) {
            // System.nanoTime makes each URI distinct, so several pictures picked in one call do
            // not collide.
            Uri uri = Uri.parse("content://media/picked/" + System.nanoTime() + ".png");
            // The content resolver returns this short fixed byte stream when the app opens the
            // URI.
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
            // The first URI creates the clip data and later ones are added as items. With a count
            // of zero the result carries no clip data.
            if (clipData == null) {
                clipData = ClipData.newRawUri("picked", uri);
            } else {
                clipData.addItem(new ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(clipData);
        // Delivers RESULT_OK through onActivityResult, as the system does when the picker returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** Logs in through the log-in screen, as a person would. */
    public static void logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.tel_editText, phone);
        type(login, R.id.password_editText, password);
        click(login, R.id.login_textView);
        // Returns once the log-in screen is finishing; if it never finishes, waitFor fails after
        // ten seconds.
        waitFor(login::isFinishing);
    }

    /** The view of the launcher's tab fragment of this type. */
    public static View fragmentView(MainActivity main, Class<?> type) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type wins. Its view is null if the fragment has not
            // created one yet.
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when the launcher has no fragment of that type.
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** The launcher with the home tab loaded. */
    public static MainActivity launch() {
        MainActivity main = start(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.recyclerView);
        waitFor(() -> count(home) == 3);
        return main;
    }

    public static final String ADMIN = "13800000000", ADMIN_PWD = "admin123";
    public static final String NEIGHBOUR = "13900000000", NEIGHBOUR_PWD = "123456";
}
