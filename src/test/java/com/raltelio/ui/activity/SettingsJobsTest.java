/*
 * Runs the me tab's flows end to end after a login: clearing the cache, finding and downloading an
 * update, opening help pages, uploading a feedback image, logging out, rebinding the phone,
 * changing the password, and opening screens that nothing else starts. fromMeTab, text, fetch,
 * write and png are static so that SettingsRulesTest can reuse them. fetch reads the backend
 * directly, so a test can compare what the app saved or showed with what was actually served.
 */
package com.raltelio.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.cymevel.storage.StoragePaths;
import com.cymevel.view.DownloadDialog;
import com.cymevel.view.MWebView;
import com.kuaiyi.quyouhui.R;
import com.raltelio.JobTest;
import com.raltelio.app.QuApplication;
import com.raltelio.manager.AppUpdateManager;
import com.raltelio.session.UserSession;
import com.raltelio.ui.user.BindPhoneActivity;
import com.raltelio.ui.user.LoginActivity;
import com.raltelio.ui.user.ModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The me tab's settings and help, logged in, against the backend stand-in. */
public class SettingsJobsTest extends JobTest {

	/** Opens the me tab and taps one of its rows; returns the screen that the row starts. */
	static <T extends Activity> T fromMeTab(QuMainActivity main, int row) {
		// Robolectric's TabHost leaves the tab indicators' taps unwired: select the tab as a tap does
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tag_mine");
		// Idling builds the tab's content before its row is clicked, or the row's view may not be
		// there yet.
		shadowOf(Looper.getMainLooper()).idle();
		click(main, row);
		// Returns the activity that the row click started, as launched by JobTest's follow.
		return follow(main);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What the backend serves at a URL, fetched as the web view or a browser would. */
	static byte[] fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Any status other than 200 fails here with the URL as the message, before a body is read.
		assertEquals(url, 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			// The whole body is read into memory, and try-with-resources closes the stream even
			// when reading throws.
			return in.readAllBytes();
		}
	}

	@Test
	public void clearTheCache() throws Exception {
		QuMainActivity main = loginAs("13800000001", "123456");
		// Two files of known size, 300K under the app cache and 200K in the images dir, which is
		// the 500K the wait below expects at least.
		File reply = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "replies/r1"), 300 * 1024);
		File image = write(new File(StoragePaths.getImagesPath(), "photo.jpg"), 200 * 1024);
		SettingActivity settings = fromMeTab(main, R.id.setting_view);
		// 500K and what earlier screens left in the images dir
		waitFor("the cache size", () -> text(settings, R.id.cache_size_tv).matches("\\d+K")
				&& Integer.parseInt(text(settings, R.id.cache_size_tv).replace("K", "")) >= 500);

		click(settings, R.id.cleancache_view);
		// The clear only happens after the confirm dialog's positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the cleared cache", () -> text(settings, R.id.cache_size_tv).equals("0K"));
		assertFalse(reply.exists());
		assertFalse(image.exists());
		// With the size already at 0K, another tap gives the nothing-to-clear toast.
		click(settings, R.id.cleancache_view);
		assertEquals("没有需要清除的缓存", toast());
	}

	static File write(File file, int length) throws Exception {
		// Creates missing parent directories, such as replies under the cache dir, before the
		// write.
		file.getParentFile().mkdirs();
		// Creates or overwrites the file with `length` zero bytes; only its size matters to the
		// cache count.
		Files.write(file.toPath(), new byte[length]);
		return file;
	}

	@Test
	public void updateIsFoundAtStartAndDownloadedFromHelp() throws Exception {
		QuMainActivity main = loginAs("13800000001", "123456");
		// The check runs by itself after login; the test only waits for its stored result.
		waitFor("the automatic check", () -> AppUpdateManager.hasNewVersion(main));
		// The automatic check records the new version but must not put up the download prompt.
		assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);

		HelpActivity help = fromMeTab(main, R.id.help_view);
		// The trailing space is part of the text the help screen shows.
		assertEquals("发现新版本(1.1) ", text(help, R.id.latest_ver_desc_tv));
		click(help, R.id.version_view);
		waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("发现新版本 1.1", ((TextView) prompt.findViewById(R.id.download_title_tv)).getText().toString());
		assertTrue(((TextView) prompt.findViewById(R.id.download_message_tv)).getText().toString().startsWith("更新内容："));
		prompt.findViewById(R.id.download_positive_btn).performClick();

		// Pressing download ends with an install intent started from the help screen once the file
		// is saved.
		Intent install = nextIntent(help);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file, found through the install intent's data path, must match the seed
		// APK byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/seed/app-release.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
		assertFalse(prompt.isShowing());
	}

	@Test
	public void helpPagesOpenInTheWebView() throws Exception {
		HelpActivity help = fromMeTab(loginAs("13800000001", "123456"), R.id.help_view);
		// The three arrays are parallel: row i opens the page path pages[i], whose title is
		// titles[i].
		int[] rows = { R.id.question_view, R.id.protocol_view, R.id.connection_view };
		String[] pages = { "questions", "yonghuxieyi", "hezuolianxi" };
		String[] titles = { "常见问题", "用户协议", "合作联系" };
		for (int i = 0; i < rows.length; i++) {
			click(help, rows[i]);
			WebViewActivity web = follow(help);
			// Reads the URL that the web view was told to load, not what it rendered.
			String url = shadowOf((MWebView) web.findViewById(R.id.panel_webview)).getLastLoadedUrl();
			assertEquals("http://site.example/html/app/" + pages[i] + "/", url);
			// The title must show in the screen's own views as well as in the page.
			assertTrue(visibleTexts(web.getWindow().getDecorView()).contains(titles[i]));
			// Fetching the same URL checks that the backend serves a page whose h1 is that title.
			assertTrue(new String(fetch(url), "UTF-8").contains("<h1>" + titles[i] + "</h1>"));
		}
	}

	@Test
	public void feedbackImagesAreUploadedAndKept() throws Exception {
		loginAs("13800000001", "123456");
		FeedbackActivity feedback = launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
		GridView grid = (GridView) feedback.findViewById(R.id.img_gridview);
		// With no images yet, tapping the first cell opens the dialog for adding a picture.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.df_myself_personalInfo_openPhtots).performClick();
		// The photos choice starts a GET_CONTENT request for a result, which is taken off the
		// queue here and answered below.
		IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Registers the PNG bytes for the picked URI, so the activity can open the image through
		// its content resolver.
		shadowOf(feedback.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
		shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		// imageUrls gains an entry only when the upload has returned its URL.
		waitFor("the upload", () -> !feedback.imageUrls.isEmpty());
		assertEquals(2, grid.getAdapter().getCount());
		String path = feedback.imageItems.get(0).path;
		// The local file at the item's path must equal what the backend serves at the URL returned
		// by the upload.
		assertArrayEquals(Files.readAllBytes(Paths.get(path)), fetch(feedback.imageUrls.get(0)));
	}

	static byte[] png() {
		// Gives a small, fixed 60x40 solid-blue image; PNG is lossless, so the quality of 100 does
		// not change the bytes.
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void logoutReturnsToTheStartScreen() {
		QuMainActivity main = loginAs("13800000001", "123456");
		SettingActivity settings = fromMeTab(main, R.id.setting_view);
		click(settings, R.id.login_out_button);
		Intent next = nextIntent(settings);
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		// Exactly these two flags, so the start screen opens in a new task with the old screens
		// removed.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		assertTrue(settings.isFinishing());
		assertEquals("", QuApplication.getCurrentRongImToken());
		// The stored user id is emptied rather than removed: a missing key would return the null
		// default and fail this check.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_userid", null));
		assertEquals(null, UserSession.getInstance().loadCurrentUser());

		StartActivity start = launch(next);
		LoginActivity login = follow(start);
		// The login screen comes prefilled with the phone number of the account that just logged
		// out.
		assertEquals("13800000001", text(login, R.id.phonenum));
	}

	@Test
	public void rebindMyPhoneWithAnSmsCode() {
		SettingActivity settings = fromMeTab(loginAs("13800000001", "123456"), R.id.setting_view);
		click(settings, R.id.bindphone_view);
		BindPhoneActivity bind = follow(settings);
		type(bind, R.id.phonenumber_et, "13900000009");
		click(bind, R.id.get_verify_code_btn);
		waitForToast("验证码已发送");
		// The code is taken from the backend's record of the SMS sent to the new number.
		type(bind, R.id.verify_code_et, server.lastSmsCode("13900000009"));
		type(bind, R.id.login_pwd_et, "123456");
		click(bind, R.id.modify_btn);
		waitForToast("绑定手机修改成功");
		assertTrue(bind.isFinishing());

		click(settings, R.id.login_out_button);
		StartActivity start = launch(nextIntent(settings));
		LoginActivity login = follow(start);
		// Only the number is typed; the sign-in succeeding with it shows that the server now holds
		// the new binding.
		type(login, R.id.phonenum, "13900000009");
		click(login, R.id.sign_in_button);
		// Hands the login screen's result back to the start screen, which then starts the main
		// screen.
		returnResult(start, login);
		assertEquals(QuMainActivity.class.getName(), nextIntent(start).getComponent().getClassName());
	}

	@Test
	public void screensThatNothingOpensStartFromTheirIntents() {
		loginAs("13800000001", "123456");
		MainActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Without a saved state, MainActivity opens on pager page 1.
		assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
		waitFor("the people of my college", () -> visibleTexts(home.getWindow().getDecorView()).contains("小红"));
		((RadioButton) home.findViewById(R.id.column_msg)).setChecked(true);
		// Checking the message radio button hides the other frame.
		assertEquals(View.GONE, home.findViewById(R.id.othre_frame).getVisibility());
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		// recreate rebuilds the activity as a rotation does; the pager must come back on page 0,
		// the one set just before, not on its default page 1.
		assertEquals("the turned screen keeps its tab", 0, ((ViewPager) recreate(home).findViewById(R.id.viewpager)).getCurrentItem());

		FlashLogActivity flash = launch(new Intent(RuntimeEnvironment.getApplication(), FlashLogActivity.class));
		click(flash, R.id.register_button);
		// The register tap comes first but starts nothing, so after taking LoginActivity the queue
		// must be empty.
		click(flash, R.id.login_button);
		assertEquals(LoginActivity.class.getName(), nextIntent(flash).getComponent().getClassName());
		assertEquals(null, shadowOf(flash).getNextStartedActivity());

		// Each of these four screens shows the same six rows in this order, and tapping the
		// questions row on any of them starts nothing.
		for (Class<?> type : new Class<?>[] { AlterMessageActivity.class, MessAlterActivity.class,
				ReBindPhoneActivity.class, ResetPwdActivity.class }) {
			Activity placeholder = launch(new Intent(RuntimeEnvironment.getApplication(), type));
			assertEquals(Arrays.asList("选择学校", "常见问题", "用户协议", "官方网站", "版本更新", "合作联系"),
					visibleTexts(placeholder.getWindow().getDecorView()));
			click(placeholder, R.id.question_view);
			assertEquals(null, shadowOf(placeholder).getNextStartedActivity());
		}
	}

	@Test
	public void changeMyPasswordThenTheNewOneLogsIn() {
		SettingActivity settings = fromMeTab(loginAs("13800000001", "123456"), R.id.setting_view);
		click(settings, R.id.modify_pwd_view);
		ModifyPasswordActivity modify = follow(settings);
		type(modify, R.id.old_pwd_et, "123456");
		type(modify, R.id.new_pwd_et, "sky#7788");
		type(modify, R.id.confirm_pwd_et, "sky#7788");
		click(modify, R.id.modify_pwd_btn);
		// A successful change moves on to login, prefilled with the new password.
		LoginActivity login = follow(modify);
		assertEquals("sky#7788", text(login, R.id.password));
		click(login, R.id.sign_in_button);
		returnResult(modify, login);
		assertEquals(QuMainActivity.class.getName(), nextIntent(modify).getComponent().getClassName());
		// The login stores the new password as the cookie password.
		assertEquals("sky#7788", QuApplication.getInstance().getCookiePassword());
	}
}
