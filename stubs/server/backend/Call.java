package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the app's backend: one request as the actions see it (host, decoded parameters,
 * body, session) and the shapes of their replies.
 */
final class Call {

    /** One backend action; a reply map becomes the JSON body. */
    interface Action {
        Map<String, Object> run(Call call) throws Exception;
    }

    /** A reply that is not JSON: an image, the APK, a help page or a 404. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    final Store store;
    final String method, host;
    final Map<String, String> params;
    final byte[] body;
    /** From the PHPSESSID cookie, else from a non-empty PHPSESSID parameter; null when neither. */
    final String sid;
    /** Set by login and register; sent as the reply's only Set-Cookie. */
    String setCookie;

    Call(Store store, String method, String host, Map<String, String> params, byte[] body, String sid) {
        this.store = store;
        this.method = method;
        this.host = host;
        this.params = params;
        this.body = body;
        this.sid = sid;
    }

    String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    int intParam(String key) {
        try {
            return Integer.parseInt(param(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The session's user; without a valid session the action is refused with -400. */
    Store.User user() {
        String id = sid == null ? null : store.sessions.get(sid);
        Store.User user = id == null ? null : store.users.get(id);
        if (user == null) {
            throw new Refused(-400, "登录异常，请重新登录");
        }
        return user;
    }

    /** The user a parameter names; an unknown id is refused. */
    Store.User other(String key) {
        Store.User user = store.users.get(param(key));
        if (user == null) {
            throw new Refused(-1, "用户不存在");
        }
        return user;
    }

    static Map<String, Object> ok(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", 0);
        reply.put("msg", msg);
        return reply;
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> reply = ok(msg);
        reply.put("data", data);
        return reply;
    }
}
