/*
 * Checks that PinyinConverter turns Chinese characters into lowercase pinyin joined by the given
 * separator while other characters pass through, and that a ContactItem takes its sort letter from
 * its nickname's pinyin.
 */
package com.raltelio.im;

import static org.junit.Assert.assertEquals;

import com.raltelio.helper.PinyinConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pinyin from the asset built out of pinyin4j's table, and the contact letters made from it. */
@RunWith(RobolectricTestRunner.class)
public class PinyinLetterTest {

    @Test
    public void chineseCharactersTurnIntoPinyin() {
        assertEquals("zhangsan", PinyinConverter.getInstance().toPinyin("张三", ""));
        // The Latin run "ab" is kept as it is, and the "-" separator only sits between it and the
        // pinyin of the one Chinese character.
        assertEquals("ab-wang", PinyinConverter.getInstance().toPinyin("ab王", "-"));
    }

    @Test
    public void contactSortsUnderTheFirstLetterOfItsPinyin() {
        assertEquals('L', contact("李四").getSortLetter());
        // A nickname that starts with a digit instead of a letter sorts under '#'.
        assertEquals('#', contact("8号").getSortLetter());
    }

    private static ContactItem contact(String nickname) {
        ContactItem item = new ContactItem();
        item.setNickname(nickname);
        return item;
    }
}
