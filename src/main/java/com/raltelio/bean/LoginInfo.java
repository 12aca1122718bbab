/*
 * Plain holder for login state: username, password, a separate shown-password value and a
 * PHPSESSID session cookie value, each read and written through its own getter and setter pair.
 */
package com.raltelio.bean;

public class LoginInfo {

	private String mUsername;
	private String mPassword;
	private String mPHPSESSID;
	private String mShowPassword;
	public LoginInfo(String username,String password,String phpsessid){
		
	}
	
	public String getPHPSESSID() {
		return mPHPSESSID;
	}
	public String getPassword() {
		return mPassword;
	}
	public String getShowPassword() {
		return mShowPassword;
	}
	public String getUserName() {
		return mUsername;
	}
	public void setPHPSESSID(String PHPSESSID) {
		mPHPSESSID = PHPSESSID;
	}
	public void setPassword(String password) {
		mPassword = password;
	}
	public void setShowPassword(String showPassword) {
		mShowPassword = showPassword;
	}
	public void setUserName(String username) {
		mUsername = username;
	}
}
