/*
 * Covers the checks and branches behind the settings flows. These include the local validation
 * toasts for changing the password and binding a phone, and the server's rejection of a wrong old
 * password and a wrong SMS code. They also include how version names become comparable numbers,
 * the case with no update, and both declining an update and letting it download to a notification.
 * It reuses SettingsJobsTest's fromMeTab and text helpers and JobTest's login and wait helpers.
 */
package com.raltelio.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cymevel.view.DownloadDialog;
import com.kuaiyi.quyouhui.R;
import com.raltelio.JobTest;
import com.raltelio.manager.AppUpdateManager;
import com.raltelio.manager.PackageUtils;
import com.raltelio.ui.user.BindPhoneActivity;
import com.raltelio.ui.user.ModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The checks and branches behind the settings jobs: passwords, phone binding, versions, the download. */
public class SettingsRulesTest extends JobTest {

	@Test
	public void passwordAndPhoneMistakesShowTheirMessages() {
		SettingActivity settings = SettingsJobsTest.fromMeTab(loginAs("13800000001", "123456"), R.id.setting_view);
		click(settings, R.id.modify_pwd_view);
		ModifyPasswordActivity modify = follow(settings);
		// Each row is old password, new password, confirm and expected toast, covering an empty
		// old password, a five-character new one, a new one equal to the old, and a mismatched
		// confirm.
		String[][] passwords = { { "", "654321", "654321", "请输入正确的旧密码" },
				{ "123456", "65432", "65432", "密码不能少于6位" },
				{ "123456", "123456", "123456", "新密码不能与旧密码相同" },
				{ "123456", "654321", "654320", "两次输入的新密码不一致" } };
		for (String[] entry : passwords) {
			type(modify, R.id.old_pwd_et, entry[0]);
			type(modify, R.id.new_pwd_et, entry[1]);
			type(modify, R.id.confirm_pwd_et, entry[2]);
			click(modify, R.id.modify_pwd_btn);
			// The toast is read right after the click with no wait, so each message must come from
			// a check made before any request.
			assertEquals(entry[3], toast());
		}
		// The new password field keeps "654321" from the last row, so this attempt passes every
		// local check and is rejected by the server.
		type(modify, R.id.old_pwd_et, "111111");
		type(modify, R.id.confirm_pwd_et, "654321");
		click(modify, R.id.modify_pwd_btn);
		waitForToast("原密码错误");
		// A rejected change stays on this screen instead of moving on to login.
		assertNull(shadowOf(modify).getNextStartedActivity());

		click(settings, R.id.bindphone_view);
		BindPhoneActivity bind = follow(settings);
		// Ten digits, one short of the numbers used elsewhere, is refused before any code is
		// requested.
		type(bind, R.id.phonenumber_et, "1390000000");
		click(bind, R.id.get_verify_code_btn);
		assertEquals("请输入正确的手机号码", toast());
		// Rows are password, phone, code and expected toast, covering a five-character password, a
		// ten-digit phone and an empty code.
		String[][] bindings = { { "12345", "13900000009", "1234", "密码不能少于6位" },
				{ "123456", "1390000000", "1234", "请输入正确的手机号码" },
				{ "123456", "13900000009", "", "请输入验证码" } };
		for (String[] entry : bindings) {
			type(bind, R.id.login_pwd_et, entry[0]);
			type(bind, R.id.phonenumber_et, entry[1]);
			type(bind, R.id.verify_code_et, entry[2]);
			click(bind, R.id.modify_btn);
			assertEquals(entry[3], toast());
		}
		// Password and phone keep the last row's valid values, so this attempt reaches the server,
		// and its rejection must leave the screen open.
		type(bind, R.id.verify_code_et, "000000");
		click(bind, R.id.modify_btn);
		waitForToast("验证码错误或已过期");
		assertFalse(bind.isFinishing());
	}

	@Test
	public void versionsCompareByCodeOrByDottedName() {
		// Dots are removed and the digits read as one number, so "1.1" gives 11 and "1.0" gives
		// 10; by the same rule, "1.10" gives 110 and "2.0" gives 20.
		assertTrue(PackageUtils.parseVersionCode("1.1") > PackageUtils.parseVersionCode("1.0"));
		assertEquals(123, PackageUtils.parseVersionCode("1.2.3"));
		assertEquals(2, PackageUtils.parseVersionCode("2"));
		// A null name gives 1.
		assertEquals(1, PackageUtils.parseVersionCode(null));
		// dots are only dropped, so 1.10 counts as newer than 2.0
		assertTrue(PackageUtils.parseVersionCode("1.10") > PackageUtils.parseVersionCode("2.0"));
	}

	@Test
	public void theReleasedVersionHasNoUpdate() {
		Context app = RuntimeEnvironment.getApplication();
		// Sets the installed versionCode to 2 before logging in, so the check made at login finds
		// nothing newer than what is installed.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		HelpActivity help = SettingsJobsTest.fromMeTab(loginAs("13800000001", "123456"), R.id.help_view);
		// The no-update text shows on the row, and the same text comes back as a toast when the
		// row is tapped.
		assertEquals("已是最新版本", SettingsJobsTest.text(help, R.id.latest_ver_desc_tv));
		click(help, R.id.version_view);
		waitForToast("已是最新版本");
		assertFalse(AppUpdateManager.hasNewVersion(help));
		assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
	}

	@Test
	public void updateLaterOrInTheBackground() throws Exception {
		HelpActivity help = SettingsJobsTest.fromMeTab(loginAs("13800000001", "123456"), R.id.help_view);
		click(help, R.id.version_view);
		waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Declining closes the prompt and also turns off the automatic check.
		prompt.findViewById(R.id.download_negative_btn).performClick();
		assertFalse(prompt.isShowing());
		assertFalse(AppUpdateManager.shouldAutoCheck(help));

		click(help, R.id.version_view);
		// Waits for a different dialog object, so the dismissed first prompt is not mistaken for
		// the new one.
		waitFor("a new prompt", () -> ShadowDialog.getLatestDialog() != prompt);
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.download_positive_btn).performClick();
		// The button is tapped twice, and the flow must still end with the prompt closed and the
		// download finished.
		again.findViewById(R.id.download_positive_btn).performClick();
		assertFalse(again.isShowing());
		NotificationManager notifications = (NotificationManager) help.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification counts as finished only once it carries a contentIntent, so its mere
		// presence is not enough.
		waitFor("the finished download", () -> shadowOf(notifications).getNotification(4627) != null
				&& shadowOf(notifications).getNotification(4627).contentIntent != null);
		Notification done = shadowOf(notifications).getNotification(4627);
		// Launches the intent saved in the notification's PendingIntent, as tapping the
		// notification would.
		ApkInstallEmptyActivity step = launch(shadowOf(done.contentIntent).getSavedIntent());
		Intent install = shadowOf(step).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the downloaded APK through a file URI, whose path is
		// compared byte for byte with the seed.
		assertEquals("file", install.getData().getScheme());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/seed/app-release.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
		// Opening the install step removes the notification, and the step then finishes itself.
		assertNull(shadowOf(notifications).getNotification(4627));
		assertTrue(step.isFinishing());
	}
}
