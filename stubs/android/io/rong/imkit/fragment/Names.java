package io.rong.imkit.fragment;

import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the IM kit's fragments: names of users and groups from the app's info
 * providers, which may block (call off the main thread); an id with no name shows itself.
 */
final class Names {

    private final Map<String, String> cache = new ConcurrentHashMap<String, String>();

    String of(Conversation.ConversationType type, String id) {
        String key = type.getName() + "/" + id;
        String name = cache.get(key);
        if (name == null) {
            name = lookUp(type, id);
            cache.put(key, name);
        }
        return name;
    }

    private static String lookUp(Conversation.ConversationType type, String id) {
        String name = null;
        try {
            if (type == Conversation.ConversationType.GROUP) {
                Group group = RongIM.getInstance().getGroupInfo(id);
                name = group == null ? null : group.getName();
            } else if (type != Conversation.ConversationType.DISCUSSION) {
                UserInfo user = RongIM.getInstance().getUserInfo(id);
                name = user == null ? null : user.getName();
            }
        } catch (RuntimeException e) {
            // A provider that fails leaves the id.
        }
        return TextUtils.isEmpty(name) ? id : name;
    }

    /** The text a list shows for a message: what the content's toString gives. */
    static String summary(MessageContent content) {
        String text = content == null ? null : content.toString();
        return text == null ? "" : text;
    }
}
