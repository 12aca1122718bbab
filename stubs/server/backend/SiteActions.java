package backend;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: colleges and schools, the update check, image upload (the
 * upload host), and what is fetched by GET: uploaded images, the release APK, and the help pages
 * (the help-pages host).
 */
final class SiteActions {

    static void register(Map<String, Call.Action> actions) {
        actions.put("qyh_college", SiteActions::colleges);
        actions.put("qyh_schoolbycolid", SiteActions::schools);
        actions.put("init", SiteActions::updateCheck);
        actions.put("upload", SiteActions::upload);
    }

    static Map<String, Object> colleges(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> college : c.store.colleges.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", college.getKey());
            item.put("name", college.getValue());
            list.add(item);
        }
        return Call.ok("", list);
    }

    static Map<String, Object> schools(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> school : c.store.seed.schools) {
            if (school.get("colid").equals(c.param("colid"))) {
                list.add(school);
            }
        }
        return Call.ok("", list);
    }

    /** Error 1 when the app's versioncode is already the release's; else the release, flat. */
    static Map<String, Object> updateCheck(Call c) throws Exception {
        Map<String, String> release = c.store.seed.release;
        if (Integer.parseInt(release.get("versioncode")) <= c.intParam("versioncode")) {
            throw new Refused(1, "已是最新版本");
        }
        Map<String, Object> reply = Call.ok("发现新版本");
        for (String key : new String[] {"id", "type", "versioncode", "lastesversion", "newfeature", "devicetype",
                "addtime", "updatetime", "osversion"}) {
            reply.put(key, release.getOrDefault(key, ""));
        }
        File apk = new File(c.store.seedDir, release.get("apk"));
        byte[] bytes = Files.readAllBytes(apk.toPath());
        reply.put("downloadurl", "http://" + c.host + "/download/" + apk.getName());
        reply.put("filesize", String.valueOf(bytes.length));
        reply.put("filemd5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
        return reply;
    }

    /** The body is the file; it is kept and served back at the returned fileurl. */
    static Map<String, Object> upload(Call c) {
        if (!c.method.equals("POST") || c.body.length == 0) {
            throw new Refused(-1, "没有收到文件");
        }
        String name = (c.store.nextImage++) + "_" + c.param("filename").replaceAll("[^A-Za-z0-9._-]", "");
        c.store.images.put(name, c.body);
        Map<String, Object> reply = Call.ok("上传成功");
        reply.put("fileurl", "http://" + c.host + "/uploadfile/" + name);
        return reply;
    }

    /** /uploadfile/NAME, /download/APK and /html/app/PAGE/; anything else is 404. */
    static Call.Raw file(Call c, String path) throws Exception {
        if (path.startsWith("/uploadfile/") && c.store.images.containsKey(path.substring(12))) {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
            return new Call.Raw(200, type, c.store.images.get(path.substring(12)));
        }
        File apk = new File(c.store.seedDir, c.store.seed.release.get("apk"));
        if (path.equals("/download/" + apk.getName())) {
            return new Call.Raw(200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
        }
        Map<String, String> page = path.startsWith("/html/app/") ? c.store.seed.help.get(path.substring(10).replace("/", "")) : null;
        if (page != null) {
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + page.get("title")
                    + "</title></head>\n<body><h1>" + page.get("title") + "</h1>\n" + page.get("body") + "\n</body></html>\n";
            return new Call.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return new Call.Raw(404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
    }
}
