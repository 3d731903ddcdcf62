/* Stand-in for the app's backend (/WebAPI, form POSTs) and for Aliyun OSS (PUT/GET objects), on one local port. */
package com.brileto.jc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StubServer {
    interface H { Object run(Req r); }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static void need(boolean ok, String msg) { if (!ok) throw new Fail(-1, msg); }

    /* One API call: form fields, the caller (null on open paths) and the message to answer with. */
    static final class Req {
        final Map<String, String> p;
        JsonObject user;
        String ip = "127.0.0.1", msg = "成功";
        Req(Map<String, String> p) { this.p = p; }
        String raw(String k) { return p.getOrDefault(k, ""); }
        String s(String k) { return raw(k).trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        long l(String k) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return 0; } }
        String uid() { return Db.s(user, "PID"); }
        /* BasePage of all, by 1-based pageIndex (default 1) and pageSize (default 10). */
        JsonObject page(List<? extends JsonElement> all) {
            int size = Math.max(1, i("pageSize", 10)), idx = Math.max(1, i("pageIndex", 1));
            int from = (int) Math.min(all.size(), (long) (idx - 1) * size);
            List<? extends JsonElement> items = all.subList(from, Math.min(all.size(), from + size));
            return Db.o("TotalRecordCount", all.size(), "TotalPageCount", (all.size() + size - 1) / size, "PageSize", size,
                    "PageIndex", idx, "CurrentPageSize", items.size(), "Items", items, "ButtonRight", null);
        }
    }

    private static final Set<String> OPEN = Set.of("login/SendCodeByPhone", "login/verificationCode", "login/register2",
            "login/phoneLogin", "login/login", "login/setpassword");
    private static StubServer shared;
    final Db db = new Db();
    private final Map<String, H> routes = new HashMap<>();
    private final HttpServer http;
    private final Object holdLock = new Object();
    private long holdAt = Long.MAX_VALUE;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        db.base = "http://127.0.0.1:" + http.getAddress().getPort();
        new UserApi(db).routes(routes);
        new CourseApi(db).routes(routes);
        new WorkApi(db).routes(routes);
        db.load();
        Thread t = new Thread(http::start); // the dispatcher thread inherits daemon, so tests can exit
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public static synchronized StubServer shared() {
        if (shared == null) shared = start(0);
        return shared;
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() { return db.base; }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) { if (shared == this) shared = null; }
    }

    public synchronized void reset() { db.load(); holdVideosAt(Long.MAX_VALUE); }

    public synchronized String lastSmsCode(String phone) {
        Db.Sms s = db.sms.get(phone);
        return s == null ? null : s.code();
    }

    public synchronized void setToday(LocalDate d) { db.fixedToday = d; }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer " + s.baseUrl());
        System.out.println(Db.s(s.db.d, "note"));
        Thread.currentThread().join();
    }

    private void serve(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/WebAPI/")) api(x, path.substring(8)); else oss(x, path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    private void api(HttpExchange x, String name) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        int code = 0;
        String msg;
        Object data = null;
        synchronized (this) {
            Req r = new Req(p);
            try {
                H h = routes.get(name);
                if (h == null) throw new Fail(-1, "接口不存在");
                r.user = db.userByToken(x.getRequestHeaders().getFirst("Authorization"));
                if (r.user == null && !OPEN.contains(name)) throw new Fail(-8, "登录失效");
                r.ip = x.getRemoteAddress().getAddress().getHostAddress();
                data = h.run(r);
                msg = r.msg;
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = -1;
                msg = "服务器错误";
            }
        }
        JsonObject env = Db.o("ResultCode", code, "ResultInfo", msg, "timespan", db.stamp(), "Data", data);
        send(x, 200, "application/json; charset=utf-8", Db.G.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /* OSS objects (PUT/GET/HEAD with Range, snapshot frames as PNG) and the web pages the app opens. */
    private void oss(HttpExchange x, String path) throws Exception {
        // No signature or access check is made on any object request here, unlike OSS, which
        // refuses reads and writes on a private bucket unless the request or URL carries a valid
        // signature.
        String m = x.getRequestMethod(), q = String.valueOf(x.getRequestURI().getRawQuery());
        byte[] b = db.objects.get(path);
        // A POST stores its raw request body under the path exactly as a PUT does, unlike OSS,
        // where a POST to a bucket is a multipart form upload (PostObject) whose form fields name
        // the key and carry the file.
        if (m.equals("PUT") || m.equals("POST")) {
            b = x.getRequestBody().readAllBytes();
            db.objects.put(path, b);
            x.getResponseHeaders().set("ETag", etag(b));
            x.sendResponseHeaders(200, -1);
            return;
        }
        String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "image/jpeg";
        // Every video snapshot request gets the same fixed Db.PNG, whatever time, size or format
        // it asks for, unlike OSS, which extracts a frame from the stored video at the requested
        // time and encodes it in the requested format.
        if (b != null && q.contains("x-oss-process=video/snapshot")) { b = Db.PNG; type = "image/png"; }
        if (b == null) { b = page(path, URLDecoder.decode(q, StandardCharsets.UTF_8)); type = "text/html; charset=utf-8"; }
        if (b == null) { send(x, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8)); return; }
        int st = 0, en = b.length - 1, code = 200;
        String rg = x.getRequestHeaders().getFirst("Range");
        if (rg != null && rg.startsWith("bytes=")) {
            String[] se = rg.substring(6).split(",")[0].trim().split("-", 2);
            if (se[0].isEmpty()) st = Math.max(0, b.length - Integer.parseInt(se[1].trim()));
            else {
                st = Integer.parseInt(se[0].trim());
                if (!se[1].isBlank()) en = Math.min(en, Integer.parseInt(se[1].trim()));
            }
            // A range that starts past its end or past the last byte gets 416 here, unlike OSS,
            // which by default ignores an invalid range and answers 200 with the whole object.
            if (st > en) {
                x.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                x.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            x.getResponseHeaders().set("Content-Range", "bytes " + st + "-" + en + "/" + b.length);
        }
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        x.getResponseHeaders().set("ETag", etag(b));
        byte[] part = java.util.Arrays.copyOfRange(b, st, en + 1);
        if (m.equals("HEAD")) {
            x.getResponseHeaders().set("Content-Type", type);
            x.getResponseHeaders().set("Content-Length", String.valueOf(part.length));
            x.sendResponseHeaders(code, -1);
        } else if (!path.endsWith(".mp4")) send(x, code, type, part);
        else {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(code, part.length);
            for (int p = st, to; p <= en; p = to) { // a held network stops a video at byte holdAt until it is raised
                synchronized (holdLock) {
                    while (p >= holdAt) holdLock.wait();
                    to = (int) Math.min(en + 1, holdAt);
                }
                x.getResponseBody().write(b, p, to - p);
                x.getResponseBody().flush();
            }
        }
    }

    /* A slow network for the tests: video downloads stop at this byte of the file until it is raised; reset() lifts it. */
    public void holdVideosAt(long offset) {
        synchronized (holdLock) { holdAt = offset; holdLock.notifyAll(); }
    }

    /* The backend's side of a push: a new unread message for the student with this phone; returns the JPush id (Im) it goes to. */
    public synchronized String pushMessage(String phone, String title, String content) {
        JsonObject u = db.one("students", "Phone", phone);
        db.arr("msgs").add(Db.o("PID", db.newId("m"), "UserID", Db.s(u, "PID"), "Type", 1, "Title", title, "Content", content, "Time", db.stamp(), "IsRead", false));
        return Db.s(u, "Im");
    }

    private synchronized byte[] page(String path, String q) {
        String id = q.replaceAll(".*(?:^|&)id=([^&]*).*", "$1"), title, body;
        JsonObject a = path.endsWith("/article/info.html") ? db.one("articles", "PID", id) : path.endsWith("/fine/info.html") ? db.one("cases", "PID", id) : null;
        if (a != null) { title = Db.s(a, "Title"); body = Db.s(a, "Content"); }
        else if (path.endsWith("/copy.html")) { title = "用户协议"; body = "<p>欢迎使用本应用。</p>"; }
        else if (path.endsWith("/copyright2.html")) { title = "隐私政策"; body = "<p>我们仅收集提供服务所需的信息。</p>"; }
        else return null;
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String etag(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder("\"");
        for (byte v : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", v));
        return s.append('"').toString();
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }
}
