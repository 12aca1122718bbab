package com.raltelio.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raltelio.protocol.user.LoginResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The login reply as LoginActivity and WelcomeActivity read it. */
@RunWith(RobolectricTestRunner.class)
public class LoginReplyTest {

    private static LoginResponseData parse(String json) {
        LoginResponseData reply = new LoginResponseData();
        reply.parse(json.getBytes(StandardCharsets.UTF_8));
        return reply;
    }

    @Test
    public void successCarriesSessionAndToken() {
        LoginResponseData reply = parse("{\"error\":0,\"msg\":\"ok\",\"PHPSESSID\":\"s1\",\"token\":\"t1\"}");
        assertEquals(0, reply.getmProtocolErrorCode());
        assertEquals(0, reply.getErrorCode());
        assertEquals("s1", reply.getmPhpSessid());
        assertEquals("t1", reply.getToken());
    }

    @Test
    public void refusalKeepsServerMessageAndNoToken() {
        LoginResponseData reply = parse("{\"error\":1,\"msg\":\"密码错误\"}");
        assertEquals(1, reply.getmProtocolErrorCode());
        assertEquals("密码错误", reply.getmMsgTipes());
        assertNull(reply.getToken());
    }

    @Test
    public void replyWithoutMessageIsADecodeError() {
        assertEquals(-2, parse("{\"error\":0}").getErrorCode());
    }
}
