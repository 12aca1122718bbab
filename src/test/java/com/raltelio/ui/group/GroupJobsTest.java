/*
 * Runs the group features end to end: helpers call the backend over HTTP as seed users to set up
 * groups, joins and requests, and the tests then drive the app's screens and check both what is
 * shown and what the backend reports afterwards. act logs in afresh on every call and replays the
 * session cookie, and newGroup takes the new group's id out of the reply. The screen helpers find
 * lists, read each row as its joined texts, tap rows by text, pull to refresh and scroll, idling
 * the main looper after each step so posted work lands. Groups made by QIANG serve as those of
 * another college and are left out of MING's lists.
 */
package com.raltelio.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.raltelio.JobTest;
import com.raltelio.im.ConversationActivity;
import com.raltelio.manager.ImageUploader;
import com.raltelio.protocol.url.ServerInfo;
import com.raltelio.ui.activity.QuGroupDetailActivity;
import com.raltelio.ui.activity.QuMainActivity;
import com.raltelio.ui.activity.RaltelioDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The group jobs (catalogue D), from the square's group page, the "+" menu and the contacts page. */
public class GroupJobsTest extends JobTest {

	/**
	 * The seed users' phone numbers and the one password they share.
	 */
	static final String MING = "13800000001", HONG = "13800000002", QIANG = "13800000003", PW = "123456";
	/**
	 * Prefix of the member module's actions; an action name is appended to it, as in M +
	 * "getmygroups".
	 */
	static final String M = "index.php?m=member&c=quyouhui&a=";
	/**
	 * The logo given to every group that newGroup makes; editMyGroup checks that it is gone after
	 * a new picture is saved.
	 */
	static final String LOGO = "http://cdn.example/uploadfile/avatar-green.png";

	// ---- the backend, as the seed users' other devices use it ----

	/** Calls a backend action (path and query under the server URL) as this seed user; the reply. */
	static String act(String phone, String call) throws IOException {
		// Reading the login's Set-Cookie header sends that request, and closing its stream
		// releases the connection before the real call is made.
		HttpURLConnection login = open(M + "login&username=" + phone + "&password=" + PW, null);
		String cookie = login.getHeaderField("Set-Cookie");
		login.getInputStream().close();
		// The whole reply is read and decoded as UTF-8.
		try (InputStream in = open(call, cookie).getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static HttpURLConnection open(String call, String cookie) throws IOException {
		// openConnection does not connect yet; the request goes out when a header or the stream is
		// first read.
		HttpURLConnection c = (HttpURLConnection) new URL(ServerInfo.SERVER_URL + "/" + call).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		return c;
	}

	/** A group of the user's college, "关于<name>" its description; its id. */
	static String newGroup(String phone, String name, String verify) throws IOException {
		// The id is the first "id" field with a quoted number in the reply; the name and
		// description are URL-encoded because they hold Chinese text, and verify "1" makes joining
		// wait for the owner's approval, as the join tests show.
		Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(act(phone, M + "addgroup&level=100&logo=" + LOGO
				+ "&verify=" + verify + "&groupname=" + enc(name) + "&desc=" + enc("关于" + name)));
		assertTrue(id.find());
		return id.group(1);
	}

	/**
	 * Encodes as UTF-8 form data, with spaces becoming plus signs.
	 */
	static String enc(String text) throws IOException {
		return URLEncoder.encode(text, "UTF-8");
	}

	static String myGroups(String phone) throws IOException {
		// The raw reply for the user's groups; tests only check whether a group name appears in
		// it.
		return act(phone, M + "getmygroups");
	}

	// ---- the screens ----

	/** Switches the main screen's tab (Robolectric's TabHost keeps no indicator views to tap). */
	static void tab(QuMainActivity main, int tab) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View fragmentView(QuMainActivity main, String tag) {
		// The tab must have been shown first, or the fragment may not exist yet and getView would
		// be called on null.
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment.getView();
	}

	/** The list of a screen or page (the pull-to-refresh list). */
	static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.base_pulltorefreshview)).getRefreshableView();
	}

	/** The square's group page. */
	static ListView groupPage(QuMainActivity main) {
		// Tab 0 is the square, and its right title tab switches to the group page.
		tab(main, 0);
		View square = fragmentView(main, "tag_square");
		square.findViewById(R.id.title_tab_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<View> lists = new ArrayList<>();
		collect(square, PullToRefreshListView.class, lists);
		// The square holds several pull-to-refresh lists; collect finds them depth first in view
		// order, and the second one found is the group page.
		return ((PullToRefreshListView) lists.get(1)).getRefreshableView();
	}

	static void collect(View view, Class<?> type, List<View> found) {
		// Depth first, each parent before its children, so matches come back in layout order.
		if (type.isInstance(view)) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), type, found);
		}
	}

	/** The texts of each row of a list (headers and footers left out), as the rows show them. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		// Only rows between the headers and footers are read: with one header, 21 groups and one
		// footer the adapter counts 23 and i runs from 1 to 21. Each row view is built fresh with
		// nothing to reuse, and a null adapter gives an empty list.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(String.join(" ", visibleTexts(adapter.getView(i, null, list))));
		}
		return rows;
	}

	/** The position (headers counted) of the first row showing this text. */
	static int position(ListView list, String text) {
		List<String> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				// The index into rows skips the headers, so the header count is added back to
				// match the adapter's positions.
				return i + list.getHeaderViewsCount();
			}
		}
		// The failure lists the rows that were on screen.
		throw new AssertionError(text + " not in " + rows);
	}

	static View row(ListView list, String text) {
		return list.getAdapter().getView(position(list, text), null, list);
	}

	static void tap(ListView list, String text) {
		int position = position(list, text);
		// The click carries the row's view, its position and the adapter's id for it, as a real
		// tap would.
		list.performItemClick(row(list, text), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger pulls the list down from its top and lets go. */
	static void pullDown(ListView list) {
		// The touches go to the list's parent, the pull-to-refresh wrapper that tracks the pull.
		View view = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// Down near the top at y 5, then twenty moves of 30 pixels each down to y 600 with event
		// times rising alongside, then up at 600.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		for (int y = 30; y <= 600; y += 30) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 600, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list flung to its last row. */
	static void scrollToEnd(ListView list) {
		// A distance far beyond any list here, over 100 ms, then a second of looper time so the
		// scroll finishes and the list asks for its next page.
		list.smoothScrollBy(100000, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Taps the action on the right of the title bar (the view that takes the tap). */
	static void titleAction(Activity activity) {
		View action = activity.findViewById(R.id.right_action_tv);
		// The text view itself may have no listener, so the walk goes up to the first ancestor
		// that has one.
		while (!action.hasOnClickListeners()) {
			action = (View) action.getParent();
		}
		action.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shown(Activity activity, int id) {
		// isShown is true only when the view and every ancestor are visible.
		return activity.findViewById(id).isShown();
	}

	static List<String> texts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	/** Opens a group from the square's group page and waits for its details. */
	static QuGroupDetailActivity openGroup(QuMainActivity main, String name) {
		ListView groups = groupPage(main);
		// The page loads from the server, so the wait lasts until the named group shows in the
		// rows.
		waitFor("the group list", () -> rows(groups).toString().contains(name));
		tap(groups, name);
		return loaded(follow(main));
	}

	static QuGroupDetailActivity loaded(QuGroupDetailActivity detail) {
		// The bottom bar is used as the sign that the details have loaded.
		waitFor("the group's details", () -> detail.getBottomBar().getVisibility() == View.VISIBLE);
		return detail;
	}

	/** A fixed entry of the contacts page (messages tab). */
	static void contactsEntry(QuMainActivity main, String entry) {
		// Tab 1 holds messages, and its right title tab opens the contacts page, whose fixed
		// entries are tapped by text.
		tab(main, 1);
		View messages = fragmentView(main, "tag_message");
		messages.findViewById(R.id.title_tab_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView contacts = (ListView) messages.findViewById(R.id.de_ui_friend_list);
		waitFor("the contacts", () -> rows(contacts).toString().contains(entry));
		tap(contacts, entry);
	}

	/** The system messages list of the logged-in user. */
	static ListView systemMessages(QuMainActivity main, String expected) {
		// The wait lasts until some row holds the expected text.
		contactsEntry(main, "系统消息");
		Activity messages = follow(main);
		ListView list = (ListView) messages.findViewById(R.id.system_message_listview);
		waitFor("the system messages", () -> rows(list).toString().contains(expected));
		return list;
	}

	/** The square's "+" menu, then one of its entries. */
	static void plusMenu(QuMainActivity main, int entry) {
		// The "+" button is the title-bar image whose drawable was created from icon_add; tapping
		// it opens a popup, and the entry is looked up in the latest popup window.
		List<View> images = new ArrayList<>();
		collect(fragmentView(main, "tag_square").findViewById(R.id.fragment_titlebar), ImageView.class, images);
		for (View image : images) {
			Drawable drawable = ((ImageView) image).getDrawable();
			if (drawable != null && shadowOf(drawable).getCreatedFromResId() == R.drawable.icon_add) {
				image.performClick();
			}
		}
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a picture from the gallery in the picker that the screen shows, and waits for its upload. */
	static void pickPicture(Activity screen) throws IOException {
		AtomicInteger uploads = new AtomicInteger();
		// The listener counts upload callbacks so the wait knows the picture went up; it is
		// removed afterwards so it does not stay registered with the shared uploader.
		ImageUploader.UploadListener listener = (what, result, data, msg) -> uploads.incrementAndGet();
		ImageUploader.getInstance().addListener(listener);
		ShadowDialog.getLatestDialog().findViewById(R.id.df_myself_personalInfo_openPhtots).performClick();
		Intent request = nextIntent(screen);
		// uptimeMillis gives the URI an id that differs from earlier picks.
		Uri picked = Uri.parse("content://media/external/images/media/" + SystemClock.uptimeMillis());
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
		waitFor("the upload", () -> uploads.get() > 0);
		ImageUploader.getInstance().removeListener(listener);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- the jobs ----

	@Test
	public void browseTheGroupsOfMyCollegeWithRefreshAndNextPage() throws Exception {
		// Twenty groups by HONG fill one page; QIANG's group belongs to another college and must
		// not appear for MING.
		for (int i = 1; i <= 20; i++) {
			newGroup(HONG, "G" + i, "0");
		}
		newGroup(QIANG, "东大群", "0");
		ListView groups = groupPage(loginAs(MING, PW));
		waitFor("page 1", () -> rows(groups).size() == 20);
		// A row reads the name, the member count and the description, joined by spaces.
		assertEquals("G1 1 关于G1", rows(groups).get(0));

		// This group is made after the first page has loaded, so only the next-page request brings
		// it in as row 21, and that page ends the list.
		newGroup(HONG, "G21", "0");
		scrollToEnd(groups);
		waitFor("the last page", () -> visibleTexts((View) groups.getParent()).contains("没有更多数据了"));
		assertEquals(21, rows(groups).size());
		assertEquals("G21 1 关于G21", rows(groups).get(20));
		assertFalse(rows(groups).toString().contains("东大群"));

		// Renames group 1, which is G1, the first group made; the pull down reloads only the first
		// page, so there are 20 rows again.
		act(HONG, M + "updategroup&groupid=1&groupname=Go");
		pullDown(groups);
		waitFor("the refreshed page", () -> rows(groups).get(0).startsWith("Go "));
		assertEquals(20, rows(groups).size());
	}

	@Test
	public void searchGroupsByKeyword() throws Exception {
		newGroup(HONG, "象棋社", "0");
		newGroup(HONG, "音乐社", "0");
		newGroup(QIANG, "象棋东大", "0");
		QuMainActivity main = loginAs(MING, PW);
		ListView groups = groupPage(main);
		waitFor("the group list", () -> rows(groups).size() == 2);
		groups.findViewById(R.id.search_layout).performClick();
		Activity search = follow(main);
		ListView found = list(search.getWindow().getDecorView());
		EditText input = (EditText) search.findViewById(R.id.input);

		// Searching with an empty field loads nothing: after a second the list still has no
		// adapter.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(found.getAdapter());

		// 象棋东大 is QIANG's group, so there is only one result.
		input.setText("象棋");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("the results", () -> rows(found).size() == 1);
		assertEquals("象棋社 1 关于象棋社", rows(found).get(0));
		tap(found, "象棋社");
		assertTrue(texts(loaded(follow(search))).contains("关于象棋社"));
	}

	@Test
	public void viewMyGroupsDetailsWithTheOwnersActions() throws Exception {
		// HONG owns the group and MING joins it, so the owner sees two members, the talk and
		// settings buttons and the edit action; the texts include the id, the college, the owner,
		// the member count and today's date as yyyy-MM-dd.
		String id = newGroup(HONG, "登山社", "0");
		act(MING, M + "joingroup&groupid=" + id);
		QuGroupDetailActivity detail = openGroup(loginAs(HONG, PW), "登山社");
		List<String> texts = texts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("登山社", id, "南京大学", "关于登山社", "小红", "2",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.head_view_group)).getAdapter().getCount());
		assertTrue(shown(detail, R.id.member_1) && shown(detail, R.id.member_2) && !shown(detail, R.id.member_3));
		assertTrue(shown(detail, R.id.right_action_tv));
		assertTrue(shown(detail, R.id.bottom_bar_talk) && shown(detail, R.id.bottom_bar_set) && !shown(detail, R.id.bottom_bar_join));

		// The owner's settings offer the report view but no quit button, and a recreated detail
		// screen keeps one content fragment.
		click(detail, R.id.bottom_bar_set);
		Activity settings = follow(detail);
		assertFalse(shown(settings, R.id.login_out_button));
		assertTrue(shown(settings, R.id.comp_group_view));
		assertEquals(1, contentFragments(recreate(detail)));
	}

	@Test
	public void joinAnOpenGroup() throws Exception {
		// With verify "0" the join takes effect at once: the second member shows, the talk button
		// replaces join, and the backend lists the group among MING's.
		newGroup(HONG, "篮球群", "0");
		QuGroupDetailActivity detail = openGroup(loginAs(MING, PW), "篮球群");
		assertTrue(shown(detail, R.id.bottom_bar_join) && !shown(detail, R.id.bottom_bar_talk));
		click(detail, R.id.bottom_bar_join);
		waitForToast("关注成功");
		waitFor("the new member", () -> shown(detail, R.id.member_2));
		assertTrue(shown(detail, R.id.bottom_bar_talk) && !shown(detail, R.id.bottom_bar_join));
		assertTrue(myGroups(MING).contains("篮球群"));
	}

	@Test
	public void applyToJoinAGroupThatVerifies() throws Exception {
		// With verify "1" joining sends an application with a reason; MING is not a member yet,
		// and the owner's system messages show the applicant, the group and the reason.
		newGroup(HONG, "读书会", "1");
		QuGroupDetailActivity detail = openGroup(loginAs(MING, PW), "读书会");
		click(detail, R.id.bottom_bar_join);
		Activity apply = follow(detail);
		type(apply, R.id.join_group_et, "我也爱读书");
		click(apply, R.id.join_group_tv);
		waitForToast("申请已发送，请等待群主审核");
		assertTrue(apply.isFinishing());
		assertFalse(myGroups(MING).contains("读书会"));

		ListView messages = systemMessages(loginAs(HONG, PW), "读书会");
		assertTrue(rows(messages).get(0), rows(messages).get(0).contains("小明 申请加入 读书会 申请理由:我也爱读书"));
	}

	@Test
	public void approveARequestToJoinMyGroup() throws Exception {
		String id = newGroup(HONG, "读书会", "1");
		act(MING, M + "joingroup&groupid=" + id + "&applymsg=hi");
		ListView messages = systemMessages(loginAs(HONG, PW), "申请理由:hi");
		// The request row's OK button approves it; the handled row leaves the list and MING
		// becomes a member.
		row(messages, "申请理由:hi").findViewById(R.id.ok_btn).performClick();
		waitForToast("操作成功");
		waitFor("the handled request to go", () -> rows(messages).isEmpty());
		assertTrue(myGroups(MING).contains("读书会"));
	}

	@Test
	public void chatInAGroup() throws Exception {
		String id = newGroup(HONG, "聊天群", "0");
		QuGroupDetailActivity detail = openGroup(loginAs(HONG, PW), "聊天群");
		click(detail, R.id.bottom_bar_talk);
		Intent chat = nextIntent(detail);
		// The talk intent's data URI carries the group id as targetId, and launching that intent
		// shows a conversation titled with the group's name.
		assertEquals(id, chat.getData().getQueryParameter("targetId"));
		Activity conversation = launch(chat);
		assertTrue(conversation instanceof ConversationActivity);
		assertTrue(texts(conversation).contains("聊天群"));
	}

	@Test
	public void quitAGroupInItsSettings() throws Exception {
		String id = newGroup(HONG, "跑步群", "0");
		act(MING, M + "joingroup&groupid=" + id);
		QuGroupDetailActivity detail = openGroup(loginAs(MING, PW), "跑步群");
		click(detail, R.id.bottom_bar_set);
		Activity settings = follow(detail);
		click(settings, R.id.login_out_button);
		// The positive button confirms the quit; handing the settings result back to the detail
		// screen brings the join button back.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("退出成功");
		returnResult(detail, settings);
		waitFor("the join button", () -> shown(detail, R.id.bottom_bar_join));
		assertFalse(myGroups(MING).contains("跑步群"));
	}

	@Test
	public void reportAGroupWithAReason() throws Exception {
		String id = newGroup(HONG, "广告群", "0");
		act(MING, M + "joingroup&groupid=" + id);
		QuGroupDetailActivity detail = openGroup(loginAs(MING, PW), "广告群");
		click(detail, R.id.bottom_bar_set);
		Activity settings = follow(detail);
		click(settings, R.id.comp_group_view);
		Activity report = follow(settings);
		ListView reasons = (ListView) report.findViewById(R.id.complaint_lv);
		assertEquals(Arrays.asList("淫秽色情", "血腥暴力", "违法行为"), rows(reasons));
		tap(reasons, "违法行为");
		click(report, R.id.complaint_tv);
		waitFor("the report to be taken", () -> shown(report, R.id.com_success_layout));
		// The server records the report as the reporter's phone, the group id, "1" and the reason.
		assertEquals(Arrays.asList(Arrays.asList(MING, id, "1", "违法行为")), server.reports());
	}

	@Test
	public void editMyGroup() throws Exception {
		String id = newGroup(HONG, "摄影群", "0");
		QuGroupDetailActivity detail = openGroup(loginAs(HONG, PW), "摄影群");
		titleAction(detail);
		Activity edit = recreate(follow(detail));
		assertEquals(1, contentFragments(edit));
		AdapterView<?> pictures = (AdapterView<?>) edit.findViewById(R.id.head_view_group);
		// the logo is the first picture: take it away and add another
		pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
		// Row 2 of the picture menu, with its confirmation, deletes the logo; the next tap on cell
		// 0 opens the picker used by pickPicture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
		pickPicture(edit);
		type(edit, R.id.group_name_ed, "光影社");
		type(edit, R.id.group_intro_ed, "一起拍照");
		// Choosing verification must be saved as verify "1", next to the new name and
		// introduction.
		edit.findViewById(R.id.verification_rd).performClick();
		titleAction(edit);
		waitForToast("群资料已修改");
		returnResult(detail, edit);
		waitFor("the saved details", () -> texts(detail).containsAll(Arrays.asList("光影社", "一起拍照")));
		String saved = act(HONG, "api.php?op=qyh_mgroup_detail&groupid=" + id);
		// The saved head logo is an uploaded picture and no longer the one the group was made
		// with.
		assertTrue(saved, saved.contains("\"verify\":\"1\"") && saved.contains("\"headlogo\":\"http://") && !saved.contains(LOGO));
	}

	@Test
	public void viewTheMembersAndRemoveOne() throws Exception {
		String id = newGroup(HONG, "足球群", "0");
		act(MING, M + "joingroup&groupid=" + id);
		act(QIANG, M + "joingroup&groupid=" + id);
		QuGroupDetailActivity detail = openGroup(loginAs(HONG, PW), "足球群");
		click(detail, R.id.members_layout);
		Activity members = recreate(follow(detail));
		assertEquals(1, contentFragments(members));
		assertTrue(texts(members).contains("足球群-成员列表"));
		ListView list = list(members.getWindow().getDecorView());
		// Three members; the owner's row comes first, marked as owner.
		waitFor("the members", () -> rows(list).size() == 3);
		assertTrue(rows(list).get(0), rows(list).get(0).startsWith("小红（群主）"));

		// The first title action enters select mode, whose button then shows 踢出; the second, after
		// 小明 is picked, removes the selection on the server.
		titleAction(members);
		assertTrue(texts(members).contains("踢出"));
		tap(list, "小明");
		titleAction(members);
		waitForToast("操作成功");
		assertEquals(2, rows(list).size());
		assertFalse(rows(list).toString().contains("小明"));
		assertFalse(myGroups(MING).contains("足球群"));
	}

	@Test
	public void createAGroupFromThePlusMenu() throws Exception {
		// HONG's group is made first, so the one created through the screens is group 2, as the
		// later detail call assumes; 10001 is MING's user id.
		newGroup(HONG, "象棋社", "0");
		QuMainActivity main = loginAs(MING, PW);
		plusMenu(main, R.id.create_group_view);
		Activity create = follow(main);
		// The checks come in order: an empty name first, then, once name and description are
		// filled, the missing icon.
		click(create, R.id.finish_button);
		assertEquals("群名称不能为空", toast());
		type(create, R.id.groupname_et, "围棋社");
		type(create, R.id.groupdec_et, "黑白之间");
		create.findViewById(R.id.verification_rd).performClick();
		click(create, R.id.finish_button);
		assertEquals("请添加图标", toast());
		click(create, R.id.pre_head_img);
		pickPicture(create);
		click(create, R.id.finish_button);
		Activity created = follow(create);
		click(created, R.id.back_group_tv);
		assertTrue(created.isFinishing());

		ListView groups = groupPage(main);
		pullDown(groups);
		waitFor("the new group", () -> rows(groups).toString().contains("围棋社 1 黑白之间"));
		String made = act(MING, "api.php?op=qyh_mgroup_detail&groupid=2");
		assertTrue(made, made.contains("\"adminid\":\"10001\"") && made.contains("\"verify\":\"1\"")
				&& made.contains("\"headlogo\":\"http://"));
	}

	@Test
	public void findAGroupFromThePlusMenu() throws Exception {
		// The find screen offers only the group of MING's own college.
		newGroup(HONG, "桌游群", "0");
		newGroup(QIANG, "东大群", "0");
		QuMainActivity main = loginAs(MING, PW);
		plusMenu(main, R.id.add_group_view);
		Activity find = follow(main);
		ListView groups = list(find.getWindow().getDecorView());
		waitFor("the groups", () -> rows(groups).size() == 1);
		tap(groups, "桌游群");
		QuGroupDetailActivity detail = loaded(follow(find));
		assertTrue(shown(detail, R.id.bottom_bar_join));
		assertEquals(1, contentFragments(recreate(find)));
	}

	@Test
	public void myGroupsAreTheOnesIOwnOrJoined() throws Exception {
		// MING owns one group and has joined one, so two rows with member counts 1 and 2; the
		// other group HONG made is left out.
		newGroup(MING, "我的社团", "0");
		String joined = newGroup(HONG, "加入的群", "0");
		act(MING, M + "joingroup&groupid=" + joined);
		newGroup(HONG, "别人的群", "0");
		QuMainActivity main = loginAs(MING, PW);
		contactsEntry(main, "我的群组");
		Activity mine = follow(main);
		ListView groups = list(mine.getWindow().getDecorView());
		waitFor("my groups", () -> rows(groups).size() == 2);
		assertEquals(Arrays.asList("我的社团 1 关于我的社团", "加入的群 2 关于加入的群"), rows(groups));
		tap(groups, "加入的群");
		assertTrue(shown(loaded(follow(mine)), R.id.bottom_bar_talk));
		assertEquals(1, contentFragments(recreate(mine)));
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void onlyTheOwnerEditsOrRemovesMembers() throws Exception {
		// A plain member gets no edit action, a quit button in settings, and no action on the
		// member list.
		String id = newGroup(HONG, "吉他群", "0");
		act(MING, M + "joingroup&groupid=" + id);
		QuGroupDetailActivity detail = openGroup(loginAs(MING, PW), "吉他群");
		assertFalse(shown(detail, R.id.right_action_tv));
		click(detail, R.id.bottom_bar_set);
		assertTrue(shown(follow(detail), R.id.login_out_button));
		click(detail, R.id.members_layout);
		Activity members = follow(detail);
		waitFor("the members", () -> rows(list(members.getWindow().getDecorView())).size() == 2);
		assertFalse(shown(members, R.id.right_action_tv));
	}

	@Test
	public void membersAreSelectedForRemovalOnlyInSelectMode() throws Exception {
		String id = newGroup(HONG, "羽毛球群", "0");
		act(MING, M + "joingroup&groupid=" + id);
		QuGroupDetailActivity detail = openGroup(loginAs(HONG, PW), "羽毛球群");
		click(detail, R.id.members_layout);
		Activity members = follow(detail);
		ListView list = list(members.getWindow().getDecorView());
		waitFor("the members", () -> rows(list).size() == 2);
		// outside select mode a row is the member's profile
		tap(list, "小明");
		// Outside select mode a tap opens the member's profile screen.
		assertEquals(RaltelioDetailActivity.class.getName(), nextIntent(members).getComponent().getClassName());

		// The first call enters select mode and the second submits with nothing picked.
		titleAction(members);
		titleAction(members);
		assertEquals("请选择要删除的成员", toast());

		// the owner can't remove herself: the refusal shows and the list stays
		tap(list, "小红");
		titleAction(members);
		waitForToast("没有可处理的成员");
		assertEquals(2, rows(list).size());
	}

	@Test
	public void aPageWithoutMembersEndsTheListAndFailedRefreshesEnd() throws Exception {
		// Two joins plus seventeen registered users (i from 10 to 26) make 19 members besides the
		// owner, 20 in all: exactly one full page.
		String id = newGroup(HONG, "G1", "0");
		act(MING, M + "joingroup&groupid=" + id);
		act(QIANG, M + "joingroup&groupid=" + id);
		for (int i = 10; i < 27; i++) {
			String phone = "139000000" + i;
			open("api.php?op=qyh_sms&mobile=" + phone, null).getInputStream().close();
			// Each new phone asks for an SMS code and registers with the code the server last sent
			// it.
			open(M + "register&password=" + PW + "&mobile=" + phone + "&mobile_verify=" + server.lastSmsCode(phone), null)
					.getInputStream().close();
			act(phone, M + "joingroup&groupid=" + id);
		}
		QuMainActivity main = loginAs(MING, PW);
		QuGroupDetailActivity detail = openGroup(main, "G1");
		click(detail, R.id.members_layout);
		ListView members = list(follow(detail).getWindow().getDecorView());
		waitFor("a full page", () -> rows(members).size() == 20);
		shadowOf(Looper.getMainLooper()).idle();
		// the next page comes as the group's details without their member list
		String detailReply = act(HONG, "api.php?op=qyh_mgroup_detail&groupid=" + id)
				.replaceFirst(",\"users\":\\[[^\\]]*\\]", "");
		// The regex removes the first users array together with its leading comma; the list must
		// show the no-more text and keep its 20 rows.
		withBackend(detailReply, () -> {
			scrollToEnd(members);
			waitFor("the last page", () -> visibleTexts((View) members.getParent()).contains("没有更多数据了"));
		});
		assertEquals(20, rows(members).size());
		failedRefreshEnds(members);

		// The same failed-refresh check then runs on my groups, on the search results and on the
		// find list.
		contactsEntry(main, "我的群组");
		failedRefreshEnds(list(follow(main).getWindow().getDecorView()));
		ListView groups = groupPage(main);
		groups.findViewById(R.id.search_layout).performClick();
		Activity search = follow(main);
		type(search, R.id.input, "G1");
		((EditText) search.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		failedRefreshEnds(list(search.getWindow().getDecorView()));
		plusMenu(main, R.id.add_group_view);
		failedRefreshEnds(list(follow(main).getWindow().getDecorView()));
	}

	/** A pull down that fails on the network ends, and the rows stay. */
	void failedRefreshEnds(ListView list) throws IOException {
		// Waits for rows and idles so the comparison starts from a settled list.
		waitFor("the rows", () -> !rows(list).isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = rows(list);
		withBackend(null, () -> {
			pullDown(list);
			// The wait ends once no text starts with the refreshing label.
			waitFor("the failed refresh to end",
					() -> visibleTexts((View) list.getParent()).stream().noneMatch(t -> t.startsWith("正在刷新")));
		});
		assertEquals(shown, rows(list));
	}

	@Test
	public void refusedRepliesAndCheckedMistakesShowTheirMessages() throws Exception {
		String id = newGroup(HONG, "书法群", "1");
		// MING applies to a group that verifies, so a request reaches HONG's system messages.
		act(MING, M + "joingroup&groupid=" + id + "&applymsg=hi");
		QuMainActivity main = loginAs(HONG, PW);
		ListView messages = systemMessages(main, "申请理由:hi");
		// the request was handled on another device meanwhile
		act(HONG, M + "updategroupapply&op=pass&groupid=" + id + "&guserid=10001");
		// The row is still shown even though the request was handled elsewhere; the server's
		// refusal comes back as a toast and the row stays.
		row(messages, "申请理由:hi").findViewById(R.id.ok_btn).performClick();
		waitForToast("没有可处理的成员");
		assertEquals(1, rows(messages).size());

		QuGroupDetailActivity detail = openGroup(main, "书法群");
		titleAction(detail);
		Activity edit = follow(detail);
		// Nothing changed yet; then a changed verify setting with an empty name stops at the name
		// check.
		titleAction(edit);
		assertEquals("资料没有修改", toast());
		edit.findViewById(R.id.unverification_rd).performClick();
		type(edit, R.id.group_name_ed, "");
		titleAction(edit);
		assertEquals("群名称不能为空", toast());
		// what a stopped submit took is not sent once changed back
		type(edit, R.id.group_name_ed, "书法群");
		edit.findViewById(R.id.verification_rd).performClick();
		titleAction(edit);
		assertEquals("资料没有修改", toast());
		// An empty introduction is refused with its own message once the name is valid.
		type(edit, R.id.group_intro_ed, "");
		titleAction(edit);
		assertEquals("群简介不能为空", toast());
	}
}
