/*
 * Stand-in for the AndBase framework's AbMenuItem: an id, a text and an optional icon of a menu
 * row.
 */
package com.ab.model;

public class AbMenuItem {

	private final int id;
	private final String text;
	private final int iconId;

	public AbMenuItem(int id, String text) {
		this(id, text, 0);
	}

	public AbMenuItem(int id, String text, int iconId) {
		this.id = id;
		this.text = text;
		this.iconId = iconId;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	/** 0 when the item has no icon. */
	public int getIconId() {
		return iconId;
	}
}
