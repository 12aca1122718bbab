/*
 * Saves college lists with CollegeSaveTask and reads the rows back through DaoProvider's college
 * DAO. The task is run twice on the test thread against a reset table, and the second run shows
 * that a save replaces the stored list instead of adding to it.
 */
package com.raltelio.manager;

import static org.junit.Assert.assertEquals;

import com.ixbenex.db.entry.College;
import com.raltelio.app.QuApplication;
import com.raltelio.dao.DaoProvider;
import com.raltelio.dao.DaoProviderReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The college list from the server as CollegeManager stores it and GetCollegeFragment lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class CollegeSaveTaskTest {

    @Test
    public void savedCollegesAreListedBackAndANewListReplacesThem() {
        // Resets DaoProvider so that the counts below see only the rows this test saves.
        DaoProviderReset.reset();
        CollegeManager manager = CollegeManager.getInstance();
        // run() is called directly rather than on an executor, so the save has finished before the
        // DAO is read on the next line.
        new CollegeSaveTask(manager, Arrays.asList(new College("1001", "南京大学"), new College("1002", "东南大学"))).run();

        List<College> stored = DaoProvider.getCollegeDao(QuApplication.getAppContext()).getAll();
        assertEquals(2, stored.size());
        assertEquals("东南大学", DaoProvider.getCollegeDao(QuApplication.getAppContext()).getCollege("1002").getCollegeName());

        // A one-college list follows the two-college one: a count of 1, not 3, shows that the
        // earlier rows were dropped.
        new CollegeSaveTask(manager, Arrays.asList(new College("1003", "河海大学"))).run();
        stored = DaoProvider.getCollegeDao(QuApplication.getAppContext()).getAll();
        assertEquals(1, stored.size());
        assertEquals("1003", stored.get(0).getCollegeId());
        assertEquals("河海大学", stored.get(0).getCollegeName());
    }
}
