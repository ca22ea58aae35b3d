package mailserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Stand-in for the netdisk side of the app's REST service (1/listfiles, 1/netdisk/*, 1/media) and for
 * its upload service (1/getuploadurl, 1/multipart_init, 1/multipart_sign, 1/multipart_complete and
 * the PUT of the bytes), written from the app's calls. Each account has a folder tree of stored
 * files; a file sent in parts is joined in part order and checked against the part md5s the client
 * names. RestMailServer hands it the paths it does not serve itself.
 */
final class NetDiskService {

    static final int EXISTS = 12604, NO_FILE = 12602, BAD_PART = 12603;
    static final String MAIL_FOLDER = "/邮箱网盘";

    /** A folder or a stored file of an account's disk. */
    static final class Entry {
        final String fid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final String path;
        final boolean dir;
        final byte[] bytes;
        final String modified = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); // as the app's list reads it
        boolean shared;

        Entry(String path, boolean dir, byte[] bytes) {
            this.path = path;
            this.dir = dir;
            this.bytes = bytes;
        }
    }

    /** An upload under way: where it goes and the parts received, by part number. */
    private static final class Upload {
        final String email, dir, name;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();

        Upload(String email, String dir, String name) {
            this.email = email;
            this.dir = dir;
            this.name = name;
        }
    }

    private final Map<String, Map<String, Entry>> disks = new LinkedHashMap<>();
    private final Map<String, Upload> pending = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> attachments;
    private final Supplier<String> baseUrl;
    private final Gson gson = new Gson();

    NetDiskService(Map<String, Map<String, Object>> attachments, Supplier<String> baseUrl) {
        this.attachments = attachments;
        this.baseUrl = baseUrl;
    }

    /** The disk of [email]: path to entry, the root "/" included. */
    synchronized Map<String, Entry> disk(String email) {
        return disks.computeIfAbsent(email, e -> {
            Map<String, Entry> d = new TreeMap<>();
            d.put("/", new Entry("/", true, null));
            // the folder the app opens first
            d.put(MAIL_FOLDER, new Entry(MAIL_FOLDER, true, null));
            return d;
        });
    }

    /** The bytes sent by PUT and the downloads, which carry no form; false for any other request. */
    synchronized boolean raw(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        if (seg.length < 3 || !seg[0].equals("netdisk")) return false;
        if (seg[1].equals("download")) {
            Entry e = null;
            for (Map<String, Entry> d : disks.values()) for (Entry x : d.values()) if (x.fid.equals(seg[2])) e = x;
            if (e == null || e.dir) {
                reply(ex, 404, null, new byte[0]);
            } else {
                reply(ex, 200, "\"" + hex("MD5", e.bytes) + "\"", e.bytes);
            }
            return true;
        }
        Upload u = pending.get(seg[2]);
        if (u == null || !ex.getRequestMethod().equals("PUT")) {
            reply(ex, 404, null, new byte[0]);
            return true;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (seg[1].equals("part") && seg.length > 3) {
            u.parts.put(Integer.parseInt(seg[3]), body);
            reply(ex, 200, hex("MD5", body), new byte[0]);
        } else {
            pending.remove(seg[2]);
            reply(ex, 200, null, gson.toJson(store(u.email, u.dir, u.name, body)).getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    /** The answer's "d" for the netdisk and upload paths of the signed-in [email]. */
    synchronized Object dispatch(String email, String path, Map<String, List<String>> p) {
        Map<String, Entry> disk = disk(email);
        switch (path) {
            case "1/listfiles": {
                String dir = dirPath(one(p, "path", "/"));
                if (!disk.containsKey(dir)) throw new RestMailServer.Reply(NO_FILE);
                List<Object> files = new ArrayList<>();
                for (Entry e : disk.values()) {
                    if (!e.path.equals("/") && parent(e.path).equals(dir) && ofType(e, one(p, "type", "all"))) files.add(file(e));
                }
                return listing(dir, files);
            }
            case "1/netdisk/search": {
                String dir = dirPath(one(p, "path", "/"));
                String word = one(p, "keyword", "").toLowerCase();
                List<Object> files = new ArrayList<>();
                for (Entry e : disk.values()) {
                    if (!e.path.equals("/") && (dir.equals("/") || e.path.startsWith(dir + "/"))
                            && name(e.path).toLowerCase().contains(word) && ofType(e, one(p, "type", "all"))) files.add(file(e));
                }
                return listing(dir, files);
            }
            case "1/netdisk/create_folder": {
                String dir = dirPath(one(p, "path", "/"));
                String name = one(p, "name", "");
                if (!disk.containsKey(dir) || name.isEmpty() || name.contains("/")) throw new RestMailServer.Reply(RestMailServer.BAD_REQUEST);
                String full = child(dir, name);
                if (disk.containsKey(full)) throw new RestMailServer.Reply(EXISTS);
                disk.put(full, new Entry(full, true, null));
                return file(disk.get(full));
            }
            case "1/netdisk/share": {
                List<Map<String, Object>> wanted = gson.fromJson(one(p, "files", "[]"), new TypeToken<List<Map<String, Object>>>() {}.getType());
                List<Object> shared = new ArrayList<>();
                for (Map<String, Object> w : wanted) {
                    Entry e = disk.get(String.valueOf(w.get("path")));
                    if (e == null || e.dir) throw new RestMailServer.Reply(NO_FILE);
                    e.shared = true;
                    shared.add(Map.of("fid", e.fid, "path", e.path, "url", downloadUrl(e)));
                }
                return Map.of("files", shared);
            }
            case "1/netdisk/save_att": {
                Map<String, Object> att = attachments.get(one(p, "attid", ""));
                if (att == null) throw new RestMailServer.Reply(NO_FILE);
                String name = one(p, "name", String.valueOf(att.get("name")));
                return store(email, dirPath(one(p, "topath", "/")), name, Base64.getDecoder().decode((String) att.get("content")));
            }
            case "1/netdisk/file": {
                Entry e = disk.get(one(p, "path", ""));
                if (e == null) throw new RestMailServer.Reply(NO_FILE);
                return Map.of("file", file(e));
            }
            case "1/media": {
                Entry e = disk.get(one(p, "path", ""));
                if (e == null || e.dir) throw new RestMailServer.Reply(NO_FILE);
                return Map.of("url", downloadUrl(e));
            }
            case "1/getuploadurl": {
                Map<String, String> urls = new LinkedHashMap<>();
                for (String n : all(p, "name[]")) {
                    String name = URLDecoder.decode(n, StandardCharsets.UTF_8);
                    String key = UUID.randomUUID().toString();
                    pending.put(key, new Upload(email, uploadDir(one(p, "path", "/"), name), name));
                    urls.put(name, baseUrl.get() + "netdisk/put/" + key);
                }
                return urls;
            }
            case "1/multipart_init": {
                String name = one(p, "name", "");
                String dir = uploadDir(one(p, "path", "/"), name);
                String sha1 = one(p, "hash", "");
                for (Entry e : disk.values()) {
                    // a file the disk holds already is stored again at once, without its bytes
                    if (!e.dir && hex("SHA-1", e.bytes).equals(sha1)) {
                        return Map.of("status", 202, "fileinfo", store(email, dir, name, e.bytes));
                    }
                }
                String key = UUID.randomUUID().toString();
                pending.put(key, new Upload(email, dir, name));
                int count = Integer.parseInt(one(p, "partnum", "1"));
                List<Object> signs = new ArrayList<>();
                for (int i = 1; i <= count; i++) signs.add(sign(key, i));
                Map<String, Object> info = new LinkedHashMap<>(server());
                info.put("upload_id", key);
                info.put("upload_key", key);
                info.put("part_sign", signs);
                return Map.of("status", 200, "fileinfo", info);
            }
            case "1/multipart_sign": {
                if (!pending.containsKey(one(p, "uploadkey", ""))) throw new RestMailServer.Reply(NO_FILE);
                int num = Integer.parseInt(one(p, "part_range", "1"));
                Map<String, Object> group = new LinkedHashMap<>(server());
                group.put("part_sign", Map.of(String.valueOf(num), sign(one(p, "uploadkey", ""), num)));
                return group;
            }
            case "1/multipart_complete": {
                Upload u = pending.get(one(p, "uploadkey", ""));
                if (u == null) throw new RestMailServer.Reply(NO_FILE);
                List<String> md5s = new ArrayList<>();
                java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
                for (byte[] part : u.parts.values()) {
                    md5s.add(hex("MD5", part));
                    joined.writeBytes(part);
                }
                if (!String.join(",", md5s).equals(one(p, "hash", ""))) return Map.of("status", BAD_PART);
                pending.remove(one(p, "uploadkey", ""));
                String dir = p.containsKey("path") ? uploadDir(one(p, "path", "/"), one(p, "name", u.name)) : u.dir;
                return Map.of("status", 200, "fileinfo", store(u.email, dir, one(p, "name", u.name), joined.toByteArray()));
            }
        }
        throw new RestMailServer.Reply(RestMailServer.BAD_REQUEST);
    }

    /** Stores [bytes] as [name] in folder [dir] (made when missing) and answers its file info. */
    private Map<String, Object> store(String email, String dir, String name, byte[] bytes) {
        Map<String, Entry> disk = disk(email);
        String d = "";
        for (String piece : dir.split("/")) {
            if (piece.isEmpty()) continue;
            d = d + "/" + piece;
            disk.putIfAbsent(d, new Entry(d, true, null));
        }
        Entry e = new Entry(child(dir, name), false, bytes);
        disk.put(e.path, e);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("size", readable(bytes.length));
        info.put("bytes", bytes.length);
        info.put("modified", String.valueOf(e.modified));
        info.put("path", e.path);
        info.put("icon", "");
        info.put("mime_type", mime(e.path));
        info.put("md5", hex("MD5", bytes));
        info.put("sha1", hex("SHA-1", bytes));
        return info;
    }

    private Map<String, Object> file(Entry e) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("fid", e.fid);
        f.put("is_dir", e.dir);
        f.put("md5", e.dir ? "" : hex("MD5", e.bytes));
        f.put("mime_type", e.dir ? null : mime(e.path));
        f.put("modified", String.valueOf(e.modified));
        f.put("path", e.path);
        f.put("pickcode", e.shared);
        f.put("readable_size", e.dir ? "" : readable(e.bytes.length));
        f.put("sha1", e.dir ? "" : hex("SHA-1", e.bytes));
        f.put("size", e.dir ? 0 : e.bytes.length);
        f.put("url", e.dir ? "" : downloadUrl(e));
        f.put("thumbnail", "");
        return f;
    }

    private static Map<String, Object> listing(String dir, List<Object> files) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("files", files);
        d.put("path", dir);
        d.put("total", files.size());
        return d;
    }

    private Map<String, Object> server() {
        String host = baseUrl.get().replaceAll("^[a-z]+://", "").replaceAll("/+$", "");
        return Map.of("s3Server", host, "s3Port", host.substring(host.lastIndexOf(':') + 1));
    }

    private static Map<String, Object> sign(String key, int num) {
        return Map.of("part_number", num, "uri", "/netdisk/part/" + key + "/" + num);
    }

    private String downloadUrl(Entry e) {
        return baseUrl.get() + "netdisk/download/" + e.fid;
    }

    /** "all" or none lists everything; "file" keeps every entry that is no folder; another type keeps folders and files whose mime type starts with it. */
    private static boolean ofType(Entry e, String type) {
        if (type.equals("file")) return !e.dir;
        return type.isEmpty() || type.equals("all") || e.dir || mime(e.path).startsWith(type);
    }

    private static String mime(String path) {
        String m = URLConnection.guessContentTypeFromName(name(path));
        return m == null ? "application/octet-stream" : m;
    }

    private static String dirPath(String path) {
        String d = ("/" + path).replaceAll("/+", "/");
        return d.length() > 1 && d.endsWith("/") ? d.substring(0, d.length() - 1) : d;
    }

    /** The folder an upload goes to: [path] names the folder, or the file itself (the app sends folder/name). */
    private static String uploadDir(String path, String name) {
        String d = dirPath(path);
        return name(d).equals(name) ? parent(d) : d;
    }

    private static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String child(String dir, String name) {
        return dir.equals("/") ? "/" + name : dir + "/" + name;
    }

    private static String readable(long n) {
        return n < 1024 ? n + "B" : n < 1048576 ? String.format("%.1fK", n / 1024.0) : String.format("%.1fM", n / 1048576.0);
    }

    static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String one(Map<String, List<String>> p, String key, String def) {
        List<String> v = p.get(key);
        return v == null || v.isEmpty() ? def : v.get(0);
    }

    private static List<String> all(Map<String, List<String>> p, String key) {
        return p.getOrDefault(key, List.of());
    }

    private static void reply(HttpExchange ex, int status, String eTag, byte[] body) throws IOException {
        if (eTag != null) ex.getResponseHeaders().set("ETag", eTag);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
