/*
 * Stand-in for the app's REST backend (stubs/server): the data it holds in memory, loaded at start
 * from the seed file server-seed.json beside it, kept for the server's life.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's tables: each a list of JSON objects with a string "id" (or the key named in KEYS). */
public final class Db {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** access token -> user id, refresh token -> user id */
    final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    /** SMS code key -> {phone, code} */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** downloadable files and OSS objects: path -> bytes */
    final Map<String, byte[]> files = new HashMap<>();
    private int seq = 1000;

    Db(InputStream seed) {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    files.put(f.getKey(), fileContent(f.getKey(), f.getValue().getAsJsonObject()));
                }
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                relativeDates(o);
                rows.add(o);
            }
            tables.put(e.getKey(), rows);
        }
    }

    /**
     * A file of the seed: {"png": "#RRGGBB"} (a 64x64 picture of that colour) or {"size": n} (n bytes
     * of a fixed pattern).
     */
    private static byte[] fileContent(String path, JsonObject f) {
        if (f.has("png")) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(f.get("png").getAsString().substring(1), 16);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
        byte[] b = new byte[f.get("size").getAsInt()];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 7 + path.length());
        return b;
    }

    /** Seed dates written "+N" / "-N" are N days from today. */
    private static void relativeDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                String s = v.getAsString();
                if (s.matches("[+-]\\d+") && e.getKey().startsWith("tme")) {
                    e.setValue(new com.google.gson.JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(s)).format(DAY)));
                }
            }
        }
    }

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : t(table)) {
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (value != null && value.equals(s(o, key))) out.add(o);
        }
        return out;
    }

    synchronized String newId(String prefix) {
        return prefix + (++seq);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String key, String def) {
        String v = s(o, key);
        return v == null ? def : v;
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        }
        return out;
    }

    static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The date part (yyyy-MM-dd) of a stored time, or null. */
    static LocalDate day(String time) {
        if (empty(time)) return null;
        try {
            // the app's date pickers send months and days without a leading zero ("2024-5-6")
            String[] ymd = time.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The index letter of a name as the app's side bar groups it: an ASCII letter as itself
     * (upper case), a Chinese character by the initial of its pinyin (GB2312 level-1 table),
     * anything else "#".
     */
    static String initial(String name) {
        if (empty(name)) return "#";
        char c = name.trim().charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length < 2) return "#";
        int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
        for (int k = GB_START.length - 1; k >= 0; k--) {
            if (code >= GB_START[k]) {
                return code < 0xD7FA ? String.valueOf(GB_LETTER.charAt(k)) : "#";
            }
        }
        return "#";
    }

    /** First GB2312 code of the characters whose pinyin starts with each letter of GB_LETTER. */
    private static final int[] GB_START = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    private static final String GB_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ";
}
