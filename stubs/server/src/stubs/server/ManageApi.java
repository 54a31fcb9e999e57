/*
 * Stand-in for the app's REST backend (stubs/server): the manager's endpoints of
 * com.dalnetor.manage.api.ManageApiService - password reset, stores, device binding, customers,
 * staff and their applications, records, warehouse, consumable stock plans, commission schemes and
 * the organisation's certification. Statistics are in Statistics.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.BackendServer.refuse;
import static stubs.server.Db.empty;
import static stubs.server.Db.s;

final class ManageApi extends Api {
    private final AppApi app;

    ManageApi(BackendServer server, Db db) {
        super(server, db);
        app = new AppApi(server, db);
    }

    @Override
    void register() {
        BackendServer s = server;
        // ---- password ----
        s.route("POST", "/api-app/manage/register/checkPhoneAndUsername", r -> {
            managerByPhone(need(r.p("number"), "请输入手机号"), need(r.p("username"), "请输入账号"));
            return null;
        });
        s.route("POST", "/api-app/manage/register/resetPassword", r -> {
            JsonObject u = managerByPhone(r.p("number"), r.p("username"));
            checkSms(r.p("number"), r.p("code"), r.p("key"));
            u.addProperty("password", need(r.p("newPassword"), "请输入新密码"));
            return new BackendServer.Reply(null, "密码已重置");
        });
        // ---- user ----
        s.route("GET", "/api-app/manage/personal/userinfo", r -> userModel(manager(r)));
        // ---- stores ----
        s.route("GET", "/api-app/manage/store/list", r -> {
            // staff (device list, device binding) get the stores they work in
            JsonObject u = user(r);
            List<String> mine = storeIds(u);
            List<String> filter = ids(r.p("storeId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : db.all("stores", "orgId", s(u, "orgId"))) {
                if (!mine.contains(s(st, "id")) || !filter.isEmpty() && !filter.contains(s(st, "id"))) continue;
                String search = r.p("searchContent");
                if (contains(s(st, "storeName"), search) || contains(s(st, "storeAbbreviation"), search) || contains(s(st, "storeAddress"), search)) {
                    out.add(storeModel(st));
                }
            }
            return arr(out);
        });
        s.route("POST", "/api-app/manage/store/saveOrUpdate", this::saveStore);
        s.route("DELETE", "/api-app/manage/store/del", r -> {
            JsonObject u = manager(r);
            JsonObject st = orgRow("stores", "orgId", u, r.p("id"), "门店不存在");
            String id = s(st, "id");
            if (!db.all("devices", "seqStoreId", id).isEmpty()) throw refuse("该门店还有设备，不能删除");
            for (JsonObject staff : db.t("users")) {
                if (Db.list(staff, "storeIds").contains(id)) throw refuse("该门店还有员工，不能删除");
            }
            db.t("stores").remove(st);
            for (JsonObject scheme : db.t("schemes")) removeId(scheme, "storeIds", id);
            for (JsonObject inv : db.t("matlInvs")) {
                JsonArray keep = new JsonArray();
                for (JsonElement e : inv.getAsJsonArray("stores")) {
                    if (!id.equals(s(e.getAsJsonObject(), "seqStore"))) keep.add(e);
                }
                inv.add("stores", keep);
            }
            return new BackendServer.Reply(null, "删除成功");
        });
        // ---- device binding ----
        // staff (Mine -> device binding) list and move their organisation's devices too
        s.route("GET", "/api-app/manage/device/bindingList", r -> {
            JsonObject u = user(r);
            String store = r.p("storeId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject dev : db.all("devices", "seqOrgId", s(u, "orgId"))) {
                if (!empty(store) && !store.equals(s(dev, "seqStoreId"))) continue;
                JsonObject type = deviceType(s(dev, "seqDeviceTypeId"));
                JsonObject m = new JsonObject();
                m.addProperty("deviceId", s(dev, "id"));
                m.addProperty("deviceNum", s(dev, "deviceNum"));
                m.addProperty("deviceName", s(dev, "deviceName"));
                m.addProperty("storeId", s(dev, "seqStoreId"));
                m.addProperty("storeName", s(db.byId("stores", s(dev, "seqStoreId")), "storeName", ""));
                m.addProperty("typeName", s(type, "typeName"));
                m.addProperty("urlImg", url(r, s(type, "urlImg")));
                if (contains(s(m, "deviceNum"), r.p("searchName")) || contains(s(m, "deviceName"), r.p("searchName"))
                        || contains(s(m, "typeName"), r.p("searchName"))) {
                    out.add(m);
                }
            }
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("POST", "/api-app/manage/device/storeBanding", r -> bind(r, user(r)));
        s.route("POST", "/api-app/manage/device/storeBanding2", r -> bind(r, user(r)));
        // ---- customers ----
        s.route("GET", "/api-app/manage/customer/list", r -> {
            JsonObject u = manager(r);
            List<String> stores = ids(r.p("storeId"));
            List<JsonObject> models = new ArrayList<>();
            for (JsonObject c : db.all("customers", "orgId", s(u, "orgId"))) {
                if (!stores.isEmpty() && !stores.contains(s(c, "storeId"))) continue;
                String search = r.p("customerName");
                if (contains(s(c, "customerName"), search) || contains(s(c, "phone"), search)) models.add(customerModel(c));
            }
            return byInitial(models, "customerName");
        });
        s.route("POST", "/api-app/manage/customer/saveOrUpdate", r -> app.saveCustomer(r, manager(r)));
        // ---- staff ----
        s.route("GET", "/api-app/manage/personnel/list", r -> {
            JsonObject u = manager(r);
            List<String> stores = ids(r.p("storeId"));
            List<JsonObject> models = new ArrayList<>();
            for (JsonObject staff : staffOf(u)) {
                if (!stores.isEmpty() && java.util.Collections.disjoint(stores, Db.list(staff, "storeIds"))) continue;
                String search = r.p("queryName");
                if (contains(s(staff, "nickname"), search) || contains(s(staff, "phone"), search)) models.add(staffModel(staff));
            }
            return byInitial(models, "nickName");
        });
        s.route("POST", "/api-app/manage/personnel/saveOrUpdate", this::saveStaff);
        s.route("DELETE", "/api-app/manage/personnel/del", r -> {
            JsonObject u = manager(r);
            JsonObject staff = db.byId("users", r.p("id"));
            if (staff == null || !PERSONNEL.equals(s(staff, "type")) || !s(u, "orgId").equals(s(staff, "orgId"))) {
                throw refuse("员工不存在");
            }
            db.t("users").remove(staff);
            db.accessTokens.values().removeIf(id -> id.equals(s(staff, "id")));
            db.refreshTokens.values().removeIf(id -> id.equals(s(staff, "id")));
            return new BackendServer.Reply(null, "删除成功");
        });
        s.route("GET", "/api-app/manage/personnel/detail", r -> {
            JsonObject u = manager(r);
            JsonObject staff = db.byId("users", r.p("id"));
            if (staff != null && s(u, "orgId").equals(s(staff, "orgId"))) return staffModel(staff);
            JsonObject a = db.byId("applications", r.p("id"));
            if (a != null && s(u, "orgId").equals(s(a, "seqOrgId"))) {
                // an approved application opens the staff member it made
                JsonObject made = db.byId("users", s(a, "userId", ""));
                return made != null ? staffModel(made) : applicationModel(a);
            }
            throw refuse("员工不存在");
        });
        s.route("GET", "/api-app/manage/dict/list", r -> {
            manager(r);
            JsonArray out = new JsonArray();
            for (JsonObject d : db.all("dicts", "dictType", r.p("dictType"))) {
                JsonObject m = new JsonObject();
                m.addProperty("dictLabel", s(d, "dictLabel"));
                m.addProperty("dictValue", s(d, "dictValue"));
                out.add(m);
            }
            return out;
        });
        s.route("GET", "/api-app/manage/personnel/applyList", r -> {
            JsonObject u = manager(r);
            int flg = r.i("flgAudit", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.all("applications", "seqOrgId", s(u, "orgId"))) {
                int audit = Db.i(a, "flgAudit");
                if (flg == 0 ? audit != 0 : audit == 0) continue;
                JsonObject m = new JsonObject();
                m.addProperty("id", s(a, "id"));
                m.addProperty("pname", s(a, "pname"));
                m.addProperty("phone", s(a, "phone"));
                m.addProperty("seqStoreName", s(db.byId("stores", s(a, "seqStoreId")), "storeName", ""));
                m.addProperty("seqOrgName", s(db.byId("orgs", s(a, "seqOrgId")), "orgName", ""));
                m.addProperty("temApplyDate", s(a, "temApplyDate"));
                m.addProperty("auditDate", s(a, "auditDate", ""));
                m.addProperty("flgAudit", audit);
                out.add(m);
            }
            out.sort((a, b) -> s(b, "temApplyDate").compareTo(s(a, "temApplyDate")));
            return arr(out);
        });
        s.route("POST", "/api-app/manage/personnel/toExamine", this::examine);
        // ---- records ----
        s.route("GET", "/api-app/manage/devlog/findCustomerRecordByOperaterId", r -> {
            JsonObject u = manager(r);
            List<String> stores = ids(r.p("storeId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : newest(db.all("records", "seqOrg", s(u, "orgId")))) {
                if (!stores.isEmpty() && !stores.contains(s(rec, "seqStore"))) continue;
                if (!within(rec, r.p("startTime"), r.p("endTime"))) continue;
                if (!contains(s(rec, "customerName"), r.p("customerName"))) continue;
                out.add(timeRecord(rec));
            }
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        // ---- warehouse ----
        s.route("GET", "/api-app/manage/warehouse/stores", r -> {
            JsonObject u = manager(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : db.all("stores", "orgId", s(u, "orgId"))) {
                if (!contains(s(st, "storeName"), r.p("keyword")) && !contains(s(st, "storeAbbreviation"), r.p("keyword"))) continue;
                Set<String> types = new LinkedHashSet<>();
                for (JsonObject m : db.all("matls", "seqStore", s(st, "id"))) {
                    if (Db.i(m, "used") == 0) types.add(s(m, "seqMatlType"));
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", s(st, "id"));
                m.addProperty("storeName", s(st, "storeName"));
                m.addProperty("storeAddress", s(st, "storeAddress"));
                m.addProperty("linkman", s(st, "linkman"));
                m.addProperty("licensePhone", s(st, "serviceTel"));
                m.addProperty("numTotalDev", db.all("devices", "seqStoreId", s(st, "id")).size());
                m.addProperty("numTotalMatlType", types.size());
                out.add(m);
            }
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("GET", "/api-app/manage/warehouse/devices", r -> {
            JsonObject u = manager(r);
            JsonObject st = orgRow("stores", "orgId", u, r.p("storeId"), "门店不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject dev : db.all("devices", "seqStoreId", s(st, "id"))) {
                JsonObject type = deviceType(s(dev, "seqDeviceTypeId"));
                JsonObject m = new JsonObject();
                m.addProperty("id", s(dev, "id"));
                m.addProperty("deviceName", s(dev, "deviceName"));
                m.addProperty("deviceNum", s(dev, "deviceNum"));
                m.addProperty("deviceTypeName", s(type, "typeName"));
                m.addProperty("saleType", Db.i(dev, "saleType"));
                m.addProperty("useType", Db.i(dev, "useType"));
                m.addProperty("tmeExpire", s(dev, "tmeExpire", ""));
                m.addProperty("numRemain", String.valueOf(Math.max(0, Db.i(dev, "numTotal") - Db.i(dev, "numUsed"))));
                m.addProperty("numRemainDay", String.valueOf(Math.max(0, expireDay(dev))));
                m.addProperty("urlImg", url(r, s(type, "urlImg")));
                if (contains(s(m, "deviceName"), r.p("searchContent")) || contains(s(m, "deviceNum"), r.p("searchContent"))
                        || contains(s(m, "deviceTypeName"), r.p("searchContent"))) {
                    out.add(m);
                }
            }
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("GET", "/api-app/manage/warehouse/matls", r -> {
            JsonObject u = manager(r);
            JsonObject st = orgRow("stores", "orgId", u, r.p("storeId"), "门店不存在");
            Set<String> types = new LinkedHashSet<>();
            for (JsonObject m : db.all("matls", "seqStore", s(st, "id"))) types.add(s(m, "seqMatlType"));
            List<JsonObject> out = new ArrayList<>();
            for (String id : types) {
                JsonObject t = db.byId("matlTypes", id);
                if (t == null || !contains(s(t, "matlTypeName"), r.p("searchContent"))) continue;
                JsonObject m = new JsonObject();
                m.addProperty("seqMatlType", id);
                m.addProperty("matlTypeName", s(t, "matlTypeName"));
                m.addProperty("matlEffect", s(t, "matlEffect", ""));
                m.addProperty("matlUnit", s(t, "matlUnit", ""));
                m.addProperty("urlImg", url(r, s(t, "urlImg")));
                out.add(m);
            }
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("GET", "/api-app/manage/warehouse/deviceDetail", r -> {
            manager(r);
            int all = 0, month = 0;
            long secs = 0, secsMonth = 0;
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            for (JsonObject rec : db.all("records", "seqDevice", r.p("deviceId"))) {
                if (!empty(r.p("storeId")) && !r.p("storeId").equals(s(rec, "seqStore"))) continue;
                long t = Db.i(rec, "totalUsedTime");
                all++;
                secs += t;
                if (!Db.day(s(rec, "tmeStart")).isBefore(first)) {
                    month++;
                    secsMonth += t;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("numUsed", String.valueOf(all));
            m.addProperty("numUsedMonth", String.valueOf(month));
            m.addProperty("numUsedDuration", String.valueOf(secs));
            m.addProperty("numUsedDurationMonth", String.valueOf(secsMonth));
            return m;
        });
        s.route("GET", "/api-app/manage/warehouse/matlDetail", r -> {
            manager(r);
            int all = 0, month = 0;
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            for (JsonObject m : db.all("matls", "seqMatlType", r.p("seqMatlType"))) {
                if (Db.i(m, "used") == 0) continue;
                if (!empty(r.p("storeId")) && !r.p("storeId").equals(s(m, "seqStore"))) continue;
                all++;
                LocalDate d = Db.day(s(m, "tmeUsed"));
                if (d != null && !d.isBefore(first)) month++;
            }
            JsonObject m = new JsonObject();
            m.addProperty("numTotalUsed", String.valueOf(all));
            m.addProperty("numUsedMonth", String.valueOf(month));
            return m;
        });
        // ---- consumable stock plans ----
        s.route("GET", "/api-app/manage/matlInv/list", r -> {
            JsonObject u = manager(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject inv : db.all("matlInvs", "seqOrg", s(u, "orgId"))) out.add(stockPlan(inv));
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("DELETE", "/api-app/manage/matlInv/del", r -> {
            JsonObject u = manager(r);
            for (String id : ids(r.p("ids"))) db.t("matlInvs").remove(orgRow("matlInvs", "seqOrg", u, id, "库存方案不存在"));
            return null;
        });
        s.route("POST", "/api-app/manage/matlInv/save", r -> saveStockPlan(r, false));
        s.route("POST", "/api-app/manage/matlInv/modify", r -> saveStockPlan(r, true));
        s.route("GET", "/api-app/manage/matlInv/matlTypes", r -> {
            manager(r);
            JsonArray out = new JsonArray();
            for (JsonObject t : db.t("matlTypes")) {
                JsonObject m = new JsonObject();
                m.addProperty("seqMatlType", s(t, "id"));
                m.addProperty("shortName", s(t, "shortName", s(t, "matlTypeName")));
                out.add(m);
            }
            return out;
        });
        s.route("GET", "/api-app/manage/matlInv/stores", r -> storeModels(storeIds(manager(r))));
        // ---- commission schemes ----
        s.route("GET", "/api-app/manage/scheme/list", r -> {
            JsonObject u = manager(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sc : db.all("schemes", "seqOrgId", s(u, "orgId"))) out.add(schemeModel(sc));
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("POST", "/api-app/manage/scheme/save", this::saveScheme);
        s.route("DELETE", "/api-app/manage/scheme/del", r -> {
            JsonObject u = manager(r);
            for (String id : ids(r.p("ids"))) db.t("schemes").remove(orgRow("schemes", "seqOrgId", u, id, "方案不存在"));
            return new BackendServer.Reply(null, "删除成功");
        });
        s.route("GET", "/api-app/manage/scheme/devTypes", r -> {
            manager(r);
            JsonArray out = new JsonArray();
            for (JsonObject t : db.t("deviceTypes")) {
                JsonObject m = new JsonObject();
                m.addProperty("id", s(t, "id"));
                m.addProperty("typeName", s(t, "typeName"));
                out.add(m);
            }
            return out;
        });
        s.route("GET", "/api-app/manage/scheme/stores", r -> {
            JsonArray stores = storeModels(storeIds(manager(r)));
            for (JsonElement e : stores) {
                JsonObject st = e.getAsJsonObject();
                for (JsonObject sc : db.t("schemes")) {
                    if (Db.list(sc, "storeIds").contains(s(st, "id"))) st.addProperty("schemeName", s(sc, "schemeName"));
                }
            }
            return stores;
        });
        // ---- organisation certification ----
        s.route("GET", "/api-app/manage/org/detail", r -> attModel(db.byId("orgs", s(manager(r), "orgId"))));
        s.route("POST", "/api-app/manage/org/saveOrUpdate", r -> saveOrg(r, false));
        s.route("POST", "/api-app/manage/org/updateLicense", r -> saveOrg(r, true));
    }

    private JsonObject managerByPhone(String phone, String username) {
        for (JsonObject u : db.t("users")) {
            if (ORGANIZATION.equals(s(u, "type")) && s(u, "username", "").equals(username) && s(u, "phone", "").equals(phone)) return u;
        }
        throw refuse("手机号与账号不匹配");
    }

    /** Comma-separated ids ("" or null: none). */
    static List<String> ids(String value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        for (String v : value.split(",")) {
            if (!v.trim().isEmpty()) out.add(v.trim());
        }
        return out;
    }

    /** A row of the manager's organisation, or a refusal. */
    private JsonObject orgRow(String table, String orgKey, JsonObject u, String id, String msg) {
        JsonObject row = db.find(table, table.equals("matlInvs") ? "seqInv" : "id", id);
        if (row == null || !s(u, "orgId").equals(s(row, orgKey))) throw refuse(msg);
        return row;
    }

    private static void removeId(JsonObject o, String key, String id) {
        List<String> ids = Db.list(o, key);
        ids.remove(id);
        o.add(key, Db.array(ids));
    }

    private Object saveStore(BackendServer.Req r) {
        JsonObject u = manager(r);
        String id = r.p("id");
        String name = need(r.p("storeName"), "请输入门店名称");
        JsonObject st = empty(id) ? null : orgRow("stores", "orgId", u, id, "门店不存在");
        for (JsonObject other : db.all("stores", "orgId", s(u, "orgId"))) {
            if (other != st && name.equals(s(other, "storeName"))) throw refuse("门店名称已存在");
        }
        if (st == null) {
            st = new JsonObject();
            st.addProperty("id", db.newId("s"));
            st.addProperty("orgId", s(u, "orgId"));
            db.t("stores").add(st);
        }
        st.addProperty("storeName", name);
        st.addProperty("storeAbbreviation", r.p("storeAbbreviation", name));
        st.addProperty("storeAddress", r.p("storeAddress", ""));
        st.addProperty("linkman", r.p("linkman", ""));
        st.addProperty("serviceTel", r.p("licensePhone", ""));
        st.addProperty("licenseImgs", r.p("licenseImgs", ""));
        st.addProperty("licenseCode", r.p("licenseCode", ""));
        st.addProperty("licenseAddress", r.p("licenseAddress", ""));
        return new BackendServer.Reply(s(st, "id"), "保存成功");
    }

    /** Moves a device (by number) to another store of the same organisation. */
    private Object bind(BackendServer.Req r, JsonObject u) {
        JsonObject dev = db.find("devices", "deviceNum", r.p("deviceNum"));
        if (dev == null || !s(u, "orgId").equals(s(dev, "seqOrgId"))) throw refuse("设备不存在");
        JsonObject st = db.byId("stores", r.p("storeId"));
        if (st == null || !s(u, "orgId").equals(s(st, "orgId"))) throw refuse("门店不存在");
        if (s(st, "id").equals(s(dev, "seqStoreId"))) throw refuse("设备已绑定该门店");
        dev.addProperty("seqStoreId", s(st, "id"));
        return new BackendServer.Reply(null, "换绑成功");
    }

    private List<JsonObject> staffOf(JsonObject manager) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : db.all("users", "orgId", s(manager, "orgId"))) {
            if (PERSONNEL.equals(s(x, "type"))) out.add(x);
        }
        return out;
    }

    private String storeAbbreviations(List<String> storeIds) {
        List<String> names = new ArrayList<>();
        for (String id : storeIds) {
            JsonObject st = db.byId("stores", id);
            if (st != null) names.add(s(st, "storeAbbreviation"));
        }
        return String.join(",", names);
    }

    private JsonObject staffModel(JsonObject u) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s(u, "id"));
        m.addProperty("personnelId", s(u, "id"));
        m.addProperty("seqSysuserId", s(u, "id"));
        m.addProperty("username", s(u, "username"));
        m.addProperty("nickName", s(u, "nickname"));
        m.addProperty("phone", s(u, "phone"));
        m.addProperty("sex", Db.i(u, "sex"));
        m.addProperty("birthday", s(u, "birthday", ""));
        m.addProperty("headImg", s(u, "headImgUrl", ""));
        m.addProperty("position", s(u, "position", "3"));
        m.addProperty("enabled", Db.i(u, "enabled"));
        m.addProperty("flgAudit", 1);
        m.addProperty("remark", s(u, "remark", ""));
        m.addProperty("storeId", String.join(",", Db.list(u, "storeIds")));
        m.addProperty("storeNameAbbreviation", storeAbbreviations(Db.list(u, "storeIds")));
        return m;
    }

    private JsonObject applicationModel(JsonObject a) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s(a, "id"));
        m.addProperty("personnelId", s(a, "userId", ""));
        m.addProperty("seqSysuserId", s(a, "userId", ""));
        m.addProperty("username", s(a, "phone"));
        m.addProperty("nickName", s(a, "pname"));
        m.addProperty("phone", s(a, "phone"));
        m.addProperty("sex", Db.i(a, "sex"));
        m.addProperty("birthday", "");
        m.addProperty("headImg", "");
        m.addProperty("position", "3");
        m.addProperty("enabled", 1);
        m.addProperty("flgAudit", Db.i(a, "flgAudit"));
        m.addProperty("remark", "");
        m.addProperty("storeId", s(a, "seqStoreId"));
        m.addProperty("storeNameAbbreviation", storeAbbreviations(ids(s(a, "seqStoreId"))));
        return m;
    }

    private Object saveStaff(BackendServer.Req r) {
        JsonObject u = manager(r);
        String id = r.p("id");
        JsonObject staff = empty(id) ? null : db.byId("users", id);
        if (!empty(id) && (staff == null || !s(u, "orgId").equals(s(staff, "orgId")))) throw refuse("员工不存在");
        String username = need(r.p("username"), "请输入登录账号");
        String name = need(r.p("personnelName"), "请输入员工姓名");
        for (JsonObject other : db.t("users")) {
            if (other != staff && (username.equals(s(other, "username")))) throw refuse("该账号已存在");
        }
        List<String> stores = ids(r.p("storeId"));
        if (stores.isEmpty()) throw refuse("请选择门店");
        for (String st : stores) {
            JsonObject store = db.byId("stores", st);
            if (store == null || !s(u, "orgId").equals(s(store, "orgId"))) throw refuse("门店不存在");
        }
        if (staff == null) {
            staff = new JsonObject();
            staff.addProperty("id", db.newId("u"));
            staff.addProperty("type", PERSONNEL);
            staff.addProperty("orgId", s(u, "orgId"));
            staff.addProperty("password", need(r.p("pwd"), "请输入登录密码"));
            staff.addProperty("special", 0);
            db.t("users").add(staff);
        } else if (!empty(r.p("pwd"))) {
            staff.addProperty("password", r.p("pwd"));
        }
        staff.addProperty("username", username);
        staff.addProperty("nickname", name);
        staff.addProperty("phone", r.p("phone", username));
        staff.addProperty("sex", r.i("sex", 0));
        staff.addProperty("birthday", r.p("birthdate", ""));
        staff.addProperty("enabled", r.i("enabled", 1));
        staff.addProperty("headImgUrl", r.p("headImg", ""));
        staff.addProperty("position", r.p("position", "3"));
        staff.addProperty("remark", r.p("remark", ""));
        staff.add("storeIds", Db.array(stores));
        if (!stores.contains(s(staff, "storeId", ""))) staff.addProperty("storeId", stores.get(0));
        if (Db.i(staff, "enabled") == 0) {
            String sid = s(staff, "id");
            db.accessTokens.values().removeIf(x -> x.equals(sid));
            db.refreshTokens.values().removeIf(x -> x.equals(sid));
        }
        return new BackendServer.Reply(null, "保存成功");
    }

    /** Approves (flgAudit 1: the applicant becomes staff of the store) or refuses (2) an application. */
    private Object examine(BackendServer.Req r) {
        JsonObject u = manager(r);
        JsonObject a = db.byId("applications", r.p("personnelApplyId"));
        if (a == null || !s(u, "orgId").equals(s(a, "seqOrgId"))) throw refuse("申请不存在");
        if (Db.i(a, "flgAudit") != 0) throw refuse("该申请已处理");
        int flg = r.i("flgAudit", 0);
        if (flg != 1 && flg != 2) throw refuse("参数错误");
        if (flg == 1) {
            if (db.find("users", "username", s(a, "phone")) != null) throw refuse("该手机号已注册");
            JsonObject staff = new JsonObject();
            staff.addProperty("id", db.newId("u"));
            staff.addProperty("type", PERSONNEL);
            staff.addProperty("username", s(a, "phone"));
            staff.addProperty("password", s(a, "pwd"));
            staff.addProperty("nickname", s(a, "pname"));
            staff.addProperty("phone", s(a, "phone"));
            staff.addProperty("sex", Db.i(a, "sex"));
            staff.addProperty("orgId", s(a, "seqOrgId"));
            staff.add("storeIds", Db.array(ids(s(a, "seqStoreId"))));
            staff.addProperty("storeId", s(a, "seqStoreId"));
            staff.addProperty("special", 0);
            staff.addProperty("enabled", 1);
            staff.addProperty("position", "3");
            db.t("users").add(staff);
            a.addProperty("userId", s(staff, "id"));
        }
        a.addProperty("flgAudit", flg);
        a.addProperty("auditDate", Db.now());
        return new BackendServer.Reply(null, flg == 1 ? "已通过" : "已拒绝");
    }

    private JsonObject stockPlan(JsonObject inv) {
        JsonObject m = new JsonObject();
        List<String> stores = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : inv.getAsJsonArray("stores")) {
            stores.add(s(e.getAsJsonObject(), "seqStore"));
            names.add(s(e.getAsJsonObject(), "storeAbbreviation"));
        }
        m.addProperty("seqInv", s(inv, "seqInv"));
        m.addProperty("invName", s(inv, "invName", String.join(",", names)));
        m.addProperty("seqStore", String.join(",", stores));
        m.addProperty("storeAbbreviation", String.join(",", names));
        m.add("matlInvVos", inv.getAsJsonArray("matls").deepCopy());
        return m;
    }

    /** Adds (or, modify, replaces) a stock plan; its stores leave any other plan. */
    private Object saveStockPlan(BackendServer.Req r, boolean modify) {
        JsonObject u = manager(r);
        JsonObject inv = modify ? orgRow("matlInvs", "seqOrg", u, r.p("seqInv"), "库存方案不存在") : null;
        JsonArray stores = new JsonArray();
        List<String> storeIds = new ArrayList<>();
        JsonElement list = r.j("storeInvVos");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject st = db.byId("stores", s(e.getAsJsonObject(), "seqStore"));
                if (st == null || !s(u, "orgId").equals(s(st, "orgId"))) throw refuse("门店不存在");
                JsonObject x = new JsonObject();
                x.addProperty("seqStore", s(st, "id"));
                x.addProperty("storeAbbreviation", s(st, "storeAbbreviation"));
                stores.add(x);
                storeIds.add(s(st, "id"));
            }
        }
        if (stores.size() == 0) throw refuse("请选择适用门店");
        JsonArray matls = new JsonArray();
        JsonElement vos = r.j("matlInvVos");
        if (vos != null && vos.isJsonArray()) {
            for (JsonElement e : vos.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject v = e.getAsJsonObject();
                JsonObject t = db.byId("matlTypes", s(v, "seqMatlType"));
                if (t == null) throw refuse("耗材不存在");
                JsonObject x = new JsonObject();
                x.addProperty("seqMatlType", s(t, "id"));
                x.addProperty("shortName", s(t, "shortName", s(t, "matlTypeName")));
                x.addProperty("numTotalInv", need(s(v, "numTotalInv"), "请填写总库存"));
                x.addProperty("numSafetyInv", need(s(v, "numSafetyInv"), "请填写安全库存"));
                matls.add(x);
            }
        }
        if (matls.size() == 0) throw refuse("请填写耗材库存");
        for (JsonObject other : db.all("matlInvs", "seqOrg", s(u, "orgId"))) {
            if (other == inv) continue;
            JsonArray keep = new JsonArray();
            for (JsonElement e : other.getAsJsonArray("stores")) {
                if (!storeIds.contains(s(e.getAsJsonObject(), "seqStore"))) keep.add(e);
            }
            other.add("stores", keep);
        }
        db.t("matlInvs").removeIf(x -> x.getAsJsonArray("stores").size() == 0);
        if (inv == null) {
            inv = new JsonObject();
            inv.addProperty("seqInv", db.newId("i"));
            inv.addProperty("seqOrg", s(u, "orgId"));
            db.t("matlInvs").add(inv);
        }
        inv.add("stores", stores);
        inv.add("matls", matls);
        List<String> names = new ArrayList<>();
        for (JsonElement e : stores) names.add(s(e.getAsJsonObject(), "storeAbbreviation"));
        inv.addProperty("invName", String.join(",", names));
        return new BackendServer.Reply(null, "保存成功");
    }

    private JsonObject schemeModel(JsonObject sc) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s(sc, "id"));
        m.addProperty("schemeName", s(sc, "schemeName"));
        m.addProperty("seqOrgId", s(sc, "seqOrgId"));
        m.addProperty("seqOrgName", s(db.byId("orgs", s(sc, "seqOrgId")), "orgName"));
        JsonArray devs = new JsonArray();
        for (JsonElement e : sc.getAsJsonArray("devs")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("seqDeviceTypeName", s(deviceType(s(d, "seqDeviceTypeId")), "typeName"));
            devs.add(d);
        }
        m.add("deviceOrgSchemeDevVos", devs);
        m.add("storeVOS", storeModels(Db.list(sc, "storeIds")));
        return m;
    }

    /**
     * Adds or replaces a commission scheme: a price, cost and commissions per device type for a set
     * of stores (each store in one scheme: saving takes the stores out of the others).
     */
    private Object saveScheme(BackendServer.Req r) {
        JsonObject u = manager(r);
        String id = r.p("id");
        JsonObject sc = empty(id) ? null : orgRow("schemes", "seqOrgId", u, id, "方案不存在");
        String name = need(r.p("schemeName"), "请输入方案名称");
        List<String> storeIds = new ArrayList<>();
        JsonElement st = r.j("storeIds");
        if (st != null && st.isJsonArray()) {
            for (JsonElement e : st.getAsJsonArray()) storeIds.addAll(ids(e.getAsString()));
        } else {
            storeIds.addAll(ids(r.p("storeIds")));
        }
        if (storeIds.isEmpty()) throw refuse("请选择适用门店");
        for (String sid : storeIds) {
            JsonObject store = db.byId("stores", sid);
            if (store == null || !s(u, "orgId").equals(s(store, "orgId"))) throw refuse("门店不存在");
        }
        JsonArray devs = new JsonArray();
        JsonElement list = r.j("deviceOrgSchemeDevDtos");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject d = e.getAsJsonObject();
                if (deviceType(s(d, "seqDeviceTypeId")) == null) throw refuse("设备类型不存在");
                JsonObject x = new JsonObject();
                x.addProperty("id", empty(s(d, "id")) ? db.newId("sd") : s(d, "id"));
                x.addProperty("seqDeviceTypeId", s(d, "seqDeviceTypeId"));
                x.addProperty("amtPrice", Db.d(d, "amtPrice"));
                x.addProperty("cost", Db.d(d, "cost"));
                x.addProperty("sellCommission", s(d, "sellCommission", "0"));
                x.addProperty("artificialCommission", s(d, "artificialCommission", "0"));
                devs.add(x);
            }
        }
        if (devs.size() == 0) throw refuse("请填写提成设置");
        for (JsonObject other : db.all("schemes", "seqOrgId", s(u, "orgId"))) {
            if (other == sc) continue;
            for (String sid : storeIds) removeId(other, "storeIds", sid);
        }
        if (sc == null) {
            sc = new JsonObject();
            sc.addProperty("id", db.newId("p"));
            sc.addProperty("seqOrgId", s(u, "orgId"));
            db.t("schemes").add(sc);
        }
        sc.addProperty("schemeName", name);
        sc.add("storeIds", Db.array(storeIds));
        sc.add("devs", devs);
        return new BackendServer.Reply(null, "保存成功");
    }

    private JsonObject attModel(JsonObject org) {
        JsonObject m = new JsonObject();
        for (String k : Arrays.asList("id", "orgName", "address", "linkman", "serviceTel", "licensePhone", "licenseAddress",
                "licenseCode", "licenseImgs")) {
            m.addProperty(k, s(org, k, ""));
        }
        m.addProperty("flgApprove", Db.i(org, "flgApprove"));
        return m;
    }

    /**
     * Saves the organisation's details. A certified organisation (flgApprove 1) can't be changed;
     * a new licence (updateLicense) sends it back to review (flgApprove 0).
     */
    private Object saveOrg(BackendServer.Req r, boolean newLicence) {
        JsonObject u = manager(r);
        JsonObject org = db.byId("orgs", s(u, "orgId"));
        if (Db.i(org, "flgApprove") == 1) throw refuse("机构已认证，不能修改");
        need(r.p("linkman"), "请输入负责人");
        need(r.p("address"), "请输入地址");
        for (String k : Arrays.asList("orgName", "address", "linkman", "serviceTel", "licensePhone", "licenseAddress", "licenseCode")) {
            if (r.p(k) != null) org.addProperty(k, r.p(k));
        }
        if (newLicence) {
            org.addProperty("licenseImgs", need(r.p("licenseImgs"), "请上传营业执照"));
        }
        org.addProperty("flgApprove", 0);
        return new BackendServer.Reply(null, "提交成功，等待审核");
    }
}
