package com.raltelio.protocol;

import static org.junit.Assert.assertEquals;

import com.raltelio.protocol.user.LoginResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The login reply as LoginActivity and WelcomeActivity read it: a reply they can't read is an error, not a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginReplyTest {

    @Test
    public void replyWithoutMessageIsADecodeError() {
        LoginResponseData reply = new LoginResponseData();
        reply.parse("{\"error\":0}".getBytes(StandardCharsets.UTF_8));
        assertEquals(-2, reply.getErrorCode());
    }
}
