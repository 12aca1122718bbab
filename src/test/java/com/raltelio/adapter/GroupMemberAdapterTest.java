package com.raltelio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.protocol.community.GroupUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The group admin removing members: select mode, the ids sent for removal, the list after it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class GroupMemberAdapterTest {

    private static GroupUserInfo member(String id, String nickname, boolean admin, String avatar) {
        GroupUserInfo info = new GroupUserInfo(id, nickname, avatar);
        info.setAdmin(admin);
        info.setInterest("篮球 吉他");
        return info;
    }

    @Test
    public void checkedRowsGiveTheIdsToRemoveAndLeaveTheListWhenRemoved() {
        List<GroupUserInfo> members = new ArrayList<GroupUserInfo>(Arrays.asList(
                member("10", "组长", true, null), member("12", "小王", false, null),
                member("15", "小李", false, null)));
        GroupMemberAdapter adapter = new GroupMemberAdapter(RuntimeEnvironment.getApplication(), members);

        // Outside select mode a tap selects nothing.
        adapter.toggleSelect(1);
        assertTrue(adapter.getSelectedIds().isEmpty());

        adapter.setSelectMode(true);
        adapter.toggleSelect(2);
        adapter.toggleSelect(1);
        adapter.toggleSelect(0);
        adapter.toggleSelect(0);
        assertEquals(Arrays.asList("12", "15"), adapter.getSelectedIds());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(1, null, parent);
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        assertEquals("篮球 吉他", ((TextView) row.findViewById(R.id.desc_tv)).getText().toString());
        String adminTitle = ((TextView) adapter.getView(0, null, parent).findViewById(R.id.title_tv)).getText().toString();
        assertTrue(adminTitle.startsWith("组长") && adminTitle.length() > 2);

        // What GroupMemberListFragment.removeSelected does once the server agreed.
        members.removeAll(adapter.getSelectedMembers());
        adapter.setAllChecked(false);
        adapter.setMembers(members);
        assertEquals(1, adapter.getCount());
        assertEquals("10", adapter.getItem(0).getUserid());
        assertEquals(Collections.emptyList(), adapter.getSelectedIds());

        // Leaving select mode drops the checks.
        adapter.setAllChecked(true);
        adapter.setSelectMode(false);
        assertTrue(adapter.getSelectedIds().isEmpty());
    }

    @Test
    public void memberKeepsItsDataThroughSerializationAsTheGroupExtraDoes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(member("10", "组长", true, "http://server.example/10.png"));
        out.close();
        GroupUserInfo back = (GroupUserInfo) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("10", back.getUserid());
        assertEquals("组长", back.getTitle());
        assertEquals("篮球 吉他", back.getDescText());
        assertEquals("http://server.example/10.png", back.getIconUrl());
        assertTrue(back.isAdmin());
    }
}
