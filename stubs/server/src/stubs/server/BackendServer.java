/*
 * Stand-in for the app's REST backend (stubs/server): a small working replacement on the JDK's
 * HTTP server. It answers ApiService's and ManageApiService's paths, the record replays that
 * HttpUtils sends, file downloads and the OSS client's object PUT/GET, from data held in memory.
 * Replies are HTTP 200 {code, msg, data}: code 0 success, 401 no valid token, 1 a refusal.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** The Java system property that points the app's server addresses at this machine. */
    public static final String SETTING = "sogiot.server";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Db db;
    private final List<Route> routes = new ArrayList<>();

    /** A handler's refusal: becomes {code, msg, data: null}. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** Data with a message to show (the app toasts msg on some successes). */
    static final class Reply {
        final Object data;
        final String msg;

        Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: path, query, form fields, JSON body, headers; p(name) looks in all of them. */
    static final class Req {
        String method;
        String path;
        String[] pathArgs = new String[0];
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject json;
        byte[] body;
        String authorization;
        String contentType;
        String host;

        /** A parameter from the JSON body, the form or the query, in that order; null when absent. */
        String p(String name) {
            if (json != null && json.has(name)) {
                return Db.s(json, name);
            }
            if (form.containsKey(name)) return form.get(name);
            return query.get(name);
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            String v = p(name);
            if (Db.empty(v)) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonElement j(String name) {
            return json == null ? null : json.get(name);
        }

        /** The access token: Authorization Bearer header, or access_token in the query, form or JSON. */
        String token() {
            if (authorization != null && authorization.startsWith("Bearer ")) {
                String t = authorization.substring(7).trim();
                if (!t.isEmpty() && !t.equals("null")) return t;
            }
            String t = p("access_token");
            return t == null ? null : t.trim();
        }
    }

    private BackendServer(int port, InputStream seed) throws IOException {
        db = new Db(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        new AppApi(this, db).register();
        new ManageApi(this, db).register();
        new Statistics(this, db).register();
    }

    /** Starts on the given port (0: a free one) with the seed file from the class path. */
    public static BackendServer start(int port) throws IOException {
        InputStream seed = BackendServer.class.getResourceAsStream("/server-seed.json");
        if (seed == null) throw new IOException("server-seed.json is not on the class path");
        BackendServer s = new BackendServer(port, seed);
        s.http.start();
        return s;
    }

    /** http://127.0.0.1:port, the value for the setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored rows of a table (records, customers, users, ...), for looking at what was saved. */
    public List<JsonObject> table(String name) {
        synchronized (db) {
            return new ArrayList<>(db.t(name));
        }
    }

    /** A stored file or OSS object ("/bucket/key"), or null. */
    public byte[] file(String path) {
        synchronized (db) {
            return db.files.get(path);
        }
    }

    /** The last SMS code sent to a phone (the stand-in sends no SMS), or null. */
    public String smsCode(String phone) {
        synchronized (db) {
            String code = null;
            for (String[] v : db.smsCodes.values()) {
                if (v[0].equals(phone)) code = v[1];
            }
            return code;
        }
    }

    void route(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), h));
    }

    // ---- replies ----

    static JsonObject ok(Object data) {
        return ok(data, "");
    }

    static JsonObject ok(Object data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static Refusal refuse(String msg) {
        return new Refusal(1, msg);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            String ct = r.contentType == null ? "" : r.contentType;
            if (r.path.startsWith("/files/")) {
                sendFile(ex, r.path);
            } else if (r.path.startsWith("/api-") || r.path.startsWith("/f/")) {
                JsonObject reply = dispatch(r);
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8", "{\"code\":404,\"msg\":\"not found\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                oss(ex, r, ct);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(Req r) {
        for (Route route : routes) {
            if (!route.method.equals(r.method)) continue;
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            r.pathArgs = new String[m.groupCount()];
            for (int k = 0; k < m.groupCount(); k++) r.pathArgs[k] = decode(m.group(k + 1));
            synchronized (db) {
                try {
                    Object out = route.handler.handle(r);
                    return out instanceof Reply ? ok(((Reply) out).data, ((Reply) out).msg) : ok(out);
                } catch (Refusal refusal) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", refusal.code);
                    o.addProperty("msg", refusal.getMessage());
                    o.add("data", com.google.gson.JsonNull.INSTANCE);
                    return o;
                }
            }
        }
        return null;
    }

    /** Downloads: firmware and APK files of the seed, and OSS objects by their public URL. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        byte[] b;
        synchronized (db) {
            b = db.files.get(path);
        }
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", b);
        }
    }

    /**
     * The OSS client's object requests (path style, as the SDK sends them to an IP endpoint):
     * PUT /bucket/key stores the body, GET /bucket/key returns it, HEAD tells its size.
     */
    private void oss(HttpExchange ex, Req r, String contentType) throws IOException {
        String path = r.path;
        // The first path segment is taken as the bucket without checking that such a bucket
        // exists, so a request never gets NoSuchBucket. OSS answers a request to an unknown bucket
        // with NoSuchBucket. Here an unknown bucket gives NoSuchKey or a stored object.
        if (path.length() < 2 || path.indexOf('/', 1) < 0) {
            send(ex, 404, "application/xml", ossError("NoSuchKey"));
            return;
        }
        if (r.method.equals("PUT")) {
            String auth = r.authorization;
            // Only the scheme word of the Authorization header is checked, so any value that
            // starts with "OSS " is accepted. OSS itself checks the access key and signature and
            // refuses a wrong one with 403 SignatureDoesNotMatch.
            if (auth == null || !auth.startsWith("OSS ")) {
                send(ex, 403, "application/xml", ossError("AccessDenied"));
                return;
            }
            synchronized (db) {
                db.files.put(path, r.body);
                db.files.put(path + "#type", contentType.getBytes(StandardCharsets.UTF_8));
            }
            // The ETag is the hex form of Arrays.hashCode of the body. OSS reports the MD5 of the
            // content for a simple upload, so a client that compares the ETag with an MD5 of what
            // it sent would not find a match.
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(r.body)).toUpperCase() + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", Db.token());
            ex.getResponseHeaders().add("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(r.body)));
            send(ex, 200, null, new byte[0]);
            return;
        }
        // Every method other than PUT falls through to this read, DELETE and POST included. A
        // DELETE returns the stored object and removes nothing, where OSS deletes it and answers
        // 204 with no body.
        byte[] b;
        byte[] type;
        synchronized (db) {
            b = db.files.get(path);
            type = db.files.get(path + "#type");
        }
        if (b == null) {
            send(ex, 404, "application/xml", ossError("NoSuchKey"));
            return;
        }
        ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(b)).toUpperCase() + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", Db.token());
        ex.getResponseHeaders().add("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(b)));
        String ct = type == null || type.length == 0 ? "application/octet-stream" : new String(type, StandardCharsets.UTF_8);
        if (r.method.equals("HEAD")) {
            ex.getResponseHeaders().add("Content-Type", ct);
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, ct, b);
    }

    private static byte[] ossError(String code) {
        // The Message element only repeats the code, and no HostId is sent, unlike OSS, which
        // gives a descriptive message and a HostId alongside the RequestId.
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + Db.token() + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte x : data) {
            crc ^= (x & 0xff);
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        if (r.path.startsWith("/") && !r.path.startsWith("/api-") && !r.path.startsWith("/files/") && !r.path.startsWith("/f/")) {
            r.path = decode(r.path);
        }
        parsePairs(ex.getRequestURI().getRawQuery(), r.query);
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (r.host == null) r.host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        }
        r.body = buf.toByteArray();
        String ct = r.contentType == null ? "" : r.contentType.toLowerCase();
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(text, r.form);
        } else if (ct.startsWith("multipart/form-data")) {
            parseMultipart(text, ct, r.form);
        } else if (text.startsWith("{") && (r.path.startsWith("/api-") || r.path.startsWith("/f/"))) {
            try {
                r.json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: no body parameters
            }
        }
        return r;
    }

    /** name=value pairs; a bare name (the app sends "&gps" for a null value) maps to null. */
    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? null : decode(pair.substring(eq + 1));
            if (!into.containsKey(name) || into.get(name) == null) into.put(name, value);
        }
    }

    private static void parseMultipart(String text, String ct, Map<String, String> into) {
        int b = ct.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + ct.substring(b + 9).replace("\"", "");
        for (String part : text.split(Pattern.quote(boundary))) {
            Matcher m = Pattern.compile("name=\"([^\"]*)\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([\\s\\S]*?)\\r?\\n?$").matcher(part);
            if (m.find() && !into.containsKey(m.group(1))) into.put(m.group(1), m.group(2));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Runs the server alone: java ... stubs.server.BackendServer [port] (default 8080, 0 = free). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("stubs/server listening on " + s.baseUrl() + "  (run the app with -D" + SETTING + "=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
