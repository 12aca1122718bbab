/*
 * Checks the rules under the account flows without completing any of them: which screen the start
 * screen routes to by intent action and by saved credentials, when the application counts a
 * profile as complete, and which toast each input check shows. The input checks run as tables of
 * field values and expected messages, typed into one screen and submitted in turn. Each table ends
 * by asserting the screen is still open, so no row reached a success path.
 */
package com.raltelio.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.JobTest;
import com.raltelio.app.QuApplication;
import com.raltelio.bean.User;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.StartActivity;
import com.raltelio.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the account jobs rest on: launch routing, the profile check and the input checks. */
public class AccountRulesTest extends JobTest {

    @Test
    public void startScreenRoutesByActionThenBySavedAccount() {
        // An explicit action picks the screen before any saved account is considered.
        assertEquals(LoginActivity.class.getName(), routedTo(new Intent("com.raltelio.start.login")));
        assertEquals(RegisterActivity.class.getName(), routedTo(new Intent("com.raltelio.start.regin")));
        assertEquals(WelcomeActivity.class.getName(), routedTo(new Intent("com.raltelio.start.welcome")));

        QuApplication app = (QuApplication) RuntimeEnvironment.getApplication();
        StartActivity start = launchApp();
        // With no saved account, entering main is refused with the login-expired toast and the
        // start screen stays open.
        start.enterMain();
        assertEquals("登录失效，请尝试重新登录", toast());
        assertFalse(start.isFinishing());

        // A saved phone and password without an IM token route a launch to login; once a token is
        // set below, the launch goes through welcome instead.
        app.setCookieName("13800000001");
        app.setCookiePassword("123456");
        start = launchApp();
        assertEquals(LoginActivity.class.getName(), nextIntent(start).getComponent().getClassName());

        // a saved password that the server no longer takes: the welcome login fails, then the login screen
        app.setCookiePassword("654321");
        app.setRongImToken("an old token");
        start = launchApp();
        WelcomeActivity welcome = follow(start);
        returnResult(start, welcome);
        // The toast is the server's refusal of the saved password, and the start screen then falls
        // back to login.
        assertEquals("用户名或密码错误", toast());
        assertEquals(LoginActivity.class.getName(), nextIntent(start).getComponent().getClassName());
    }

    @Test
    public void profileCheckNeedsAvatarNicknameInterestAndCollege() {
        QuApplication app = (QuApplication) RuntimeEnvironment.getApplication();
        // With no current user, checkPreSelf returns the stored flag: false by default, true once
        // set.
        assertFalse(app.checkPreSelf());
        app.setPreSelf(true);
        assertTrue(app.checkPreSelf()); // no current user: the stored flag

        app.setPreSelf(false);
        User user = new User();
        user.setUserid("77");
        user.setAvatar("http://cdn.example/uploadfile/a.png");
        user.setNickname("阿七");
        user.setInterest("围棋");
        user.setCollegeid("1001");
        UserSession.getInstance().setCurrentUser(user);
        // A user with avatar, nickname, interest and college passes, and passing writes true to
        // is_pre_self.
        assertTrue(app.checkPreSelf());
        assertTrue(app.prefs.getBoolean("is_pre_self", false));

        user.setInterest("");
        UserSession.getInstance().setCurrentUser(user);
        // Emptying interest fails the check, yet the stored flag stays true, so a failing check
        // does not clear it.
        assertFalse(app.checkPreSelf());
        assertTrue(app.prefs.getBoolean("is_pre_self", false));
        // Logs out so the user set here is not left current for later tests.
        UserSession.logout();
    }

    @Test
    public void loginInputChecksStopBeforeTheServer() {
        LoginActivity login = fromStartScreen(R.id.btn_launcher_login);
        // Rows are phone, password and toast. 12800000001 shows that eleven digits fail with that
        // prefix, and the last row shows a malformed phone is reported even when the password is
        // also empty.
        String[][] cases = {
                { "13800000001", "", "请输入密码" },
                { "13800000001", "12345", "密码不能少于6位" },
                { "", "123456", "请输入手机号码" },
                { "12800000001", "123456", "手机号码格式不正确" },
                { "1380000000", "", "手机号码格式不正确" },
        };
        for (String[] c : cases) {
            type(login, R.id.phonenum, c[0]);
            type(login, R.id.password, c[1]);
            click(login, R.id.sign_in_button);
            // The inputs are the assertion message, so a failing row names itself.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerInputChecksStopBeforeTheServer() {
        RegisterActivity register = fromStartScreen(R.id.btn_launcher_regin);
        String[][] codeCases = { { "", "此项不能为空" }, { "1390000000x", "手机号码格式不正确" } };
        for (String[] c : codeCases) {
            type(register, R.id.phonenum, c[0]);
            click(register, R.id.getcode);
            assertEquals(c[1], toast());
            // The button stays enabled, so neither bad phone started a countdown.
            assertTrue(((TextView) register.findViewById(R.id.getcode)).isEnabled());
        }
        // Rows are phone, code, password and toast: a three-digit code fails its format and a
        // four-digit one passes, and the last row reports the malformed phone ahead of the empty
        // code and password.
        String[][] cases = {
                { "13900000001", "", "abcdef", "请输入验证码" },
                { "13900000001", "123", "abcdef", "验证码格式不正确" },
                { "13900000001", "1234", "", "请输入密码" },
                { "", "1234", "abcdef", "请输入手机号码" },
                { "23900000001", "", "", "手机号码格式不正确" },
        };
        for (String[] c : cases) {
            type(register, R.id.phonenum, c[0]);
            type(register, R.id.verifycode, c[1]);
            type(register, R.id.password, c[2]);
            click(register, R.id.register_button);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], toast());
        }
        assertFalse(register.isFinishing());
        // No code was ever issued for this phone, which shows none of the checks reached the
        // server.
        assertNull(server.lastSmsCode("13900000001"));
    }

    @Test
    public void findPasswordInputChecksStopBeforeTheServer() {
        LoginActivity login = fromStartScreen(R.id.btn_launcher_login);
        click(login, R.id.find_pwd_tv);
        FindPwdActivity find = follow(login);
        click(find, R.id.getcode);
        assertEquals("此项不能为空", toast());
        // Rows are phone, code, new password, confirmation and toast; a two-digit code fails its
        // format, and a confirmation that differs is reported only after both passwords are
        // filled.
        String[][] cases = {
                { "13800000002", "", "newpass1", "newpass1", "请输入验证码" },
                { "13800000002", "12", "newpass1", "newpass1", "验证码格式不正确" },
                { "13800000002", "1234", "", "newpass1", "请输入密码" },
                { "13800000002", "1234", "newpass1", "", "请再次输入密码" },
                { "13800000002", "1234", "newpass1", "newpass2", "两次输入的密码不一致" },
                { "", "1234", "newpass1", "newpass1", "请输入手机号码" },
                { "1380000000", "", "", "", "手机号码格式不正确" },
        };
        for (String[] c : cases) {
            type(find, R.id.phonenum, c[0]);
            type(find, R.id.verifycode, c[1]);
            type(find, R.id.new_pwd_et, c[2]);
            type(find, R.id.sure_pwd_et, c[3]);
            click(find, R.id.sign_in_button);
            assertEquals(c[4], toast());
        }
        assertFalse(find.isFinishing());
    }

    private static <T extends Activity> T fromStartScreen(int button) {
        StartActivity start = launchApp();
        click(start, button);
        return follow(start);
    }

    /**
     * Launches the intent, which must create a StartActivity, and returns the class that screen
     * started; the null peek after nextIntent takes the first intent shows that exactly one screen
     * was started.
     */
    private static String routedTo(Intent intent) {
        Activity start = launch(intent);
        assertTrue(start instanceof StartActivity);
        String next = nextIntent(start).getComponent().getClassName();
        assertNull(shadowOf(start).peekNextStartedActivity());
        return next;
    }
}
