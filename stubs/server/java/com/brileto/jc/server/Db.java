/* State of the stand-in server: seed tables as Gson trees, sessions, SMS codes, OSS objects, clock, JSON helpers. */
package com.brileto.jc.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class Db {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    static final byte[] VIDEO = new byte[300 * 1024];
    static {
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
        for (int i = 0; i < VIDEO.length; i++) VIDEO[i] = i < head.length ? head[i] : (byte) (i * 31 + i / 7);
    }
    record Sms(String code, long exp, long sent) {}

    JsonObject d;
    String base = "";
    LocalDate fixedToday;
    final Map<String, byte[]> objects = new ConcurrentHashMap<>(); // "/bucket/key" -> bytes
    final Map<String, String> tokens = new HashMap<>();            // FToken -> student PID
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();            // phone -> expiry (register step 2 done)

    void load() {
        try (InputStream in = Db.class.getResourceAsStream("/stub-seed.json")) {
            d = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /stub-seed.json", e);
        }
        fixedToday = null;
        objects.clear(); tokens.clear(); sms.clear(); verified.clear();
        d.getAsJsonObject("tokens").entrySet().forEach(e -> tokens.put(e.getKey(), e.getValue().getAsString()));
        walk(d);
    }

    /* Resolves relative "DaysAgo" rows against today and creates OSS objects for the media keys the seed names. */
    private void walk(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("DaysAgo")) {
                LocalDate day = today().minusDays(o.remove("DaysAgo").getAsInt());
                o.addProperty("Date", day.toString());
                o.addProperty("Time", day + " 08:00:00");
            }
            o.entrySet().forEach(x -> walk(x.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::walk);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/Image/") || s.startsWith("/Video/")) objects.put("/ldzljapp" + s, s.startsWith("/V") ? VIDEO : PNG);
        }
    }

    LocalDate today() { return fixedToday != null ? fixedToday : LocalDate.now(); }
    LocalDateTime now() { return LocalDateTime.of(today(), LocalTime.now().withNano(0)); }
    String stamp() { return now().format(TS); }

    String newId(String prefix) {
        int n = d.get("seq").getAsInt() + 1;
        d.addProperty("seq", n);
        return prefix + n;
    }

    /* "/bucket" the key was stored under: ldzljapp unless only another bucket holds it. */
    String bucket(String key) {
        if (!objects.containsKey("/ldzljapp" + key))
            for (String p : objects.keySet()) if (p.endsWith(key) && p.indexOf('/', 1) == p.length() - key.length()) return p.substring(0, p.indexOf('/', 1));
        return "/ldzljapp";
    }

    /* Absolute URL of a media key ("/Image/..."); absolute URLs and "" pass through. */
    String url(String key) {
        if (key.isEmpty() || key.startsWith("http")) return key;
        if (!key.startsWith("/")) key = "/" + key;
        return base + bucket(key) + key;
    }

    JsonObject userByToken(String t) {
        if (t == null) return null;
        String uid = tokens.get(t.startsWith("Bearer ") ? t.substring(7) : t);
        return uid == null ? null : one("students", "PID", uid);
    }

    JsonArray arr(String table) { return d.getAsJsonArray(table); }
    List<JsonObject> t(String table) {
        List<JsonObject> l = new ArrayList<>();
        arr(table).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }
    List<JsonObject> where(String table, String key, String val) {
        return t(table).stream().filter(o -> val.equals(s(o, key))).collect(Collectors.toList());
    }
    JsonObject one(String table, String key, String val) {
        return t(table).stream().filter(o -> val.equals(s(o, key))).findFirst().orElse(null);
    }
    /* Row of table belonging to the user with key == val. */
    JsonObject mine(String table, String uid, String key, String val) {
        return where(table, "UserID", uid).stream().filter(o -> val.equals(s(o, key))).findFirst().orElse(null);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return r;
    }
    /* Copy of the given keys of src (those present). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (src.has(k)) r.add(k, src.get(k).deepCopy());
        return r;
    }
    static String sha(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
