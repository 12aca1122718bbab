package io.rong.imkit.fragment;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * Stand-in for the IM kit's list of one type's conversations: the conversation list, for the type
 * its URI names (rong://&lt;package&gt;/subconversationlist?type=&lt;type&gt;).
 */
public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected void initFragment(Uri uri) {
        types.clear();
        types.add(Conversation.ConversationType.valueOf(uri.getQueryParameter("type").toUpperCase(Locale.ROOT)));
    }
}
