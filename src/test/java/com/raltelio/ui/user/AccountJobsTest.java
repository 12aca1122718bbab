/*
 * Drives the account flows end to end through real screens under Robolectric: each test launches
 * the start screen, types into fields and clicks buttons, follows the intent a screen started to
 * the next screen, and hands results back to the screen that launched it. Each test tries a
 * failing input first, checked by its toast and by the screen staying open, then enters the right
 * input on the same screen. Screens built by start are kept in listening so the After method
 * destroys them when each test ends.
 */
package com.raltelio.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.raltelio.JobTest;
import com.raltelio.app.QuApplication;
import com.raltelio.bean.User;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.QuMainActivity;
import com.raltelio.ui.activity.SelectCollegeActivity;
import com.raltelio.ui.activity.StartActivity;
import com.raltelio.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The account jobs: log in, register, complete the profile, recover the password, auto-login. */
public class AccountJobsTest extends JobTest {

    /** Screens that listen to app-wide managers until destroyed; destroyed as the system would. */
    private final List<ActivityController<?>> listening = new ArrayList<>();

    /**
     * Runs after every test so screens set up by start go through onDestroy and stop listening
     * before the next test builds its own.
     */
    @After
    public void destroyListeningScreens() {
        for (ActivityController<?> controller : listening) {
            controller.destroy();
        }
    }

    @Test
    public void loginEntersMainAndWrongPasswordShowsServerMessage() {
        StartActivity start = launchApp();
        click(start, R.id.btn_launcher_login);
        LoginActivity login = follow(start);
        type(login, R.id.phonenum, "13800000001");
        type(login, R.id.password, "654321");
        click(login, R.id.sign_in_button);
        waitForToast("用户名或密码错误");
        // A refused login keeps the screen open and starts nothing, so the second attempt below is
        // typed into the same screen.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.password, "123456");
        click(login, R.id.sign_in_button);
        // The login screen reports back to the start screen, which chooses where to go next; the
        // checks below read that choice from the start screen's next intent and the nickname from
        // the session the login filled.
        returnResult(start, login);
        Intent main = nextIntent(start);
        assertEquals(QuMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals("小明", UserSession.getInstance().getNickname());
        assertTrue(visibleTexts(launch(main).getWindow().getDecorView()).contains("广场"));
    }

    @Test
    public void registerWithSmsCodeLeadsToProfileCompletion() {
        StartActivity start = launchApp();
        click(start, R.id.btn_launcher_regin);
        RegisterActivity register = follow(start);
        type(register, R.id.phonenum, "13900000009");
        click(register, R.id.getcode);
        // Asking for a code disables the button and turns its text into digits followed by s, such
        // as 59s, so no second request can be clicked while the countdown runs.
        TextView getCode = register.findViewById(R.id.getcode);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        waitForToast("验证码已发送");

        // 0000 is not the code the test server issued, so registration is refused and the screen
        // stays open.
        type(register, R.id.verifycode, "0000");
        type(register, R.id.password, "abcdef");
        click(register, R.id.register_button);
        waitForToast("验证码错误或已过期");
        assertFalse(register.isFinishing());

        // lastSmsCode reads the code the test server issued for this phone, as a user would read
        // it from the SMS.
        type(register, R.id.verifycode, server.lastSmsCode("13900000009"));
        click(register, R.id.register_button);
        returnResult(start, register);
        assertEquals(PreSelfActivity.class.getName(), nextIntent(start).getComponent().getClassName());
        // Registration saves the phone as the application's cookie name, the value
        // AccountRulesTest sets to give the start screen a saved account.
        assertEquals("13900000009", ((QuApplication) start.getApplication()).getCookieName());
    }

    @Test
    public void completedProfileEntersMainAndNextLaunchGoesStraightIn() throws Exception {
        PreSelfActivity preself = register("13900000008");
        click(preself, R.id.finish_button);
        // All fields are still empty here, and the avatar message is the one shown, so the avatar
        // is checked before the other fields.
        assertEquals("头像不能为空", toast());

        click(preself, R.id.pre_head_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.df_myself_personalInfo_openPhtots).performClick();
        // The open-photos entry must fire a GET_CONTENT intent; the test answers it with a content
        // URI whose bytes are registered on the shadow resolver, so the screen reads the generated
        // PNG.
        Intent pick = nextIntent(preself);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(preself.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        shadowOf(preself).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload finishes later; waitFor polls uploadingAvatar until it clears, since
        // finishing earlier would leave the profile without an uploaded avatar.
        waitFor("the avatar upload", () -> !preself.uploadingAvatar);

        type(preself, R.id.nickname_et, "小新");
        click(preself, R.id.sex_boy_rb);
        type(preself, R.id.interest_et, "摄影 跑步");
        click(preself, R.id.college_tv);
        SelectCollegeActivity select = start(nextIntent(preself));
        // The college list sits inside a pull-to-refresh wrapper, so clicks go to its inner
        // ListView; the position skips the header views, so with one header the second data row is
        // position 2.
        ListView colleges = ((PullToRefreshBase<ListView>) select.findViewById(R.id.base_pulltorefreshview)).getRefreshableView();
        waitFor("the colleges", () -> colleges.getAdapter().getCount() > 3);
        int position = colleges.getHeaderViewsCount() + 1;
        colleges.performItemClick(null, position, colleges.getAdapter().getItemId(position));
        returnResult(preself, select);
        assertEquals("东南大学", ((TextView) preself.findViewById(R.id.college_tv)).getText().toString());

        click(preself, R.id.finish_button);
        assertEquals(QuMainActivity.class.getName(), nextIntent(preself).getComponent().getClassName());
        // The user is reloaded by its saved id, so these checks show what was persisted: sex 1
        // from the boy button, college 1002 from the picked row, and an http avatar URL from the
        // upload rather than the local content URI.
        User me = UserSession.loadUser(UserSession.getSavedUserId());
        assertEquals("小新", me.getNickname());
        assertEquals("1", me.getSex());
        assertEquals("1002", me.getCollegeid());
        assertTrue(me.getAvatar().startsWith("http"));

        // A fresh launch with this saved, complete account passes through the welcome screen
        // straight to main.
        StartActivity next = launchApp();
        WelcomeActivity welcome = follow(next);
        returnResult(next, welcome);
        assertEquals(QuMainActivity.class.getName(), nextIntent(next).getComponent().getClassName());
    }

    @Test
    public void autoLoginWithAnIncompleteProfileOpensProfileCompletion() {
        // The registered profile is left incomplete, so auto-login routes to profile completion
        // instead of main.
        register("13900000007");
        StartActivity next = launchApp();
        WelcomeActivity welcome = follow(next);
        returnResult(next, welcome);
        assertEquals(PreSelfActivity.class.getName(), nextIntent(next).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() {
        StartActivity start = launchApp();
        click(start, R.id.btn_launcher_login);
        LoginActivity login = follow(start);
        click(login, R.id.find_pwd_tv);
        FindPwdActivity find = follow(login);
        type(find, R.id.phonenum, "13800000002");
        click(find, R.id.getcode);
        waitForToast("验证码已发送");
        type(find, R.id.new_pwd_et, "Tea&Milk9");
        type(find, R.id.sure_pwd_et, "Tea&Milk9");
        type(find, R.id.verifycode, "9999");
        click(find, R.id.sign_in_button);
        waitForToast("验证码错误或已过期");
        assertFalse(find.isFinishing());

        type(find, R.id.verifycode, server.lastSmsCode("13800000002"));
        click(find, R.id.sign_in_button);
        waitForToast("密码已重置");
        // A successful reset closes the find-password screen, leaving the login screen that opened
        // it to take the new password.
        assertTrue(find.isFinishing());

        type(login, R.id.phonenum, "13800000002");
        type(login, R.id.password, "Tea&Milk9");
        click(login, R.id.sign_in_button);
        returnResult(start, login);
        assertEquals(QuMainActivity.class.getName(), nextIntent(start).getComponent().getClassName());
    }

    /** Registers the phone from the start screen; answers the profile completion screen. */
    private PreSelfActivity register(String phone) {
        StartActivity start = launchApp();
        click(start, R.id.btn_launcher_regin);
        RegisterActivity register = follow(start);
        type(register, R.id.phonenum, phone);
        click(register, R.id.getcode);
        waitForToast("验证码已发送");
        type(register, R.id.verifycode, server.lastSmsCode(phone));
        type(register, R.id.password, "abc#def");
        click(register, R.id.register_button);
        returnResult(start, register);
        // The profile screen is built through start so its controller is destroyed after the test.
        return start(nextIntent(start));
    }

    /**
     * Builds and sets up the activity the intent names, loading the class by name so one helper
     * serves any screen; the unchecked cast relies on the caller's expected type matching that
     * class, and an unknown class fails the test as an AssertionError.
     */
    private <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            listening.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A 60x40 solid blue bitmap compressed to PNG gives the picker a small real image to decode
     * and upload; PNG is lossless, so the quality of 100 has no effect.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
