/*
 * Checks a FllowUserMessage through two transports: encoded to bytes and delivered through ImCloud
 * into a SYSTEM conversation, where the client decodes it back as its registered type, and written
 * to a Parcel and read back through CREATOR. Both tests use the same sent message. The two paths
 * differ on the null avatar: the decoded copy gives an empty string, while the Parcel copy keeps
 * null.
 */
package com.raltelio.im.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import io.rong.imkit.RongIM;
import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A follow message as the app registers it (QuApplication) and as it travels in a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class FollowMessageCodingTest {

    /**
     * The avatar is null and the extra is empty, which are the cases the two encodings treat
     * differently.
     */
    private final FllowUserMessage sent =
            FllowUserMessage.obtain("follow", "u2", null, "小明", "u1", "小明关注了你", "");

    @Before
    public void cleanCloud() {
        // Runs before each test so that no earlier delivery can be read back below as the latest
        // message.
        ImCloud.reset();
    }

    @Test
    public void arrivesDecodedThroughItsRegisteredType() {
        RongIM.connect(ImCloud.getToken("u1", "me", ""), null);
        // The object name given here must match the type the app registers for follow messages, or
        // the cast to FllowUserMessage below would fail.
        ImCloud.deliver("u1", Conversation.ConversationType.SYSTEM, "u2", "u2", "QYH:followuser", sent.encode());

        Conversation conversation = RongIM.getInstance().getRongIMClient()
                .getConversationList(Conversation.ConversationType.SYSTEM).get(0);
        FllowUserMessage got = (FllowUserMessage) conversation.getLatestMessage();
        assertEquals("follow", got.getOperation());
        assertEquals("u2", got.getSourceUserId());
        assertEquals("小明", got.getSourceUserNickname());
        assertEquals("u1", got.getTargetUserId());
        assertEquals("小明关注了你", got.getMessage());
        // Left out of the JSON (null, empty extra), they come back empty.
        assertEquals("", got.getSourceUserAvatar());
        assertEquals("", got.getExtra());
    }

    @Test
    public void parcelGivesEveryFieldBack() {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the first byte that was written.
        parcel.setDataPosition(0);
        FllowUserMessage back = FllowUserMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("follow", back.getOperation());
        assertEquals("u2", back.getSourceUserId());
        // Unlike the delivered copy, the Parcel copy keeps the null avatar as null.
        assertNull(back.getSourceUserAvatar());
        assertEquals("小明", back.getSourceUserNickname());
        assertEquals("u1", back.getTargetUserId());
        assertEquals("小明关注了你", back.getMessage());
        assertEquals("", back.getExtra());
    }
}
