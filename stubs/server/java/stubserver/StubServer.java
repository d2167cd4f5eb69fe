/*
 * Stand-in for the app's backend server, written for this project (the maker's server cannot be had).
 * This file: HTTP plumbing, the response envelope, sessions (cookie JZ2025_SSID), uploads and served images.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer implements AutoCloseable {

    static final String COOKIE = "JZ2025_SSID";
    private static StubServer shared;

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;
    private final ExecutorService pool;

    interface Route {
        Object call(Req q) throws Exception;
    }

    /** A business failure: HTTP 200, code != 200, the text in msg and message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** No valid session: a real HTTP 401. */
    static final class Unauthorized extends RuntimeException {
    }

    static final class Req {
        String method;
        String sid;
        String uid;
        String setCookie;
        final Map<String, String> query = new HashMap<>();
        JSONObject body = new JSONObject();
        String fileName;
        byte[] file;

        String q(String key) {
            return query.get(key);
        }

        String need(String key) {
            String v = query.get(key);
            if (Store.blank(v)) {
                throw new Fail("缺少参数" + key);
            }
            return v;
        }

        /** First non-null body value among the given names (some request classes have unknown names). */
        Object raw(String... keys) {
            for (String k : keys) {
                if (body.get(k) != null) {
                    return body.get(k);
                }
            }
            return null;
        }

        String b(String... keys) {
            Object v = raw(keys);
            return v == null ? null : v.toString();
        }

        String uid() {
            if (uid == null) {
                throw new Unauthorized();
            }
            return uid;
        }
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store.seed(baseUrl());
        AppApi.register(this);
        BackOffice.register(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer(18765);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
        System.out.println("stub server on " + s.baseUrl());
    }

    void on(String key, boolean isOpen, Route r) {
        routes.put(key, r);
        if (isOpen) {
            open.add(key);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (path.startsWith("files/")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.files.get(path.substring(6));
                }
                if (bytes == null) {
                    send(ex, 404, null, null);
                } else {
                    send(ex, 200, Store.mime(path), bytes);
                }
                return;
            }
            Req q = new Req();
            q.method = method;
            parseQuery(ex.getRequestURI().getRawQuery(), q.query);
            String key = method + " " + path;
            if (!routes.containsKey(key) && path.startsWith("customize/detail/")) {
                q.query.put("id", path.substring("customize/detail/".length()));
                key = method + " customize/detail/";
            }
            Route r = routes.get(key);
            if (r == null) {
                send(ex, 404, null, null);
                return;
            }
            readBody(ex, q);
            String cookies = String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList()));
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    q.sid = kv[1];
                }
            }
            String json;
            synchronized (store) {
                q.uid = q.sid == null ? null : store.sessions.get(q.sid);
                try {
                    if (q.uid == null && !open.contains(key)) {
                        throw new Unauthorized();
                    }
                    store.tick();
                    json = envelope(200, true, "操作成功", r.call(q));
                } catch (Fail f) {
                    json = envelope(400, false, f.getMessage(), null);
                }
            }
            if (q.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + q.setCookie + "; Path=/");
            }
            send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Unauthorized u) {
            send(ex, 401, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        }
    }

    private static String envelope(int code, boolean success, String msg, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("success", success);
        env.put("msg", msg);
        env.put("message", msg);
        env.put("data", data);
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null) {
            return;
        }
        for (String p : raw.split("&")) {
            if (p.isEmpty()) {
                continue;
            }
            String[] kv = p.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void readBody(HttpExchange ex, Req q) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bos.write(buf, 0, n);
            }
        }
        byte[] raw = bos.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(raw, type, q);
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            parseQuery(new String(raw, StandardCharsets.UTF_8), q.query);
        } else if (raw.length > 0) {
            try {
                Object o = JSON.parse(new String(raw, StandardCharsets.UTF_8));
                if (o instanceof JSONObject) {
                    q.body = (JSONObject) o;
                }
            } catch (RuntimeException e) {
                q.body = new JSONObject();
            }
        }
    }

    /** Keeps the part named "file" (or else the first part with a filename). */
    private static void parseMultipart(byte[] raw, String type, Req q) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) {
                continue;
            }
            String head = part.substring(0, he);
            String content = part.substring(he + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            boolean isFile = name.find() && name.group(1).equals("file");
            boolean hasName = fn.find();
            if (isFile || (hasName && q.file == null)) {
                q.fileName = hasName ? new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
                q.file = content.getBytes(StandardCharsets.ISO_8859_1);
                if (isFile) {
                    return;
                }
            }
        }
    }
}
