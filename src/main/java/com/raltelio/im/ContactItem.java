/*
 * Holds one contact as a User plus a sort letter that groups contacts alphabetically. The letter
 * is recomputed each time the nickname is set, and the three-argument constructor derives it from
 * the id argument instead. Both paths go through updateSortLetter, which converts the text to
 * pinyin and keeps its first character.
 */
package com.raltelio.im;

import android.text.TextUtils;

import com.raltelio.bean.User;
import com.raltelio.helper.PinyinConverter;

import java.io.Serializable;

public class ContactItem extends User implements Serializable{

    private boolean selected = false;
    private boolean hidden = false;
    private char sortLetter;

	private String sortKey;

	public ContactItem() {
		super();
	}

	public ContactItem(String id, String name, String photoUrl) {
		this.userid = id;
		this.nickname = name;
		this.avatar = photoUrl;
		updateSortLetter(id);
	}

	/**
	 * Empty or null input returns early, so sortKey and sortLetter keep their previous values.
	 */
	private final void updateSortLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

		sortKey = PinyinConverter.getInstance().toPinyin(str, "");

		char letter;
		// An empty or null conversion gives '#'. A lowercase letter becomes uppercase by
		// subtracting 32, so 'b' (98) becomes 'B' (66). A first character equal to the tested
		// value becomes the star letter, and anything else, such as a digit, becomes '#'.
		if (sortKey == null || sortKey != null && sortKey.length() <= 0) {
			letter = '#';
		} else {
			letter = sortKey.charAt(0);
			if (letter < 'A' || letter > 'Z') {
				if (letter >= 'a' && letter <= 'z') {
					letter -= 32;
				} else if (letter == 9733) {
					letter = '★';
				} else {
					letter = '#';
				}
			}
		}

		sortLetter = letter;

    }


	public String getUserId() {
		return this.userid;
	}

	public void setUserId(String id) {
		this.userid = id;
	}

	public String getAvatarUrl() {
		return this.avatar;
	}

	public char getSortLetter() {
		return this.sortLetter;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		// Two items are equal only when id, nickname and avatar URL all match, and
		// TextUtils.equals counts two nulls as a match.
		if (o != null) {
			ContactItem other = (ContactItem) o;
			if (TextUtils.equals(this.getUserId(), other.getUserId()) && TextUtils.equals(this.getNickname(), other.getNickname())
					&& TextUtils.equals(this.getAvatarUrl(), other.getAvatarUrl())) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public String getNickname() {
		return nickname;
	}

	@Override
	public void setNickname(String nickname) {
		// The base field is set first, and then the sort letter is refreshed from the new name so
		// that grouping follows it.
		super.setNickname(nickname);
		updateSortLetter(nickname);
	}

}
