/*
 * Maps account action names to handlers that check the request's parameters, throw Refused with
 * code -1 when a check here fails, and otherwise change the in-memory Store and answer Call.ok.
 * Handlers run while BackendServer holds the store's lock. Register and login both go through
 * signIn, which drops the request's session, issues a new one as the cookie and returns a fresh IM
 * token.
 */
package backend;

import io.rong.imlib.ImCloud;

import java.util.Map;

/**
 * Stands in for the app's backend: the account actions (SMS code, register, login, logout,
 * password reset and change, new mobile) and the user's profile (read and update).
 */
final class AccountActions {

    static void register(Map<String, Call.Action> actions) {
        actions.put("qyh_sms", AccountActions::sms);
        actions.put("register", AccountActions::register);
        actions.put("login", AccountActions::login);
        actions.put("logout", AccountActions::logout);
        actions.put("updatepwd", AccountActions::resetPassword);
        actions.put("modifypwd", AccountActions::changePassword);
        actions.put("updatemobile", AccountActions::changeMobile);
        actions.put("getuserinfobyid", AccountActions::userInfo);
        actions.put("updateuserinfo", AccountActions::updateUserInfo);
    }

    static Map<String, Object> sms(Call c) {
        if (!c.param("mobile").matches("\\d{11}")) {
            throw new Refused(-1, "手机号格式不正确");
        }
        c.store.sendSms(c.param("mobile"));
        return Call.ok("验证码已发送");
    }

    static Map<String, Object> register(Call c) {
        String mobile = c.param("mobile");
        if (mobile.isEmpty() || c.param("password").isEmpty()) {
            throw new Refused(-1, "手机号和密码不能为空");
        }
        if (c.store.byMobile(mobile) != null) {
            throw new Refused(-1, "该手机号已注册");
        }
        c.store.useSmsCode(mobile, c.param("mobile_verify"));
        return signIn(c, c.store.addUser(mobile, c.param("password")), "注册成功");
    }

    static Map<String, Object> login(Call c) {
        Store.User user = c.store.byMobile(c.param("username"));
        if (user == null || !user.password.equals(c.param("password"))) {
            throw new Refused(-1, "用户名或密码错误");
        }
        return signIn(c, user, "登录成功");
    }

    /** A new session replacing the one the request carried, set as the cookie, and the IM token. */
    private static Map<String, Object> signIn(Call c, Store.User user, String msg) {
        c.store.sessions.remove(c.sid);
        String sid = c.store.newSession(user);
        c.setCookie = "PHPSESSID=" + sid;
        Map<String, Object> reply = Call.ok(msg);
        reply.put("PHPSESSID", sid);
        reply.put("token", ImCloud.getToken(user.id, user.get("nickname"), user.get("avatar")));
        return reply;
    }

    static Map<String, Object> logout(Call c) {
        c.user();
        c.store.sessions.remove(c.sid);
        return Call.ok("已退出登录");
    }

    static Map<String, Object> resetPassword(Call c) {
        Store.User user = c.store.byMobile(c.param("mobile"));
        if (user == null) {
            throw new Refused(-1, "该手机号未注册");
        }
        if (c.param("password").isEmpty()) {
            throw new Refused(-1, "密码不能为空");
        }
        c.store.useSmsCode(user.mobile, c.param("mobile_verify"));
        user.password = c.param("password");
        return Call.ok("密码已重置");
    }

    static Map<String, Object> changePassword(Call c) {
        Store.User user = c.user();
        if (!user.password.equals(c.param("oldpassword"))) {
            throw new Refused(-1, "原密码错误");
        }
        if (c.param("password").isEmpty()) {
            throw new Refused(-1, "密码不能为空");
        }
        user.password = c.param("password");
        return Call.ok("密码修改成功");
    }

    static Map<String, Object> changeMobile(Call c) {
        Store.User user = c.user();
        String mobile = c.param("newmobile");
        if (!user.password.equals(c.param("password"))) {
            throw new Refused(-1, "密码错误");
        }
        Store.User holder = c.store.byMobile(mobile);
        if (mobile.isEmpty() || (holder != null && holder != user)) {
            throw new Refused(-1, "该手机号不可用");
        }
        c.store.useSmsCode(mobile, c.param("mobile_verify"));
        user.mobile = mobile;
        return Call.ok("手机号已更换");
    }

    /** Without a userid, the session's own user. */
    static Map<String, Object> userInfo(Call c) {
        Store.User viewer = c.user();
        Store.User user = c.param("userid").isEmpty() ? viewer : c.other("userid");
        return Call.ok("", c.store.userJson(user, viewer));
    }

    /** Only the fields sent change; collegename and schoolname follow the ids. */
    static Map<String, Object> updateUserInfo(Call c) {
        Store.User user = c.user();
        for (String key : Store.PROFILE) {
            if (!key.equals("createtime") && c.params.containsKey(key)) {
                user.profile.put(key, c.params.get(key));
            }
        }
        return Call.ok("资料已更新");
    }
}
