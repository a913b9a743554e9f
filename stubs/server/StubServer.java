/*
 * Serves JSON endpoints from a tree loaded once from data.json, listening on the loopback address
 * only; handle is synchronized, so requests run one at a time and every change to that tree and to
 * the token maps happens in turn. handle sends each request to route, which strips the api/v2/
 * prefix, checks the path and HTTP method against METHODS, checks the token for every endpoint but
 * login, merges the query and JSON body into one flat string map via params, and builds the reply
 * envelope. A Failure from fail becomes HTTP 200 with errCode 1; any other Failure puts its status
 * in both the HTTP status and errCode, and any other runtime exception gives 500. Every path under
 * /video/pic/ returns the same PNG bytes, whatever id it names. The alarm and message lists are
 * sorted newest first and cut to one page by page.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the app's own API server (default base URL https://www.api-server.example/): serves
 * every endpoint of app.data.remote.ApiService under /api/v2/ with the envelope that
 * JsonConverterFactory and CernoHttpCommonResponse read: {"errCode":0,"errDesc":"...","result":...}.
 * errCode 0 = OK; errCode 1 = failure, its errDesc is the message shown. A missing or unknown
 * {@code token} header gives HTTP 401 (every endpoint except login), and so does an expired one:
 * tokens live for the system property {@code stub.tokenTtl} seconds (unset or 0: until logout),
 * so a session's expiry can be played. The initial data comes from
 * stubs/server/data.json; changes (tokens, passwords, read/confirm states) live in memory only.
 * Each camera's picture is stubs/server/camera.png, served under /video/pic/ at this server's own
 * address, which its picUrl is given as.
 */
public class StubServer {

    static final int OK = 0;
    static final int ERROR = 1;
    static final String PREFIX = "api/v2/";
    static final String DETAIL = "message/detailAndUpdateState/";
    static final String PICTURE = "/video/pic/";
    /** Endpoint path (after api/v2/) -> HTTP method, as declared in ApiService. */
    static final Map<String, String> METHODS = new HashMap<>();

    static {
        for (String s : ("POST energyStation/cmdConfirmState,GET gis/queryCurrentAndRecentWeather,GET " + DETAIL
                + ",POST message/list,GET gis/monitor/station,GET energyStation/listAlarmName"
                + ",GET energyStation/listEnergyStationAlarmLevels,GET energyStation/listEnergyStationAlarmMsg"
                + ",GET energyStation/listStationVideo,POST login/loginApp,GET login/logout,POST userinfo/modifyPasswd"
                + ",POST gis/search,POST message/updateMsgStateAll").split(",")) {
            METHODS.put(s.split(" ")[1], s.split(" ")[0]);
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final HttpServer server;
    final JsonObject data;
    final byte[] picture;
    /** Issued token -> userName. */
    final Map<String, String> tokens = new HashMap<>();
    /** Issued token -> when it expires (ms). */
    final Map<String, Long> expiry = new HashMap<>();
    final long tokenTtl = Long.getLong("stub.tokenTtl", 0);

    public StubServer(int port) {
        try {
            try (InputStreamReader reader = new InputStreamReader(open("data.json"), StandardCharsets.UTF_8)) {
                data = gson.fromJson(reader, JsonObject.class);
            }
            try (InputStream in = open("camera.png")) {
                picture = in.readAllBytes();
            }
            server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        stub.start();
        System.out.println("StubServer running at http://127.0.0.1:" + stub.getPort() + "/");
    }

    /** Class path resource /server/NAME, else stubs/server/NAME in the working dir or a parent of it. */
    static InputStream open(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/" + name);
        for (File dir = new File("").getAbsoluteFile(); in == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/" + name);
            if (f.isFile()) {
                in = new FileInputStream(f);
            }
        }
        if (in == null) {
            throw new FileNotFoundException("stubs/server/" + name);
        }
        return in;
    }

    /** A failed request: HTTP status (200 for a business error) and the errDesc. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Failure fail(String message) {
        return new Failure(200, message);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject body = null;
        try {
            if (!ex.getRequestURI().getPath().startsWith(PICTURE)) {
                body = route(ex);
            }
        } catch (Failure f) {
            status = f.status;
            body = envelope(status == 200 ? ERROR : status, f.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            body = envelope(500, String.valueOf(e), null);
        }
        byte[] bytes = body == null ? picture : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body == null ? "image/png" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonObject envelope(int code, String desc, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errDesc", desc);
        o.add("result", result);
        return o;
    }

    JsonObject route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String ep = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "/" + path;
        String id = ep.startsWith(DETAIL) ? ep.substring(DETAIL.length()) : null;
        if (id != null) {
            ep = DETAIL;
        }
        if (!METHODS.containsKey(ep)) {
            throw new Failure(404, "接口不存在: /" + path);
        }
        if (!METHODS.get(ep).equals(ex.getRequestMethod())) {
            throw new Failure(405, "不支持的请求方法: " + ex.getRequestMethod());
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (!ep.equals("login/loginApp") && (token == null || !tokens.containsKey(token)
                || expiry.get(token) < System.currentTimeMillis())) {
            throw new Failure(401, "授权失败");
        }
        Map<String, String> p = params(ex);
        switch (ep) {
            case "login/loginApp": {
                JsonObject user = find("users", "userName", p.get("userName"));
                if (user == null || !str(user, "passwd").equals(p.get("passwd"))) {
                    throw fail("用户名或密码错误");
                }
                String newToken = UUID.randomUUID().toString().replace("-", "");
                tokens.put(newToken, str(user, "userName"));
                expiry.put(newToken, tokenTtl > 0 ? System.currentTimeMillis() + tokenTtl * 1000 : Long.MAX_VALUE);
                JsonObject r = new JsonObject();
                r.addProperty("token", newToken);
                for (String k : new String[]{"userId", "fullName", "userName"}) {
                    r.add(k, user.get(k));
                }
                return envelope(OK, "登录成功", r);
            }
            case "login/logout":
                tokens.remove(token);
                return envelope(OK, "退出登录成功", null);
            case "userinfo/modifyPasswd": {
                JsonObject user = find("users", "userName", tokens.get(token));
                String newPasswd = p.get("newPasswd");
                if (!str(user, "passwd").equals(p.get("sourcePasswd"))) {
                    throw fail("原密码错误");
                }
                if (empty(newPasswd)) {
                    throw fail("新密码不能为空");
                }
                if (!newPasswd.equals(p.get("verifyPasswd"))) {
                    throw fail("两次输入的新密码不一致");
                }
                user.addProperty("passwd", newPasswd);
                return envelope(OK, "密码修改成功", null);
            }
            case "gis/queryCurrentAndRecentWeather":
                return envelope(OK, "操作成功", data.get("weather"));
            case "gis/monitor/station": {
                JsonArray r = new JsonArray();
                for (JsonObject s : list("stations")) {
                    JsonObject o = s.deepCopy();
                    o.remove("liquid");
                    JsonArray latLng = new JsonArray();
                    latLng.add(s.get("latitude"));
                    latLng.add(s.get("longitude"));
                    o.add("latLng", latLng);
                    JsonObject plate = new JsonObject();
                    plate.addProperty("stationId", str(s, "stationId"));
                    for (String k : new String[]{"stationNum", "liquid", "liquidLevel"}) {
                        plate.add(k, s.get(k));
                    }
                    o.add("gisPlateHeatExchange", plate);
                    r.add(o);
                }
                return envelope(OK, "操作成功", r);
            }
            case "energyStation/listStationVideo": {
                JsonArray r = new JsonArray();
                for (JsonObject s : list("stations")) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"projectId", "stationId", "stationName"}) {
                        o.add(k, s.get(k));
                    }
                    JsonObject v = find("videos", "stationId", str(s, "stationId"));
                    JsonArray videos = v == null ? new JsonArray() : v.getAsJsonArray("videoList").deepCopy();
                    for (JsonElement video : videos) {
                        video.getAsJsonObject().addProperty("picUrl", "http://" + ex.getRequestHeaders().getFirst("Host")
                                + PICTURE + str(video.getAsJsonObject(), "id") + ".png");
                    }
                    o.add("videoList", videos);
                    r.add(o);
                }
                return envelope(OK, "操作成功", r);
            }
            case "energyStation/listAlarmName": {
                Set<String> names = new LinkedHashSet<>();
                for (JsonObject a : list("alarms")) {
                    if (atStation(a, p) && str(a, "alarmName").contains(nz(p.get("alarmName")))) {
                        names.add(str(a, "alarmName"));
                    }
                }
                return envelope(OK, "操作成功", gson.toJsonTree(names));
            }
            case "energyStation/listEnergyStationAlarmLevels": {
                Set<String> levels = new TreeSet<>();
                Set<String> ruleLevels = new TreeSet<>();
                for (JsonObject a : list("alarms")) {
                    if (atStation(a, p)) {
                        levels.add(str(a, "alarmLevel"));
                        ruleLevels.add(str(a, "alarmRuleLevel"));
                    }
                }
                levels.remove("");
                ruleLevels.remove("");
                JsonObject r = new JsonObject();
                r.addProperty("isError", false);
                r.add("alarmLevels", gson.toJsonTree(levels));
                r.add("alarmRuleLevels", gson.toJsonTree(ruleLevels));
                return envelope(OK, "操作成功", r);
            }
            case "energyStation/listEnergyStationAlarmMsg": {
                Set<String> levels = csv(p.get("alarmLevels"));
                Set<String> ruleLevels = csv(p.get("alarmRuleLevels"));
                String name = p.get("alarmName");
                String state = p.get("alarmState");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : list("alarms")) {
                    if (!atStation(a, p) || !empty(name) && !name.equals(str(a, "alarmName"))
                            || !empty(state) && num(state, 0) != a.get("alarmState").getAsInt()
                            || !(levels.isEmpty() && ruleLevels.isEmpty()) && !levels.contains(str(a, "alarmLevel"))
                            && !ruleLevels.contains(str(a, "alarmRuleLevel"))) {
                        continue;
                    }
                    JsonObject o = a.deepCopy();
                    JsonObject station = find("stations", "stationId", str(a, "stationId"));
                    JsonObject project = find("projects", "id", str(station, "projectId"));
                    o.add("stationName", station.get("stationName"));
                    o.add("projectId", station.get("projectId"));
                    o.add("projectName", project.get("name"));
                    o.add("alarmOccurTime", a.get("beginTime"));
                    o.add("itemValue", a.get("alarmValue"));
                    rows.add(o);
                }
                return envelope(OK, "操作成功", page(newestFirst(rows, "beginTime"), p));
            }
            case "message/list": {
                String type = p.get("type");
                List<JsonObject> rows = new ArrayList<>();
                int unread = 0;
                for (JsonObject m : list("messages")) {
                    if (empty(type) || num(type, 0) == m.get("type").getAsInt()) {
                        rows.add(m);
                        unread += m.get("state").getAsInt() == 0 ? 1 : 0;
                    }
                }
                JsonObject r = page(newestFirst(rows, "createTime"), p);
                r.addProperty("unReadNum", unread);
                return envelope(OK, "操作成功", r);
            }
            case DETAIL: {
                JsonObject m = find("messages", "id", id);
                if (m == null) {
                    throw fail("消息不存在");
                }
                m.addProperty("state", 1);
                return envelope(OK, "操作成功", m);
            }
            case "message/updateMsgStateAll":
                for (JsonObject m : list("messages")) {
                    if (empty(p.get("type")) || num(p.get("type"), 0) == m.get("type").getAsInt()) {
                        m.addProperty("state", 1);
                    }
                }
                return envelope(OK, "已全部标记为已读", null);
            case "energyStation/cmdConfirmState": {
                JsonObject m = find("messages", "messageNo", p.get("messageNo"));
                if (m == null) {
                    throw fail("消息不存在");
                }
                if (m.get("msgState").getAsInt() == 1) {
                    throw fail("消息已失效");
                }
                m.addProperty("msgState", 2);
                return envelope(OK, "确认成功", null);
            }
            default: { // gis/search
                String name = nz(p.get("name"));
                JsonArray projects = new JsonArray();
                JsonArray stations = new JsonArray();
                JsonArray itemSets = new JsonArray();
                for (JsonObject o : list("projects")) {
                    hit(projects, o.get("id"), str(o, "name"), o.get("info"), name);
                }
                for (JsonObject o : list("stations")) {
                    JsonObject project = find("projects", "id", str(o, "projectId"));
                    hit(stations, o.get("stationId"), str(o, "stationName"), project.get("name"), name);
                }
                for (JsonObject o : list("itemSets")) {
                    hit(itemSets, o.get("id"), str(o, "name"), o.get("info"), name);
                }
                JsonObject r = new JsonObject();
                r.add("projectList", projects);
                r.add("stationList", stations);
                r.add("itemSetList", itemSets);
                return envelope(OK, "操作成功", r);
            }
        }
    }

    /** Query parameters plus the JSON body's members (nested objects flattened, arrays joined with commas). */
    Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            flatten(gson.fromJson(body, JsonObject.class), p);
        }
        return p;
    }

    static void flatten(JsonObject o, Map<String, String> p) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                flatten(v.getAsJsonObject(), p);
            } else if (v.isJsonArray()) {
                StringBuilder sb = new StringBuilder();
                for (JsonElement item : v.getAsJsonArray()) {
                    sb.append(sb.length() > 0 ? "," : "").append(item.getAsString());
                }
                p.put(e.getKey(), sb.toString());
            } else if (!v.isJsonNull()) {
                p.put(e.getKey(), v.getAsString());
            }
        }
    }

    List<JsonObject> list(String name) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            r.add(e.getAsJsonObject());
        }
        return r;
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    static int num(String s, int def) {
        try {
            return (int) Double.parseDouble(nz(s));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** "8,9", "[8, 9]" or "" -> the set of non-empty values. */
    static Set<String> csv(String s) {
        Set<String> r = new LinkedHashSet<>();
        for (String v : nz(s).replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!v.trim().isEmpty()) {
                r.add(v.trim());
            }
        }
        return r;
    }

    /** No stationId (or one <= 0) means every station. */
    static boolean atStation(JsonObject a, Map<String, String> p) {
        int stationId = num(p.get("stationId"), 0);
        return stationId <= 0 || a.get("stationId").getAsInt() == stationId;
    }

    static void hit(JsonArray out, JsonElement id, String name, JsonElement info, String query) {
        if (name.contains(query)) {
            JsonObject o = new JsonObject();
            o.add("id", id);
            o.addProperty("name", name);
            o.add("info", info);
            out.add(o);
        }
    }

    /** Sorts by the yyyy-MM-dd HH:mm:ss time field, newest first, then by id descending. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, String timeKey) {
        rows.sort((a, b) -> {
            int c = str(b, timeKey).compareTo(str(a, timeKey));
            return c != 0 ? c : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        return rows;
    }

    /** One page (pageNumber 1-based, default 1; pageSize default 20) in the AlarmListDetailModel shape. */
    static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int size = Math.max(1, num(p.get("pageSize"), 20));
        int number = Math.max(1, num(p.get("pageNumber"), 1));
        JsonArray result = new JsonArray();
        for (long i = (long) (number - 1) * size; i < rows.size() && i < (long) number * size; i++) {
            result.add(rows.get((int) i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalPages", (int) ((rows.size() + (long) size - 1) / size));
        r.addProperty("pageNumber", number);
        r.addProperty("pageSize", size);
        r.addProperty("totalElements", rows.size());
        r.add("result", result);
        return r;
    }
}
