/*
 * Robolectric tests of the app's two local databases: one checks that the session's current user
 * comes back from storage as a new object and that saving again under the same userid replaces the
 * row, the other looks up a province by name and reads its cities from the shipped area data. Each
 * test starts after DaoProviderReset.reset(), so nothing saved by one test is visible to the next.
 */
package com.raltelio.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ixbenex.db.entry.Area;
import com.raltelio.app.QuApplication;
import com.raltelio.bean.User;
import com.raltelio.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user in raltelio.db, and the area lookup in the shipped area.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class LocalStoreTest {

    @Before
    public void freshDatabases() {
        // Runs before every test, so the single-row count asserted in the first test can't include
        // users saved by earlier tests.
        DaoProviderReset.reset();
    }

    /**
     * Builds an unsaved User carrying only the three fields these tests check.
     */
    private static User user(String userid, String nickname, String collegeid) {
        User u = new User();
        u.setUserid(userid);
        u.setNickname(nickname);
        u.setCollegeid(collegeid);
        return u;
    }

    @Test
    public void currentUserIsReadBackAsMyselfAndASecondSaveReplacesIt() {
        UserSession session = UserSession.getInstance();
        User first = user("u1", "阿明", "1001");
        session.setCurrentUser(first);

        // assertNotSame below shows that loadCurrentUser, after reloadUser, returns an object
        // rebuilt from storage rather than the instance just set.
        session.reloadUser();
        User loaded = session.loadCurrentUser();
        assertNotSame(first, loaded);
        assertEquals("阿明", loaded.getNickname());
        assertEquals("1001", session.getCollegeId());
        // The loaded user must be flagged as the logged-in one.
        assertTrue(loaded.isMyself());

        // Same userid "u1" with a new nickname and college: the save must replace the first
        // record, which the count of 1 confirms.
        session.setCurrentUser(user("u1", "小明", "1002"));
        session.reloadUser();
        assertEquals("小明", session.loadCurrentUser().getNickname());
        assertEquals("1002", session.getCollegeId());
        assertEquals(1, DaoProvider.getUserDao(QuApplication.getAppContext()).getAll().size());
    }

    @Test
    public void citiesOfAProvinceComeFromTheShippedAreaDb() {
        // Keeps the province named 江苏 from the full list; a null after the loop means the area
        // data lacks it.
        Area jiangsu = null;
        for (Area province : DaoProvider.getAreaDao(QuApplication.getAppContext()).getProvinces()) {
            if ("江苏".equals(province.getName())) {
                jiangsu = province;
            }
        }
        assertNotNull(jiangsu);
        List<String> cities = new ArrayList<String>();
        for (Area city : DaoProvider.getAreaDao(QuApplication.getAppContext()).getCities(jiangsu.getId())) {
            cities.add(city.getName());
        }
        assertTrue(cities.contains("南京"));
        // 杭州 is in another province, so its absence shows getCities filters by the id it is given.
        assertFalse(cities.contains("杭州"));
    }
}
