/*
 * Stand-in for the app's backend server (see BackendStandIn): the services it answers, each written
 * from what the app sends (TelderoParams) and what its entities read back. Users are found by the
 * "token" parameter; SMS codes are kept in table "sms" (mobile, type, code) as the SMS would carry them.
 */
package backend;

import backend.BackendStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoMethods;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Services {

    private static final Random RANDOM = new Random();

    private Services() {
    }

    static void register(BackendStandIn b) {
        b.on(TelderoMethods.HOME_GET_BANNER_LIST, (p, d) -> {
            int num = arg(p, "num").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(arg(p, "num"));
            JsonObject info = list(b, "banners", "showtype", arg(p, "showtype"), num);
            for (JsonElement e : info.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                put(o, "thumb", b.link(str(o, "thumb")), "clickvalue", b.link(str(o, "clickvalue")));
            }
            info.add("mobilereg", b.records.get("mobilereg"));
            JsonObject agreement = b.find("agreements", "type", "1");
            if (agreement != null) info.addProperty("user_agreement_link", b.link(str(agreement, "url")));
            return info;
        });
        b.on(TelderoMethods.GOODS_GET_USER_AGREEMENT, (p, d) -> {
            JsonObject agreement = b.find("agreements", "type", arg(p, "type"));
            if (agreement == null) throw new Refusal(1, "协议不存在");
            return put(new JsonObject(), "url", b.link(str(agreement, "url")));
        });
        b.on(TelderoMethods.METHOD_VERIFY_CODE, (p, d) -> {
            String mobile = mobile(p);
            JsonObject sms = sms(b, mobile, arg(p, "type"));
            if (sms == null) b.table("sms").add(sms = put(new JsonObject(), "mobile", mobile, "type", arg(p, "type")));
            // the SMS-login code screen (TelderoFillCodeActivity) takes 5 digits; the other code inputs 6
            boolean login = "sms_log".equals(arg(p, "type"));
            put(sms, "code", String.format(login ? "%05d" : "%06d", RANDOM.nextInt(login ? 100000 : 1000000)));
            d.addProperty("msg", "验证码已发送");
            return null;
        });
        b.on(TelderoMethods.METHOD_LOGIN, (p, d) -> {
            String mobile = mobile(p);
            JsonObject u = b.find("users", "mobile", mobile);
            if (!arg(p, "password").isEmpty()) {
                if (u == null || !arg(p, "password").equals(str(u, "password"))) throw new Refusal(1, "手机号或密码错误");
            } else {
                useCode(b, p, "sms_log", true);
                if (u == null) u = put(newUser(b), "mobile", mobile, "nickname", mobile);
            }
            d.addProperty("msg", "登录成功");
            return info(b, u);
        });
        b.on(TelderoMethods.METHOD_USER_LOGIN, (p, d) -> {
            if (arg(p, "openid").isEmpty()) throw new Refusal(1, "微信授权失败");
            JsonObject u = arg(p, "unionid").isEmpty() ? null : b.find("users", "unionid", arg(p, "unionid"));
            if (u == null) u = b.find("users", "openid", arg(p, "openid"));
            if (u == null) u = put(newUser(b), "openid", arg(p, "openid"), "unionid", arg(p, "unionid"),
                    "nickname", arg(p, "nickname"), "headimgurl", arg(p, "headimgurl"), "gender", arg(p, "sex"));
            d.addProperty("msg", "登录成功");
            return info(b, u);
        });
        b.on(TelderoMethods.METHOD_USER_REGISTER, (p, d) -> {
            String mobile = mobile(p);
            if (b.find("users", "mobile", mobile) != null) throw new Refusal(1, "该手机号已注册");
            boolean check = "1".equals(arg(p, "type"));
            useCode(b, p, "sms_reg", !check);
            if (!check) put(newUser(b), "mobile", mobile, "nickname", arg(p, "nickname"), "password", arg(p, "password"));
            d.addProperty("msg", check ? "验证成功" : "注册成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_USER_FORGET_PWD, (p, d) -> {
            JsonObject u = b.find("users", "mobile", mobile(p));
            if (u == null) throw new Refusal(1, "该手机号未注册");
            boolean check = "1".equals(arg(p, "type"));
            useCode(b, p, "sms_forget", !check);
            if (!check) put(u, "password", arg(p, "password"));
            d.addProperty("msg", check ? "验证成功" : "密码已重置");
            return null;
        });
        b.on(TelderoMethods.METHOD_USER_BIND_TEL, (p, d) -> {
            JsonObject u = user(b, p);
            String mobile = mobile(p);
            JsonObject other = b.find("users", "mobile", mobile);
            if (other != null && other != u) throw new Refusal(1, "该手机号已绑定其他账号");
            useCode(b, p, "sms_bind", true);
            put(u, "mobile", mobile).addProperty("needbind", 0);
            d.addProperty("msg", "绑定成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_ADDRESS_LIST_REGION, (p, d) -> list(b, "regions", "parent_id", arg(p, "region_id"), Integer.MAX_VALUE));
        b.on(TelderoMethods.METHOD_ADDRESS_AREA_UPDATE, (p, d) -> {
            JsonObject u = user(b, p);
            if (arg(p, "province").isEmpty() || arg(p, "city").isEmpty() || arg(p, "district").isEmpty()) throw new Refusal(1, "请选择地区");
            put(u, "province", arg(p, "province"), "city", arg(p, "city"), "district", arg(p, "district"));
            return null;
        });
        b.on(TelderoMethods.METHOD_USER_GET_USER_INFO, (p, d) -> {
            JsonObject info = info(b, user(b, p));
            info.add("avatar", info.get("headimgurl"));
            int carts = 0;
            for (Object c : b.table("carts").deepCopy()) carts += str((JsonObject) c, "userid").equals(str(info, "id")) ? 1 : 0;
            info.addProperty("bobiCartCount", String.valueOf(carts));
            return info;
        });
        b.on(TelderoMethods.SYSTEM_GET_VERSION, (p, d) -> {
            JsonObject v = b.find("versions", "type", arg(p, "type"));
            if (v == null) throw new Refusal(1, "没有版本信息");
            return put(v.deepCopy(), "update", newer(str(v, "version"), arg(p, "version")) ? "1" : "0");
        });
        b.on(TelderoMethods.METHOD_HOME_ANNOUNCEMENT, (p, d) -> page(b, "announcements", p, "link"));
        b.on(TelderoMethods.METHOD_FILM_LIST, (p, d) -> page(b, "smallvideos", p, "cate", "ishot"));
        b.on(TelderoMethods.METHOD_HOME_RECOMMEND_GOOD_CATEGORY, (p, d) -> page(b, "categories", p, "type"));
        b.on(TelderoMethods.METHOD_SAMECITY_HOME_BANNER, (p, d) -> page(b, "citybanners", p, "type", "cate", "city"));
        b.on(TelderoMethods.METHOD_REGISTRATION_ID, (p, d) -> {
            put(user(b, p), "registrationid", arg(p, "registrationid"));
            return null;
        });
        b.on(TelderoMethods.METHOD_RESRT_TIM, (p, d) -> {
            JsonObject u = user(b, p);
            if (str(u, "tim_identifier").isEmpty()) put(u, "tim_identifier", "tim" + str(u, "uid"));
            put(u, "tim_usersig", UUID.randomUUID().toString());
            return put(new JsonObject(), "identifier", str(u, "tim_identifier"), "usersig", str(u, "tim_usersig"));
        });
        b.on(TelderoMethods.SYSTEM_UPLOAD, (p, d) -> {
            user(b, p);
            if (arg(p, "file").isEmpty()) throw new Refusal(1, "请选择文件");
            d.addProperty("url", b.link(arg(p, "file")));
            return null;
        });
        b.on(TelderoMethods.USERREPLACEAVATAR, (p, d) -> {
            put(user(b, p), "headimgurl", arg(p, "avatar"));
            d.addProperty("msg", "修改成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_SAMECITY_GETSEARCH_HISTORY_LIST, (p, d) -> {
            JsonObject info = list(b, "searches", "userid", str(user(b, p), "id"), Integer.MAX_VALUE);
            JsonArray mine = new JsonArray();
            for (JsonElement e : info.getAsJsonArray("list")) if (str(e.getAsJsonObject(), "type").equals(arg(p, "type"))) mine.add(e);
            info.add("list", mine);
            return info;
        });
        b.on(TelderoMethods.METHOD_CREATE_MEMBER_OPERATION, (p, d) -> {
            b.table("operations").add(put(new JsonObject(), "userid", str(user(b, p), "id"), "type", arg(p, "type")));
            return null;
        });
        // each area's services (their own files); registered last, so an area may answer a service anew
        HomeServices.register(b);
        FarmerServices.register(b);
        GoodsServices.register(b);
        EasybuyServices.register(b);
        CityShopServices.register(b);
        GroupServices.register(b);
        BrandServices.register(b);
        LiveServices.register(b);
        VideoServices.register(b);
        MineServices.register(b);
        FinanceServices.register(b);
        AppServices.register(b);
    }

    static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject put(JsonObject o, String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** {"list":[...]}: the list under "list". */
    static JsonObject listOf(JsonArray list) {
        JsonObject info = new JsonObject();
        info.add("list", list);
        return info;
    }

    /** {"list":[...]}: the records of a table whose field has the given value, at most max of them. */
    static JsonObject list(BackendStandIn b, String table, String field, String value, int max) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table(table)) {
            if (list.size() < max && str(e.getAsJsonObject(), field).equals(value)) list.add(e.deepCopy());
        }
        return listOf(list);
    }

    /** {"list":[...]}: one page (page, pagesize) of the records whose fields match the given parameters that were sent. */
    static JsonObject page(BackendStandIn b, String table, Map<String, String> p, String... fields) {
        int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
        int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size;
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : b.table(table)) {
            boolean match = true;
            for (String f : fields) match &= arg(p, f).isEmpty() || arg(p, f).equals(str(e.getAsJsonObject(), f));
            match &= str(e.getAsJsonObject(), "title").contains(arg(p, "keywords"));
            if (match && n++ >= from && list.size() < size) list.add(e.deepCopy());
        }
        return listOf(list);
    }

    static String mobile(Map<String, String> p) throws Refusal {
        if (!arg(p, "mobile").matches("1\\d{10}")) throw new Refusal(1100013, "手机号不合法");
        return arg(p, "mobile");
    }

    static JsonObject sms(BackendStandIn b, String mobile, String type) {
        for (JsonElement e : b.table("sms")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "mobile").equals(mobile) && str(o, "type").equals(type)) return o;
        }
        return null;
    }

    /** Checks the code sent for the mobile and type; a used code is removed. */
    static void useCode(BackendStandIn b, Map<String, String> p, String type, boolean use) throws Refusal {
        JsonObject sms = sms(b, arg(p, "mobile"), type);
        if (sms == null || arg(p, "code").isEmpty() || !str(sms, "code").equals(arg(p, "code"))) throw new Refusal(1, "验证码错误");
        if (use) b.table("sms").remove(sms);
    }

    /** The logged-in user of the request's token. */
    static JsonObject user(BackendStandIn b, Map<String, String> p) throws Refusal {
        JsonObject u = arg(p, "token").isEmpty() ? null : b.find("users", "token", arg(p, "token"));
        if (u == null) throw new Refusal(1100013, "请先登录");
        return u;
    }

    /** A new user from the data file's "newUser" template, with the next id. */
    static JsonObject newUser(BackendStandIn b) {
        int id = 0;
        for (JsonElement e : b.table("users")) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        JsonObject u = b.records.has("newUser") ? b.records.getAsJsonObject("newUser").deepCopy() : new JsonObject();
        put(u, "id", String.valueOf(id + 1), "uid", String.valueOf(id + 1));
        b.table("users").add(u);
        return u;
    }

    /** The user as the app reads it (without the password); gives the user a token on the first login. */
    static JsonObject info(BackendStandIn b, JsonObject u) {
        if (str(u, "token").isEmpty()) put(u, "token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject info = u.deepCopy();
        if (u.has("helpcenterurl")) info.addProperty("helpcenterurl", b.link(str(u, "helpcenterurl")));
        info.remove("password");
        return info;
    }

    /** Whether dotted version a is above b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c > 0;
        }
        return false;
    }

    private static int part(String[] v, int i) {
        String digits = i < v.length ? v[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
