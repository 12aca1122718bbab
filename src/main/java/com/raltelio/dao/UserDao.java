package com.raltelio.dao;

import com.ixbenex.db.apis.IFace;
import com.ixbenex.db.pairs.SavedResult;
import com.raltelio.bean.User;

/**
 * saveUser differs from a plain save only in marking the record as the logged-in user.
 */
public interface UserDao extends IFace<User> {

	User findByUserId(String userId);

	/**
	 * Save the user of login by self.
     */
	SavedResult saveUser(User user);
}
