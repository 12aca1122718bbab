/*
 * Runs end-to-end UI tests of the people features under Robolectric against a local backend. Each
 * test seeds accounts and relations by calling the backend's own HTTP actions with a PHPSESSID
 * cookie, drives the real screens, then reads the resulting state back through the same actions.
 * The view helpers find views by walking the tree, unwrap header adapters so row positions exclude
 * headers, and fake touches, scrolls and menu choices. Nearly every step idles the main looper or
 * waits on a condition so that posted work and replies land before the next assertion.
 */
package com.raltelio.ui.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import backend.BackendServer;

import com.ab.activity.AbActivity;
import com.ab.model.AbMenuItem;
import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.raltelio.JobTest;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.ui.activity.BlacklistActivity;
import com.raltelio.ui.activity.ComplaintActivity;
import com.raltelio.ui.activity.EditMarkActivity;
import com.raltelio.ui.activity.MyFollowersActivity;
import com.raltelio.ui.activity.QuMainActivity;
import com.raltelio.ui.activity.RaltelioDetailActivity;
import com.raltelio.ui.activity.SettingActivity;
import com.raltelio.ui.activity.StartActivity;
import com.raltelio.ui.user.SearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The people jobs of the square tab: browse, filter, search, profile, follow, remark, blacklist, report, chat, followers. */
public class PeopleJobsTest extends JobTest {

    // ---- seeding and reading the backend through its own actions ----

    private static JSONObject call(String sid, String path) throws Exception {
        // The path already holds its whole query string and is appended as is, so nothing is
        // encoded here; register encodes its nickname, and every other value passed in is plain
        // digits or ids.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://server.example/" + path).openConnection();
        // A null session sends no cookie, as for the SMS request, register and login, which run
        // before any session exists.
        if (sid != null) {
            connection.setRequestProperty("Cookie", "PHPSESSID=" + sid);
        }
        // Reads the full body as UTF-8 and parses it as a single JSON object; an error status
        // makes getInputStream throw IOException and a non-JSON body throws JSONException, so
        // either one fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The action may carry further parameters joined by &, so action "followuserbyid&followid=7"
     * becomes "...&a=followuserbyid&followid=7".
     */
    private static JSONObject member(String sid, String action) throws Exception {
        return call(sid, "index.php?m=member&c=index&a=" + action);
    }

    /** Registers a user (SMS code, register) and fills in the profile; returns the session. */
    private String register(String mobile, String nickname, String sex, String college) throws Exception {
        // The SMS request has to come first, because register sends the code that the server
        // recorded for this mobile.
        call(null, "api.php?op=qyh_sms&mobile=" + mobile);
        // The new session id is read from the PHPSESSID field of the register reply, not from a
        // response cookie.
        String sid = member(null, "register&mobile=" + mobile + "&mobile_verify=" + server.lastSmsCode(mobile)
                + "&password=123456").getString("PHPSESSID");
        // Only the nickname is URL-encoded, since it holds non-ASCII text; sex and college are
        // numeric strings such as "1" and "1001".
        member(sid, "updateuserinfo&sex=" + sex + "&collegeid=" + college + "&nickname="
                + URLEncoder.encode(nickname, "UTF-8"));
        return sid;
    }

    private static String session(String mobile) throws Exception {
        // Logs in with the fixed password that register sets, and returns the new session id from
        // the reply.
        return member(null, "login&username=" + mobile + "&password=123456").getString("PHPSESSID");
    }

    private static String userId(String sid) throws Exception {
        // The id is a string taken from data.userid of the user's own info.
        return member(sid, "getuserinfobyid").getJSONObject("data").getString("userid");
    }

    private static List<String> ids(JSONObject reply) throws Exception {
        // Keeps the reply's order; an empty data array gives an empty list, which tests compare
        // with List.of().
        List<String> ids = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.getJSONObject(i).getString("userid"));
        }
        return ids;
    }

    // ---- driving the screens ----

    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        // Depth-first and pre-order, counting the root itself; the caller passes a new list, which
        // gathers matches across the recursion.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter once headers or footers are added; unwrapping makes counts
        // and positions cover only data rows, so one header row does not add one to getCount.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The list of people that a screen shows, once it has rows. */
    private static ListView peopleList(View root) {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand the found list back.
        ListView[] list = new ListView[1];
        waitFor("a list of people", () -> {
            for (ListView view : find(root, ListView.class, new ArrayList<>())) {
                // A list qualifies only when it has rows and its first row is a PersonInfo, which
                // skips empty lists and other lists; the first list that qualifies is taken.
                if (rows(view) != null && !rows(view).isEmpty() && rows(view).getItem(0) instanceof PersonInfo) {
                    list[0] = view;
                    return true;
                }
            }
            return false;
        });
        return list[0];
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Each row is cast to PersonInfo, so a list with any other kind of row throws
        // ClassCastException.
        for (int i = 0; i < rows(list).getCount(); i++) {
            names.add(((PersonInfo) rows(list).getItem(i)).getmNickname());
        }
        return names;
    }

    private static PullToRefreshBase<?> pullView(ListView list) {
        // Relies on the list's direct parent being the pull-to-refresh container.
        return (PullToRefreshBase<?>) list.getParent();
    }

    private static boolean noMore(ListView list) {
        // True when the container shows its end-of-data footer text.
        return visibleTexts(pullView(list)).contains("没有更多数据了");
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        View view = pullView(list);
        // All four kinds of event share one down time t, and their event times rise from it, so
        // they form one gesture.
        long t = SystemClock.uptimeMillis();
        // The finger lands near the top edge, at y=5.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        // Twenty moves of 30 px, from y=30 to y=600, drag the list about 595 px down.
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // Lets go at t+700, after the last move at t+600, and at the same y as that last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 600, 0));
        // Runs the work the release posted, so the refresh is under way before the caller waits on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list is scrolled to its last row. */
    private static void scrollToEnd(ListView list) {
        // The distance is far beyond any list height, so the scroll reaches the last row; idling
        // for one second lets the 100 ms scroll finish and lets any load of the next page start.
        list.smoothScrollBy(100000, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the row at this position of the adapter's rows (headers not counted). */
    private static void tapRow(ListView list, int row) {
        // For example, row 0 under one header is list position 1.
        int position = row + list.getHeaderViewsCount();
        // Selecting the position brings it on screen, so that getChildAt below, which counts from
        // the first visible position, finds its view.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        // The listener gets the full position, headers included, just as a real tap would give it.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(ListView list, String nickname) {
        // The nickname has to be in the list; if it is absent, indexOf gives -1 and the wrong
        // position is tapped.
        tapRow(list, names(list).indexOf(nickname));
    }

    private static void selectTab(QuMainActivity main, int tab) {
        // Robolectric's TabHost leaves the indicators untapped, so the tab is selected as a tap selects it.
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Runs the work the tab switch posted before the caller looks at the new tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a user's profile from the square's list of people. */
    private RaltelioDetailActivity openProfile(String nickname) {
        // Always signs in as the first seeded account, so the nickname has to be in that account's
        // square list.
        QuMainActivity main = loginAs("13800000001", "123456");
        tapRow(peopleList(main.getWindow().getDecorView()), nickname);
        // Expected to return the profile screen that the tap started.
        RaltelioDetailActivity detail = follow(main);
        // A visible bottom bar marks a loaded profile; the expired-session test relies on it
        // staying GONE when loading fails.
        waitFor("the profile", () -> detail.getBottomBar().getVisibility() == View.VISIBLE);
        return detail;
    }

    private static View moreButton(AbActivity activity) {
        ViewGroup right = activity.getTitleBar().getRightLayout();
        // Takes the "more" button to be the last child in the title bar's right layout.
        return right.getChildAt(right.getChildCount() - 1);
    }

    /** The items of the profile's "more" menu, as it opens. */
    private static List<String> menu(RaltelioDetailActivity detail) {
        // Opens the menu itself, so each call shows the menu for the current relation.
        ListView list = menuList(detail);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(((AbMenuItem) list.getAdapter().getItem(i)).getText());
        }
        // Dismissed after reading, so the next menu or chooseMenu call opens a fresh popup.
        latestPopup().dismiss();
        return items;
    }

    private static ListView menuList(RaltelioDetailActivity detail) {
        moreButton(detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = latestPopup();
        // Fails at once if the tap did not open the popup.
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.pop_list);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void chooseMenu(RaltelioDetailActivity detail, String item) {
        ListView list = menuList(detail);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AbMenuItem) list.getAdapter().getItem(i)).getText().equals(item)) {
                // Position and id are both the menu index, and no row view is needed to pick the
                // item.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing item fails the test and names it, so a menu without that item is caught.
        throw new AssertionError("no menu item " + item);
    }

    // ---- the jobs ----

    @Test
    public void browseMyCollegeWithPullToRefreshAndNextPage() throws Exception {
        // Eighteen users share college 1001 and sex "1"; %02d gives each mobile a distinct
        // two-digit ending.
        for (int i = 1; i <= 18; i++) {
            register(String.format("139000000%02d", i), "同学" + i, "1", "1001");
        }
        register("13900000099", "外校", "1", "1002");
        QuMainActivity main = loginAs("13800000001", "123456");
        ListView list = peopleList(main.getWindow().getDecorView());
        // 19 rows are the 18 new users plus one seeded user of the same college; the user in
        // another college and the signed-in user's own nickname are left out.
        assertEquals(19, rows(list).getCount());
        assertTrue(names(list).contains("小红"));
        assertFalse(names(list).contains("外校"));
        assertFalse(names(list).contains("小明"));
        // 19 rows is less than the page size of 20, so the list shows its end of data.
        assertTrue(noMore(list));

        // Four more users bring the college to 23 others: a refresh gives a full first page of 20,
        // and the next page adds the last 3.
        for (int i = 19; i <= 22; i++) {
            register(String.format("139000000%02d", i), "同学" + i, "0", "1001");
        }
        pullDown(list);
        waitFor("the refreshed first page", () -> rows(list).getCount() == 20);
        // A full page of 20 means more pages may exist, so the end-of-data footer is gone.
        assertFalse(noMore(list));
        scrollToEnd(list);
        waitFor("the next page", () -> rows(list).getCount() == 23);
        assertTrue(names(list).contains("同学22"));
        assertTrue(noMore(list));
    }

    @Test
    public void filterPeopleBySex() throws Exception {
        register("13900000001", "小刚", "1", "1001");
        register("13900000002", "小丽", "0", "1001");
        QuMainActivity main = loginAs("13800000001", "123456");
        // Each case is a filter name followed by the nicknames that filter should show.
        String[][] cases = {{"female", "小丽", "小红"}, {"male", "小刚"}, {"all", "小刚", "小丽", "小红"}};
        for (String[] c : cases) {
            // The male case runs after leaving the square and coming back, so the filter is
            // checked on a square shown again.
            if (c[0].equals("male")) {
                // to another tab and back to the square
                selectTab(main, 2);
                selectTab(main, 0);
            }
            ListView list = peopleList(main.getWindow().getDecorView());
            ViewGroup left = (ViewGroup) main.findViewById(R.id.fragment_titlebar).findViewById(8880001);
            // The first child of that left title-bar layout opens the filter dialog.
            left.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            int button = c[0].equals("female") ? R.id.df_searchinfo_girl
                    : c[0].equals("male") ? R.id.df_searchinfo_boy : R.id.df_searchinfo_all;
            dialog.findViewById(button).performClick();
            // The filter name is dropped; comparing TreeSets ignores row order.
            List<String> expected = new ArrayList<>(Arrays.asList(c).subList(1, c.length));
            waitFor(c[0] + " people", () -> new TreeSet<>(names(list)).equals(new TreeSet<>(expected)));
            // A choice closes the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void searchPeopleByKeywordAndOpenAProfile() throws Exception {
        register("13900000001", "篮球小王", "1", "1002");
        register("13900000002", "小李", "0", "1001");
        // An empty keyword comes first: after idling, no list has rows and the refreshing text is
        // not shown.
        SearchActivity search = search(loginAs("13800000001", "123456"), "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(find(search.getWindow().getDecorView(), ListView.class, new ArrayList<>()).stream()
                .allMatch(view -> rows(view) == null || rows(view).isEmpty()));
        assertFalse(visibleTexts(search.getWindow().getDecorView()).contains("正在刷新..."));

        TextView input = search.findViewById(R.id.input);
        input.setText("篮球");
        // Submitting with the IME search action runs the search, as the keyboard key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = peopleList(search.getWindow().getDecorView());
        // Only the keyword match comes back, even though that user is in another college.
        assertEquals(List.of("篮球小王"), names(list));
        tapRow(list, 0);
        RaltelioDetailActivity detail = follow(search);
        // The college name shows up once the profile has loaded.
        waitFor("the profile", () -> visibleTexts(detail.getWindow().getDecorView()).contains("东南大学"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("篮球小王"));
    }

    @Test
    public void viewAProfileFromTheList() throws Exception {
        RaltelioDetailActivity detail = openProfile("小红");
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        for (String shown : new String[] {"小红", "南京大学", "文学院", "喜欢音乐和旅行", "音乐", "旅行", "1999-03-12"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_bar_attention).getVisibility());
        // After being recreated, the profile holds one content fragment, not a second copy.
        assertEquals(1, contentFragments(recreate(detail)));
    }

    @Test
    public void followAUser() throws Exception {
        RaltelioDetailActivity detail = openProfile("小红");
        click(detail, R.id.bottom_bar_attention);
        waitForToast("关注成功");
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_bar_attention).getVisibility());
        // Once followed, the menu has four items, remark and unfollow among them.
        assertEquals(List.of("设置备注", "取消关注", "拉黑", "举报"), menu(detail));
        // Checked in the backend: the followed account's followers are just the signed-in account.
        assertEquals(List.of(userId(session("13800000001"))), ids(member(session("13800000002"), "getfollowers")));
    }

    @Test
    public void unfollowAUser() throws Exception {
        String hong = userId(session("13800000002"));
        // The follow is seeded in the backend, so the profile opens as already followed.
        member(session("13800000001"), "followuserbyid&followid=" + hong);
        RaltelioDetailActivity detail = openProfile("小红");
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_bar_attention).getVisibility());
        chooseMenu(detail, "取消关注");
        waitForToast("已取消关注");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_bar_attention).getVisibility());
        // Once unfollowed, only the blacklist and report items remain.
        assertEquals(List.of("拉黑", "举报"), menu(detail));
        assertEquals(List.of(), ids(member(session("13800000002"), "getfollowers")));
    }

    @Test
    public void setARemarkNameForAUserIFollow() throws Exception {
        member(session("13800000001"), "followuserbyid&followid=" + userId(session("13800000002")));
        RaltelioDetailActivity detail = openProfile("小红");
        chooseMenu(detail, "设置备注");
        EditMarkActivity mark = follow(detail);
        assertTrue(visibleTexts(mark.getWindow().getDecorView()).contains("小红"));
        // The & checks that the remark reaches the backend whole and is stored as typed.
        type(mark, R.id.mark_ed, "晴&雨");
        click(mark, R.id.submit_btn);
        waitForToast("修改成功");
        assertEquals("晴&雨", server.remark("13800000001", "13800000002"));
        mark.onBackPressed();
        // The edit screen's result is handed back to the profile, and its result code must be
        // RESULT_OK.
        returnResult(detail, mark);
        assertEquals(Activity.RESULT_OK, shadowOf(mark).getResultCode());
    }

    @Test
    public void blacklistAUserFromTheProfileAndRemoveThem() throws Exception {
        String me = session("13800000001");
        RaltelioDetailActivity detail = openProfile("小红");
        chooseMenu(detail, "拉黑");
        waitForToast("已加入黑名单");
        // Once blacklisted, the menu offers to undo it.
        assertEquals(List.of("取消拉黑", "举报"), menu(detail));
        assertEquals(List.of(userId(session("13800000002"))), ids(member(me, "blacklist")));
        chooseMenu(detail, "取消拉黑");
        waitForToast("已移出黑名单");
        assertEquals(List.of("拉黑", "举报"), menu(detail));
        assertEquals(List.of(), ids(member(me, "blacklist")));
    }

    @Test
    public void reportAUserWithAReason() throws Exception {
        RaltelioDetailActivity detail = openProfile("小红");
        chooseMenu(detail, "举报");
        ComplaintActivity report = follow(detail);
        // Submitting with no reason chosen shows the prompt and stores no report.
        click(report, R.id.complaint_tv);
        assertEquals("请选择你要举报的原因", toast());
        assertEquals(List.of(), server.reports());
        ListView reasons = report.findViewById(R.id.complaint_lv);
        // Picks the third reason, at index 2.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        click(report, R.id.complaint_tv);
        waitFor("the report to be sent", () -> report.findViewById(R.id.com_success_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, report.findViewById(R.id.com_layout).getVisibility());
        // A stored report lists the reporter's mobile, the target's id, the field "0" and the
        // reason text.
        assertEquals(List.of(List.of("13800000001", userId(session("13800000002")), "0", "诽谤辱骂")), server.reports());
    }

    @Test
    public void chatPrivatelyWithAUser() throws Exception {
        RaltelioDetailActivity detail = openProfile("小红");
        click(detail, R.id.bottom_bar_talk);
        Activity chat = follow(detail);
        assertEquals("com.raltelio.im.ConversationActivity", chat.getClass().getName());
        // The chat screen's data URI carries the target as the targetId query parameter, and
        // "private" as its last path segment.
        assertEquals(userId(session("13800000002")), chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getIntent().getData().getLastPathSegment());
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).contains("小红"));
    }

    @Test
    public void manageMyBlacklist() throws Exception {
        String me = session("13800000001");
        String hong = userId(session("13800000002"));
        String qiang = userId(session("13800000003"));
        member(me, "blackuserbyid&blackid=" + hong);
        member(me, "blackuserbyid&blackid=" + qiang);
        BlacklistActivity blacklist = openBlacklist("13800000001");
        // The list is child 1 of the black_listview container.
        ListView list = (ListView) ((ViewGroup) blacklist.findViewById(R.id.black_listview)).getChildAt(1);
        waitFor("the blacklist", () -> list.getAdapter().getCount() == 2);
        // Idling lays out the rows before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(list).containsAll(List.of("小红", "阿强")));

        TextView toggle = blacklist.findViewById(R.id.right_action_tv);
        assertEquals("编辑", toggle.getText().toString());
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Edit mode changes the action text.
        assertEquals("移除", toggle.getText().toString());
        // Back leaves edit mode first, and the action reads 编辑 again
        blacklist.onBackPressed();
        assertFalse(blacklist.isFinishing());
        assertEquals("编辑", toggle.getText().toString());
        toggle.performClick();
        // Entering edit mode and pressing remove with nothing selected brings the toast.
        toggle.performClick();
        waitForToast("请选择要移出黑名单的用户");
        // Selects the first row, and the toggle then removes it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        toggle.performClick();
        waitForToast("已移出黑名单");
        waitFor("the row to go", () -> list.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(list).contains("阿强"));
        assertFalse(visibleTexts(list).contains("小红"));
        // The backend keeps only the other blocked user.
        assertEquals(List.of(qiang), ids(member(me, "blacklist")));
    }

    @Test
    public void anEmptyBlacklistShowsItsNoDataView() {
        // An account with an empty blacklist shows the no-data view even after being recreated,
        // with one fragment.
        BlacklistActivity blacklist = recreate(openBlacklist("13800000003"));
        assertEquals(1, contentFragments(blacklist));
        waitFor("the no-data view", () -> visibleTexts(blacklist.getWindow().getDecorView()).contains(blacklist.getString(R.string.no_data)));
    }

    /** Me → 设置 → 黑名单, logged in from the launcher. */
    private static BlacklistActivity openBlacklist(String phone) {
        QuMainActivity main = loginAs(phone, "123456");
        // The settings entry is on tab 2.
        selectTab(main, 2);
        click(main, R.id.setting_view);
        SettingActivity settings = follow(main);
        click(settings, R.id.blacklist_view);
        return follow(settings);
    }

    @Test
    public void viewMyFollowers() throws Exception {
        String me = userId(session("13800000001"));
        member(session("13800000003"), "followuserbyid&followid=" + me);
        QuMainActivity main = loginAs("13800000001", "123456");
        MyFollowersActivity followers = recreate(openFollowers(main));
        assertEquals(1, contentFragments(followers));
        ListView list = peopleList(followers.getWindow().getDecorView());
        assertEquals(List.of("阿强"), names(list));
        tapRow(list, 0);
        RaltelioDetailActivity detail = follow(followers);
        assertEquals(userId(session("13800000003")), detail.getIntent().getStringExtra("userid"));
    }

    /** The messages tab, its contacts page, then the entry of my followers. */
    private static MyFollowersActivity openFollowers(QuMainActivity main) {
        // Tab 1 is the messages tab; its fragment's right title tab opens the contacts page.
        selectTab(main, 1);
        main.getSupportFragmentManager().findFragmentByTag("tag_message").getView().findViewById(R.id.title_tab_right).performClick();
        ListView contacts = main.findViewById(R.id.de_ui_friend_list);
        View[] row = new View[1];
        waitFor("my followers' entry", () -> {
            // Scans only the children on screen; if several rows match, the last one wins.
            for (int i = 0; i < contacts.getChildCount(); i++) {
                if (visibleTexts(contacts.getChildAt(i)).contains("我的粉丝")) {
                    row[0] = contacts.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // The position is taken from the view, so the click gets the same position and id a real
        // tap would.
        int position = contacts.getPositionForView(row[0]);
        contacts.performItemClick(row[0], position, contacts.getItemIdAtPosition(position));
        return follow(main);
    }

    /** A search from the square's list of people. */
    private static SearchActivity search(QuMainActivity main, String keyword) {
        // Waits for the square's people list before opening search.
        peopleList(main.getWindow().getDecorView());
        click(main, R.id.search_layout);
        SearchActivity search = follow(main);
        TextView input = search.findViewById(R.id.input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    // ---- the rules they rest on ----

    @Test
    public void aFullPageOfTwentyKeepsHasMoreUntilAnEmptyPage() throws Exception {
        // Twenty users, all in another college, each follow the signed-in account.
        String me = userId(session("13800000001"));
        for (int i = 1; i <= 20; i++) {
            member(register(String.format("139000000%02d", i), "同学" + i, "1", "1002"), "followuserbyid&followid=" + me);
        }
        QuMainActivity main = loginAs("13800000001", "123456");
        ListView found = peopleList(search(main, "同学").getWindow().getDecorView());
        ListView followers = peopleList(openFollowers(main).getWindow().getDecorView());
        // Search and followers alike: a full page of 20 keeps more pages possible, and only the
        // next page coming back empty ends the list, with the row count left at 20.
        for (ListView list : List.of(found, followers)) {
            assertEquals(20, rows(list).getCount());
            assertFalse(noMore(list));
            scrollToEnd(list);
            waitFor("the empty next page", () -> noMore(list));
            assertEquals(20, rows(list).getCount());
        }
    }

    @Test
    public void aRefreshThatFailsOnTheNetworkEndsWithThePeopleStillShown() throws Exception {
        ListView list = peopleList(loginAs("13800000001", "123456").getWindow().getDecorView());
        withBackend(null, () -> {
            pullDown(list);
            // The refresh is over once no visible text starts with the refreshing prefix.
            waitFor("the failed refresh to end", () -> visibleTexts(pullView(list)).stream().noneMatch(t -> t.startsWith("正在刷新")));
        });
        // The failed refresh leaves the earlier rows in place.
        assertEquals(List.of("小红"), names(list));
    }

    @Test
    public void theSearchScreenSurvivesATurnOfThePhone() throws Exception {
        // The search screen is recreated before any search runs, and it must still search
        // afterwards.
        SearchActivity search = recreate(search(loginAs("13800000001", "123456"), ""));
        assertEquals(1, contentFragments(search));
        TextView input = search.findViewById(R.id.input);
        input.setText("阿强");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("阿强"), names(peopleList(search.getWindow().getDecorView())));
    }

    @Test
    public void profileShowsItsBarAndMenuByRelation() throws Exception {
        String me = session("13800000001");
        String qiang = userId(session("13800000003"));
        // The same user is both followed and blacklisted, so the menu offers to undo each.
        member(me, "followuserbyid&followid=" + qiang);
        member(me, "blackuserbyid&blackid=" + qiang);
        QuMainActivity main = loginAs("13800000001", "123456");
        SearchActivity search = search(main, "阿强");
        tapRow(peopleList(search.getWindow().getDecorView()), 0);
        RaltelioDetailActivity followedAndBlacklisted = follow(search);
        waitFor("the profile", () -> followedAndBlacklisted.getBottomBar().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, followedAndBlacklisted.findViewById(R.id.bottom_bar_attention).getVisibility());
        assertEquals(List.of("设置备注", "取消关注", "取消拉黑", "举报"), menu(followedAndBlacklisted));

        TextView input = search.findViewById(R.id.input);
        input.setText("小明");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = peopleList(search.getWindow().getDecorView());
        // Searching for the signed-in user's own nickname.
        waitFor("my own entry", () -> names(list).equals(List.of("小明")));
        tapRow(list, 0);
        RaltelioDetailActivity mine = follow(search);
        waitFor("my profile", () -> visibleTexts(mine.getWindow().getDecorView()).contains("今天也要好好学习"));
        // The user's own profile hides the bottom bar, and the more button is not VISIBLE (either
        // GONE or INVISIBLE passes).
        assertEquals(View.GONE, mine.getBottomBar().getVisibility());
        assertNotEquals(View.VISIBLE, moreButton(mine).getVisibility());
    }

    @Test
    public void anExpiredSessionOnAProfileTheSearchAndMyFollowers() throws Exception {
        QuMainActivity main = loginAs("13800000001", "123456");
        ListView people = peopleList(main.getWindow().getDecorView());
        // the backend restarts and forgets every session
        server.stop();
        // The field now holds the new server, so later backend calls go to it.
        server = BackendServer.start();

        tapRow(people, "小红");
        RaltelioDetailActivity detail = follow(main);
        waitForToast("登录异常，请重新登录");
        // The profile stays open after the toast, while the list screens below are sent to the
        // start screen.
        assertFalse(detail.isFinishing());
        assertEquals(View.GONE, detail.getBottomBar().getVisibility());

        // Clears earlier toasts, so the wait sees only the one raised by the next screen.
        ShadowToast.reset();
        loggedOut(search(main, "小"));
        ShadowToast.reset();
        loggedOut(openFollowers(main));
    }

    private static void loggedOut(Activity list) {
        waitForToast("登录异常，请重新登录");
        // The next activity started is the start screen, and the list screen finishes.
        assertEquals(StartActivity.class.getName(), nextIntent(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
