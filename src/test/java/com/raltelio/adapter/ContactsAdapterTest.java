/*
 * Drives ContactsAdapter with one fixed list of contacts: three fixed entries, two names expected
 * under L, one under W and one led by a digit. The first test checks the row count, section
 * positions and labels, item lookup, the rendered header and contact rows, regrouping after
 * updateItems, and that a second adapter leaves the first one's sections alone. The second test
 * lays out a PinnedHeaderListView and a SwitchGroup at fixed pixel sizes, then checks the pinned
 * letter after scrolling and the letters the bar reports under synthetic touches.
 */
package com.raltelio.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.commonview.PinnedHeaderListView;
import com.raltelio.commonview.SwitchGroup;
import com.raltelio.commonview.SwitchItemView;
import com.raltelio.im.ContactItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The contact list of the messages tab: sections by letter, the pinned letter and the A-Z bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class ContactsAdapterTest {

    /**
     * Builds a contact with only its id and nickname set.
     */
    private static ContactItem contact(String id, String nickname) {
        ContactItem item = new ContactItem();
        item.setUserId(id);
        item.setNickname(nickname);
        return item;
    }

    /** Ordered as ContactsFragment.groupContacts hands them over: the fixed entries, A..Z, '#'. */
    private static List<ContactItem> contacts() {
        // Wrapped in a new ArrayList because Arrays.asList is fixed-size, and the test inserts
        // into a copy later. The asserts expect 李四 and 刘洋 under L, 王五 under W, and 8号 under '#'.
        return new ArrayList<ContactItem>(Arrays.asList(
                new ContactItem("★001", "系统消息", "drawable://2130837812"),
                new ContactItem("★002", "我的群组", "drawable://2130837768"),
                new ContactItem("★003", "我的粉丝", "drawable://2130837760"),
                contact("u1", "李四"), contact("u2", "刘洋"),
                contact("u3", "王五"),
                contact("u4", "8号")));
    }

    @Test
    public void contactsAreSectionedByLetterWithTheFixedEntriesFirstAndDigitsLast() {
        ContactsAdapter adapter = new ContactsAdapter(RuntimeEnvironment.getApplication(), contacts());

        // Each section is a header row and its contacts: 1+3, 1+2, 1+1, 1+1.
        assertEquals(11, adapter.getCount());
        // Header rows count as positions. The fixed section fills 0-3 (header, then the three
        // entries), L fills 4-6, W fills 7-8 and '#' fills 9-10.
        assertEquals(0, adapter.getPositionForSection(0));
        assertEquals(4, adapter.getPositionForSection(1));
        assertEquals(7, adapter.getPositionForSection(2));
        assertEquals(9, adapter.getPositionForSection(3));
        // Label 0 belongs to the fixed section, so only labels 1 to 3 are compared.
        Object[] labels = adapter.getSectionIndexer().getSections();
        assertArrayEquals(new Object[] {"L", "W", "#"}, Arrays.copyOfRange(labels, 1, 4));
        // Position 8 is 王五, the only contact in section 2 (W).
        assertEquals(2, adapter.getSectionForPosition(8));

        // Header rows have no item and cannot be clicked. Position 1 is the first fixed entry and
        // position 10 is the last contact.
        assertNull(adapter.getItem(0));
        assertFalse(adapter.isEnabled(4));
        assertEquals("★001", adapter.getItem(1).getUserId());
        assertEquals("u4", adapter.getItem(10).getUserId());

        // A header row shows its letter; a contact row carries its contact for the click.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 4 is the L header, which renders as a bare TextView.
        assertEquals("L", ((TextView) adapter.getView(4, null, parent)).getText().toString());
        // Position 6 is 刘洋 (u2): header at 4, 李四 at 5, 刘洋 at 6.
        View row = adapter.getView(6, null, parent);
        ContactsAdapter.ViewHolder holder = (ContactsAdapter.ViewHolder) row.getTag();
        assertEquals("u2", holder.item.getUserId());
        assertEquals("刘洋", ((TextView) row.findViewById(R.id.contact_name_tv)).getText().toString());

        // A reload regroups: a new W contact joins its section, which moves '#'.
        List<ContactItem> reloaded = contacts();
        // Index 6 lies after 王五 and before 8号 in the flat list. W grows to header 7 with rows 8-9,
        // the count goes from 11 to 12, and '#' moves to 10.
        reloaded.add(6, contact("u5", "吴六"));
        adapter.updateItems(reloaded);
        assertEquals(12, adapter.getCount());
        assertEquals(10, adapter.getPositionForSection(3));

        // another adapter's sections leave this one's alone
        new ContactsAdapter(RuntimeEnvironment.getApplication(), contacts().subList(3, 4));
        // The second adapter was built from one contact only. This adapter must still put '#' at
        // 10, with 8号 at row 11.
        assertEquals(10, adapter.getPositionForSection(3));
        assertEquals(3, adapter.getSectionForPosition(11));
    }

    @Test
    public void pinnedHeaderShowsTheSectionOfTheTopRowAndTheBarReportsTheTouchedLetter() {
        QuApplication app = (QuApplication) RuntimeEnvironment.getApplication();
        PinnedHeaderListView listView = new PinnedHeaderListView(app);
        // The pinned header is inflated from the same layout as the index rows, so it can be read
        // as a TextView below.
        listView.setPinnedHeaderView(LayoutInflater.from(app).inflate(R.layout.de_item_friend_index, listView, false));
        listView.setAdapter(new ContactsAdapter(app, contacts()));
        layout(listView, 480, 100);

        // Selection 8 puts 王五 at the top. The list is laid out and drawn again so the pinned
        // header picks up that row's section.
        listView.setSelection(8);
        layout(listView, 480, 100);
        listView.draw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)));
        assertEquals("W", ((TextView) listView.getPinnedHeaderView()).getText().toString());

        SwitchGroup bar = new SwitchGroup(app);
        String[] letters = app.getResources().getStringArray(R.array.de_search_letters);
        // Each letter gets a 20 px band, and the y values below are chosen inside those bands.
        layout(bar, 40, letters.length * 20);
        final List<CharSequence> touched = new ArrayList<CharSequence>();
        bar.setItemHander(new SwitchGroup.ItemHandler() {
            @Override
            public void onClick(View view) {
                touched.add(((SwitchItemView) view).getText());
            }
        });
        int w = Arrays.asList(letters).indexOf("W");
        // Down at 5 px and a move to 15 px stay inside W's band. The move to 25 px crosses into
        // the next letter, and the up happens there too.
        touch(bar, MotionEvent.ACTION_DOWN, w * 20 + 5);
        touch(bar, MotionEvent.ACTION_MOVE, w * 20 + 15);
        touch(bar, MotionEvent.ACTION_MOVE, w * 20 + 25);
        touch(bar, MotionEvent.ACTION_UP, w * 20 + 25);
        // Exactly two reports are expected: W, then the next letter. A move inside the same band
        // and the final up add nothing.
        assertEquals(Arrays.asList("W", letters[w + 1]), stringsOf(touched));
    }

    private static void layout(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float y) {
        // The x of 10 lies inside the bar's 40 px width. Down time and event time are both 0, and
        // no meta keys are set.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Turns CharSequence into String so list equality compares text and not the CharSequence
     * class.
     */
    private static List<String> stringsOf(List<CharSequence> texts) {
        List<String> strings = new ArrayList<String>();
        for (CharSequence text : texts) {
            strings.add(text.toString());
        }
        return strings;
    }
}
