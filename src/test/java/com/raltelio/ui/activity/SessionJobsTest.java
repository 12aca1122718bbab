/*
 * Drives whole-app session flows with JobTest's helpers for login, launching, following started
 * screens, toasts and waits. The flows are leaving the app with a double Back, being signed out
 * when the same IM token connects again, starting from the message-list action, and losing the
 * session when the backend restarts. Most flows end by checking which screen starts next and that
 * the IM token or session id has been cleared, so the restarted start screen sends the user to
 * login.
 */
package com.raltelio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TabHost;

import backend.BackendServer;

import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.raltelio.JobTest;
import com.raltelio.app.AppState;
import com.raltelio.app.QuApplication;
import com.raltelio.ui.user.LoginActivity;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;

/** The jobs around a session: exit, signed out elsewhere, open on the message tab, expired session. */
public class SessionJobsTest extends JobTest {

    @Test
    public void backTwiceOnTheStartScreenExitsTheApp() {
        // lastBackPressTime is static and outlives a test, so without this line a press from an
        // earlier test could make this first Back count as the second.
        AppState.lastBackPressTime = 0; // as in a new process
        StartActivity start = launchApp();
        // the user looks at the screen for a while (the app's clock starts near 0 under Robolectric)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first Back only shows the press-again toast and leaves the process running.
        pressBack(start);
        assertEquals("再按一次退出程序", toast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        SecurityManager before = System.getSecurityManager();
        // The second Back is expected to call System.exit. A manager whose checkExit throws turns
        // that call into an exception the test can catch, and the empty checkPermission lets every
        // other check pass, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            pressBack(start);
            fail("the second Back must end the process");
        } catch (SecurityException exit) {
            // The exit status of 0 reaches the test through the message built in checkExit.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally, so later tests run without the throwing manager even when the
            // assertions fail.
            System.setSecurityManager(before);
        }
        assertEquals("再见", toast());
        // The process is also killed through android.os.Process, which Robolectric records instead
        // of performing.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void signedInElsewhereLeadsBackToTheStartScreen() {
        loginAs("13800000001", "123456");
        shadowOf(Looper.getMainLooper()).idle();
        // the same account connects on another device
        new RongIMClient().connect(QuApplication.getCurrentRongImToken(), null);
        // The sign-out screen is started from the application context, not from an activity, so it
        // is read from the application's shadow.
        Intent kicked = startedByTheApp();
        assertEquals(OtherLoginActivity.class.getName(), kicked.getComponent().getClassName());
        OtherLoginActivity other = launch(kicked);
        click(other, R.id.relogin_btn);
        Intent restart = nextIntent(other);
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // Relogin clears the stored IM token, which is why the relaunched start screen goes to
        // login rather than to the main screen.
        assertEquals("", QuApplication.getCurrentRongImToken());
        StartActivity start = launch(restart);
        assertEquals(LoginActivity.class.getName(), nextIntent(start).getComponent().getClassName());
    }

    @Test
    public void messageListActionOpensTheMainScreenOnTheMessageTab() {
        loginAs("13800000001", "123456");
        // The action has to survive the hop through WelcomeActivity, because QuMainActivity reads
        // it from its own intent to pick tab index 1.
        StartActivity start = launch(new Intent("com.raltelio.convertlist"));
        WelcomeActivity welcome = follow(start);
        // Hands the welcome screen's result back to the start screen, which only then starts the
        // main screen.
        returnResult(start, welcome);
        QuMainActivity main = follow(start);
        assertEquals("com.raltelio.convertlist", main.getIntent().getAction());
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void expiredSessionLogsOutToTheStartScreen() throws Exception {
        QuMainActivity main = loginAs("13800000001", "123456");
        // Waits until the college list has loaded on the current session, so that the later
        // pull-down is a refresh made with that session.
        waitFor("the people of my college", () -> visibleTexts(main.getWindow().getDecorView()).contains("小红"));
        // the backend restarts and forgets every session
        server.stop();
        // The field is replaced, so the rest of the test talks to the new instance, which holds no
        // session for this login.
        server = BackendServer.start();
        pullDown(main.findViewById(R.id.base_pulltorefreshview));
        waitForToast("登录异常，请重新登录");
        Intent restart = nextIntent(main);
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", QuApplication.getCurrentSessionId());
        StartActivity start = launch(restart);
        assertEquals(LoginActivity.class.getName(), nextIntent(start).getComponent().getClassName());
    }

    /**
     * Dispatches ACTION_DOWN only; idling lets whatever the key handler posts run before the
     * caller reads the toast or the exit.
     */
    private static void pressBack(StartActivity start) {
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(android.view.View list) {
        assertTrue(list instanceof PullToRefreshBase);
        // Every event shares the down time t, and event i is stamped 50 ms after the one before
        // it.
        long t = SystemClock.uptimeMillis();
        // The finger moves from y = 20 to y = 320 at x = 50, which is a 300-pixel drag downward.
        float[] ys = { 20, 80, 200, 320 };
        for (int i = 0; i < ys.length; i++) {
            // For four points: i = 0 is DOWN, i = 1 and i = 2 are MOVE, and i = 3 is UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 50, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started from the application context. */
    private static Intent startedByTheApp() {
        // peek waits without taking the intent; getNext then removes it from the queue, so a later
        // call sees the following screen.
        waitFor("a screen started by the app", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
