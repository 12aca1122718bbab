/*
 * Fetches colleges, and the schools of one college, from the server. It keeps the latest college's
 * schools in memory and persists both lists to the database on background threads. loadSchools
 * serves schools from the memory cache or the database and sends a network request only when both
 * are empty. Listeners get code 513 for colleges and 514 for schools, through onSuccess, onError
 * or directly from loadSchools.
 */
package com.raltelio.manager;

import android.content.Context;
import android.util.Log;

import com.ixbenex.db.entry.College;
import com.raltelio.app.QuApplication;
import com.raltelio.bean.School;
import com.raltelio.dao.DaoProvider;
import com.raltelio.dao.SchoolDao;
import com.raltelio.protocol.community.CollegeListRequestData;
import com.raltelio.protocol.community.CollegeListResponseData;
import com.raltelio.protocol.community.SchoolListRequestData;
import com.raltelio.protocol.community.SchoolListResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollegeManager extends AbsNetManager<CollegeManager.CollegeListener> {
	/**
	 * Memory cache holding the schools of a single college. Callers get this same list object, and
	 * setSchools refills it in place.
	 */
	private List<School> schools = new ArrayList<School>();

	private static final class CollegeManagerHolder {
		static CollegeManager instance = new CollegeManager();
	}
	public static CollegeManager getInstance() {
		return CollegeManagerHolder.instance;
	}

	private CollegeManager() {
	}

	void logInfo(String msg) {
		Log.i("CollegeManager", msg);
	}

	public List<School> getSchoolsByCollege(String collegeId) {
		// The cache is reused only when its first school belongs to collegeId. Otherwise a
		// non-null database result replaces it, and a null result leaves it unchanged. collegeId
		// must be non-null once the cache has entries.
		if (schools == null || schools.size() == 0 || !collegeId
				.equals(schools.get(0).colid)) {
			List<School> result = querySchoolsFromDb(collegeId);
			if (result != null) {
				setSchools(result);
			}
		}
		return schools;
	}

	public static List<School> querySchoolsFromDb(String collegeId) {
		Context context = QuApplication.getAppContext();
		SchoolDao schoolDao = DaoProvider.getSchoolDao(context);
		return schoolDao.findByCollegeId(collegeId);
	}

	public interface CollegeListener extends ResultListener {
		void onResult(int what, int result, Object data, String msg);
	}

	public void requestColleges(Context context) {
		CollegeListRequestData requestData = new CollegeListRequestData();
		CollegeListResponseData responseData = new CollegeListResponseData();
		sendRequest(context, requestData, responseData);
	}
	

	@Override
	public void onSuccess(ResponseData responseData) {

		if (responseData instanceof SchoolListResponseData) {
			SchoolListResponseData schoolResponse = (SchoolListResponseData) responseData;
			List<School> schools = null;
			int result = schoolResponse.getProtocolErrorCode();
			
			// Only error code 0 updates the cache and the database; on failure listeners get 514
			// with a null list.
			if (result == 0) {
				SchoolListResponseData.SchoolData schoolData = (SchoolListResponseData.SchoolData) schoolResponse.getData();
				schools = schoolData.getSchoolList();
				logInfo("Select school Response Data:" + schoolResponse);
				setSchools(schools);
				saveSchools(schools);
			} else {
				Log.w("CollegeManager", "SchoolListResponseData failed, responseData= " + schoolResponse);
			}		
			notifyListeners(514, result, schools, schoolResponse.getProtocolMsg());

		} else if (responseData instanceof CollegeListResponseData) {
			CollegeListResponseData collegeResponse = (CollegeListResponseData) responseData;
			List<College> colleges = collegeResponse.getColleges();
			int result = collegeResponse.getProtocolErrorCode();
			
			// Colleges are stored whenever the list is non-empty, and listeners get 513 with the
			// list and the error code either way.
			if (colleges != null && !colleges.isEmpty()) {
				saveColleges(colleges);
			}			
			
			notifyListeners(513, result, colleges, collegeResponse.getProtocolMsg());
		}
	}

	@Override
	public void onError(ExceptionInfo info) {
		// The request action tells which list failed: the school action maps to 514 and anything
		// else to 513, with result -2 and null data.
		notifyListeners("qyh_schoolbycolid".equals(info.action) ? 514 : 513, -2, null, info.errorTips);
	}

	@Override
	public void onFinish() {

	}


	public void setSchools(final List<School> school) {
		// Locks on the list itself, so clearing and refilling act as one step against other
		// setSchools calls.
		synchronized (schools) {
			schools.clear();	
			schools.addAll(school);		
		}
	}
	@Override
	protected void dispatch(Set<CollegeListener> listeners, int what,
			int result, Object data, String msg) {

		for (CollegeListener listener : listeners) {
			listener.onResult(what, result, data, msg);
		}
	}

	// For load all schools for the given college Id.
	public boolean loadSchools(Context context, String collegeId) {
		// Returns true when schools were found locally and 514 was already sent. False means a
		// request is in flight and the answer comes through onSuccess or onError.
		boolean load = false;
		List<School> schools = getSchoolsByCollege(collegeId);

		if (schools != null && schools.size() != 0) {
			// ----------------directly notify listeners------------
			notifyListeners(514, 0, schools, null);
			load = true;
		} else {
			requestSchools(context, collegeId);
		}
		return load;
	}

	public void requestSchools(Context context, String collegeId) {
		logInfo("requestSchools collegeId" + collegeId);
		SchoolListRequestData requestData = new SchoolListRequestData(
				getSessionId(), collegeId);
		SchoolListResponseData responseData = new SchoolListResponseData();
		sendRequest(context, requestData, responseData);
	}

	public void saveColleges(List<College> colleges) {
		if (colleges != null && !colleges.isEmpty()) {
		  // Saving many data from the net IO thread.
			new Thread(new CollegeSaveTask(this, colleges)).start();
		}
	}

	public void saveSchools(List<School> schools) {
		// Empty lists are skipped, which SchoolSaveTask relies on because it reads the first
		// element.
		if (schools == null || schools.size() == 0) {
			return;
		} else {

			new Thread(new SchoolSaveTask(this, schools)).start();
		}
	}


	public void clearSchools() {
		schools.clear();
	}
}
