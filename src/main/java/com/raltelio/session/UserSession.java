/*
 * Keeps the signed-in user in memory and in storage. The user id lives in default shared
 * preferences under "pref_userid", User rows come from the DAO, and currentUser caches the last
 * loaded one. The single instance is built on the first getInstance call and immediately loads the
 * saved id. Instance getters go through loadCurrentUser, which reloads whenever the cached user's
 * id differs from the saved id, so saving a new id is enough to switch users. Static helpers turn
 * stored numeric codes into text from string-array resources and split the "|"-separated headimgs
 * list.
 */
package com.raltelio.session;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.util.StringUtils;
import com.ixbenex.db.pairs.SavedResult;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.bean.User;
import com.raltelio.dao.DaoProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserSession {

	/**
	 * Cache of the last loaded user. getUser can replace it with a user other than the saved one,
	 * and loadCurrentUser swaps it back on its next call because the ids differ.
	 */
	User currentUser;
	/**
	 * Filled from resources on first use by the ensure methods and indexed by the stored code.
	 */
	static String[] sexTexts;
	static String[] affectivestateTexts;
	static String[] educationTexts;
	
	/**
	 * Holder idiom: the JVM initializes this class, and so creates the instance, only on first
	 * access from getInstance, and class initialization runs once.
	 */
	private static final class SingletonHolder {  
		private static UserSession instance = new UserSession();  
	}  

	private UserSession(){
		loadUserInfo(getSavedUserId());
	}

	public static UserSession getInstance() {  
		return SingletonHolder.instance;  
	} 

	public static String join(List<String> parts){
		return StringUtils.join(parts);
	}

	/**
	 * Writes an empty id rather than removing the key. getSavedUserId then returns "", and
	 * loadCurrentUser treats that as signed out.
	 */
	public static void logout(){
		saveUserId("");
		getInstance().currentUser = null;
	}

	public static User loadUser(String userid){
		return DaoProvider.getUserDao(QuApplication.getAppContext()).findByUserId(userid);
	}

	/**
	 * Goes through the DAO's saveUser path, unlike saveUser below, which calls save; both skip
	 * null and log the result.
	 */
	public static void saveMyself(User u){
		if(u!=null){
			SavedResult result = DaoProvider.getUserDao(QuApplication.getAppContext()).saveUser(u);
			Log.i("UserData", "save User as my self userid="+u.getUserid()+", result: "+result);
		}
	}

	public static void saveUser(User u){
		if(u!=null){
			SavedResult result = DaoProvider.getUserDao(QuApplication.getAppContext()).save(u);
			Log.i("UserData", "saveUser userid="+u.getUserid()+", result: "+result);
		}
	}

	/**
	 * commit() writes synchronously and returns whether the write succeeded.
	 */
	public static boolean saveUserId(String userid){
		return PreferenceManager.getDefaultSharedPreferences(QuApplication.getAppContext())
			.edit()
			.putString("pref_userid", userid)
			.commit();
	}

	public static String getCurrentUserCollegeId() {
		return getInstance().getCollegeId();
	}
	
	/**
	 * Maps a numeric code to its resource label. "2" gives element 2 of affectivestate_text, while
	 * a negative or too-large index gives "".
	 */
	public static String getAffectivestateText(String affectivestate) {
		ensureAffectivestateTexts();
		int index = StringUtils.toInt(affectivestate);
		if (index >= 0 && index < affectivestateTexts.length)
			return affectivestateTexts[index];
		else 
			return "";
	}

	/**
	 * 获取用户头像集合，特别逻辑：如果是当前用户，那么用户头像不一定在headimgs之中，所以应当以avatar为准
	 * 如果头像列表为空，那么必需添加。如果与第一张不相符合，那么插入到第一张的位置
	 */
	public static ArrayList<String> getAvatarList(User u){
		if(u == null) return null;
		List<String> slist = splitImageUrls(u.getHeadimgs());
		ArrayList<String> data =  slist == null ? new ArrayList<String>() : (ArrayList<String>) slist;
		// Because getAvatar falls back to the first headimg, an empty avatar with headimgs "x"
		// returns "x", which already matches data.get(0) and is not added twice. A different
		// avatar is inserted at index 0.
		if(u!=null && !TextUtils.isEmpty(u.getAvatar())){
			String avatar = u.getAvatar();
			if(data.isEmpty()){
				data.add(avatar);
			}else{
				if(!avatar.equals(data.get(0))){
					data.add(0, avatar);
				}
			}
		}
		return data;
	}

	public static String getEducationText(String education) {
		ensureEducationTexts();
		int index = StringUtils.toInt(education);
		if (index >= 0 && index < educationTexts.length)
			return educationTexts[index];
		else 
			return "";
	}
	
	public static String getSexText(String sex) {
		ensureSexTexts();
		int index = StringUtils.toInt(sex);
		if (index >= 0 && index < sexTexts.length)
			return sexTexts[index];
		else 
			return "";
	}

	public static String normalizeWhitespace(String str){
		return StringUtils.replace(str, " ", " ");
	}

	public static String getSavedUserId(){
		return PreferenceManager.getDefaultSharedPreferences(QuApplication.getAppContext()).getString("pref_userid", null);
	}
	
	/**
	 * 切割用户头像地址集合，按照 “|”切割
	 * @return 用户头像地址集合
	 */
	public static List<String> splitImageUrls(String headimgs){
		List<String> imgs = null;
		// A value without "|" becomes a one-element list without calling split; any other value,
		// null included, goes to StringUtils.split.
		if(headimgs!=null && !headimgs.contains("|")){
			imgs = new ArrayList<String>();
			imgs.add(headimgs);
		}else{
			imgs = StringUtils.split(headimgs);
		}
		return imgs;
	}
	
	/**
	 * 获取第一个用户头像地址，若不存在，返回空字符串
	 */
	public static String firstImageUrl(String headimgs){
		if(TextUtils.isEmpty(headimgs)) return "";
		String imgUrl = "";
		List<String> imgs = splitImageUrls(headimgs);
		if(imgs!=null && !imgs.isEmpty()) imgUrl = imgs.get(0);
		return imgUrl;
	}
	
	public static String[] getAffectivestateTexts() {
		ensureAffectivestateTexts();
		return affectivestateTexts;
	}
	
	public static String[] getEducationTexts() {
		ensureEducationTexts();
		return educationTexts;
	}
	
	public static String[] getYearOptions() {
		String[] array = new String[30];
		Calendar cal = Calendar.getInstance();
		// Thirty years ending with the current one: for year Y, startYear is Y - 29 and the array
		// runs from Y - 29 up to Y.
		int startYear = cal.get(Calendar.YEAR) - 30 + 1;
		for (int i = 0; i < 30; i++) {
			array[i] = String.valueOf(startYear + i);
		}
		return array;
	}
	
	private static void ensureAffectivestateTexts() {
		if (affectivestateTexts == null) {
			affectivestateTexts = QuApplication.getAppContext().getResources().getStringArray(R.array.affectivestate_text);
		}
	}
	private static void ensureEducationTexts() {
		if (educationTexts == null) {
			educationTexts = QuApplication.getAppContext().getResources().getStringArray(R.array.education_text);
		}
		
	}
	private static void ensureSexTexts() {
		if (sexTexts == null) {
			sexTexts = QuApplication.getAppContext().getResources().getStringArray(R.array.sex_text);
		}
		
	}
	
	/**
	 * 获取user
	 */
	public User getUser(String userId){
		// Reloads only when nothing is cached or the id differs. The reload replaces currentUser,
		// so the returned user becomes the cached one.
		if(currentUser == null || !userId.equals(currentUser.getUserid())){
			loadUserInfo(userId);
		}
		return currentUser;
	}
	
	/**
	 * Null is ignored. Otherwise the user is flagged as myself before it is persisted, then its id
	 * is saved so later loadCurrentUser calls keep this object instead of reloading it.
	 */
	public void setCurrentUser(User u) {
		if (u != null){
			currentUser = u;
			currentUser.setMyself(true);
			saveMyself(u);
			saveUserId(u.getUserid());
		}
	}
	
	public void loadUserInfo(String userId){
		Log.i("UserData", "loadUserInfo userId= "+userId);
		// An empty id leaves currentUser as it was, which is why logout clears the field itself.
		if(!TextUtils.isEmpty(userId)){
			currentUser = loadUser(userId);
		}else{
			Log.w("UserData", "loadUserInfo The Invalid userId is  null or empty !! ");
		}
		
	}
	
	/**
	 * All four of avatar, nickname, interest and collegeid must be non-empty; an avatar taken from
	 * the headimgs fallback counts.
	 */
	public boolean isProfileComplete(User u) {
		return u != null
				&& !TextUtils.isEmpty(u.getAvatar())
				&& !TextUtils.isEmpty(u.getNickname())
				&& !TextUtils.isEmpty(u.getInterest())
				&& !TextUtils.isEmpty(u.getCollegeid());
	}
	
	public User loadCurrentUser() {
		String currentUserId = getSavedUserId();
		
		// No saved id means signed out, so the cache is dropped.
		if (!TextUtils.isEmpty(currentUserId)) {
			
			if(currentUser == null || !currentUserId.equals(currentUser.getUserid())){
				currentUser = loadUser(currentUserId);
			}
		}else{
			currentUser = null;
		}
		
		return currentUser;
	}
	
	public String getCollegeId() {
		String collegeId = "";
		User u = loadCurrentUser();
		if (u != null) {
			collegeId = currentUser.getCollegeid();
		}
		return collegeId;
	}

	public String getNickname() {
		User u = loadCurrentUser();
		return u != null ? u.getNickname() : "";
	}
	
	public String getUserId(){
		User u = loadCurrentUser();
		String userid = u != null ? u.getUserid() : null;
		// Falls back to the saved id when no user object is loaded, so a signed-in id is returned
		// even before its row is stored.
		if(TextUtils.isEmpty(userid)){
			userid = getSavedUserId();
		}
		return userid;
	}
	
	/**
	 * Unlike loadCurrentUser, this reloads from the DAO even when the cached id matches, picking
	 * up rows changed elsewhere.
	 */
	public void reloadUser(){
		loadUserInfo(getSavedUserId());
	}

}
