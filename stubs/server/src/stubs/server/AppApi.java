/*
 * Stand-in for the app's REST backend (stubs/server): the endpoints of
 * com.dalnetor.sogiot.api.ApiService - login, registration, SMS codes, profile, customers,
 * treatment records, devices and their availability, app and firmware versions - and the record
 * replays that HttpUtils sends.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.BackendServer.refuse;
import static stubs.server.Db.empty;
import static stubs.server.Db.s;

/**
 * Binds each app endpoint to a handler on the shared BackendServer once register() is called;
 * every handler reads request parameters through r.p and r.i and works directly on the JsonObject
 * rows of the in-memory Db (users, applications, stores, customers, records, devices, matls,
 * version tables). Handlers change those rows in place and return a model, a Reply carrying a
 * message, or null, or they throw refuse(...) to reject the request with a message. A posted
 * record fills in its device, store and price data, adds one to the device's numUsed and marks the
 * scanned consumables used; later PUTs merge fields into that record and set tmeEnd.
 */
final class AppApi extends Api {
    /** Parameters every request carries (BaseApplication's public parameters); never stored. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("appVersion", "apiVersion", "hwVersion", "nwType",
            "phoneVersion", "sysVersion", "gps", "access_token", "clientid", "language", "params"));

    AppApi(BackendServer server, Db db) {
        super(server, db);
    }

    @Override
    void register() {
        BackendServer s = server;
        // ---- auth ----
        s.route("POST", "/api-auth/oauth/user/token", this::pwdLogin);
        s.route("POST", "/api-auth/oauth/refresh/token", this::refreshToken);
        s.route("POST", "/api-auth/oauth/sms/token", this::codeLogin);
        // ---- register / SMS ----
        s.route("POST", "/api-app/register/checkPhoneRegister", r -> {
            String phone = need(r.p("number"), "请输入手机号");
            if (db.find("users", "username", phone) != null || db.find("users", "phone", phone) != null) {
                throw refuse("该手机号已注册");
            }
            for (JsonObject a : db.all("applications", "phone", phone)) {
                if (Db.i(a, "flgAudit") == 0) throw refuse("该手机号已提交入职申请，请等待审核");
            }
            return null;
        });
        s.route("POST", "/api-app/register/checkPhoneLogin", r -> {
            phoneUser(need(r.p("number"), "请输入手机号"), r.p("appLoginType", PERSONNEL));
            return null;
        });
        s.route("POST", "/api-app/register/checkPhoneExist", r -> {
            String phone = need(r.p("number", r.p("phone")), "请输入手机号");
            if (db.find("users", "phone", phone) == null) throw refuse("该手机号未注册");
            return null;
        });
        s.route("POST", "/api-app/register/loginSendSms", r -> {
            String phone = need(r.p("phone"), "请输入手机号");
            phoneUser(phone, PERSONNEL);
            return sendSms(phone);
        });
        s.route("POST", "/api-app/register/registerSendSms", r -> sendSms(r.p("phone")));
        s.route("POST", "/api-sms/sms-internal/codes", r -> sendSms(r.p("phone")));
        s.route("POST", "/api-app/register/resetSendSms", r -> {
            String phone = need(r.p("phone"), "请输入手机号");
            if (db.find("users", "phone", phone) == null) throw refuse("该手机号未注册");
            return new BackendServer.Reply(sendSms(phone), "验证码已发送");
        });
        s.route("POST", "/api-app/register/registerCheckCode", r -> {
            checkSms(r.p("number"), r.p("code"), r.p("key"));
            return r.p("key");
        });
        s.route("POST", "/api-app/register/resetCheckCode", r -> {
            checkSms(r.p("number"), r.p("code"), r.p("key"));
            return r.p("key");
        });
        s.route("POST", "/api-app/register/resetPassword", r -> {
            String phone = r.p("number", r.p("phone"));
            checkSms(phone, r.p("code"), r.p("key"));
            JsonObject u = db.find("users", "phone", phone);
            if (u == null) throw refuse("该手机号未注册");
            u.addProperty("password", need(r.p("newPassword", r.p("password")), "请输入新密码"));
            return null;
        });
        s.route("POST", "/api-app/register/save", this::registerSave);
        s.route("GET", "/api-app/register/orgList", r -> {
            List<JsonObject> orgs = new ArrayList<>();
            for (JsonObject o : db.t("orgs")) orgs.add(orgModel(o));
            return arr(page(orgs, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("GET", "/api-app/register/storeList", r -> {
            List<JsonObject> stores = new ArrayList<>();
            String orgId = r.p("orgId");
            for (JsonObject st : db.t("stores")) {
                if (empty(orgId) || orgId.equals(s(st, "orgId"))) stores.add(storeModel(st));
            }
            return arr(page(stores, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("GET", "/api-app/register/orgSpecialList", r -> {
            JsonObject u = db.byId("users", r.p("userId"));
            if (u == null) u = user(r);
            Set<String> orgIds = new java.util.LinkedHashSet<>();
            orgIds.add(s(u, "orgId"));
            for (String storeId : storeIds(u)) orgIds.add(s(db.byId("stores", storeId), "orgId"));
            List<JsonObject> orgs = new ArrayList<>();
            for (String id : orgIds) {
                JsonObject o = db.byId("orgs", id);
                if (o != null) orgs.add(orgModel(o));
            }
            return arr(orgs);
        });
        // ---- personal ----
        s.route("GET", "/api-app/personal/userinfo", r -> userModel(user(r)));
        s.route("POST", "/api-app/personal/toggleStore", this::toggleStore);
        s.route("POST", "/api-app/personal/toggleServiceStore", r -> {
            JsonObject u = user(r);
            String storeId = need(r.p("storeId"), "请选择门店");
            allowedStore(u, storeId);
            u.addProperty("storeId", storeId);
            return new BackendServer.Reply(userModel(u), "切换成功");
        });
        s.route("GET", "/api-app/personal/userStore", r -> storeModels(storeIds(user(r))));
        s.route("POST", "/api-app/personal/updatePassword", r -> {
            JsonObject u = user(r);
            if (!s(u, "password", "").equals(r.p("oldPassword"))) throw refuse("原密码错误");
            u.addProperty("password", need(r.p("newPassword"), "请输入新密码"));
            return userModel(u);
        });
        s.route("POST", "/api-app/personal/saveFeedback", r -> {
            JsonObject u = user(r);
            JsonObject f = new JsonObject();
            f.addProperty("id", db.newId("f"));
            f.addProperty("feedbackContent", need(r.p("feedbackContent"), "请输入反馈内容"));
            f.addProperty("flgFeedbackType", r.p("flgFeedbackType", ""));
            f.addProperty("feedbackImgPath", r.p("feedbackImgPath", ""));
            f.addProperty("seqFeedbackUserId", r.p("seqFeedbackUserId", s(u, "id")));
            f.addProperty("tmeCreate", Db.now());
            db.t("feedback").add(f);
            return new BackendServer.Reply(null, "提交成功");
        });
        // ---- customers ----
        s.route("GET", "/api-app/customer/list", this::customerList);
        s.route("POST", "/api-app/customer/saveOrUpdate", r -> saveCustomer(r, user(r)));
        s.route("DELETE", "/api-app/customer/delCustomer", r -> {
            JsonObject u = user(r);
            JsonObject c = db.byId("customers", r.p("id"));
            if (c == null || !s(u, "orgId").equals(s(c, "orgId"))) throw refuse("顾客不存在");
            db.t("customers").remove(c);
            return new BackendServer.Reply(null, "删除成功");
        });
        // ---- records ----
        s.route("POST", "/api-app/physiatrics/record", this::postRecord);
        s.route("PUT", "/api-app/physiatrics/record", this::updateRecord);
        s.route("PUT", "/api-app/physiatrics/record/pic", this::updateRecord);
        s.route("GET", "/api-app/api/devlog/findByOperaterId", r -> {
            JsonObject u = user(r);
            return recordPage(r, db.all("records", "seqOperator", s(u, "id")));
        });
        s.route("GET", "/api-app/api/devlog/findByStoreId", r -> {
            JsonObject u = user(r);
            String store = r.p("seqStore");
            return recordPage(r, db.all("records", "seqStore", empty(store) ? s(userModel(u), "storeId") : store));
        });
        s.route("GET", "/api-app/api/devlog/findByCustomerId", r -> {
            user(r);
            return recordPage(r, db.all("records", "seqCustomer", r.p("seqCustomer")));
        });
        s.route("GET", "/api-app/api/devlog/devLogDetail/{}", r -> {
            user(r);
            JsonObject rec = db.byId("records", r.pathArgs[0]);
            if (rec == null) throw refuse("记录不存在");
            return picRecord(rec);
        });
        s.route("GET", "/api-app/api/devlog/findPicByCustomerId", r -> {
            user(r);
            List<JsonObject> out = new ArrayList<>();
            String type = r.p("seqDeviceType");
            for (JsonObject rec : newest(db.all("records", "seqCustomer", r.p("seqCustomer")))) {
                if (!within(rec, r.p("startTime"), r.p("endTime"))) continue;
                if (!empty(type) && !type.equals(s(rec, "seqDeviceType"))) continue;
                out.add(picRecord(rec));
            }
            return arr(page(out, r.i("limit", 0), r.i("page", 0)));
        });
        s.route("GET", "/api-app/api/devlog/findRecentRecord", r -> {
            user(r);
            JsonObject last = null;
            for (JsonObject rec : newest(db.all("records", "seqDevice", r.p("seqDevice")))) {
                if (empty(r.p("seqOperator")) || r.p("seqOperator").equals(s(rec, "seqOperator"))) {
                    last = rec;
                    break;
                }
            }
            return last == null ? null : operateLog(last);
        });
        s.route("GET", "/api-app/api/devlog/devtype/list", r -> {
            user(r);
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject t : db.t("deviceTypes")) types.add(deviceTypeModel(r, t));
            return arr(page(types, r.i("limit", 0), r.i("page", 0)));
        });
        // ---- devices ----
        s.route("GET", "/api-app/physiatrics/org/type/devices", r -> {
            JsonObject u = user(r);
            String org = empty(r.p("orgId")) ? s(u, "orgId") : r.p("orgId");
            return devices(r, db.all("devices", "seqOrgId", org), r.i("pageNum", 0), r.i("pageSize", 0));
        });
        s.route("GET", "/api-app/physiatrics/v2/org/type/devices", r -> {
            JsonObject u = user(r);
            String store = r.p("storeId");
            List<JsonObject> list = empty(store) ? db.all("devices", "seqOrgId", s(u, "orgId")) : db.all("devices", "seqStoreId", store);
            return devices(r, list, r.i("limit", 0), r.i("page", 0));
        });
        s.route("GET", "/api-app/physiatrics/store/devices", r -> {
            JsonObject u = user(r);
            String store = empty(r.p("storeId")) ? s(userModel(u), "storeId") : r.p("storeId");
            return devices(r, db.all("devices", "seqStoreId", store), r.i("pageNum", 0), r.i("pageSize", 0));
        });
        s.route("POST", "/api-app/physiatrics/devices/{}/availability", r -> {
            user(r);
            return available(r, db.byId("devices", r.pathArgs[0]));
        });
        s.route("POST", "/api-app/screen/dev/availability", r -> {
            user(r);
            return available(r, db.find("devices", "deviceNum", r.p("deviceNum")));
        });
        s.route("GET", "/api-app/screen/matl/availability", r -> matlAvailable(r, true));
        s.route("GET", "/api-app/physiatrics/materials/matl/availability", r -> matlAvailable(r, false));
        s.route("POST", "/api-app/physiatrics/device/name", r -> {
            JsonObject u = user(r);
            JsonObject dev = db.byId("devices", r.p("id"));
            if (dev == null || !s(u, "orgId").equals(s(dev, "seqOrgId"))) throw refuse("设备不存在");
            dev.addProperty("deviceName", need(r.p("name"), "请输入设备名称"));
            return new BackendServer.Reply(null, "修改成功");
        });
        // ---- versions, downloads ----
        s.route("GET", "/api-app/api/app/showLastVersion", r -> {
            JsonObject best = null;
            for (JsonObject v : db.t("appVersions")) {
                if (!s(v, "appNum", "").equals(r.p("appNum", ""))) continue;
                if (!empty(r.p("versionType")) && !r.p("versionType").equals(s(v, "versionType"))) continue;
                if (!empty(s(v, "country")) && !s(v, "country").equals(r.p("country"))) continue;
                if (best == null || appVersion(v) > appVersion(best)) best = v;
            }
            if (best == null) return null;
            JsonObject m = best.deepCopy();
            m.addProperty("url", url(r, s(best, "url")));
            return m;
        });
        s.route("GET", "/api-app/api/hard/showLastVersion_v2", r -> {
            String head = r.p("hardVersionHead", "");
            if (head.contains(",")) {
                JsonArray list = new JsonArray();
                for (String h : head.split(",")) {
                    JsonObject v = latestFirmware(r, h.trim(), null);
                    if (v != null) list.add(v);
                }
                return list;
            }
            return latestFirmware(r, head, null);
        });
        s.route("GET", "/api-app/api/hard/showLastVersion", r -> latestFirmware(r, r.p("hardVersionHead", ""), r.p("seqDeviceType")));
        s.route("POST", "/api-app/api/device/putVersion", r -> {
            user(r);
            JsonObject dev = db.byId("devices", r.p("seqDevice"));
            if (dev == null) dev = db.find("devices", "deviceNum", r.p("seqDeviceNum"));
            if (dev == null) throw refuse("设备不存在");
            dev.addProperty("hardVersion", need(r.p("hardVersion"), "版本号为空"));
            return null;
        });
        s.route("GET", "/api-app/api/device/devIdByStoreId", r -> {
            user(r);
            return outdated(r, r.p("storeId"));
        });
        s.route("GET", "/api-app/api/device/requireByStoreId", r -> {
            user(r);
            return outdated(r, r.p("storeId")).size() > 0;
        });
        s.route("POST", "/f/device/errorLog", r -> {
            JsonObject log = r.json == null ? new JsonObject() : r.json.deepCopy();
            log.addProperty("tmeCreate", Db.now());
            db.t("errorLogs").add(log);
            return null;
        });
    }

    // ---- auth ----

    private Object pwdLogin(BackendServer.Req r) {
        String type = r.p("appLoginType", PERSONNEL);
        String name = need(r.p("username"), "请输入账号");
        JsonObject u = null;
        for (JsonObject x : db.t("users")) {
            if (type.equals(s(x, "type")) && (name.equals(s(x, "username")) || name.equals(s(x, "phone")))) u = x;
        }
        if (u == null) {
            for (JsonObject a : db.all("applications", "phone", name)) {
                if (Db.i(a, "flgAudit") == 0 && PERSONNEL.equals(type)) throw refuse("入职申请审核中，请耐心等待");
            }
            throw refuse("账号或密码错误");
        }
        if (!s(u, "password", "").equals(r.p("password"))) throw refuse("账号或密码错误");
        if (Db.i(u, "enabled") == 0) throw refuse("账号已停用");
        return login(u);
    }

    private Object refreshToken(BackendServer.Req r) {
        String token = r.p("refresh_token");
        String id = token == null ? null : db.refreshTokens.get(token.trim());
        JsonObject u = id == null ? null : db.byId("users", id);
        if (u == null) throw new BackendServer.Refusal(401, "登录已过期，请重新登录");
        if (!s(u, "type").equals(r.p("appLoginType", PERSONNEL))) throw new BackendServer.Refusal(401, "登录已过期，请重新登录");
        if (Db.i(u, "enabled") == 0) throw refuse("账号已停用");
        return login(u);
    }

    private Object codeLogin(BackendServer.Req r) {
        String phone = r.p("deviceId");
        checkSms(phone, r.p("validCode"), r.p("codeKey"));
        return login(phoneUser(phone, r.p("appLoginType", PERSONNEL)));
    }

    private JsonObject phoneUser(String phone, String type) {
        for (JsonObject u : db.t("users")) {
            if (type.equals(s(u, "type")) && phone.equals(s(u, "phone"))) return u;
        }
        throw refuse("该手机号未注册");
    }

    /** Registration: an application to join a store, which a manager of the organisation reviews. */
    private Object registerSave(BackendServer.Req r) {
        String phone = need(r.p("phone"), "请输入手机号");
        if (db.find("users", "username", phone) != null || db.find("users", "phone", phone) != null) throw refuse("该手机号已注册");
        JsonObject store = db.byId("stores", r.p("seqStoreId"));
        if (store == null) throw refuse("请选择门店");
        JsonObject a = new JsonObject();
        a.addProperty("id", db.newId("a"));
        a.addProperty("pname", need(r.p("personName"), "请输入姓名"));
        a.addProperty("phone", phone);
        a.addProperty("pwd", need(r.p("pwd"), "请输入密码"));
        a.addProperty("seqOrgId", s(store, "orgId"));
        a.addProperty("seqStoreId", s(store, "id"));
        a.addProperty("sex", r.i("sex", 0));
        a.addProperty("temApplyDate", Db.now());
        a.addProperty("auditDate", "");
        a.addProperty("flgAudit", 0);
        db.t("applications").add(a);
        return new BackendServer.Reply(s(a, "id"), "提交成功，请等待审核");
    }

    // ---- personal ----

    private void allowedStore(JsonObject u, String storeId) {
        JsonObject store = db.byId("stores", storeId);
        if (store == null) throw refuse("门店不存在");
        boolean special = Db.i(u, "special") != 0 && s(u, "orgId").equals(s(store, "orgId"));
        if (!special && !storeIds(u).contains(storeId)) throw refuse("您不在该门店任职");
    }

    private Object toggleStore(BackendServer.Req r) {
        JsonObject u = user(r);
        if (r.p("headUrl") != null) u.addProperty("headImgUrl", r.p("headUrl"));
        if (!empty(r.p("nickName"))) u.addProperty("nickname", r.p("nickName").trim());
        if (!empty(r.p("sex"))) u.addProperty("sex", r.i("sex", 0));
        if (!empty(r.p("storeId"))) {
            allowedStore(u, r.p("storeId"));
            u.addProperty("storeId", r.p("storeId"));
        }
        return new BackendServer.Reply(userModel(u), "保存成功");
    }

    // ---- customers ----

    private Object customerList(BackendServer.Req r) {
        JsonObject u = user(r);
        String search = r.p("customerName");
        String storeId = s(userModel(u), "storeId");
        boolean mine = r.i("listType", 2) == 1;
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject c : db.all("customers", "orgId", s(u, "orgId"))) {
            if (mine) {
                if (!s(u, "id").equals(s(c, "createUserId")) && !servedBy(c, s(u, "id"))) continue;
            } else if (!storeId.equals(s(c, "storeId"))) {
                continue;
            }
            if (!contains(s(c, "customerName"), search) && !contains(s(c, "phone"), search)) continue;
            models.add(customerModel(c));
        }
        return byInitial(models, "customerName");
    }

    private boolean servedBy(JsonObject customer, String userId) {
        for (JsonObject rec : db.all("records", "seqCustomer", s(customer, "id"))) {
            if (userId.equals(s(rec, "seqOperator"))) return true;
        }
        return false;
    }

    /** Creates (no id) or updates a customer of the user's organisation. */
    Object saveCustomer(BackendServer.Req r, JsonObject u) {
        String id = r.p("id");
        String name = need(r.p("customerName"), "请输入顾客姓名");
        String phone = r.p("phone", "").trim();
        JsonObject store = db.byId("stores", empty(r.p("storeId")) ? s(userModel(u), "storeId") : r.p("storeId"));
        if (store == null || !s(u, "orgId").equals(s(store, "orgId"))) throw refuse("请选择门店");
        JsonObject c = empty(id) ? null : db.byId("customers", id);
        if (!empty(id) && (c == null || !s(u, "orgId").equals(s(c, "orgId")))) throw refuse("顾客不存在");
        if (!phone.isEmpty()) {
            for (JsonObject other : db.all("customers", "phone", phone)) {
                if (other != c && s(other, "orgId").equals(s(u, "orgId"))) throw refuse("该手机号已存在");
            }
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", db.newId("c"));
            c.addProperty("orgId", s(u, "orgId"));
            c.addProperty("createUserId", s(u, "id"));
            c.addProperty("tmeCreate", Db.now());
            db.t("customers").add(c);
        }
        c.addProperty("customerName", name);
        c.addProperty("phone", phone);
        c.addProperty("storeId", s(store, "id"));
        c.addProperty("sex", r.i("sex", 0));
        c.addProperty("birthdate", r.p("birthdate", ""));
        c.addProperty("remark", r.p("remark", ""));
        if (r.p("headImg") != null) c.addProperty("headImg", r.p("headImg"));
        return new BackendServer.Reply(s(c, "id"), "保存成功");
    }

    // ---- records ----

    private Object postRecord(BackendServer.Req r) {
        JsonObject u = user(r);
        if (r.json == null) throw refuse("参数错误");
        JsonObject dev = db.byId("devices", r.p("seqDevice"));
        if (dev == null) dev = db.find("devices", "deviceNum", r.p("deviceNum"));
        if (dev == null) throw refuse("设备不存在");
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (!PUBLIC.contains(e.getKey()) && !e.getValue().isJsonNull()) rec.add(e.getKey(), e.getValue());
        }
        JsonObject type = deviceType(s(dev, "seqDeviceTypeId"));
        String storeId = empty(r.p("seqStore")) ? s(userModel(u), "storeId") : r.p("seqStore");
        JsonObject store = db.byId("stores", storeId);
        JsonObject customer = db.byId("customers", r.p("seqCustomer"));
        rec.addProperty("id", db.newId("r"));
        rec.addProperty("seqDevice", s(dev, "id"));
        rec.addProperty("deviceNum", s(dev, "deviceNum"));
        rec.addProperty("seqDeviceType", s(dev, "seqDeviceTypeId"));
        rec.addProperty("deviceTypeName", s(type, "typeName"));
        rec.addProperty("deviceTypeCode", s(type, "typeCode"));
        rec.addProperty("seqOperator", s(u, "id"));
        rec.addProperty("operatorName", s(u, "nickname"));
        rec.addProperty("seqStore", storeId);
        rec.addProperty("storeName", s(store, "storeName", ""));
        rec.addProperty("seqOrg", s(dev, "seqOrgId"));
        rec.addProperty("orgName", s(db.byId("orgs", s(dev, "seqOrgId")), "orgName"));
        if (customer != null) rec.addProperty("customerName", s(customer, "customerName"));
        rec.addProperty("tmeStart", Db.now());
        rec.addProperty("tmeEnd", "");
        rec.addProperty("picAfter", "");
        rec.addProperty("devParam", "");
        rec.addProperty("isNormal", "");
        double[] pc = priceCost(storeId, s(dev, "seqDeviceTypeId"));
        rec.addProperty("amtPrice", pc[0]);
        rec.addProperty("cost", pc[1]);
        useMatl(rec, r.p("seqMatl"), r.p("matlCode"));
        useMatl(rec, r.p("seqMatlTwo"), r.p("matlCodeTwo"));
        dev.addProperty("numUsed", Db.i(dev, "numUsed") + 1);
        db.t("records").add(rec);
        return s(rec, "id");
    }

    /** Marks a consumable of the record as used (by id or code). */
    private void useMatl(JsonObject rec, String seqMatl, String code) {
        JsonObject m = db.byId("matls", seqMatl);
        if (m == null) m = db.find("matls", "matlCode", code);
        if (m == null) return;
        m.addProperty("used", 1);
        m.addProperty("tmeUsed", s(rec, "tmeStart"));
        m.addProperty("seqRecord", s(rec, "id"));
        if (!rec.has("seqMatlType")) rec.addProperty("seqMatlType", s(m, "seqMatlType"));
        if (!rec.has("matlTypeName")) rec.addProperty("matlTypeName", s(db.byId("matlTypes", s(m, "seqMatlType")), "matlTypeName"));
    }

    /** PUT record (end of a treatment: devParam, times) or record/pic (after photo): merges by id. */
    private Object updateRecord(BackendServer.Req r) {
        user(r);
        if (r.json == null) throw refuse("参数错误");
        JsonObject rec = db.byId("records", r.p("id"));
        if (rec == null) throw refuse("记录不存在");
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || PUBLIC.contains(k) || e.getValue().isJsonNull()) continue;
            if (k.equals("devParam")) {
                rec.addProperty("devParam", e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else {
                rec.add(k, e.getValue());
            }
        }
        if ((r.json.has("devParam") || r.json.has("totalUsedTime")) && empty(s(rec, "tmeEnd"))) {
            rec.addProperty("tmeEnd", Db.now());
        }
        return null;
    }

    private Object recordPage(BackendServer.Req r, List<JsonObject> recs) {
        String search = r.p("searchContent");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : newest(recs)) {
            if (contains(s(rec, "customerName"), search) || contains(s(rec, "deviceTypeName"), search)) out.add(timeRecord(rec));
        }
        return arr(page(out, r.i("limit", 0), r.i("page", 0)));
    }

    /** A record with its customer and photos (CustomerPicRecordModel); devParam as a JSON string. */
    private JsonObject picRecord(JsonObject rec) {
        JsonObject c = db.byId("customers", s(rec, "seqCustomer"));
        JsonObject m = new JsonObject();
        m.addProperty("id", s(rec, "id"));
        m.addProperty("seqCustomer", s(rec, "seqCustomer", ""));
        m.addProperty("customerName", s(rec, "customerName", s(c, "customerName", "")));
        m.addProperty("phone", s(c, "phone", ""));
        m.addProperty("sex", Db.i(c, "sex"));
        m.addProperty("headImg", s(c, "headImg", ""));
        m.addProperty("operUser", s(rec, "operatorName", ""));
        m.addProperty("project", s(rec, "deviceTypeName", ""));
        m.addProperty("material", s(rec, "matlTypeName", ""));
        m.addProperty("devParam", s(rec, "devParam", ""));
        m.addProperty("picBefore", s(rec, "picBefore", ""));
        m.addProperty("picAfter", s(rec, "picAfter", ""));
        m.addProperty("problemAnalysis", s(rec, "problemAnalysis", ""));
        m.addProperty("tmeStart", s(rec, "tmeStart"));
        m.addProperty("tmeEnd", s(rec, "tmeEnd", ""));
        m.addProperty("logDate", s(rec, "tmeStart").substring(0, 10));
        m.addProperty("opDate", s(rec, "tmeStart").substring(11, 16));
        return m;
    }

    /** A record as OperateLogModel (every field a string). */
    private JsonObject operateLog(JsonObject rec) {
        JsonObject m = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            JsonElement v = e.getValue();
            m.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private JsonObject deviceTypeModel(BackendServer.Req r, JsonObject t) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s(t, "id"));
        m.addProperty("typeName", s(t, "typeName"));
        m.addProperty("showName", s(t, "showName", s(t, "typeName")));
        m.addProperty("effect", s(t, "effect", ""));
        m.addProperty("urlImg", url(r, s(t, "urlImg")));
        return m;
    }

    // ---- devices ----

    private Object devices(BackendServer.Req r, List<JsonObject> list, int limit, int page) {
        String type = r.p("devTypeId");
        String key = r.p("searchKey");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dev : list) {
            if (!empty(type) && !type.equals(s(dev, "seqDeviceTypeId"))) continue;
            JsonObject m = deviceModel(r, dev);
            if (contains(s(m, "deviceName"), key) || contains(s(m, "deviceNum"), key) || contains(s(m, "deviceTypeName"), key)) {
                out.add(m);
            }
        }
        return arr(page(out, limit, page));
    }

    /** Whether a device may be used now, in this organisation and store: ownership, expiry, uses left. */
    private Object available(BackendServer.Req r, JsonObject dev) {
        if (dev == null) throw refuse("设备不存在");
        String org = r.p("seqOrg");
        if (!empty(org) && !org.equals(s(dev, "seqOrgId"))) throw refuse("该设备不属于本机构");
        String store = r.p("seqStore");
        if (!empty(store) && !store.equals(s(dev, "seqStoreId"))) throw refuse("该设备不属于当前门店");
        if (Db.i(dev, "saleType") != 0) {
            if (Db.i(dev, "useType") == 0 && expireDay(dev) < 0) throw refuse("设备已到期，请续费后使用");
            if (Db.i(dev, "useType") == 1 && Db.i(dev, "numTotal") > 0 && Db.i(dev, "numUsed") >= Db.i(dev, "numTotal")) {
                throw refuse("设备使用次数已用完，请续费后使用");
            }
        }
        return deviceModel(r, dev);
    }

    /** Whether a scanned consumable may be used with the device: known, unused, same organisation, right type. */
    private Object matlAvailable(BackendServer.Req r, boolean screen) {
        user(r);
        JsonObject m = db.find("matls", "matlCode", r.p("matlCode"));
        if (m == null) throw refuse("耗材不存在");
        if (Db.i(m, "used") != 0) throw refuse("该耗材已使用");
        if (!empty(r.p("seqOrg")) && !r.p("seqOrg").equals(s(m, "seqOrg"))) throw refuse("该耗材不属于本机构");
        JsonObject type = db.byId("matlTypes", s(m, "seqMatlType"));
        JsonObject dev = db.byId("devices", r.p("seqDevice"));
        if (dev == null) dev = db.find("devices", "deviceNum", r.p("deviceNum"));
        String devType = dev != null ? s(dev, "seqDeviceTypeId") : r.p("seqDevType");
        if (!empty(devType) && !devType.equals(s(type, "seqDeviceType"))) throw refuse("耗材与设备不匹配");
        if (screen) {
            // a screen device takes the consumable at the scan: no record follows
            m.addProperty("used", 1);
            m.addProperty("tmeUsed", Db.now());
        }
        JsonObject out = new JsonObject();
        out.addProperty("seqMatl", s(m, "id"));
        out.addProperty("matlCode", s(m, "matlCode"));
        out.addProperty("seqMatlType", s(m, "seqMatlType"));
        out.addProperty("matlTypeName", s(type, "matlTypeName"));
        out.addProperty("seqBatch", s(m, "seqBatch", ""));
        out.addProperty("batchCode", s(m, "batchCode", ""));
        out.addProperty("seqAgent", s(m, "seqAgent", ""));
        out.addProperty("agentName", s(m, "agentName", ""));
        out.addProperty("flgComm", s(m, "flgComm", "0"));
        out.addProperty("useDuration", Db.i(type, "useDuration"));
        return out;
    }

    // ---- versions ----

    private static long appVersion(JsonObject v) {
        return Db.i(v, "appVersionFront") * 1000000L + Db.i(v, "appVersionMid") * 1000L + Db.i(v, "appVersionBack");
    }

    private JsonObject latestFirmware(BackendServer.Req r, String head, String deviceType) {
        JsonObject best = null;
        for (JsonObject v : db.t("hwVersions")) {
            if (!head.equals(s(v, "hardVersionHead"))) continue;
            if (!empty(deviceType) && !deviceType.equals(s(v, "seqDeviceType"))) continue;
            if (best == null || firmware(v) > firmware(best)) best = v;
        }
        if (best == null) return null;
        JsonObject m = best.deepCopy();
        m.addProperty("url", url(r, s(best, "url")));
        JsonObject type = deviceType(s(best, "seqDeviceType"));
        m.addProperty("deviceTypeName", s(type, "typeName"));
        m.addProperty("typeCode", s(type, "typeCode"));
        return m;
    }

    private static long firmware(JsonObject v) {
        return Db.i(v, "hardVersionFront") * 100000L + Db.i(v, "hardVersionBack");
    }

    /** "K1_1.2" -> 1*100000+2 (the numbers after the last '_' or '-'). */
    private static long firmware(String version) {
        if (empty(version)) return 0;
        String tail = version.substring(Math.max(version.lastIndexOf('_'), version.lastIndexOf('-')) + 1).replaceAll("[^0-9.]", "");
        String[] parts = tail.split("\\.");
        try {
            return Long.parseLong(parts[0]) * 100000L + (parts.length > 1 ? Long.parseLong(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The firmware versions newer than what the store's devices run, each with those devices. */
    private JsonArray outdated(BackendServer.Req r, String storeId) {
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject dev : db.all("devices", "seqStoreId", storeId)) {
            JsonObject best = null;
            for (JsonObject v : db.t("hwVersions")) {
                if (!s(v, "seqDeviceType", "").equals(s(dev, "seqDeviceTypeId"))) continue;
                if (best == null || firmware(v) > firmware(best)) best = v;
            }
            if (best == null || firmware(best) <= firmware(s(dev, "hardVersion"))) continue;
            JsonObject m = byType.get(s(best, "id"));
            if (m == null) {
                m = latestFirmware(r, s(best, "hardVersionHead"), s(best, "seqDeviceType"));
                m.add("versionDeviceVos", new JsonArray());
                byType.put(s(best, "id"), m);
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("id", s(dev, "id"));
            vo.addProperty("deviceNum", s(dev, "deviceNum"));
            vo.addProperty("deviceMac", s(dev, "deviceMac"));
            m.getAsJsonArray("versionDeviceVos").add(vo);
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : byType.values()) out.add(m);
        return out;
    }
}
