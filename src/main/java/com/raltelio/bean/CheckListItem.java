/*
 * Holds the icon URL, title, description and icon id shown by a list row; subclasses override the
 * getters to derive these values from their own fields instead.
 */
package com.raltelio.bean;

public class CheckListItem {
	public CheckListItem(){}
	public CheckListItem(String iconUrl, String title, String descText) {
		this.iconUrl = iconUrl;
		this.title = title;
		this.descText = descText;
	}
	
	private String iconUrl;
	private String title;
	private String descText;
	/**
	 * Starts at -1 and stays there until setIcon is called.
	 */
	private int icon = -1;
	
	public String getDescText() {
		return descText;
	}
	public int getIcon() {
		return icon;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setDescText(String descText) {
		this.descText = descText;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
