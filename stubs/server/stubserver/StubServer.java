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
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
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
}
