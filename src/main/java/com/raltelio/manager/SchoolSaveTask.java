/*
 * Replaces the stored schools of one college. The college id comes from the first school, that
 * college's old rows are deleted, and the list is inserted as one batch.
 */
package com.raltelio.manager;

import android.content.Context;

import com.raltelio.app.QuApplication;
import com.raltelio.bean.School;
import com.raltelio.dao.DaoProvider;
import com.raltelio.dao.SchoolDao;

import java.util.ArrayList;
import java.util.List;

class SchoolSaveTask implements Runnable {

  private final List schools;
  final CollegeManager manager;
  SchoolSaveTask(CollegeManager mgr, List list) { this.manager = mgr; schools = list; }

  @Override
  public void run() {
    // Delete the existing schools
    Context context = QuApplication.getAppContext();
    SchoolDao schoolDao = DaoProvider.getSchoolDao(context);
    // Requires a non-empty list whose schools all belong to the first school's college;
    // CollegeManager.saveSchools never starts the task with an empty list.
    String collegeId = ((School)schools.get(0)).getColid();
    int count = schoolDao.deleteByCollegeId(collegeId);
    manager.logInfo("delete old data count= " + count
        + ", for collegeId=" + collegeId);

    List<School> listNeedSaved = new ArrayList<School>();

    // Copies the raw list into a typed one for insertBatch; a non-School element throws
    // ClassCastException here.
    for (Object obj : schools) {
      listNeedSaved.add((School) obj);
    }

    schoolDao.insertBatch(listNeedSaved);
    manager.logInfo("Insert batch new data count= "
        + listNeedSaved.size()
        + ", for collegeId="
        + collegeId);
  }
}
