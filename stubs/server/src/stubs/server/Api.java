/*
 * Stand-in for the app's REST backend (stubs/server): what the endpoint groups share - the user a
 * token selects, the JSON shapes the app reads (UserModel, StoreModel, CustomerModel, DeviceModel,
 * TimeRecordModel, ...), paging and prices.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.Db.empty;
import static stubs.server.Db.s;

abstract class Api {
    static final String PERSONNEL = "PERSONNEL";
    static final String ORGANIZATION = "ORGANIZATION";

    final BackendServer server;
    final Db db;

    Api(BackendServer server, Db db) {
        this.server = server;
        this.db = db;
    }

    abstract void register();

    // ---- users ----

    /** The user the request's token selects; refused with code 401 when there is none. */
    JsonObject user(BackendServer.Req r) {
        String token = r.token();
        String id = token == null ? null : db.accessTokens.get(token);
        JsonObject u = id == null ? null : db.byId("users", id);
        if (u == null) throw new BackendServer.Refusal(401, "登录已过期，请重新登录");
        return u;
    }

    /** The logged-in manager; staff tokens are refused. */
    JsonObject manager(BackendServer.Req r) {
        JsonObject u = user(r);
        if (!ORGANIZATION.equals(s(u, "type"))) throw BackendServer.refuse("没有管理权限");
        return u;
    }

    /** The stores a user works in: a manager all of the organisation's, staff their own. */
    List<String> storeIds(JsonObject u) {
        if (ORGANIZATION.equals(s(u, "type"))) {
            List<String> ids = new ArrayList<>();
            for (JsonObject st : db.all("stores", "orgId", s(u, "orgId"))) ids.add(s(st, "id"));
            return ids;
        }
        return Db.list(u, "storeIds");
    }

    JsonObject userModel(JsonObject u) {
        JsonObject org = db.byId("orgs", s(u, "orgId"));
        List<String> stores = storeIds(u);
        String storeId = s(u, "storeId");
        if (empty(storeId) && !stores.isEmpty()) storeId = stores.get(0);
        JsonObject store = db.byId("stores", storeId);
        JsonObject m = new JsonObject();
        m.addProperty("id", s(u, "id"));
        m.addProperty("username", s(u, "username"));
        m.addProperty("nickname", s(u, "nickname"));
        m.addProperty("phone", s(u, "phone"));
        m.addProperty("sex", Db.i(u, "sex"));
        m.addProperty("headImgUrl", s(u, "headImgUrl", ""));
        m.addProperty("orgId", s(u, "orgId"));
        m.addProperty("orgName", s(org, "orgName"));
        m.addProperty("orgAcronym", s(org, "orgAcronym"));
        m.addProperty("storeId", store == null ? "" : storeId);
        m.addProperty("storeName", store == null ? "" : s(store, "storeName"));
        m.addProperty("storeIds", String.join(",", stores));
        m.addProperty("storeCount", stores.size());
        m.addProperty("special", Db.i(u, "special"));
        return m;
    }

    /** Issues a fresh token pair for a user. */
    JsonObject login(JsonObject u) {
        String access = Db.token();
        String refresh = Db.token();
        db.accessTokens.values().removeIf(id -> id.equals(s(u, "id")));
        db.refreshTokens.values().removeIf(id -> id.equals(s(u, "id")));
        db.accessTokens.put(access, s(u, "id"));
        db.refreshTokens.put(refresh, s(u, "id"));
        JsonObject m = new JsonObject();
        m.addProperty("access_token", access);
        m.addProperty("refresh_token", refresh);
        m.addProperty("token_type", "bearer");
        m.addProperty("expires_in", 7 * 24 * 3600);
        return m;
    }

    // ---- SMS codes (the stand-in sends no SMS: the code is printed and kept) ----

    String sendSms(String phone) {
        if (empty(phone)) throw BackendServer.refuse("请输入手机号");
        String key = Db.token();
        String code = String.format(Locale.US, "%06d", (int) (Math.random() * 1000000));
        db.smsCodes.put(key, new String[]{phone, code});
        System.out.println("stubs/server: SMS code for " + phone + ": " + code);
        return key;
    }

    void checkSms(String phone, String code, String key) {
        String[] v = key == null ? null : db.smsCodes.get(key);
        if (v == null || !v[0].equals(phone) || !v[1].equals(code)) throw BackendServer.refuse("验证码错误");
    }

    // ---- shapes ----

    JsonObject storeModel(JsonObject st) {
        JsonObject org = db.byId("orgs", s(st, "orgId"));
        JsonObject m = new JsonObject();
        m.addProperty("id", s(st, "id"));
        m.addProperty("storeId", s(st, "id"));
        m.addProperty("storeName", s(st, "storeName"));
        m.addProperty("storeAbbreviation", s(st, "storeAbbreviation"));
        m.addProperty("storeAddress", s(st, "storeAddress"));
        m.addProperty("linkman", s(st, "linkman"));
        m.addProperty("serviceTel", s(st, "serviceTel"));
        m.addProperty("licensePhone", s(st, "serviceTel"));
        m.addProperty("licenseImgs", s(st, "licenseImgs", ""));
        m.addProperty("licenseCode", s(st, "licenseCode"));
        m.addProperty("licenseAddress", s(st, "licenseAddress"));
        m.addProperty("orgId", s(st, "orgId"));
        m.addProperty("orgName", s(org, "orgName"));
        return m;
    }

    JsonArray storeModels(Collection<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject st = db.byId("stores", id);
            if (st != null) a.add(storeModel(st));
        }
        return a;
    }

    JsonObject orgModel(JsonObject org) {
        return org.deepCopy();
    }

    /** A customer's latest record, or null. */
    JsonObject lastRecord(String customerId) {
        JsonObject last = null;
        for (JsonObject rec : db.all("records", "seqCustomer", customerId)) {
            if (last == null || s(rec, "tmeStart").compareTo(s(last, "tmeStart")) >= 0) last = rec;
        }
        return last;
    }

    JsonObject customerModel(JsonObject c) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "customerName", "headImg", "phone", "birthdate", "remark", "storeId"}) {
            m.addProperty(k, s(c, k, ""));
        }
        m.addProperty("sex", Db.i(c, "sex"));
        JsonObject store = db.byId("stores", s(c, "storeId"));
        m.addProperty("storeNameAbbreviation", s(store, "storeAbbreviation", ""));
        JsonObject last = lastRecord(s(c, "id"));
        m.addProperty("recentlyComeDate", last == null ? "无" : s(last, "tmeStart").substring(0, 10));
        m.addProperty("recentlyOper", last == null ? "无" : s(last, "operatorName", ""));
        m.addProperty("recentlyProject", last == null ? "无" : s(last, "deviceTypeName", ""));
        return m;
    }

    /** Customers grouped by the initial letter of their names, A-Z then "#", as the side bar lists them. */
    JsonObject byInitial(List<JsonObject> models, String nameKey) {
        Map<String, JsonArray> groups = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
        models.sort(Comparator.comparing(o -> s(o, nameKey, "")));
        for (JsonObject m : models) {
            groups.computeIfAbsent(Db.initial(s(m, nameKey)), k -> new JsonArray()).add(m);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    boolean contains(String text, String search) {
        return empty(search) || (text != null && text.toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT)));
    }

    /** Absolute URL on this server for a stored path ("/files/..."), as the app loads it. */
    String url(BackendServer.Req r, String path) {
        if (empty(path) || !path.startsWith("/")) return path == null ? "" : path;
        return "http://" + r.host + path;
    }

    JsonObject deviceType(String id) {
        return db.byId("deviceTypes", id);
    }

    /** Days until a device's expiry date; a bought device (saleType 0) never expires. */
    long expireDay(JsonObject dev) {
        if (Db.i(dev, "saleType") == 0) return 9999;
        LocalDate exp = Db.day(s(dev, "tmeExpire"));
        return exp == null ? 9999 : ChronoUnit.DAYS.between(LocalDate.now(), exp);
    }

    JsonObject deviceModel(BackendServer.Req r, JsonObject dev) {
        JsonObject type = deviceType(s(dev, "seqDeviceTypeId"));
        JsonObject store = db.byId("stores", s(dev, "seqStoreId"));
        JsonObject org = db.byId("orgs", s(dev, "seqOrgId"));
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "deviceMac", "deviceName", "deviceNum", "tmeExpire", "seqDeviceTypeId",
                "seqOrgId", "seqStoreId", "seqAgentId", "agentName"}) {
            m.addProperty(k, s(dev, k, ""));
        }
        for (String k : new String[]{"deviceStatus", "numTotal", "numUsed", "useType", "deviceTime", "deviceFrom", "needMatl"}) {
            m.addProperty(k, Db.i(dev, k));
        }
        m.addProperty("deviceTypeName", s(type, "typeName"));
        m.addProperty("typeCode", s(type, "typeCode"));
        m.addProperty("effect", s(type, "effect"));
        m.addProperty("urlImg", url(r, s(type, "urlImg")));
        m.addProperty("teachUrl", url(r, s(dev, "teachUrl", s(type, "teachUrl", ""))));
        m.addProperty("orgName", s(org, "orgName"));
        m.addProperty("storeName", s(store, "storeName"));
        m.addProperty("userId", "");
        m.addProperty("useTime", 0);
        m.addProperty("expireDay", expireDay(dev));
        JsonArray videos = new JsonArray();
        JsonElement list = type == null ? null : type.get("teachVideoList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement v : list.getAsJsonArray()) {
                JsonObject tv = new JsonObject();
                tv.addProperty("teachVideoUrl", url(r, v.getAsString()));
                videos.add(tv);
            }
        }
        m.add("teachVideoList", videos);
        return m;
    }

    /** A record as the record lists show it (TimeRecordModel). */
    JsonObject timeRecord(JsonObject rec) {
        JsonObject c = db.byId("customers", s(rec, "seqCustomer"));
        JsonObject m = new JsonObject();
        String start = s(rec, "tmeStart");
        m.addProperty("devLogId", s(rec, "id"));
        m.addProperty("devLogDate", start.substring(0, 10));
        m.addProperty("customerName", s(rec, "customerName", s(c, "customerName", "")));
        m.addProperty("headImg", s(c, "headImg", ""));
        m.addProperty("sex", Db.i(c, "sex"));
        m.addProperty("recentlyComeDate", start.substring(11, 16));
        m.addProperty("recentlyOper", s(rec, "operatorName", ""));
        m.addProperty("recentlyProject", s(rec, "deviceTypeName", ""));
        m.addProperty("storeNames", s(rec, "storeName", ""));
        return m;
    }

    /** Newest first. */
    static List<JsonObject> newest(List<JsonObject> recs) {
        recs.sort((a, b) -> {
            int c = s(b, "tmeStart").compareTo(s(a, "tmeStart"));
            return c != 0 ? c : Integer.compare(idNumber(b), idNumber(a));
        });
        return recs;
    }

    private static int idNumber(JsonObject o) {
        String id = s(o, "id", "");
        String digits = id.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** One page (page counted from 1) of a list; limit or page 0 or absent means the whole list. */
    static <T> List<T> page(List<T> list, int limit, int page) {
        if (limit <= 0 || page <= 0) return list;
        int from = (page - 1) * limit;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** Whether a record's day lies within [start, end] (yyyy-MM-dd; empty bounds are open). */
    static boolean within(JsonObject rec, String start, String end) {
        LocalDate d = Db.day(s(rec, "tmeStart"));
        if (d == null) return false;
        LocalDate from = Db.day(start);
        LocalDate to = Db.day(end);
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /**
     * The price and cost of a treatment on a device type in a store: the organisation's commission
     * scheme for that store where one sets them, otherwise the device type's list price.
     */
    double[] priceCost(String storeId, String deviceTypeId) {
        for (JsonObject scheme : db.t("schemes")) {
            if (!Db.list(scheme, "storeIds").contains(storeId)) continue;
            for (JsonElement e : scheme.getAsJsonArray("devs")) {
                JsonObject dev = e.getAsJsonObject();
                if (deviceTypeId != null && deviceTypeId.equals(s(dev, "seqDeviceTypeId"))) {
                    return new double[]{Db.d(dev, "amtPrice"), Db.d(dev, "cost")};
                }
            }
        }
        JsonObject type = deviceType(deviceTypeId);
        return new double[]{Db.d(type, "amtPrice"), Db.d(type, "cost")};
    }

    /** Refuses when a value is empty. */
    static String need(String value, String msg) {
        if (empty(value)) throw BackendServer.refuse(msg);
        return value.trim();
    }
}
