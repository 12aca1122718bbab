/*
 * Maps User objects to and from rows of the user table for CommonImpl's generic operations.
 * parseData, getContentValues and has are the base-class hooks and delegate to cursorToUser,
 * userToValues and getExistingId. The userid column is the identity key: lookups and the existence
 * check match on it. saveUser marks a user as the logged-in one before the generic save.
 */
package com.raltelio.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ixbenex.db.IDaoHelper;
import com.ixbenex.db.entry.Base;
import com.ixbenex.db.impls.CommonImpl;
import com.ixbenex.db.pairs.SavedResult;
import com.raltelio.bean.User;

import java.util.List;

public class UserDaoImpl extends CommonImpl implements UserColumns,
		UserDao {

	public UserDaoImpl(IDaoHelper daoHelper, String tableName) {
		super(daoHelper, tableName);

	}

    @Override
    public SavedResult saveUser(User data) {

        // Mutates the caller's object, so after this call getIsMyself on it returns 1 and the same
        // value is stored in is_myself.
        data.setIsMyself(1);
        return save(data);
    }

    @Override
	public User findByUserId(String userId) {

		// A null extra clause leaves only the userid condition.
		return findByUserIdWhere(userId, null);
	}

	/**
	 * Find user with give condition and userId.
	 * 
	 * @param where
	 *            can be null
	 * @return null if there is no result
	 */
	public User findByUserIdWhere(String userId, String where) {

		// For userId "42" and a null where, the selection has a single placeholder bound to "42";
		// an extra clause is combined by whereAndOther and must bring no placeholders of its own,
		// because only userId is bound.
		String w = whereAndOther(USER_id + "= ? ", where);
		String[] selectionArgs = new String[] { userId };
		List<User> list = get(w, selectionArgs);
		// When several rows share the userid, only the first returned is used.
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Returns the local row id of the user with the same userid, or -1; both branches log the
	 * incoming object at info level.
	 */
	public long getExistingId(User data) {

		User local = findByUserId(data.getUserid());
		if (local != null) {
			Log.i("UserImpl", "has data: " + data);
			return local.getId();
		} else {
			Log.i("UserImpl", "has no the user data: " + data);
			return -1;
		}
	}

	/**
	 * Reads every column of the user table back, including is_myself as an int; the column names
	 * come from UserColumns.
	 */
	protected User cursorToUser(Cursor cursor) {

		User user = new User();
        user.setId(getLong(cursor, "id"));
        user.setFlags(getInt(cursor, "flags"));
        user.setRemark(getString(cursor, "remark"));

		user.setUserid(getString(cursor, USER_id));
		user.setSex(getString(cursor, USER_sex));
		user.setNickname(getString(cursor, USER_nickname));
		user.setBirthday(getString(cursor, USER_birthday));
		user.setAddress(getString(cursor, USER_address));
		user.setAvatar(getString(cursor, USER_avatar));
		user.setHeadimgs(getString(cursor, USER_headimgs));
		user.setSignature(getString(cursor, USER_signature));
		user.setInterest(getString(cursor, USER_interest));
		user.setCollegeid(getString(cursor, USER_collegeid));
		user.setCollegename(getString(cursor, USER_collegename));
		user.setSchoolid(getString(cursor, USER_schoolid));
		user.setSchoolname(getString(cursor, USER_schoolname));
		user.setEducation(getString(cursor, USER_education));
		user.setFollowers(getString(cursor, USER_followers));
		user.setEnrollment(getString(cursor, USER_enrollment));
		user.setCreatetime(getString(cursor, USER_createtime));
		user.setAffectivestate(getString(cursor, USER_affectivestate));
		user.setIsfollow(getString(cursor, USER_isfollow));
		user.setIsblack(getString(cursor, USER_isblack));
        user.setIsMyself(getInt(cursor, USER_IS_MYSELF));

		return user;
	}

	/**
	 * id is left out, so the row id is never taken from the object; every other column, including
	 * is_myself, is written.
	 */
	protected ContentValues userToValues(User user) {
		ContentValues values = new ContentValues();

		values.put(USER_id, user.getUserid());
		values.put(USER_nickname, user.getNickname());
		values.put(USER_sex, user.getSex());
		values.put(USER_birthday, user.getBirthday());
		values.put(USER_avatar, user.getAvatar());
		values.put(USER_headimgs, user.getHeadimgs());
		values.put(USER_address, user.getAddress());
		values.put(USER_signature, user.getSignature());
		values.put(USER_interest, user.getInterest());
		values.put(USER_collegeid, user.getCollegeid());
		values.put(USER_collegename, user.getCollegename());
		values.put(USER_schoolid, user.getSchoolid());
		values.put(USER_schoolname, user.getSchoolname());
		values.put(USER_education, user.getEducation());
		values.put(USER_enrollment, user.getEnrollment());
		values.put(USER_followers, user.getFollowers());
		values.put(USER_affectivestate, user.getAffectivestate());
		values.put(USER_createtime, user.getCreatetime());
		values.put(USER_isfollow, user.getIsfollow());
		values.put(USER_isblack, user.getIsblack());
        values.put(USER_IS_MYSELF, user.getIsMyself());

		values.put("flags", user.getFlags());
		values.put("remark", user.getRemark());

		return values;
	}

	@Override
	protected ContentValues getContentValues(Base data) {
		return userToValues((User) data);
	}

	@Override
	public long has(Base data) {
		return getExistingId((User) data);
	}

	@Override
	protected Base parseData(Cursor cursor) {
		return cursorToUser(cursor);
	}

}
