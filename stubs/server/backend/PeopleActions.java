package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: people of a college, search, follows and remarks, the
 * blacklist, reports, and tags.
 */
final class PeopleActions {

    static void register(Map<String, Call.Action> actions) {
        actions.put("getusersbycolid", PeopleActions::collegeUsers);
        actions.put("searchusers", PeopleActions::search);
        actions.put("getfollowers", PeopleActions::followers);
        actions.put("getmyfocus", PeopleActions::myFollows);
        actions.put("followuserbyid", PeopleActions::follow);
        actions.put("unfollowuserbyid", PeopleActions::unfollow);
        actions.put("updatestarbakename", PeopleActions::remark);
        actions.put("blackuserbyid", PeopleActions::black);
        actions.put("unblackuserbyid", PeopleActions::unblack);
        actions.put("blacklist", PeopleActions::blacklist);
        actions.put("jubao", PeopleActions::report);
        actions.put("addsystags", PeopleActions::addSystemTags);
        actions.put("addtag", PeopleActions::addTag);
        actions.put("deltag", PeopleActions::deleteTag);
        actions.put("gettags", PeopleActions::tags);
        actions.put("getusersbytag", PeopleActions::tagUsers);
    }

    private static List<Object> persons(Call c, List<Store.User> users) {
        List<Object> list = new ArrayList<>();
        for (Store.User user : users) {
            list.add(c.store.personJson(user));
        }
        return list;
    }

    /** Others of the college (and school and sex when given), less those the caller blacklisted. */
    static Map<String, Object> collegeUsers(Call c) {
        Store.User me = c.user();
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : c.store.users.values()) {
            if (user != me && !c.store.blacklist(me.id).containsKey(user.id)
                    && matches(c, "colid", user.get("collegeid")) && matches(c, "schid", user.get("schoolid"))
                    && matches(c, "sex", user.get("sex"))) {
                found.add(user);
            }
        }
        return Call.ok("", persons(c, Store.page(found, c.intParam("page"))));
    }

    private static boolean matches(Call c, String key, String value) {
        return c.param(key).isEmpty() || c.param(key).equals(value);
    }

    /** By a part of the nickname or the whole user id. */
    static Map<String, Object> search(Call c) {
        c.user();
        String q = c.param("q");
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : c.store.users.values()) {
            if (!q.isEmpty() && (user.get("nickname").contains(q) || user.id.equals(q))) {
                found.add(user);
            }
        }
        return Call.ok("", persons(c, Store.page(found, c.intParam("page"))));
    }

    static Map<String, Object> followers(Call c) {
        Store.User me = c.user();
        return Call.ok("", persons(c, Store.page(c.store.followersOf(me.id), c.intParam("page"))));
    }

    static Map<String, Object> myFollows(Call c) {
        List<Store.User> users = new ArrayList<>();
        for (String id : c.store.following(c.user().id)) {
            users.add(c.store.users.get(id));
        }
        return Call.ok("", persons(c, users));
    }

    /** A new follow tells the followed user through the IM cloud. */
    static Map<String, Object> follow(Call c) {
        Store.User me = c.user();
        Store.User user = c.other("followid");
        if (user == me) {
            throw new Refused(-1, "不能关注自己");
        }
        if (c.store.following(me.id).add(user.id)) {
            c.store.push(user.id, me, "QYH:followuser", null, me.get("nickname") + " 关注了你", null);
        }
        return Call.ok("关注成功");
    }

    static Map<String, Object> unfollow(Call c) {
        Store.User me = c.user();
        Store.User user = c.other("followid");
        c.store.following(me.id).remove(user.id);
        c.store.remarks.remove(me.id + ">" + user.id);
        return Call.ok("已取消关注");
    }

    static Map<String, Object> remark(Call c) {
        Store.User me = c.user();
        Store.User user = c.other("followid");
        c.store.remarks.put(me.id + ">" + user.id, c.param("bakename"));
        return Call.ok("备注已修改");
    }

    static Map<String, Object> black(Call c) {
        Store.User me = c.user();
        Store.User user = c.other("blackid");
        if (user == me) {
            throw new Refused(-1, "不能拉黑自己");
        }
        c.store.blacklist(me.id).put(user.id, Store.now());
        return Call.ok("已加入黑名单");
    }

    /** One id, or several joined with "|". */
    static Map<String, Object> unblack(Call c) {
        Map<String, Long> blacklist = c.store.blacklist(c.user().id);
        for (String id : c.param("blackid").split("\\|")) {
            blacklist.remove(id);
        }
        return Call.ok("已移出黑名单");
    }

    static Map<String, Object> blacklist(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : c.store.blacklist(c.user().id).entrySet()) {
            Store.User user = c.store.users.get(entry.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userid", user.id);
            item.put("sex", user.get("sex"));
            item.put("interest", user.get("interest"));
            item.put("nickname", user.get("nickname"));
            item.put("avatar", user.get("avatar"));
            item.put("followers", String.valueOf(c.store.followersOf(user.id).size()));
            item.put("blacktime", String.valueOf(entry.getValue()));
            list.add(item);
        }
        return Call.ok("", list);
    }

    /** A report on a user (type 0) or a group (type 1). */
    static Map<String, Object> report(Call c) {
        Store.User me = c.user();
        if (c.param("blackid").isEmpty()) {
            throw new Refused(-1, "举报对象不能为空");
        }
        c.store.reports.add(new String[] {me.id, c.param("blackid"), c.param("type"), c.param("msg"),
                String.valueOf(Store.now())});
        return Call.ok("举报成功");
    }

    private static String tagId(Call c, String name) {
        String id = c.store.tags.get(name);
        if (id == null) {
            id = String.valueOf(c.store.nextTag++);
            c.store.tags.put(name, id);
        }
        return id;
    }

    /** Tag names separated by commas, "|" or spaces. */
    static Map<String, Object> addSystemTags(Call c) {
        c.user();
        for (String name : c.param("data").split("[,|\\s]+")) {
            if (!name.isEmpty()) {
                tagId(c, name);
            }
        }
        return Call.ok("标签已添加");
    }

    static Map<String, Object> addTag(Call c) {
        Store.User me = c.user();
        if (c.param("tag").isEmpty()) {
            throw new Refused(-1, "标签不能为空");
        }
        tagId(c, c.param("tag"));
        c.store.userTags.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(c.param("tag"));
        return Call.ok("标签已添加");
    }

    static Map<String, Object> deleteTag(Call c) {
        Store.User me = c.user();
        c.store.userTags.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).remove(c.param("tag"));
        return Call.ok("标签已删除");
    }

    /** Tags whose name holds the "tag" text; "sex" says whether the caller has the tag. */
    static Map<String, Object> tags(Call c) {
        Store.User me = c.user();
        List<Object> list = new ArrayList<>();
        int order = 0;
        for (Map.Entry<String, String> tag : c.store.tags.entrySet()) {
            order++;
            if (tag.getKey().contains(c.param("tag"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", tag.getValue());
                item.put("name", tag.getKey());
                item.put("sex", c.store.userTags.getOrDefault(me.id, new LinkedHashSet<>()).contains(tag.getKey()) ? "1" : "0");
                item.put("listorder", String.valueOf(order));
                list.add(item);
            }
        }
        return Call.ok("", list);
    }

    static Map<String, Object> tagUsers(Call c) {
        c.user();
        List<Object> list = new ArrayList<>();
        for (Store.User user : c.store.users.values()) {
            if (c.store.userTags.getOrDefault(user.id, new LinkedHashSet<>()).contains(c.param("tag"))) {
                Map<String, Object> item = c.store.personJson(user);
                item.put("followers", String.valueOf(item.get("followers")));
                list.add(item);
            }
        }
        return Call.ok("", list);
    }
}
