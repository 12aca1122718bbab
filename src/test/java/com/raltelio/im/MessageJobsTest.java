/*
 * End-to-end tests, built on JobTest's helpers, that log a user in, open the main screen and drive
 * the message tab and the screens it leads to, while other users act through direct HTTP calls to
 * the backend and through separate IM clients. The static helpers find views by type, read each
 * list row as its visible texts joined by spaces, and tap or long-press rows by text; assertions
 * compare these row strings. The tests expect 小明 (MING) as 10001, 小红 as 10002 and 阿强 as 10003,
 * with users registered later taking 10004 and 10005. Most steps end with idle or waitFor, because
 * list updates are posted to the main looper or arrive from the network.
 */
package com.raltelio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.ToggleButton;

import com.kuaiyi.quyouhui.R;
import com.raltelio.JobTest;
import com.raltelio.adapter.ContactsAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.commonview.SwitchGroup;
import com.raltelio.im.message.ApplyGrouprMessage;
import com.raltelio.im.message.FllowUserMessage;
import com.raltelio.im.message.JoinGrouprMessage;
import com.raltelio.im.message.PassGrouprMessage;
import com.raltelio.im.message.QuitGrouprMessage;
import com.raltelio.im.message.TickUserMessage;
import com.raltelio.protocol.url.ServerInfo;
import com.raltelio.ui.activity.AlertDisturbActivity;
import com.raltelio.ui.activity.AlertFunctionActivity;
import com.raltelio.ui.activity.QuMainActivity;
import com.raltelio.ui.activity.RaltelioDetailActivity;
import com.raltelio.ui.activity.StartActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.ImCloud;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The message jobs (catalogue E): from the main screen's message tab and the screens it leads to. */
public class MessageJobsTest extends JobTest {

    /**
     * Phone numbers of the three users the tests log in as, and the password they share; newUser
     * registers further users with the same password.
     */
    static final String MING = "13800000001", HONG = "13800000002", QIANG = "13800000003", PW = "123456";
    /**
     * Common prefix of the backend's member calls; the action name and its parameters are
     * appended, e.g. M + "login&username=...".
     */
    static final String M = "index.php?m=member&c=quyouhui&a=";

    // ---- the backend, as other devices use it ----

    /** A GET to the backend: with a cookie its reply, without one the session cookie it sets. */
    static String get(String call, String cookie) throws IOException {
        // Every call goes to ServerInfo.SERVER_URL plus the given path and query.
        HttpURLConnection c = (HttpURLConnection) new URL(ServerInfo.SERVER_URL + "/" + call).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Without a cookie the body is read but the Set-Cookie header is returned instead;
            // that is how act gets a session from its login call.
            return cookie == null ? c.getHeaderField("Set-Cookie") : reply;
        }
    }

    /** A backend action of this user, from another device. */
    static String act(String phone, String call) throws IOException {
        // The inner call logs in and yields the session cookie, the outer call carries it, so the
        // action runs as that user: act(HONG, M + "followuserbyid&followid=10001") makes 小红 follow
        // 小明.
        return get(call, get(M + "login&username=" + phone + "&password=" + PW, null));
    }

    /** A new user with this nickname. */
    void newUser(String phone, String nickname) throws IOException {
        get("api.php?op=qyh_sms&mobile=" + phone, null);
        get(M + "register&mobile=" + phone + "&password=" + PW + "&mobile_verify=" + server.lastSmsCode(phone), null);
        // The registration above uses the SMS code the server recorded for this phone; the
        // nickname is URL-encoded because it can hold non-ASCII text such as 8号.
        act(phone, M + "updateuserinfo&nickname=" + URLEncoder.encode(nickname, "UTF-8"));
    }

    // ---- the screens ----

    static void idle() {
        // Runs every task queued on the main looper, so posted UI updates are applied before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric's TabHost leaves the tab indicators unwired, so the tab is chosen as its tap would. */
    static View tab(QuMainActivity main, String tag) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling lets the chosen tab's fragment attach before it is looked up by the same tag.
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The message tab's conversation list (left title tab) or contacts (right title tab). */
    static ListView messagePage(QuMainActivity main, boolean contacts) {
        View messages = tab(main, "tag_message");
        // The right title tab shows contacts, the left the conversation list.
        messages.findViewById(contacts ? R.id.title_tab_right : R.id.title_tab_left).performClick();
        idle();
        // The contacts list sits in the tab's own view under a fixed id; the conversation list is
        // the first ListView of whichever child fragment isn't ContactsFragment.
        if (contacts) {
            return (ListView) messages.findViewById(R.id.de_ui_friend_list);
        }
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tag_message")
                .getChildFragmentManager().getFragments()) {
            if (!(page instanceof ContactsFragment)) {
                return find(page.getView(), ListView.class);
            }
        }
        throw new AssertionError("no conversation list");
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself, then each child in order; returns the first match, or null
        // if none.
        if (type.isInstance(view)) {
            return (T) view;
        }
        // The loop condition ends at once for a view that isn't a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A list with no adapter yields no rows; each row is built fresh, with no recycled view,
        // and flattened into its visible texts, e.g. "阿强 (1) 阿强 关注了你".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(String.join(" ", visibleTexts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    static int position(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Matches by substring, so the first row holding the text wins: "小红" also matches "小红
            // 关注了你".
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        // The message lists all rows, so a failure shows what the list held.
        throw new AssertionError(text + " not in " + rows);
    }

    static View row(ListView list, String text) {
        return list.getAdapter().getView(position(list, text), null, list);
    }

    static void tap(ListView list, String text) {
        int i = position(list, text);
        // Clicks with a freshly built row view and the index as both position and id, which
        // reaches the list's item click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    static void longPress(ListView list, String text) {
        int i = position(list, text);
        // handled, so the list doesn't also take it as a tap
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i));
        idle();
    }

    static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The system messages' screen, from the contacts' fixed entry. */
    static Activity systemMessages(QuMainActivity main) {
        // 系统消息 is one of the fixed entries at the top of the contacts.
        tap(messagePage(main, true), "系统消息");
        return follow(main);
    }

    /** Sends a line in an open chat, as the user types it and taps send. */
    static void send(Activity chat, String text) {
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        // The first EditText and first Button found in the chat screen are taken to be the input
        // field and the send button.
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        idle();
    }

    /** Another device of the user, connected to the IM cloud. */
    static RongIMClient device(String userId) {
        RongIMClient client = new RongIMClient();
        // Connects a separate client with a token ImCloud gives for this user id, so the test can
        // read and send as that user apart from the app's own connection.
        client.connect(ImCloud.getToken(userId, "", ""), null);
        return client;
    }

    // ---- the jobs ----

    @Test
    public void enteringTheMainScreenConnectsWithTheTokenFromLogin() throws Exception {
        QuMainActivity main = loginAs(MING, PW);
        // 10001 is 小明's id, so the app's client has connected as him with the token from his
        // login.
        waitFor("the IM connection", () -> "10001".equals(RongIM.getInstance().getRongIMClient().getCurrentUserId()));
        ListView contacts = messagePage(main, true);
        // Four fixed rows: the ★ header and the 系统消息, 我的群组 and 我的粉丝 entries, as the full list in
        // the contacts test shows.
        waitFor("the fixed entries", () -> rows(contacts).size() == 4);
        // my other device follows 阿强; then 小红 follows me, and her message makes the contacts reload
        act(MING, M + "followuserbyid&followid=10003");
        act(HONG, M + "followuserbyid&followid=10001");
        // The list first held only the fixed rows, so 阿强 appears only if the contacts are fetched
        // again.
        waitFor("the reloaded contacts", () -> rows(contacts).contains("阿强"));
    }

    @Test
    public void conversationsShowTheirLastMessageAndUnreadCountAndCanBeDeleted() throws Exception {
        // 小红 follows, unfollows and follows again, which gives her conversation an unread count of
        // 2; 阿强's single follow gives 1.
        act(HONG, M + "followuserbyid&followid=10001");
        act(HONG, M + "unfollowuserbyid&followid=10001");
        act(HONG, M + "followuserbyid&followid=10001");
        act(QIANG, M + "followuserbyid&followid=10001");
        QuMainActivity main = loginAs(MING, PW);
        ListView list = messagePage(main, false);
        waitFor("the conversations", () -> rows(list).size() == 2);
        // 阿强's conversation, the newer one, comes first.
        assertEquals(Arrays.asList("阿强 (1) 阿强 关注了你", "小红 (2) 小红 关注了你"), rows(list));

        longPress(list, "小红");
        // Item 0 of the long-press menu deletes the conversation; its messages must be gone from
        // the IM store too.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the deleted conversation to go", () -> rows(list).size() == 1);
        assertEquals("阿强 (1) 阿强 关注了你", rows(list).get(0));
        assertTrue(RongIM.getInstance().getRongIMClient()
                .getLatestMessages(Conversation.ConversationType.SYSTEM, "10002", 10).isEmpty());
        // the list holds system conversations only, which open the system messages
        tap(list, "阿强");
        assertTrue(launch(nextIntent(main)) instanceof SubConversationListActivity);
    }

    @Test
    public void chatWithSomeoneFromTheirProfile() {
        QuMainActivity main = loginAs(MING, PW);
        // The square tab lists people of my college; the first ListView in its view is used.
        ListView people = find(tab(main, "tag_square"), ListView.class);
        waitFor("the people of my college", () -> rows(people).toString().contains("小红"));
        tap(people, "小红");
        RaltelioDetailActivity profile = follow(main);
        // Waits until the talk button is shown, which isn't the case as soon as the profile opens.
        waitFor("the profile's actions", () -> profile.findViewById(R.id.bottom_bar_talk).isShown());
        click(profile, R.id.bottom_bar_talk);
        Activity chat = follow(profile);
        assertTrue(chat instanceof ConversationActivity);
        assertTrue(texts(chat).contains("小红"));

        send(chat, "晚上去图书馆吗");
        send(chat, "七点");
        ListView lines = find(chat.getWindow().getDecorView(), ListView.class);
        // Each line shows the sender's nickname and the text, in sending order.
        waitFor("my lines", () -> rows(lines).equals(Arrays.asList("小明: 晚上去图书馆吗", "小明: 七点")));
        RongIMClient hers = device("10002");
        // Her device must see my last line as the latest message from 10001 in our private
        // conversation.
        assertEquals("七点", hers.getLatestMessages(Conversation.ConversationType.PRIVATE, "10001", 1)
                .get(0).getContent().toString());
        hers.sendMessage(Conversation.ConversationType.PRIVATE, "10001", TextMessage.obtain("好呀"));
        // A line she sends must show up in my open chat.
        waitFor("her answer", () -> rows(lines).contains("小红: 好呀"));
    }

    @Test
    public void renameADiscussionAndQuitIt() {
        QuMainActivity main = loginAs(MING, PW);
        RongIMClient hers = device("10002");
        // Delivers a text message to me in discussion d1 as if 10002 sent it, so the discussion
        // exists on my side; her client then names it 周末.
        ImCloud.deliver("10001", Conversation.ConversationType.DISCUSSION, "d1", "10002", "RC:TxtMsg",
                TextMessage.obtain("周末去爬山").encode());
        // Both callbacks are empty; the name is checked through the settings screen below.
        hers.setDiscussionName("d1", "周末", new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // No screen of the app lists discussions (the message tab lists system messages only):
        // the IM kit opens one, as from its notification.
        RongIM.getInstance().startConversation(main, Conversation.ConversationType.DISCUSSION, "d1", "周末");
        ConversationActivity chat = follow(main);
        // The title bar's right action opens the conversation's settings.
        click(chat, R.id.right_action_tv);
        Activity settings = follow(chat);
        assertTrue(settings instanceof ConversationSettingActivity);
        EditText name = (EditText) settings.findViewById(R.id.discussion_name_et);
        // The name field is filled only once the discussion has been fetched.
        waitFor("the discussion's name", () -> "周末".equals(name.getText().toString()));

        name.setText("周末爬山");
        click(settings, R.id.discussion_rename_btn);
        AtomicReference<String> named = new AtomicReference<>();
        // Her client reads the discussion back, to check the rename reached the cloud and not just
        // the screen.
        hers.getDiscussion("d1", new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                named.set(discussion.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        waitFor("the new name in the cloud", () -> "周末爬山".equals(named.get()));

        click(settings, R.id.discussion_quit_btn);
        // Quitting starts the main screen and finishes the settings screen; the discussion's local
        // messages are removed as well.
        Intent back = nextIntent(settings);
        assertEquals(QuMainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(RongIM.getInstance().getRongIMClient()
                .getLatestMessages(Conversation.ConversationType.DISCUSSION, "d1", 1).isEmpty());
        // her next line no longer reaches me
        hers.sendMessage(Conversation.ConversationType.DISCUSSION, "d1", TextMessage.obtain("人呢"));
        assertTrue(RongIM.getInstance().getRongIMClient()
                .getLatestMessages(Conversation.ConversationType.DISCUSSION, "d1", 1).isEmpty());
    }

    @Test
    public void systemMessagesListOpenAndDelete() throws Exception {
        // 小明 creates 读书会; newGroupId pulls the new group's id from the JSON reply, for 阿强's
        // application.
        String group = newGroupId(act(MING, M + "addgroup&level=100&verify=1&groupname=" + URLEncoder.encode("读书会", "UTF-8")));
        act(HONG, M + "followuserbyid&followid=10001");
        // 阿强 applies to join with the reason "hi", shown as an application row with 申请理由 and the
        // 同意 button.
        act(QIANG, M + "joingroup&groupid=" + group + "&applymsg=hi");
        Activity messages = systemMessages(loginAs(MING, PW));
        ListView list = (ListView) messages.findViewById(R.id.system_message_listview);
        waitFor("the system messages", () -> rows(list).size() == 2);
        // The application, the newer message, comes first.
        assertEquals(Arrays.asList("阿强 申请加入 读书会 申请理由:hi 同意", "小红 关注了你"), rows(list));

        tap(list, "小红 关注了你");
        Intent profile = nextIntent(messages);
        assertEquals(RaltelioDetailActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping a follow row opens the follower's profile, with 小红's id under "userid".
        assertEquals("10002", profile.getStringExtra("userid"));
        assertTrue(texts(launch(profile)).contains("小红"));

        longPress(list, "小红 关注了你");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The list drops the row at once, without a wait.
        assertEquals(Arrays.asList("阿强 申请加入 读书会 申请理由:hi 同意"), rows(list));
        assertTrue(RongIM.getInstance().getRongIMClient()
                .getLatestMessages(Conversation.ConversationType.SYSTEM, "10002", 1).isEmpty());
    }

    /** The letter of the section at the top of the contacts. */
    static Object topSection(ListView contacts) {
        ContactsAdapter adapter = (ContactsAdapter) contacts.getAdapter();
        // The first visible position is mapped to its section index and then to the section
        // itself, e.g. "A" while 阿强's group is at the top.
        return adapter.getSectionIndexer().getSections()[adapter.getSectionForPosition(contacts.getFirstVisiblePosition())];
    }

    static String newGroupId(String reply) {
        // Takes the first "id":"<digits>" pair in the reply; if there is none, the reply becomes
        // the assertion message.
        Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(reply);
        assertTrue(reply, id.find());
        return id.group(1);
    }

    @Test
    public void contactsAreThePeopleIFollowByTheLetterOfTheirNames() throws Exception {
        // Names that fall in different sections: 阿强 under A, bob under B, 小红 under X and 8号 under
        // #; they are followed in another order than the one shown, so the sorting is tested.
        newUser("13800000004", "8号");
        newUser("13800000005", "bob");
        act(MING, M + "followuserbyid&followid=10004");
        act(MING, M + "followuserbyid&followid=10002");
        act(MING, M + "followuserbyid&followid=10005");
        act(MING, M + "followuserbyid&followid=10003");
        QuMainActivity main = loginAs(MING, PW);
        ListView contacts = messagePage(main, true);
        // 12 rows: the ★ header with the three fixed entries, then each section letter followed by
        // its one person.
        waitFor("the people I follow", () -> rows(contacts).size() == 12);
        assertEquals(Arrays.asList("★", "系统消息", "我的群组", "我的粉丝", "A", "阿强", "B", "bob", "X", "小红", "#", "8号"),
                rows(contacts));

        // the letter bar jumps to a letter's section, and back to the top
        SwitchGroup bar = (SwitchGroup) ((View) contacts.getParent()).findViewById(R.id.de_ui_friend_message);
        // A touch just below the top of the bar's second child, which the assertion shows to
        // select A, scrolls section A to the top; moving to y=2 returns to ★.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getChildAt(1).getTop() + 2, 0));
        idle();
        assertEquals("A", topSection(contacts));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 2, 0));
        idle();
        assertEquals("★", topSection(contacts));

        tap(contacts, "阿强");
        Intent profile = nextIntent(main);
        assertEquals(RaltelioDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra("userid"));
        // The tap passes both the id and the nickname to the profile.
        assertEquals("阿强", profile.getStringExtra("username"));
    }

    @Test
    public void contactsThatArriveAfterTheirScreenIsGoneAreDropped() throws Exception {
        act(MING, M + "followuserbyid&followid=10003");
        QuMainActivity main = loginAs(MING, PW);
        // Android recreates the main screen; its contacts reload (as back from a profile), and it goes before they arrive
        ActivityController<QuMainActivity> again = Robolectric.buildActivity(QuMainActivity.class, main.getIntent()).setup();
        messagePage(again.get(), true);
        for (Fragment page : again.get().getSupportFragmentManager().findFragmentByTag("tag_message")
                .getChildFragmentManager().getFragments()) {
            if (page instanceof ContactsFragment) {
                // Request code 20 with RESULT_OK, as on return from a profile, makes the contacts
                // fragment reload.
                page.onActivityResult(20, Activity.RESULT_OK, null);
            }
        }
        // The second screen is destroyed before its reload's reply arrives; that reply must not
        // disturb the screen that stays.
        again.pause().stop().destroy();
        ListView contacts = messagePage(main, true);
        // The first screen still loads and shows its own contacts.
        waitFor("the contacts of the screen that stays", () -> rows(contacts).contains("阿强"));
    }

    @Test
    public void viewAChatPhotoAndSaveIt() {
        loginAs(MING, PW);
        // The IM kit opens the photo of a chat's image message so.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("photo", Uri.parse("http://cdn.example/uploadfile/avatar-pink.png"));
        PhotoActivity photo = launch(open);
        // The click goes to the parent of right_action_tv, the save control of the title bar.
        View save = (View) photo.findViewById(R.id.right_action_tv).getParent();
        // Waits for savedUri, which the saved file's name below is derived from.
        waitFor("the photo", () -> photo.savedUri != null);
        save.performClick();
        assertEquals("文件保存成功！", toast());
        // Expected under Raltelio/Image/ in external storage, named after the last segment of
        // savedUri's path plus ".jpg".
        File saved = new File(Environment.getExternalStorageDirectory(), "Raltelio/Image/"
                + new File(photo.savedUri.getPath()).getName() + ".jpg");
        assertTrue(saved.isFile());
    }

    @Test
    public void messageAlertSettings() {
        QuMainActivity main = loginAs(MING, PW);
        tab(main, "tag_mine");
        click(main, R.id.alter_view);
        Activity alerts = follow(main);
        assertTrue(texts(alerts).contains("消息提醒"));
        // Each of the five toggles must flip its checked state on one click.
        for (int id : new int[] {R.id.receive_new_msg_tb, R.id.alrm_voice_tb, R.id.alrm_vibrate_tb, R.id.show_msg_tb,
                R.id.undisturb_state_tb}) {
            ToggleButton toggle = (ToggleButton) alerts.findViewById(id);
            boolean before = toggle.isChecked();
            click(alerts, id);
            assertEquals(!before, toggle.isChecked());
        }
        click(alerts, R.id.function_layout);
        assertTrue(follow(alerts) instanceof AlertFunctionActivity);
        click(alerts, R.id.undisturb_period_layout);
        assertTrue(follow(alerts) instanceof AlertDisturbActivity);
        // Recreating the alerts screen must still leave exactly one content fragment.
        assertEquals(1, contentFragments(recreate(alerts)));
    }

    @Test
    public void chatWithCustomerServiceFromTheMeTab() {
        QuMainActivity main = loginAs(MING, PW);
        tab(main, "tag_mine");
        click(main, R.id.feedback_view);
        // a phone set to Turkish, whose upper case of i is İ
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        Activity chat;
        // The Turkish locale holds only while the chat opens and is restored even if that throws,
        // so later tests keep the default locale.
        try {
            chat = follow(main);
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue(chat instanceof ConversationActivity);
        // The chat is titled 客服.
        assertTrue(texts(chat).contains("客服"));
        send(chat, "怎么修改头像");
        ListView lines = find(chat.getWindow().getDecorView(), ListView.class);
        waitFor("my question", () -> rows(lines).contains("小明: 怎么修改头像"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void withoutAUsableTokenTheMainScreenActsAsItsCodeSays() {
        QuMainActivity first = loginAs(MING, PW);
        // the IM cloud restarts and forgets its tokens; Android later recreates the main screen
        ImCloud.reset();
        RongIM.getInstance().disconnect();
        // The main screen is launched again with the same intent, its token now unknown to the
        // cloud.
        QuMainActivity again = launch(first.getIntent());
        idle();
        // a rejected token is only logged: the screen stays, unconnected
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).peekNextStartedActivity());
        // No current user id: the rejected token left the client unconnected.
        assertNull(RongIM.getInstance().getRongIMClient().getCurrentUserId());
        // no token at all (logged out): back to the start screen
        QuApplication.getInstance().setRongImToken("");
        QuMainActivity out = launch(first.getIntent());
        assertTrue(out.isFinishing());
        assertEquals(StartActivity.class.getName(), nextIntent(out).getComponent().getClassName());
    }

    /** Each kind of system message: its row (text, reason, avatar, agree button), what a tap opens; unread counts. */
    @Test
    public void systemMessagesByKindAndTheirUnreadCounts() {
        String avatar = "http://cdn.example/uploadfile/avatar-blue.png";
        // Six senders s1 to s6, one per kind of system message; s2 gets its follow twice, for an
        // unread count of 2.
        deliver("s1", ApplyGrouprMessage.obtain("applygroup", "g1", "s1", avatar, "阿一", "10001", "阿一申请加入", "带我", null));
        deliver("s2", FllowUserMessage.obtain("followuser", "s2", avatar, "阿二", "10001", "阿二关注了你", null));
        deliver("s2", FllowUserMessage.obtain("followuser", "s2", avatar, "阿二", "10001", "阿二关注了你", null));
        deliver("s3", JoinGrouprMessage.obtain("joingroup", "g3", "s3", avatar, "阿三", "10001", "阿三加入了", null));
        deliver("s4", PassGrouprMessage.obtain("passgroup", "g4", "s4", "10001", "你已加入", null));
        deliver("s5", QuitGrouprMessage.obtain("quitgroup", "g5", "s5", avatar, "阿五", "10001", "阿五退出了", null));
        deliver("s6", TickUserMessage.obtain("tickuser", "g6", "s6", "10001", "你已被移出", null));
        QuMainActivity main = loginAs(MING, PW);
        ListView conversations = messagePage(main, false);
        waitFor("the conversations", () -> rows(conversations).size() == 6);
        assertTrue(rows(conversations).toString(), rows(conversations).contains("s2 (2) 阿二关注了你"));
        // A second message from s3 must move its conversation to the top, with an unread count of
        // 2.
        deliver("s3", JoinGrouprMessage.obtain("joingroup", "g3", "s3", avatar, "阿三", "10001", "阿三又加入了", null));
        waitFor("the new message on top", () -> rows(conversations).get(0).equals("s3 (2) 阿三又加入了"));

        Activity messages = systemMessages(main);
        ListView list = (ListView) messages.findViewById(R.id.system_message_listview);
        waitFor("the system messages", () -> rows(list).size() == 6);
        // newest first; only an application shows its reason and the agree button, pass and removal no avatar
        assertEquals(Arrays.asList("阿三又加入了", "你已被移出", "阿五退出了", "你已加入", "阿二关注了你", "阿一申请加入 申请理由:带我 同意"),
                rows(list));
        // Each entry: the row's text, the extra the opened intent must carry and its value; pass
        // and removal open the group (g4, g6), the other kinds open the sender.
        String[][] opens = {{"阿三又加入了", "userid", "s3"}, {"你已被移出", "groupid", "g6"}, {"阿五退出了", "userid", "s5"},
                {"你已加入", "groupid", "g4"}, {"阿二关注了你", "userid", "s2"}, {"阿一申请加入", "userid", "s1"}};
        for (String[] open : opens) {
            // The avatar icon shows exactly for the rows that open a user.
            assertEquals(open[1].equals("userid"), row(list, open[0]).findViewById(R.id.icon).getVisibility() == View.VISIBLE);
            tap(list, open[0]);
            // The row's text is the assertion message, so a failure names the kind of message.
            assertEquals(open[0], open[2], nextIntent(messages).getStringExtra(open[1]));
        }

        // showing them read them all
        assertEquals(0, RongIM.getInstance().getRongIMClient().getUnreadCount(Conversation.ConversationType.SYSTEM));
    }

    static void deliver(String from, MessageContent message) {
        // Delivers to 10001 as a system message with the sender id as both target and sender; the
        // object name comes from the class's MessageTag annotation, so each kind arrives under its
        // own tag with its encoded content.
        ImCloud.deliver("10001", Conversation.ConversationType.SYSTEM, from, from,
                message.getClass().getAnnotation(MessageTag.class).value(), message.encode());
    }
}
