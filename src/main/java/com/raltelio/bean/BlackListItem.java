/*
 * Adapts a blacklisted user's record, held in public string fields, to the CheckListItem row
 * contract. The overrides take the icon from avatar, the title from nickname or userid, and the
 * description from the formatted blacklist time.
 */
package com.raltelio.bean;

import com.common.util.TimeUtils;

public class BlackListItem extends CheckListItem {
	
	public String userid;
	public String sex;
	public String interest;
	public String nickname;
	public String avatar;
	public String followers;
	public String blacktime;
	
	public BlackListItem(String iconUrl, String title, String desc) {
		super(iconUrl, title, desc);
	}
	
	/**
	 * Parses blacktime as a long. A 10-digit value first gets three zeros appended, so
	 * "1234567890" becomes 1234567890000; null or unparsable text yields 0.
	 */
	public long getBlackTime(){
		long time = 0;
		try{
			String blackTime = blacktime;
			if(blacktime != null){
				if(blacktime.length() == 10){
					blackTime = blacktime + "000";
				}
				time = Long.valueOf(blackTime);
			}
		}catch(Exception e){}
		return time;
	}
	
	@Override
	public String getDescText() {
		return TimeUtils.formatTime(getBlackTime());
	}

	@Override
	public String getIconUrl() {
		return avatar;
	}

	@Override
	public String getTitle() {
		// Falls back to userid when nickname is null or empty.
		return nickname == null || nickname.length() == 0 ? userid : nickname;
	}

	@Override
	public String toString() {
		return "BlackListItem [userid=" + userid + ", sex=" + sex
				+ ", interest=" + interest + ", nickname=" + nickname
				+ ", avatar=" + avatar + ", followers=" + followers
				+ ", blacktime=" + blacktime + "]";
	}

}
