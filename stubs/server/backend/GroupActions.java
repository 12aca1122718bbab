package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: groups of a college, my groups, group detail with members,
 * create, update, join or apply, approve or remove, quit, and the pending applications.
 */
final class GroupActions {

    static void register(Map<String, Call.Action> actions) {
        actions.put("getgroupsbycolid", GroupActions::collegeGroups);
        actions.put("getmygroups", GroupActions::myGroups);
        actions.put("qyh_mgroup_detail", GroupActions::detail);
        actions.put("addgroup", GroupActions::create);
        actions.put("updategroup", GroupActions::update);
        actions.put("joingroup", GroupActions::join);
        actions.put("quitgroup", GroupActions::quit);
        actions.put("updategroupapply", GroupActions::answer);
        actions.put("getgroupapply", GroupActions::applications);
    }

    private static Store.Group group(Call c) {
        Store.Group group = c.store.groups.get(c.param("groupid"));
        if (group == null) {
            throw new Refused(-1, "群不存在");
        }
        return group;
    }

    private static Store.Group adminGroup(Call c, Store.User me) {
        Store.Group group = group(c);
        if (!group.adminid.equals(me.id)) {
            throw new Refused(-1, "只有群主可以操作");
        }
        return group;
    }

    private static Map<String, Object> groups(Call c, List<Store.Group> groups) {
        List<Object> list = new ArrayList<>();
        for (Store.Group group : Store.page(groups, c.intParam("page"))) {
            list.add(c.store.groupJson(group));
        }
        return Call.ok("", list);
    }

    /** Filtered by college and school when given, and by q in the name or description. */
    static Map<String, Object> collegeGroups(Call c) {
        c.user();
        String q = c.param("q");
        List<Store.Group> found = new ArrayList<>();
        for (Store.Group group : c.store.groups.values()) {
            if ((c.param("colid").isEmpty() || c.param("colid").equals(group.collegeid))
                    && (c.param("schid").isEmpty() || c.param("schid").equals(group.schoolid))
                    && (group.name.contains(q) || group.desc.contains(q))) {
                found.add(group);
            }
        }
        return groups(c, found);
    }

    static Map<String, Object> myGroups(Call c) {
        Store.User me = c.user();
        List<Store.Group> found = new ArrayList<>();
        for (Store.Group group : c.store.groups.values()) {
            if (group.members.contains(me.id)) {
                found.add(group);
            }
        }
        return groups(c, found);
    }

    /** Members come 20 at a time: no page or page 0 the first 20, page n from member 20n on. */
    static Map<String, Object> detail(Call c) {
        Store.User me = c.user();
        Store.Group group = group(c);
        Map<String, Object> data = info(c, group);
        data.put("headimgs", group.headimgs);
        data.put("ingroup", group.members.contains(me.id) ? "1" : "0");
        data.put("verify", group.verify);
        List<Object> users = new ArrayList<>();
        for (String id : Store.page(new ArrayList<>(group.members), c.intParam("page") + 1)) {
            Store.User user = c.store.users.get(id);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("userid", user.id);
            member.put("nickname", user.get("nickname"));
            member.put("avatar", user.get("avatar"));
            member.put("interest", user.get("interest"));
            users.add(member);
        }
        data.put("users", users);
        return Call.ok("", data);
    }

    private static Map<String, Object> info(Call c, Store.Group group) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", group.id);
        data.put("groupname", group.name);
        data.put("level", group.level);
        data.put("collegeid", group.collegeid);
        data.put("collegename", c.store.collegeName(group.collegeid));
        data.put("adminid", group.adminid);
        data.put("groupdesc", group.desc);
        data.put("addtime", group.addtime);
        data.put("headlogo", group.logo);
        return data;
    }

    /** The creator's college and school; the creator is the admin and the first member. */
    static Map<String, Object> create(Call c) {
        Store.User me = c.user();
        if (c.param("groupname").isEmpty()) {
            throw new Refused(-1, "群名称不能为空");
        }
        Store.Group group = new Store.Group();
        group.id = String.valueOf(c.store.nextGroup++);
        group.name = c.param("groupname");
        group.level = c.param("level").matches("\\d+") ? c.param("level") : "100";
        group.collegeid = me.get("collegeid");
        group.schoolid = me.get("schoolid");
        group.desc = c.param("desc");
        group.logo = c.param("logo");
        group.headimgs = group.logo;
        group.verify = "1".equals(c.param("verify")) ? "1" : "0";
        group.adminid = me.id;
        group.addtime = String.valueOf(Store.now());
        group.members.add(me.id);
        c.store.groups.put(group.id, group);
        return Call.ok("创建成功", info(c, group));
    }

    /** Only the fields sent change. */
    static Map<String, Object> update(Call c) {
        Store.Group group = adminGroup(c, c.user());
        Map<String, String> p = c.params;
        group.logo = p.getOrDefault("logo", group.logo);
        group.headimgs = p.getOrDefault("headimgs", group.headimgs);
        group.desc = p.getOrDefault("desc", group.desc);
        group.verify = p.containsKey("verify") ? ("1".equals(p.get("verify")) ? "1" : "0") : group.verify;
        group.name = c.param("groupname").isEmpty() ? group.name : c.param("groupname");
        return Call.ok("群资料已修改");
    }

    /** An open group takes the caller at once; one that verifies keeps an application for the admin. */
    static Map<String, Object> join(Call c) {
        Store.User me = c.user();
        Store.Group group = group(c);
        if (group.members.contains(me.id)) {
            throw new Refused(-1, "你已在群中");
        }
        if (group.members.size() >= Integer.parseInt(group.level)) {
            throw new Refused(-1, "群成员已满");
        }
        if (group.verify.equals("1")) {
            group.applications.put(me.id, c.param("applymsg"));
            c.store.push(group.adminid, me, "QYH:applygroup", group.id,
                    me.get("nickname") + " 申请加入 " + group.name, c.param("applymsg"));
            return Call.ok("申请已发送，请等待群主审核");
        }
        group.members.add(me.id);
        c.store.push(group.adminid, me, "QYH:joingroup", group.id, me.get("nickname") + " 加入了 " + group.name, null);
        return Call.ok("加入成功");
    }

    /** An admin who quits hands the group to the longest member; the last one to quit ends it. */
    static Map<String, Object> quit(Call c) {
        Store.User me = c.user();
        Store.Group group = group(c);
        if (!group.members.remove(me.id)) {
            throw new Refused(-1, "你不在群中");
        }
        if (group.members.isEmpty()) {
            c.store.groups.remove(group.id);
            return Call.ok("退出成功");
        }
        if (group.adminid.equals(me.id)) {
            group.adminid = group.members.iterator().next();
        }
        c.store.push(group.adminid, me, "QYH:quitgroup", group.id, me.get("nickname") + " 退出了 " + group.name, null);
        return Call.ok("退出成功");
    }

    /** The admin passes applications, removes members (ids joined with ",") or locks applicants out. */
    static Map<String, Object> answer(Call c) {
        Store.User me = c.user();
        Store.Group group = adminGroup(c, me);
        String op = c.param("op");
        int done = 0;
        for (String id : c.param("guserid").split(",")) {
            if (op.equals("pass") && group.applications.remove(id) != null) {
                group.members.add(id);
                c.store.push(id, me, "QYH:passgroup", group.id, "你已加入 " + group.name, null);
                done++;
            } else if (op.equals("delete") && !id.equals(me.id) && group.members.remove(id)) {
                c.store.push(id, me, "QYH:tickuser", group.id, "你已被移出 " + group.name, null);
                done++;
            } else if (op.equals("lock") && group.applications.remove(id) != null) {
                done++;
            }
        }
        if (done == 0) {
            throw new Refused(-1, "没有可处理的成员");
        }
        return Call.ok("操作成功");
    }

    /** One list per group of the caller's with applications waiting, each entry in state "0". */
    static Map<String, Object> applications(Call c) {
        Store.User me = c.user();
        List<Object> data = new ArrayList<>();
        for (Store.Group group : c.store.groups.values()) {
            List<Object> rows = new ArrayList<>();
            for (String id : group.adminid.equals(me.id) ? group.applications.keySet() : new ArrayList<String>()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("groupid", group.id);
                row.put("userid", id);
                row.put("state", "0");
                rows.add(row);
            }
            if (!rows.isEmpty()) {
                data.add(rows);
            }
        }
        return Call.ok("", data);
    }
}
