package com.raltelio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.kuaiyi.quyouhui.R;
import com.raltelio.dao.DaoProviderReset;
import com.raltelio.manager.NetManagersReset;
import com.raltelio.ui.activity.QuMainActivity;
import com.raltelio.ui.activity.StartActivity;
import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.ImCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the backend stand-in runs for each test (the JVM proxy points at it),
 * the IM stand-in starts clean, and the app is driven as a user drives it: screens are started
 * from the intents that the app itself sends, views are typed into and clicked, and the main
 * looper runs while the app's network threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        ImCloud.reset();
        DaoProviderReset.reset();
        NetManagersReset.reset();
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // Screens are destroyed as the system would, so their listeners on the app-wide managers
        // don't outlive the test.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError e) {
                // already destroyed, or never resumed
            }
        }
        screens.clear();
        server.stop();
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Runs a step while the app's requests reach another backend, one that answers every call
     * with this JSON, or with null none at all (its port closed, as when the network fails).
     */
    protected void withBackend(String reply, Runnable step) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        if (reply == null) {
            other.stop(0);
        }
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            if (reply != null) {
                other.stop(0);
            }
        }
    }

    /** Runs the main looper (its clock moving on) until the condition holds, 20 s at most. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the screen that an intent names, or that the manifest resolves it to. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no screen for " + intent, info);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, intent);
            screens.add(screen);
            return screen.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Recreates a started screen as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                T again = (T) screen.recreate().get();
                shadowOf(Looper.getMainLooper()).idle();
                return again;
            }
        }
        throw new AssertionError("not started by launch: " + activity);
    }

    /** How many fragments a screen holds in its fragment_content frame. */
    protected static long contentFragments(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_content).count();
    }

    /** Starts the app from its launcher intent. */
    protected static <T extends Activity> T launchApp() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(main);
    }

    /** Waits until the screen starts another one and returns that intent. */
    protected static Intent nextIntent(Activity from) {
        waitFor("a screen started by " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the screen starts another one and starts it. */
    protected static <T extends Activity> T follow(Activity from) {
        return launch(nextIntent(from));
    }

    /** Hands what a finished screen returned to the screen that started it for a result. */
    protected static void returnResult(Activity parent, Activity child) {
        waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through the app's own login screen, from the launcher, and returns the main screen
     * that the app then starts.
     */
    protected static QuMainActivity loginAs(String phone, String password) {
        StartActivity start = launchApp();
        click(start, R.id.btn_launcher_login);
        Activity login = follow(start);
        type(login, R.id.phonenum, phone);
        type(login, R.id.password, password);
        click(login, R.id.sign_in_button);
        returnResult(start, login);
        return follow(start);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The texts of the shown views of a screen, in order. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
