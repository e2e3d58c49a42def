package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement for the app's backend (the real server can't be had): a small HTTP server on the
 * JDK's HttpServer with its state in memory, seeded from stubs/server/seed.json. It answers the
 * paths of Base/UrlCollection that the jobs call with {"code":int,"message":String,"data":...};
 * code 2 only for a bad session, 1 for a refused input.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 */
public class StubServer {
    /** Same property as Base/UrlCollection; its host, port and path say where to listen. */
    public static final String BASE_URL = System.getProperty("scene.baseUrl", "http://127.0.0.1:18082/hbrs-app/");

    interface Handler {
        Object handle(Map<String, String> p) throws Refused;
    }

    static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final JsonObject state;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Every path answered, in order. */
    public final java.util.List<String> calls = Collections.synchronizedList(new java.util.ArrayList<String>());
    /** Push payloads made for each client id, in place of the push service. */
    public final Map<String, java.util.List<String>> outbox = new HashMap<>();
    private HttpServer http;

    public StubServer() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        handlers.put("login/login", this::login);
        handlers.put("login/logout", p -> {
            session(p);
            tokens.remove(p.get("token"));
            return null;
        });
        handlers.put("project/listProjectByPage", this::listProjectByPage);
        accountHandlers();
        handlers.put("project/findProjectDetail", this::findProjectDetail);
        projectHandlers();
        recordHandlers();
        rectificationHandlers();
        liveHandlers();
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start();
        System.out.println("replacement server on " + BASE_URL);
    }

    public StubServer start() throws IOException {
        URI uri = URI.create(BASE_URL);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext(uri.getPath(), this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(URI.create(BASE_URL).getPath().length())
                .replaceAll("/+", "/").replaceAll("^/", "");
        if (path.startsWith("files/")) {
            serveFile(ex, path);
            return;
        }
        JsonObject reply = new JsonObject();
        Handler handler = handlers.get(path);
        if (handler == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        try {
            Map<String, String> p = form(ex);
            Object data;
            synchronized (this) {
                data = handler.handle(p);
            }
            reply.addProperty("code", 0);
            reply.addProperty("message", "成功");
            if (data instanceof JsonObject && ((JsonObject) data).has("data")) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) data).entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
            } else {
                reply.add("data", new Gson().toJsonTree(data));
            }
        } catch (Refused r) {
            reply.addProperty("code", r.code);
            reply.addProperty("message", r.getMessage());
        }
        System.out.println(path + " -> " + reply.get("code"));
        calls.add(path);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves a stored file at files/{id}/{name}. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] body;
        synchronized (this) {
            JsonObject file = byId("files", intOf(Collections.singletonMap("id", path.split("/")[1]), "id", -1));
            body = file == null ? null : Base64.getDecoder().decode(file.get("content").getAsString());
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /**
     * The request's fields: url-encoded, or multipart where a file part comes as its base64 content
     * under its name and its file name under name + ".filename".
     */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (name.group(3) != null) {
                    p.put(name.group(1), Base64.getEncoder().encodeToString(value));
                    p.put(name.group(1) + ".filename", name.group(3));
                } else {
                    p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
            return p;
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- state helpers ----

    public JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    JsonObject byId(String list, int id) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user of a valid userId + token pair; code 2 otherwise. */
    JsonObject session(Map<String, String> p) throws Refused {
        Integer id = tokens.get(p.get("token"));
        if (id == null || !String.valueOf(id).equals(p.get("userId"))) {
            throw new Refused(2, "登录已失效");
        }
        return byId("users", id);
    }

    static int intOf(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    JsonObject userByTel(String tel) {
        for (JsonElement e : list("users")) {
            if (e.getAsJsonObject().get("tel").getAsString().equals(tel)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject userRow(JsonObject u) {
        JsonObject row = u.deepCopy();
        row.remove("password");
        row.remove("clientId");
        row.addProperty("userName", u.get("tel").getAsString());
        return row;
    }

    static String need(Map<String, String> p, String key, String message) throws Refused {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refused(1, message);
        }
        return v;
    }

    // ---- handlers ----

    private Object login(Map<String, String> p) throws Refused {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("tel").getAsString().equals(p.get("userName"))) {
                if (!u.get("password").getAsString().equals(p.get("password"))) {
                    throw new Refused(1, "密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.get("id").getAsInt());
                u.addProperty("clientId", p.get("clientId"));
                JsonObject data = new JsonObject();
                data.addProperty("userId", u.get("id").getAsInt());
                data.addProperty("token", token);
                data.addProperty("trueName", u.get("trueName").getAsString());
                data.addProperty("permission", byId("roles", u.get("roleId").getAsInt()).get("roleMenuId").getAsString());
                return data;
            }
        }
        throw new Refused(1, "用户不存在");
    }

    boolean isMember(JsonObject project, int userId) {
        for (JsonElement m : project.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userId").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private Object listProjectByPage(Map<String, String> p) throws Refused {
        int me = session(p).get("id").getAsInt();
        int current = intOf(p, "current", 1), limit = intOf(p, "limit", 20);
        String name = p.get("projectName");
        JsonArray mine = new JsonArray();
        for (JsonElement e : list("projects")) {
            JsonObject pr = e.getAsJsonObject();
            if (isMember(pr, me) && (name == null || pr.get("projectName").getAsString().contains(name))) {
                JsonObject row = pr.deepCopy();
                row.remove("members");
                for (JsonElement n : list("notices")) {
                    if (n.getAsJsonObject().get("projectId").equals(pr.get("id"))) {
                        int status = n.getAsJsonObject().get("rectificationStatus").getAsInt();
                        row.addProperty("flagRectifi", status == 1 || row.has("flagRectifi") && row.get("flagRectifi").getAsInt() == 1 ? 1 : 0);
                        row.addProperty("flagAudit", status == 2 || row.has("flagAudit") && row.get("flagAudit").getAsInt() == 1 ? 1 : 0);
                    }
                }
                mine.add(row);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * limit; i >= 0 && i < mine.size() && i < current * limit; i++) {
            page.add(mine.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", page);
        reply.addProperty("total", mine.size());
        return reply;
    }

    // ---- projects ----

    JsonObject project(Map<String, String> p, String key) throws Refused {
        JsonObject project = byId("projects", intOf(p, key, -1));
        if (project == null) {
            throw new Refused(1, "项目不存在");
        }
        return project;
    }

    /** A user as a project member row: id = userId, with role, company, company admin and roleType (2 admin, 3 member). */
    JsonObject memberRow(JsonObject u) {
        JsonObject company = byId("companies", u.get("companyId").getAsInt());
        JsonObject row = userRow(u);
        row.addProperty("userId", u.get("id").getAsInt());
        row.addProperty("roleName", byId("roles", u.get("roleId").getAsInt()).get("roleName").getAsString());
        row.addProperty("companyName", company.get("companyName").getAsString());
        row.add("adminId", company.get("adminId"));
        row.addProperty("roleType", company.get("adminId").equals(u.get("id")) ? 2 : 3);
        return row;
    }

    /** The project's members in three groups by their company's level: 1 upper, 2 own, 3 lower. */
    JsonArray[] memberGroups(JsonObject project) {
        JsonArray[] groups = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (JsonElement e : project.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject u = byId("users", m.get("userId").getAsInt());
            if (u == null) {
                continue;
            }
            JsonObject row = memberRow(u);
            row.add("projectRole", m.get("projectRole"));
            groups[byId("companies", u.get("companyId").getAsInt()).get("level").getAsInt() - 1].add(row);
        }
        return groups;
    }

    JsonObject pv(JsonObject project) {
        JsonObject pv = project.deepCopy();
        pv.remove("members");
        pv.addProperty("companyName", byId("companies", project.get("constructionCompany").getAsInt()).get("companyName").getAsString());
        return pv;
    }

    private Object findProjectDetail(Map<String, String> p) throws Refused {
        session(p);
        JsonObject project = project(p, "projectId");
        JsonArray[] groups = memberGroups(project);
        JsonObject data = new JsonObject();
        data.add("pv", pv(project));
        data.addProperty("companyId", project.get("constructionCompany").getAsInt());
        data.add("userUp", groups[0]);
        data.add("user", groups[1]);
        data.add("userUnder", groups[2]);
        return data;
    }

    /** The caller's company, the upper and lower companies and the company's roles, for the project forms. */
    JsonObject echo(JsonObject me) {
        JsonObject data = new JsonObject();
        JsonArray own = new JsonArray(), up = new JsonArray(), under = new JsonArray();
        for (JsonElement e : list("companies")) {
            int level = e.getAsJsonObject().get("level").getAsInt();
            JsonObject c = new JsonObject();
            c.add("id", e.getAsJsonObject().get("id"));
            c.add("companyName", e.getAsJsonObject().get("companyName"));
            (e.getAsJsonObject().get("id").equals(me.get("companyId")) ? own : level == 1 ? up : level == 3 ? under : new JsonArray()).add(c);
        }
        data.add("companyId", me.get("companyId"));
        data.add("companyList", own);
        data.add("listUp", up);
        data.add("listUnder", under);
        return data;
    }

    /** Sets the project's fields from the form of the add and modify screens. */
    void projectFields(JsonObject project, Map<String, String> p) throws Refused {
        project.addProperty("projectName", need(p, "projectName", "请填写项目名称"));
        project.addProperty("projectNo", need(p, "projectNo", "请填写项目编号"));
        project.addProperty("operatorCompany", p.get("operatorCompany"));
        project.addProperty("projectStatus", intOf(p, "projectStatus", 2));
        project.addProperty("projectConstructStatus", intOf(p, "projectConstructStatus", 1));
        for (String key : new String[]{"province", "city", "county", "projectRegion", "projectLat", "projectLng"}) {
            project.addProperty(key, p.getOrDefault(key, ""));
        }
        project.addProperty("constructionCompany", intOf(p, "constructionCompany", 0));
        if (byId("companies", project.get("constructionCompany").getAsInt()) == null) {
            throw new Refused(1, "请选择所属公司");
        }
    }

    /** Applies the member list: operation 1 removes, 2 keeps (and updates the project role), 3 adds. */
    void applyMembers(JsonObject project, String json) {
        JsonArray members = project.getAsJsonArray("members");
        for (JsonElement e : JsonParser.parseString(json == null || json.isEmpty() ? "[]" : json).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            int userId = entry.get(entry.has("userId") ? "userId" : "id").getAsInt();
            for (int i = members.size() - 1; i >= 0; i--) {
                if (members.get(i).getAsJsonObject().get("userId").getAsInt() == userId) {
                    members.remove(i);
                }
            }
            if (!"1".equals(entry.get("operation").getAsString()) && byId("users", userId) != null) {
                JsonObject m = new JsonObject();
                m.addProperty("userId", userId);
                m.addProperty("projectRole", entry.has("projectRole") ? entry.get("projectRole").getAsString() : "");
                members.add(m);
            }
        }
    }

    private void projectHandlers() {
        handlers.put("project/saveProjectEcho", p -> {
            JsonObject me = session(p);
            JsonObject data = echo(me);
            data.add("roleList", rolesOf(me.get("companyId").getAsInt()));
            JsonArray user = new JsonArray();
            user.add(memberRow(me));
            data.add("userUp", new JsonArray());
            data.add("user", user);
            data.add("userUnder", new JsonArray());
            return data;
        });
        handlers.put("project/getProjectUpdateEcho", p -> {
            JsonObject me = session(p);
            JsonObject project = project(p, "pId");
            JsonObject data = echo(me);
            data.add("rList", rolesOf(me.get("companyId").getAsInt()));
            data.add("pv", pv(project));
            JsonArray[] groups = memberGroups(project);
            data.add("userUp", groups[0]);
            data.add("user", groups[1]);
            data.add("userUnder", groups[2]);
            return data;
        });
        handlers.put("role/listRoleByCId", p -> rolesOf(intOf(p, "companyId", -1)));
        handlers.put("sysuser/listUsersByRoleId", p -> {
            JsonObject role = role(p, "roleId");
            JsonArray rows = new JsonArray();
            for (JsonElement e : list("users")) {
                if (e.getAsJsonObject().get("roleId").equals(role.get("id"))) {
                    rows.add(memberRow(e.getAsJsonObject()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("listUser", rows);
            data.add("user", memberRow(byId("users", byId("companies", role.get("companyId").getAsInt()).get("adminId").getAsInt())));
            return data;
        });
        handlers.put("project/saveProject", p -> {
            JsonObject me = session(p);
            JsonObject project = new JsonObject();
            projectFields(project, p);
            project.addProperty("id", nextId("projects"));
            project.add("creater", me.get("id"));
            project.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            project.add("members", new JsonArray());
            applyMembers(project, p.get("projectUsers"));
            if (!isMember(project, me.get("id").getAsInt())) {
                JsonObject m = new JsonObject();
                m.add("userId", me.get("id"));
                m.addProperty("projectRole", "");
                project.getAsJsonArray("members").add(m);
            }
            list("projects").add(project);
            return null;
        });
        handlers.put("project/getProjectUpdate", p -> {
            session(p);
            JsonObject project = project(p, "id");
            projectFields(project, p);
            applyMembers(project, p.get("strJSON"));
            return null;
        });
    }

    // ---- records ----

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Stores a file of a project under a record category ("1" material, "2" supervision) and returns it. */
    JsonObject storeFile(int projectId, String category, String name, byte[] content, JsonObject uploader) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        JsonObject file = new JsonObject();
        file.addProperty("id", nextId("files"));
        file.addProperty("projectId", projectId);
        file.addProperty("fileCategory", category);
        file.addProperty("projectFileType", ext.matches("png|jpg|jpeg|gif") ? "1" : ext.matches("mp4|3gp|avi|mkv|mov") ? "2" : "3");
        file.addProperty("projectFileName", name);
        file.addProperty("uploadName", uploader.get("trueName").getAsString());
        file.addProperty("uploadTime", now());
        file.addProperty("content", Base64.getEncoder().encodeToString(content));
        list("files").add(file);
        return file;
    }

    static String url(JsonObject file, String name) {
        return BASE_URL + "files/" + file.get("id").getAsInt() + "/" + name;
    }

    static JsonArray page(JsonArray all, Map<String, String> p) {
        int current = intOf(p, "current", 1), limit = intOf(p, "limit", 20);
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * limit; i >= 0 && i < all.size() && i < current * limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private void recordHandlers() {
        handlers.put("projectRecord/getSupervisionRecord", p -> {
            session(p);
            Map<String, JsonObject> days = new java.util.TreeMap<>(Collections.reverseOrder());
            for (JsonElement e : list("files")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("projectId").getAsString().equals(p.get("projectId")) && f.get("fileCategory").getAsString().equals(p.get("fileCategory"))) {
                    String day = f.get("uploadTime").getAsString().substring(0, 10);
                    JsonObject row = days.computeIfAbsent(day, d -> new JsonObject());
                    row.addProperty("ids", (row.has("ids") ? row.get("ids").getAsString() + "," : "") + f.get("id").getAsInt());
                    row.add("projectId", f.get("projectId"));
                    row.addProperty("time", day);
                    row.addProperty("count", row.has("count") ? row.get("count").getAsInt() + 1 : 1);
                }
            }
            JsonArray rows = new JsonArray();
            days.values().forEach(rows::add);
            JsonObject reply = new JsonObject();
            reply.add("data", page(rows, p));
            reply.addProperty("total", rows.size());
            return reply;
        });
        handlers.put("projectRecord/getSupervisionRecordTheDetails", p -> {
            session(p);
            java.util.List<String> ids = java.util.Arrays.asList(p.getOrDefault("ids", "").split(","));
            JsonArray rows = new JsonArray();
            for (JsonElement e : list("files")) {
                JsonObject f = e.getAsJsonObject();
                if (ids.contains(f.get("id").getAsString())) {
                    JsonObject row = f.deepCopy();
                    row.remove("content");
                    row.addProperty("projectFileSize", "" + Base64.getDecoder().decode(f.get("content").getAsString()).length);
                    row.addProperty("projectFileUrl", url(f, f.get("projectFileName").getAsString()));
                    rows.add(row);
                }
            }
            JsonArray checks = new JsonArray();
            for (JsonElement e : list("safetyChecks")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("projectId").getAsString().equals(p.get("projectId")) && c.get("operTimeS").getAsString().startsWith(p.getOrDefault("time", "-"))) {
                    checks.add(c);
                }
            }
            JsonObject others = new JsonObject();
            others.add("slList", checks);
            JsonObject reply = new JsonObject();
            reply.add("data", page(rows, p));
            reply.addProperty("total", rows.size());
            reply.add("dataOthers", others);
            return reply;
        });
        handlers.put("project/getProjectUpload", p -> {
            JsonObject me = session(p);
            JsonObject project = project(p, "pId");
            storeFile(project.get("id").getAsInt(), "1", need(p, "file.filename", "请选择文件"), Base64.getDecoder().decode(p.get("file")), me);
            return null;
        });
        handlers.put("projectcheck/appraiseEcho", p -> {
            session(p);
            JsonArray comments = new JsonArray();
            for (JsonElement e : list("comments")) {
                if (e.getAsJsonObject().get("fileId").getAsString().equals(p.get("fileId"))) {
                    comments.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", comments);
            JsonObject file = byId("files", intOf(p, "fileId", -1));
            data.addProperty("url", file == null ? "" : url(file, file.get("projectFileName").getAsString()));
            return data;
        });
    }

    // ---- rectification ----

    JsonObject notice(int id) throws Refused {
        JsonObject notice = byId("notices", id);
        if (notice == null) {
            throw new Refused(1, "整改通知不存在");
        }
        return notice;
    }

    /** The feedback with this id and, in [1], its notice. */
    JsonObject[] feedback(int id) throws Refused {
        for (JsonElement n : list("notices")) {
            for (JsonElement f : n.getAsJsonObject().getAsJsonArray("prfVOList")) {
                if (f.getAsJsonObject().get("id").getAsInt() == id) {
                    return new JsonObject[]{f.getAsJsonObject(), n.getAsJsonObject()};
                }
            }
        }
        throw new Refused(1, "整改反馈不存在");
    }

    int nextFeedbackId() {
        int max = 0;
        for (JsonElement n : list("notices")) {
            max += n.getAsJsonObject().getAsJsonArray("prfVOList").size();
        }
        return max + 1;
    }

    private void rectificationHandlers() {
        handlers.put("projectRecord/typeAll", p -> {
            session(p);
            return list("rectificationTypes");
        });
        handlers.put("project/getReleaseRectificationNotice", p -> {
            JsonObject me = session(p);
            JsonObject project = project(p, "projectId");
            JsonObject type = byId("rectificationTypes", intOf(p, "typeId", -1));
            if (type == null) {
                throw new Refused(1, "请选择整改类型");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", nextId("notices"));
            notice.add("projectId", project.get("id"));
            notice.add("typeName", type.get("typeName"));
            notice.addProperty("rectificationTitle", need(p, "rectificationTitle", "请填写标题"));
            notice.addProperty("nonconformance", p.getOrDefault("nonconformance", ""));
            notice.addProperty("observationItem", p.getOrDefault("observationItem", ""));
            notice.add("uploadName", me.get("trueName"));
            notice.addProperty("publishTime", now());
            notice.addProperty("publishTimes", "" + System.currentTimeMillis());
            notice.addProperty("rectificationStatus", 1);
            notice.add("prfVOList", new JsonArray());
            list("notices").add(notice);
            return null;
        });
        handlers.put("projectRecord/getRectifyRecord", p -> {
            session(p);
            JsonArray rows = new JsonArray();
            for (int i = list("notices").size() - 1; i >= 0; i--) {
                JsonObject n = list("notices").get(i).getAsJsonObject();
                if (n.get("projectId").getAsString().equals(p.get("projectId"))) {
                    JsonObject row = n.deepCopy();
                    row.remove("prfVOList");
                    rows.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", page(rows, p));
            reply.addProperty("total", rows.size());
            return reply;
        });
        handlers.put("projectRecord/getRectifyRecordTheDetails", p -> {
            session(p);
            return notice(intOf(p, "id", -1));
        });
        handlers.put("project/getSubmissionRectificationFeedback", p -> {
            JsonObject me = session(p);
            JsonObject notice = notice(intOf(p, "rectificationId", -1));
            if (notice.get("rectificationStatus").getAsInt() != 1) {
                throw new Refused(1, "该通知当前不能提交反馈");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", nextFeedbackId());
            feedback.add("rectificationId", notice.get("id"));
            feedback.addProperty("feedbackDescr", p.getOrDefault("feedbackDescr", ""));
            feedback.add("submitterName", me.get("trueName"));
            feedback.addProperty("feedbackTimes", "" + System.currentTimeMillis());
            feedback.addProperty("auditResult", 1);
            feedback.add("ffList", new JsonArray());
            JsonArray history = notice.getAsJsonArray("prfVOList");
            JsonArray newestFirst = new JsonArray();
            newestFirst.add(feedback);
            newestFirst.addAll(history);
            notice.add("prfVOList", newestFirst);
            notice.addProperty("rectificationStatus", 2);
            return feedback.get("id");
        });
        handlers.put("project/getSRFile", p -> {
            JsonObject me = session(p);
            JsonObject[] found = feedback(intOf(p, "idStr", -1));
            String name = need(p, "file.filename", "请选择文件");
            JsonObject file = storeFile(found[1].get("projectId").getAsInt(), "feedback", name, Base64.getDecoder().decode(p.get("file")), me);
            JsonObject entry = new JsonObject();
            entry.add("feedbackFileType", file.get("projectFileType"));
            entry.addProperty("feedbackFileName", name);
            entry.addProperty("feedbackFileUrl", url(file, name));
            entry.addProperty("feedbackFileSize", Base64.getDecoder().decode(file.get("content").getAsString()).length + "B");
            entry.addProperty("fileClassify", intOf(p, "fileClassify", 2));
            found[0].getAsJsonArray("ffList").add(entry);
            return null;
        });
        handlers.put("projectRecord/getRectifyRecordAudit", p -> {
            JsonObject me = session(p);
            JsonObject[] found = feedback(intOf(p, "id", -1));
            int result = intOf(p, "auditResult", 0);
            if (found[0].get("auditResult").getAsInt() != 1 || (result != 2 && result != 3)) {
                throw new Refused(1, "该反馈不能审核");
            }
            found[0].addProperty("auditResult", result);
            found[0].add("auditName", me.get("trueName"));
            found[0].addProperty("auditTimes", "" + System.currentTimeMillis());
            found[1].addProperty("rectificationStatus", result == 2 ? 3 : 1);
            return null;
        });
    }

    // ---- positions and calls ----

    private void liveHandlers() {
        handlers.put("sysuser/getUserPosition", p -> {
            JsonObject me = session(p);
            me.addProperty("lng", need(p, "lng", "没有位置"));
            me.addProperty("lat", need(p, "lat", "没有位置"));
            return null;
        });
        handlers.put("sysuser/getUsersPosition", p -> {
            session(p);
            JsonArray rows = new JsonArray();
            for (JsonElement e : project(p, "projectId").getAsJsonArray("members")) {
                JsonObject u = byId("users", e.getAsJsonObject().get("userId").getAsInt());
                if (u != null && u.has("lng")) {
                    JsonObject row = new JsonObject();
                    row.add("userId", u.get("id"));
                    row.add("trueName", u.get("trueName"));
                    row.add("projectRole", e.getAsJsonObject().get("projectRole"));
                    row.add("userLng", u.get("lng"));
                    row.add("userLat", u.get("lat"));
                    rows.add(row);
                }
            }
            return rows;
        });
        handlers.put("videoconnection/getUserSig", p -> {
            JsonObject me = session(p);
            JsonObject data = new JsonObject();
            data.addProperty("userAccount", "scene_" + me.get("id").getAsInt());
            data.addProperty("userSig", Integer.toHexString(("scene_" + me.get("id").getAsInt()).hashCode()));
            return data;
        });
        handlers.put("videoconnection/getRIdAndPushInfo", p -> {
            JsonObject me = session(p);
            JsonObject project = project(p, "projectId");
            JsonObject target = byId("users", intOf(p, "targetId", -1));
            if (target == null || !isMember(project, target.get("id").getAsInt())) {
                throw new Refused(1, "该人员不在项目中");
            }
            JsonObject call = new JsonObject();
            call.addProperty("callRecordId", nextCallId());
            call.addProperty("roomId", "" + (10000 + call.get("callRecordId").getAsInt()));
            JsonObject payload = new JsonObject();
            payload.addProperty("payload", "hbrss://ilive");
            payload.add("roomId", call.get("roomId"));
            payload.add("projectId", project.get("id"));
            payload.add("callId", call.get("callRecordId"));
            payload.addProperty("content", project.get("projectName").getAsString() + "视频通话");
            payload.add("userName", me.get("trueName"));
            String clientId = target.has("clientId") ? target.get("clientId").getAsString() : "";
            outbox.computeIfAbsent(clientId, k -> new java.util.ArrayList<>()).add(payload.toString());
            System.out.println("push to " + clientId + ": " + payload);
            return call;
        });
        for (String path : new String[]{"videoStart", "videoHeartBeat", "videoEnd", "screencapEnd", "getSendAMessage"}) {
            handlers.put("videoconnection/" + path, p -> {
                session(p);
                return null;
            });
        }
        handlers.put("videoconnection/screencapStart", p -> {
            session(p);
            return ++screencaps;
        });
        handlers.put("videoconnection/uploadCallFile", p -> {
            JsonObject me = session(p);
            JsonObject file = storeFile(project(p, "pId").get("id").getAsInt(), "2", need(p, "file.filename", "请选择文件"), Base64.getDecoder().decode(p.get("file")), me);
            file.addProperty("callId", p.get("callId"));
            return null;
        });
        handlers.put("videoconnection/getSecurityConfirmationEcho", p -> {
            session(p);
            return list("safetyOptions");
        });
        handlers.put("videoconnection/getSecurityConfirmation", p -> {
            session(p);
            JsonObject project = project(p, "projectId");
            JsonObject check = new JsonObject();
            check.addProperty("id", nextId("safetyChecks"));
            check.add("projectId", project.get("id"));
            check.addProperty("callId", intOf(p, "callId", 0));
            check.addProperty("operTimeS", now());
            JsonArray options = new JsonArray();
            for (JsonElement e : JsonParser.parseString(need(p, "strJson", "请完成安全确认")).getAsJsonArray()) {
                JsonObject chosen = e.getAsJsonObject();
                JsonObject option = byId("safetyOptions", chosen.get("optionId").getAsInt());
                JsonObject row = new JsonObject();
                row.add("frame", chosen.get("frame"));
                row.add("safetyId", check.get("id"));
                row.add("optionId", option.get("id"));
                row.add("optionStatus", chosen.get("optionStatus"));
                JsonObject named = new JsonObject();
                named.add("id", option.get("id"));
                named.add("optionName", option.get("optionName"));
                row.add("safetyOption", named);
                options.add(row);
            }
            check.add("soVOlList", options);
            list("safetyChecks").add(check);
            return null;
        });
    }

    private int callRecords;
    private int screencaps;

    int nextCallId() {
        return ++callRecords;
    }

    // ---- accounts and roles ----

    public final Map<String, String> smsCodes = new HashMap<>();
    private final java.util.Random random = new java.util.Random();

    private void sendSms(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("SMS to " + tel + ": " + code);
    }

    private void checkSms(Map<String, String> p) throws Refused {
        if (!need(p, "iCode", "请输入验证码").equals(smsCodes.get(p.get("tel")))) {
            throw new Refused(1, "验证码错误");
        }
        if (!need(p, "password", "请输入密码").equals(p.get("passwordConfirm"))) {
            throw new Refused(1, "两次密码不一致");
        }
    }

    JsonObject companyByCode(String code) throws Refused {
        for (JsonElement e : list("companies")) {
            if (e.getAsJsonObject().get("invitationCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused(1, "邀请码不存在");
    }

    JsonArray rolesOf(int companyId) {
        JsonArray roles = new JsonArray();
        for (JsonElement e : list("roles")) {
            if (e.getAsJsonObject().get("companyId").getAsInt() == companyId) {
                roles.add(e);
            }
        }
        return roles;
    }

    JsonArray users(java.util.function.Predicate<JsonObject> filter) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list("users")) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(userRow(e.getAsJsonObject()));
            }
        }
        return rows;
    }

    JsonObject role(Map<String, String> p, String key) throws Refused {
        JsonObject role = byId("roles", intOf(p, key, -1));
        if (role == null) {
            throw new Refused(1, "角色不存在");
        }
        return role;
    }

    private void accountHandlers() {
        handlers.put("region/getInvitationCode", p -> rolesOf(companyByCode(p.get("search")).get("id").getAsInt()));
        handlers.put("region/getSMSCheckOutRegister", p -> {
            companyByCode(p.get("iCode"));
            String tel = need(p, "search", "请输入手机号");
            if (userByTel(tel) != null) {
                throw new Refused(1, "该手机号已注册");
            }
            sendSms(tel);
            return null;
        });
        handlers.put("region/getRegister", p -> {
            checkSms(p);
            JsonObject role = role(p, "roleId");
            if (role.get("companyId").getAsInt() != intOf(p, "companyId", -1) || userByTel(p.get("tel")) != null) {
                throw new Refused(1, "注册信息有误");
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", nextId("users"));
            u.addProperty("tel", p.get("tel"));
            u.addProperty("trueName", need(p, "trueName", "请输入姓名"));
            u.addProperty("password", p.get("password"));
            u.addProperty("roleId", role.get("id").getAsInt());
            u.addProperty("companyId", role.get("companyId").getAsInt());
            u.addProperty("userStatus", 1);
            list("users").add(u);
            smsCodes.remove(p.get("tel"));
            return null;
        });
        handlers.put("region/getSMSCheckOutPassword", p -> {
            if (userByTel(p.get("search")) == null) {
                throw new Refused(1, "该手机号未注册");
            }
            sendSms(p.get("search"));
            return null;
        });
        handlers.put("region/getForgetThePassword", p -> {
            checkSms(p);
            userByTel(p.get("tel")).addProperty("password", p.get("password"));
            smsCodes.remove(p.get("tel"));
            return null;
        });
        handlers.put("sysuser/getUpdatePassword", p -> {
            JsonObject me = session(p);
            if (!me.get("password").getAsString().equals(p.get("oldPassword"))) {
                throw new Refused(1, "原密码错误");
            }
            if (!need(p, "newPassword", "请输入新密码").equals(p.get("confirmPassword"))) {
                throw new Refused(1, "两次密码不一致");
            }
            me.addProperty("password", p.get("newPassword"));
            return null;
        });
        handlers.put("sysuser/listUsers", p -> {
            session(p);
            int roleId = intOf(p, "roleId", -1);
            return users(u -> u.get("roleId").getAsInt() == roleId);
        });
        handlers.put("sysuser/getSysUser", p -> {
            int company = session(p).get("companyId").getAsInt();
            return users(u -> u.get("companyId").getAsInt() == company);
        });
        handlers.put("sysuser/getAccountListEcho", p -> {
            int company = session(p).get("companyId").getAsInt();
            String roleId = p.getOrDefault("roleId", ""), name = p.getOrDefault("trueName", ""), status = p.getOrDefault("status", "");
            return users(u -> u.get("companyId").getAsInt() == company
                    && (roleId.isEmpty() || u.get("roleId").getAsString().equals(roleId))
                    && u.get("trueName").getAsString().contains(name)
                    && (status.isEmpty() || u.get("userStatus").getAsString().equals(status)));
        });
        handlers.put("sysuser/getUpdateUser", p -> {
            session(p).addProperty("trueName", need(p, "trueName", "请输入姓名"));
            return null;
        });
        handlers.put("sysuser/getUpdateUserRole", p -> {
            JsonObject me = session(p);
            me.addProperty("roleId", role(p, "roleId").get("id").getAsInt());
            return null;
        });
        handlers.put("sysuser/getUserAudit", p -> {
            session(p).addProperty("userStatus", intOf(p, "result", 0));
            return null;
        });
        handlers.put("sysuser/getDeleteUser", p -> {
            JsonObject me = session(p);
            list("users").remove(me);
            tokens.values().removeIf(id -> id == me.get("id").getAsInt());
            return null;
        });
        Handler roleAll = p -> rolesOf(session(p).get("companyId").getAsInt());
        handlers.put("sysuser/getRoleAll", roleAll);
        handlers.put("sysuser/getRolePageAll", roleAll);
        handlers.put("sysuser/getRoleEcho", p -> {
            session(p);
            return role(p, "roleId");
        });
        handlers.put("sysuser/getInsertRole", p -> {
            JsonObject role = new JsonObject();
            role.addProperty("id", nextId("roles"));
            role.addProperty("companyId", session(p).get("companyId").getAsInt());
            role.addProperty("roleName", need(p, "roleName", "请输入角色名称"));
            role.addProperty("roleDescr", p.getOrDefault("roleDescr", ""));
            role.addProperty("roleMenuId", p.getOrDefault("roleMenuId", ""));
            list("roles").add(role);
            return role.get("id");
        });
        handlers.put("sysuser/getUpdateRole", p -> {
            session(p);
            JsonObject role = role(p, "id");
            role.addProperty("roleName", need(p, "roleName", "请输入角色名称"));
            role.addProperty("roleDescr", p.getOrDefault("roleDescr", ""));
            role.addProperty("roleMenuId", p.getOrDefault("roleMenuId", ""));
            return null;
        });
        handlers.put("sysuser/getDeleteRole", p -> {
            session(p);
            JsonObject role = role(p, "roleId");
            for (JsonElement e : list("users")) {
                if (e.getAsJsonObject().get("roleId").getAsInt() == role.get("id").getAsInt()) {
                    throw new Refused(1, "角色使用中，不能删除");
                }
            }
            list("roles").remove(role);
            return null;
        });
    }
}
