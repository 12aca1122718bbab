package backend;

import com.google.gson.Gson;

import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's backend: its in-memory state (users, sessions, SMS codes, follows,
 * remarks, blacklists, reports, groups, tags, uploaded images), filled at start from the seed
 * data in stubs/server/seed (colleges, schools, a few users, the app release, the help pages).
 */
final class Store {

    /** Profile fields a user keeps; collegename, schoolname and followers are derived. */
    static final String[] PROFILE = {"nickname", "sex", "birthday", "address", "avatar", "headimgs", "signature",
            "interest", "createtime", "collegeid", "schoolid", "education", "enrollment", "affectivestate"};

    static final class User {
        String id, mobile, password;
        final Map<String, String> profile = new HashMap<>();

        String get(String key) {
            String value = profile.get(key);
            return value == null ? "" : value;
        }
    }

    static final class Group {
        String id, name, level, collegeid, schoolid, desc, logo, headimgs, verify, adminid, addtime;
        /** Member ids in joining order; the admin is a member. */
        final Set<String> members = new LinkedHashSet<>();
        /** Pending applications: applicant id to the message sent with it. */
        final Map<String, String> applications = new LinkedHashMap<>();
    }

    /** The layout of seed.json. */
    static final class Seed {
        List<Map<String, String>> colleges, schools, users;
        Map<String, String> release;
        Map<String, Map<String, String>> help;
    }

    static final long SMS_VALID_SECONDS = 600;

    final File seedDir;
    final Seed seed;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, String> remarks = new HashMap<>();
    final Map<String, Map<String, Long>> blacklists = new HashMap<>();
    final List<String[]> reports = new ArrayList<>();
    final Map<String, String> colleges = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, String> tags = new LinkedHashMap<>();
    final Map<String, Set<String>> userTags = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    int nextUser = 10001, nextGroup = 1, nextImage = 1, nextTag = 1;

    Store(File seedDir) throws IOException {
        this.seedDir = seedDir;
        try (Reader in = Files.newBufferedReader(new File(seedDir, "seed.json").toPath(), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        for (Map<String, String> college : seed.colleges) {
            colleges.put(college.get("id"), college.get("name"));
        }
        File[] files = seedDir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().matches(".*\\.(png|jpg|gif)")) {
                images.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        for (Map<String, String> entry : seed.users) {
            User user = addUser(entry.get("mobile"), entry.get("password"));
            for (String key : PROFILE) {
                if (entry.containsKey(key)) {
                    user.profile.put(key, entry.get(key));
                }
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    User addUser(String mobile, String password) {
        User user = new User();
        user.id = String.valueOf(nextUser++);
        user.mobile = mobile;
        user.password = password;
        user.profile.put("createtime", String.valueOf(now()));
        users.put(user.id, user);
        return user;
    }

    User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    String newSession(User user) {
        String sid = token();
        sessions.put(sid, user.id);
        return sid;
    }

    /** Makes and keeps a six-digit code for the phone, and prints it as the SMS gateway would send it. */
    String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[] {code, String.valueOf(now() + SMS_VALID_SECONDS)});
        System.out.println("[SMS to " + mobile + "] 验证码 " + code + "，10分钟内有效");
        return code;
    }

    String lastSmsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** A right, unexpired code is used up; anything else is refused. */
    void useSmsCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < now()) {
            throw new Refused(-1, "验证码错误或已过期");
        }
        smsCodes.remove(mobile);
    }

    Set<String> following(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    Map<String, Long> blacklist(String userId) {
        return blacklists.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    List<User> followersOf(String userId) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (following(user.id).contains(userId)) {
                list.add(user);
            }
        }
        return list;
    }

    String schoolName(String scid) {
        for (Map<String, String> school : seed.schools) {
            if (school.get("scid").equals(scid)) {
                return school.get("name");
            }
        }
        return "";
    }

    String collegeName(String id) {
        String name = colleges.get(id);
        return name == null ? "" : name;
    }

    /** The full profile, isfollow and isblack as the viewer sees them. */
    Map<String, Object> userJson(User user, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userid", user.id);
        for (String key : PROFILE) {
            json.put(key, user.get(key));
        }
        json.put("collegename", collegeName(user.get("collegeid")));
        json.put("schoolname", schoolName(user.get("schoolid")));
        json.put("followers", String.valueOf(followersOf(user.id).size()));
        json.put("isfollow", following(viewer.id).contains(user.id) ? "1" : "0");
        json.put("isblack", blacklist(viewer.id).containsKey(user.id) ? "1" : "0");
        return json;
    }

    /** A user in a list: userid, nickname, avatar, followers (a number), sex, interest. */
    Map<String, Object> personJson(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userid", user.id);
        json.put("nickname", user.get("nickname"));
        json.put("avatar", user.get("avatar"));
        json.put("followers", followersOf(user.id).size());
        json.put("sex", user.get("sex"));
        json.put("interest", user.get("interest"));
        return json;
    }

    Map<String, Object> groupJson(Group group) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", group.id);
        json.put("groupname", group.name);
        json.put("level", group.level);
        json.put("usercount", String.valueOf(group.members.size()));
        json.put("collegeid", group.collegeid);
        json.put("schoolid", group.schoolid);
        json.put("groupdesc", group.desc);
        json.put("headlogo", group.logo);
        json.put("headimgs", group.headimgs);
        return json;
    }

    /**
     * Pushes a system message through the IM cloud to toUserId, in the conversation named after
     * the user it comes from, with the keys the app's message classes decode.
     */
    void push(String toUserId, User from, String objectName, String groupId, String message, String applyMessage) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("operation", objectName.substring(objectName.indexOf(':') + 1));
        json.put("groupid", groupId);
        json.put("sourceUserId", from.id);
        json.put("sourceUserAvatar", from.get("avatar"));
        json.put("sourceUserNickname", from.get("nickname"));
        json.put("targetUserId", toUserId);
        json.put("message", message);
        json.put("applymessage", applyMessage);
        try {
            ImCloud.deliver(toUserId, Conversation.ConversationType.SYSTEM, from.id, from.id, objectName,
                    new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // A failed push, as on a real backend, leaves the action done.
            System.err.println("[push " + objectName + " to " + toUserId + " failed] " + e);
        }
    }

    /** Page n (1-based; 0 or less reads as 1) of 20 entries. */
    static <T> List<T> page(List<T> list, int n) {
        int from = Math.min(list.size(), (Math.max(n, 1) - 1) * 20);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20)));
    }
}
