/*
 * Stand-in for the app's REST backend (stubs/server): the manager's statistics, computed from the
 * stored treatment records (each keeps the price and cost in force when it was posted), devices,
 * consumables and stock plans of the manager's organisation.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Db.empty;
import static stubs.server.Db.s;

final class Statistics extends Api {
    Statistics(BackendServer server, Db db) {
        super(server, db);
    }

    @Override
    void register() {
        BackendServer s = server;
        String base = "/api-app/manage/statistics/";
        s.route("GET", base + "yesterdayBusiness", r -> {
            JsonObject u = manager(r);
            LocalDate y = LocalDate.now().minusDays(1);
            int devices = 0;
            for (JsonObject rec : records(u, null)) {
                if (y.equals(Db.day(s(rec, "tmeStart")))) devices++;
            }
            int matls = 0;
            for (JsonObject m : db.all("matls", "seqOrg", s(u, "orgId"))) {
                if (Db.i(m, "used") != 0 && y.equals(Db.day(s(m, "tmeUsed")))) matls++;
            }
            JsonObject m = new JsonObject();
            m.addProperty("deviceNumUsed", String.valueOf(devices));
            m.addProperty("matlNumUsed", String.valueOf(matls));
            return m;
        });
        s.route("GET", base + "revenueTotal", r -> money(sum(records(manager(r), null), null, null)[0]));
        s.route("GET", base + "total", r -> {
            List<JsonObject> recs = records(manager(r), null);
            LocalDate today = LocalDate.now();
            LocalDate quarter = today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1);
            JsonObject m = new JsonObject();
            m.add("curYearRevenue", pair(sum(recs, today.withDayOfYear(1), today), false));
            m.add("curQuarterRevenue", pair(sum(recs, quarter, today), false));
            m.add("totalRevenue", pair(sum(recs, null, null), false));
            return m;
        });
        s.route("GET", base + "stores", r -> {
            JsonObject u = manager(r);
            LocalDate today = LocalDate.now();
            LocalDate first = today.withDayOfMonth(1);
            YearMonth last = YearMonth.from(today).minusMonths(1);
            JsonObject out = new JsonObject();
            for (String storeId : storeIds(u)) {
                JsonObject st = db.byId("stores", storeId);
                List<JsonObject> recs = records(u, storeId);
                JsonObject m = new JsonObject();
                m.addProperty("storeId", storeId);
                m.addProperty("storeName", s(st, "storeName"));
                m.addProperty("storeAbbreviation", s(st, "storeAbbreviation"));
                m.add("curMonthStoreRevenue", pair(sum(recs, first, today), false));
                m.add("lastMonthStoreRevenue", pair(sum(recs, last.atDay(1), last.atEndOfMonth()), false));
                m.add("todayLastMonthStoreRevenue", pair(sum(recs, last.atDay(1), sameDay(last, today)), false));
                out.add(storeId, m);
            }
            return out;
        });
        s.route("GET", base + "oneWeek", r -> {
            JsonObject u = manager(r);
            LocalDate[] range = range(r);
            JsonObject out = new JsonObject();
            for (String storeId : storeIds(u)) {
                JsonObject st = db.byId("stores", storeId);
                JsonObject m = pair(sum(records(u, storeId), range[0], range[1]), true);
                m.addProperty("storeId", storeId);
                m.addProperty("storeName", s(st, "storeName"));
                m.addProperty("storeAbbreviation", s(st, "storeAbbreviation"));
                out.add(storeId, m);
            }
            return out;
        });
        s.route("GET", base + "oneWeekDetail", r -> daily(records(manager(r), r.p("storeIds")), range(r), null));
        s.route("GET", base + "devices", r -> {
            JsonObject u = manager(r);
            List<JsonObject> recs = records(u, r.p("storeId"));
            LocalDate today = LocalDate.now();
            YearMonth last = YearMonth.from(today).minusMonths(1);
            JsonArray out = new JsonArray();
            for (JsonObject type : deviceTypes(u, r.p("storeId"))) {
                String id = s(type, "id");
                JsonObject m = new JsonObject();
                m.addProperty("seqDeviceType", id);
                m.addProperty("deviceTypeName", s(type, "typeName"));
                m.add("curMonthDeviceRevenue", pair(sum(recs, today.withDayOfMonth(1), today, id), true));
                m.add("lastMonthDeviceRevenue", pair(sum(recs, last.atDay(1), last.atEndOfMonth(), id), true));
                m.add("todayLastMonthDeviceRevenue", pair(sum(recs, last.atDay(1), sameDay(last, today), id), true));
                out.add(m);
            }
            return out;
        });
        s.route("GET", base + "deviceOneWeek", r -> daily(records(manager(r), r.p("storeIds")), range(r), r.p("seqDeviceType")));
        s.route("GET", base + "deviceOneWeekProportion", r -> {
            JsonObject u = manager(r);
            List<JsonObject> recs = records(u, r.p("storeIds"));
            LocalDate[] range = range(r);
            JsonArray out = new JsonArray();
            for (JsonObject type : deviceTypes(u, r.p("storeIds"))) {
                JsonObject m = pair(sum(recs, range[0], range[1], s(type, "id")), true);
                m.addProperty("seqDeviceType", s(type, "id"));
                m.addProperty("deviceTypeName", s(type, "typeName"));
                m.addProperty("typeCode", s(type, "typeCode"));
                out.add(m);
            }
            return out;
        });
        s.route("GET", base + "rank", r -> {
            JsonObject u = manager(r);
            LocalDate today = LocalDate.now();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject staff : db.all("users", "orgId", s(u, "orgId"))) {
                if (!PERSONNEL.equals(s(staff, "type"))) continue;
                double perf = 0;
                JsonObject last = null;
                for (JsonObject rec : db.all("records", "seqOperator", s(staff, "id"))) {
                    if (within(rec, today.withDayOfMonth(1).toString(), today.toString())) perf += Db.d(rec, "amtPrice");
                    if (last == null || s(rec, "tmeStart").compareTo(s(last, "tmeStart")) > 0) last = rec;
                }
                JsonObject m = new JsonObject();
                m.addProperty("seqEmp", s(staff, "id"));
                m.addProperty("nickName", s(staff, "nickname"));
                m.addProperty("headImg", s(staff, "headImgUrl", ""));
                m.addProperty("sex", Db.i(staff, "sex"));
                m.addProperty("performances", perf);
                m.addProperty("recentlyStoreName", last != null ? s(last, "storeName")
                        : s(db.byId("stores", s(staff, "storeId")), "storeName", ""));
                out.add(m);
            }
            out.sort((a, b) -> Double.compare(Db.d(b, "performances"), Db.d(a, "performances")));
            return arr(out);
        });
        s.route("GET", base + "devTypeCountMany", r -> {
            JsonObject u = manager(r);
            JsonArray out = new JsonArray();
            for (String storeId : storeIds(u)) {
                Map<String, Integer> counts = zero(deviceTypes(u, null));
                for (JsonObject dev : db.all("devices", "seqStoreId", storeId)) {
                    counts.merge(s(dev, "seqDeviceTypeId"), 1, Integer::sum);
                }
                out.add(storeCounts(storeId, counts));
            }
            return out;
        });
        s.route("GET", base + "devUseCountMany", r -> {
            JsonObject u = manager(r);
            LocalDate[] range = range(r);
            JsonArray out = new JsonArray();
            for (String storeId : storeIds(u)) {
                Map<String, Integer> counts = zero(deviceTypes(u, null));
                for (JsonObject rec : records(u, storeId)) {
                    if (in(rec, range)) counts.merge(s(rec, "seqDeviceType"), 1, Integer::sum);
                }
                out.add(storeCounts(storeId, counts));
            }
            return out;
        });
        s.route("GET", base + "devUseCountDays", r -> {
            JsonObject u = manager(r);
            LocalDate[] range = range(r);
            List<JsonObject> recs = records(u, r.p("storeId"));
            JsonArray devList = new JsonArray();
            for (JsonObject type : deviceTypes(u, r.p("storeId"))) {
                JsonObject m = new JsonObject();
                m.addProperty("typeCode", s(type, "typeCode"));
                m.addProperty("devTypeName", s(type, "typeName"));
                m.add("list", dayCounts(recs, range, "tmeStart", "seqDeviceType", s(type, "id")));
                devList.add(m);
            }
            JsonObject m = new JsonObject();
            m.add("devList", devList);
            JsonArray out = new JsonArray();
            out.add(m);
            return out;
        });
        s.route("GET", base + "matlInvCountMany", r -> {
            JsonObject u = manager(r);
            JsonArray out = new JsonArray();
            for (JsonObject inv : db.all("matlInvs", "seqOrg", s(u, "orgId"))) {
                for (com.google.gson.JsonElement e : inv.getAsJsonArray("stores")) {
                    String storeId = s(e.getAsJsonObject(), "seqStore");
                    JsonArray vos = new JsonArray();
                    for (com.google.gson.JsonElement x : inv.getAsJsonArray("matls")) {
                        JsonObject plan = x.getAsJsonObject();
                        int stock = 0;
                        for (JsonObject m : db.all("matls", "seqStore", storeId)) {
                            if (Db.i(m, "used") == 0 && s(plan, "seqMatlType").equals(s(m, "seqMatlType"))) stock++;
                        }
                        JsonObject v = new JsonObject();
                        v.addProperty("seqMatlType", s(plan, "seqMatlType"));
                        v.addProperty("shortName", s(plan, "shortName"));
                        v.addProperty("numTotalInv", stock);
                        v.addProperty("numSafetyInv", Db.i(plan, "numSafetyInv"));
                        vos.add(v);
                    }
                    JsonObject m = new JsonObject();
                    m.addProperty("seqInv", s(inv, "seqInv"));
                    m.addProperty("seqStore", storeId);
                    m.addProperty("storeAbbreviation", s(e.getAsJsonObject(), "storeAbbreviation"));
                    m.add("matlInvVos", vos);
                    out.add(m);
                }
            }
            return out;
        });
        s.route("GET", base + "matlUseTimeMany", r -> {
            JsonObject u = manager(r);
            LocalDate[] range = range(r);
            JsonArray out = new JsonArray();
            for (String storeId : storeIds(u)) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject t : db.t("matlTypes")) counts.put(s(t, "id"), 0);
                for (JsonObject m : db.all("matls", "seqStore", storeId)) {
                    LocalDate d = Db.day(s(m, "tmeUsed"));
                    if (Db.i(m, "used") != 0 && d != null && !d.isBefore(range[0]) && !d.isAfter(range[1])) {
                        counts.merge(s(m, "seqMatlType"), 1, Integer::sum);
                    }
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> c : counts.entrySet()) {
                    JsonObject one = new JsonObject();
                    one.addProperty(s(db.byId("matlTypes", c.getKey()), "matlTypeName"), c.getValue());
                    list.add(one);
                }
                JsonObject m = new JsonObject();
                m.addProperty("seqStore", storeId);
                m.addProperty("storeName", s(db.byId("stores", storeId), "storeName"));
                m.add("matlList", list);
                out.add(m);
            }
            return out;
        });
        s.route("GET", base + "matlUseTimeDays", r -> {
            JsonObject u = manager(r);
            LocalDate[] range = range(r);
            List<JsonObject> used = new ArrayList<>();
            for (JsonObject m : db.all("matls", "seqOrg", s(u, "orgId"))) {
                if (Db.i(m, "used") != 0 && (empty(r.p("storeId")) || ManageApi.ids(r.p("storeId")).contains(s(m, "seqStore")))) used.add(m);
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : db.t("matlTypes")) {
                JsonObject m = new JsonObject();
                m.addProperty("color", s(t, "color", "#3F87F5"));
                m.addProperty("seqMatlType", s(t, "id"));
                m.addProperty("matlTypeName", s(t, "matlTypeName"));
                m.add("list", dayCounts(used, range, "tmeUsed", "seqMatlType", s(t, "id")));
                out.add(m);
            }
            return out;
        });
    }

    /** The organisation's records, of the given stores (comma list; empty: all). */
    private List<JsonObject> records(JsonObject u, String storeIds) {
        List<String> stores = ManageApi.ids(storeIds);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : db.all("records", "seqOrg", s(u, "orgId"))) {
            if (stores.isEmpty() || stores.contains(s(rec, "seqStore"))) out.add(rec);
        }
        return out;
    }

    /** The device types the organisation has devices of (in the given stores), or all types when it has none. */
    private List<JsonObject> deviceTypes(JsonObject u, String storeIds) {
        List<String> stores = ManageApi.ids(storeIds);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject type : db.t("deviceTypes")) {
            for (JsonObject dev : db.all("devices", "seqDeviceTypeId", s(type, "id"))) {
                if (s(u, "orgId").equals(s(dev, "seqOrgId")) && (stores.isEmpty() || stores.contains(s(dev, "seqStoreId")))) {
                    out.add(type);
                    break;
                }
            }
        }
        return out.isEmpty() ? new ArrayList<>(db.t("deviceTypes")) : out;
    }

    private static LocalDate sameDay(YearMonth month, LocalDate today) {
        return month.atDay(Math.min(today.getDayOfMonth(), month.lengthOfMonth()));
    }

    /** startTime/endTime of the request; from the 1st of this month and to today when absent. */
    private static LocalDate[] range(BackendServer.Req r) {
        LocalDate from = Db.day(r.p("startTime"));
        LocalDate to = Db.day(r.p("endTime"));
        if (to == null) to = LocalDate.now();
        if (from == null) from = to.withDayOfMonth(1);
        return new LocalDate[]{from, to};
    }

    private static boolean in(JsonObject rec, LocalDate[] range) {
        return within(rec, range[0].toString(), range[1].toString());
    }

    /** {performance, profits} of the records in [from, to] (null: open), of one device type or all. */
    private static double[] sum(List<JsonObject> recs, LocalDate from, LocalDate to, String deviceType) {
        double perf = 0, profit = 0;
        for (JsonObject rec : recs) {
            if (!within(rec, from == null ? null : from.toString(), to == null ? null : to.toString())) continue;
            if (deviceType != null && !deviceType.equals(s(rec, "seqDeviceType"))) continue;
            perf += Db.d(rec, "amtPrice");
            profit += Db.d(rec, "amtPrice") - Db.d(rec, "cost");
        }
        return new double[]{perf, profit};
    }

    private static double[] sum(List<JsonObject> recs, LocalDate from, LocalDate to) {
        return sum(recs, from, to, null);
    }

    /** {performance, profits}: numbers, or (as TotalRevenueModel and ProfitMonthModel read them) strings. */
    private static JsonObject pair(double[] v, boolean numbers) {
        JsonObject m = new JsonObject();
        if (numbers) {
            m.addProperty("performance", v[0]);
            m.addProperty("profits", v[1]);
        } else {
            m.addProperty("performance", money(v[0]));
            m.addProperty("profits", money(v[1]));
        }
        return m;
    }

    /** One {tme, performance, profits} per day of the range. */
    private static JsonArray daily(List<JsonObject> recs, LocalDate[] range, String deviceType) {
        JsonArray out = new JsonArray();
        for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1)) {
            JsonObject m = pair(sum(recs, d, d, empty(deviceType) ? null : deviceType), true);
            m.addProperty("tme", d.toString());
            out.add(m);
        }
        return out;
    }

    /** One {tme, count} per day of the range, counting rows whose key equals value. */
    private static JsonArray dayCounts(List<JsonObject> rows, LocalDate[] range, String timeKey, String key, String value) {
        JsonArray out = new JsonArray();
        for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1)) {
            int n = 0;
            for (JsonObject row : rows) {
                if (value.equals(s(row, key)) && d.equals(Db.day(s(row, timeKey)))) n++;
            }
            JsonObject m = new JsonObject();
            m.addProperty("tme", d.toString());
            m.addProperty("count", n);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Integer> zero(List<JsonObject> types) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JsonObject t : types) m.put(s(t, "id"), 0);
        return m;
    }

    /** {seqStore, storeName, totalCount, devList: [{"typeCode": code, "<type name>": count}]}. */
    private JsonObject storeCounts(String storeId, Map<String, Integer> counts) {
        JsonArray devList = new JsonArray();
        int total = 0;
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            JsonObject type = deviceType(c.getKey());
            if (type == null) continue;
            JsonObject one = new JsonObject();
            one.addProperty("typeCode", s(type, "typeCode"));
            one.addProperty(s(type, "typeName"), c.getValue());
            devList.add(one);
            total += c.getValue();
        }
        JsonObject m = new JsonObject();
        m.addProperty("seqStore", storeId);
        m.addProperty("storeName", s(db.byId("stores", storeId), "storeName"));
        m.addProperty("totalCount", total);
        m.add("devList", devList);
        return m;
    }
}
