/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of finances, recharge, giving, earnings and the member centre,
 * each computed from the request and the records it keeps. Helpers are in Services.
 * Balances are the users' credit1 (niubodou), credit2 (bobi) and credit3 (bodou); the safe password is the user's "paypwd".
 * Tables: "rechargepaytypes" (the pay methods of each recharge kind), "recharges" (recharge payment records: unpaid, status "0", until the
 * payment provider marks them paid, status "1"; a paid record is credited once, at the next check), "withdraws", "creditlogs"
 * (each change of a balance: num above 0 adds, below 0 consumes), "odkrates", "earnings" and "earningdetails" (an anchor's live
 * earnings and the gifts of each), "membergroups", "rewards" (the member centre's rules), "memberpays" (member upgrade payments:
 * paid from a balance at once, or unpaid until the payment provider marks them paid and the next check makes the user a member).
 */
package backend;

import static backend.Services.*;

import backend.BackendStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoMethods;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class FinanceServices {

    private FinanceServices() {
    }

    static void register(BackendStandIn b) {
        b.on(TelderoMethods.METHOD_USER_LARGESS, (p, d) -> {
            if (str(user(b, p), "paypwd").isEmpty()) throw new Refusal(1030046, "请先设置安全密码");
            return null;
        });
        b.on(TelderoMethods.USER_NICKNAME, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject to = b.find("users", "uid", arg(p, "id"));
            if (to == null) throw new Refusal(1, "该玖源客号不存在");
            if (to == u) throw new Refusal(1, "不能转赠给自己");
            return put(new JsonObject(), "nickname", str(to, "nickname"), "mobile", str(to, "mobile"));
        });
        b.on(TelderoMethods.USER_SUBMITCREDIT, (p, d) -> {
            JsonObject u = user(b, p);
            String credit = credit(arg(p, "type"));
            JsonObject to = b.find("users", "uid", arg(p, "id"));
            if (to == null || to == u) throw new Refusal(1, "该玖源客号不存在");
            if (str(u, "paypwd").isEmpty()) throw new Refusal(1030046, "请先设置安全密码");
            if (!str(u, "paypwd").equals(arg(p, "paypwd"))) throw new Refusal(1, "安全密码错误");
            BigDecimal money = amount(arg(p, "money"));
            if (money.compareTo(balance(u, credit)) > 0) throw new Refusal(1, "余额不足");
            change(b, u, credit, money.negate(), "转赠给" + str(to, "nickname"));
            change(b, to, credit, money, str(u, "nickname") + "转赠");
            d.addProperty("msg", "转赠成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_MEMBER_RECHARGE_INFO, (p, d) -> {
            JsonObject u = user(b, p);
            String credit = arg(p, "type");
            if (!credit.matches("credit[123]")) throw new Refusal(1, "充值类型错误");
            JsonArray paylist = new JsonArray();
            for (JsonElement e : b.table("rechargepaytypes")) {
                if (str(e.getAsJsonObject(), "for").contains(credit)) paylist.add(e.deepCopy());
            }
            JsonObject info = new JsonObject();
            info.addProperty("credit", text(balance(u, credit)));
            info.add("paylist", paylist);
            return info;
        });
        b.on(TelderoMethods.METHOD_RECHARGE_TAOBI, (p, d) -> recharge(b, p, d, "credit2"));
        b.on(TelderoMethods.METHOD_RECHARGE_TAODOU, (p, d) -> recharge(b, p, d, "credit3"));
        b.on(TelderoMethods.METHOD_MEMBER_CHECK_RECHARGE, (p, d) -> {
            JsonObject u = user(b, p);
            // a member upgrade's payment: the user becomes a member once it is paid
            JsonObject member = b.find("memberpays", "logid", arg(p, "logid"));
            if (member != null && str(member, "userid").equals(str(u, "id"))) {
                if (!"1".equals(str(member, "status"))) throw new Refusal(1010020, "支付尚未完成");
                upgraded(u, member);
                d.addProperty("msg", "开通成功");
                return null;
            }
            JsonObject log = b.find("recharges", "logid", arg(p, "logid"));
            if (log == null || !str(log, "userid").equals(str(u, "id"))) throw new Refusal(1, "充值记录不存在");
            if (!"1".equals(str(log, "status"))) throw new Refusal(1010020, "支付尚未完成");
            if (!"1".equals(str(log, "credited"))) {
                put(log, "credited", "1");
                change(b, u, str(log, "credittype"), amount(str(log, "money")), str(log, "title"));
            }
            d.addProperty("msg", "充值成功");
            return null;
        });
        b.on(TelderoMethods.BOBIWITHDRAW, (p, d) -> {
            JsonObject u = user(b, p);
            if (!arg(p, "type").matches("[12]")) throw new Refusal(1, "请选择提现方式");
            if ("1".equals(arg(p, "type")) && !"1".equals(str(u, "isBindWChat"))) throw new Refusal(1, "请先绑定微信");
            BigDecimal money = amount(arg(p, "money"));
            if (money.compareTo(balance(u, "credit2")) > 0) throw new Refusal(1, "可提现播币不足");
            String title = "1".equals(arg(p, "type")) ? "提现到微信" : "提现到支付宝";
            change(b, u, "credit2", money.negate(), title);
            b.table("withdraws").add(put(new JsonObject(), "userid", str(u, "id"), "credittype", "credit2", "money", text(money),
                    "title", title, "createtime", now()));
            d.addProperty("msg", "提现申请已提交");
            return null;
        });
        b.on(TelderoMethods.MEMDER_RECHARGE_LOGLIST, (p, d) -> {
            JsonObject u = user(b, p);
            boolean withdraw = "1".equals(arg(p, "type"));
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.table(withdraw ? "withdraws" : "recharges")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userid").equals(str(u, "id")) && str(o, "credittype").equals(arg(p, "credittype"))
                        && (withdraw || "1".equals(str(o, "status")))) mine.add(o);
            }
            return pageOf(mine, p);
        });
        b.on(TelderoMethods.MEMDER_LOGCLIST, (p, d) -> {
            JsonObject u = user(b, p);
            boolean consume = "1".equals(arg(p, "type"));
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.table("creditlogs")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userid").equals(str(u, "id")) && str(o, "credittype").equals(arg(p, "credittype"))
                        && new BigDecimal(str(o, "num")).signum() == (consume ? -1 : 1)) mine.add(o);
            }
            return pageOf(mine, p);
        });
        b.on(TelderoMethods.MERCH_EARNINGS_INFO, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray mine = new JsonArray();
            BigDecimal bobi = BigDecimal.ZERO;
            int gifts = 0;
            for (JsonElement e : b.table("earnings")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "merchid").equals(str(u, "merchid"))) continue;
                mine.add(o);
                for (JsonElement g : b.table("earningdetails")) {
                    JsonObject gift = g.getAsJsonObject();
                    if (!str(gift, "earningid").equals(str(o, "id"))) continue;
                    gifts++;
                    bobi = bobi.add(new BigDecimal(str(gift, "get_credit2")));
                }
            }
            JsonObject info = pageOf(mine, p);
            for (JsonElement e : info.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                BigDecimal money = BigDecimal.ZERO;
                for (JsonElement g : b.table("earningdetails")) {
                    if (str(g.getAsJsonObject(), "earningid").equals(str(o, "id"))) money = money.add(new BigDecimal(str(g.getAsJsonObject(), "get_credit2")));
                }
                o.addProperty("money", text(money));
            }
            info.addProperty("allgift", String.valueOf(gifts));
            info.addProperty("allbobi", text(bobi));
            return info;
        });
        b.on(TelderoMethods.MERCH_GET_EARNINGS_DETAIL, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject earning = b.find("earnings", "id", arg(p, "id"));
            if (earning == null || !str(earning, "merchid").equals(str(u, "merchid"))) throw new Refusal(1, "收益记录不存在");
            return list(b, "earningdetails", "earningid", arg(p, "id"), Integer.MAX_VALUE);
        });
        b.on(TelderoMethods.METHOD_MEMBER_CENTER_INFO, (p, d) -> {
            JsonObject u = user(b, p);
            boolean vip = "1".equals(str(u, "isagent"));
            JsonObject group = b.find("membergroups", "id", vip ? "1" : "0");
            JsonObject upgrade = b.find("membergroups", "id", "1");
            if (group == null || upgrade == null) throw new Refusal(1, "会员信息不存在");
            JsonObject info = put(new JsonObject(), "nickname", str(u, "nickname"), "avatar", b.link(str(u, "headimgurl")),
                    "credit3", str(u, "credit3"), "isagent", vip ? "1" : "0", "usergroup", str(group, "groupname"),
                    "timestr", vip ? "到期时间：" + str(u, "vipexpire") : "", "groupname", str(upgrade, "groupname"),
                    "discount", str(upgrade, "discount"), "prime_money", str(upgrade, "prime_money"), "up_money", str(upgrade, "up_money"));
            // the pay methods of the upgrade, a balance with the user's amount of it
            JsonArray paylist = new JsonArray();
            for (JsonElement e : b.table("rechargepaytypes")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "for").contains("member")) paylist.add(put(o.deepCopy(), "num", str(o, "type").matches("credit[123]") ? text(balance(u, str(o, "type"))) : ""));
            }
            info.add("paylist", paylist);
            return info;
        });
        b.on(TelderoMethods.METHOD_MEMBER_CENTER_REWARD, (p, d) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("rewards")) list.add(e.deepCopy());
            return listOf(list);
        });
        // the upgrade paid with the method sent: from a balance at once, else an unpaid record with its pay page
        b.on(TelderoMethods.METHOD_MEMBER_CENTER_UPDATE, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject upgrade = b.find("membergroups", "id", "1");
            if (upgrade == null) throw new Refusal(1, "会员信息不存在");
            JsonObject pay = payType(b, p, "member");
            String logid = "MP" + (b.table("memberpays").size() + 1) + System.currentTimeMillis();
            JsonObject log = put(new JsonObject(), "logid", logid, "userid", str(u, "id"), "groupid", str(upgrade, "id"),
                    "money", str(upgrade, "up_money"), "paytype", arg(p, "paytype"), "status", "0", "createtime", now());
            JsonObject info = put(new JsonObject(), "logid", logid, "money", str(upgrade, "up_money"));
            if (arg(p, "paytype").matches("credit[123]")) {
                BigDecimal money = new BigDecimal(str(upgrade, "up_money"));
                if (money.compareTo(balance(u, arg(p, "paytype"))) > 0) throw new Refusal(1, "余额不足");
                change(b, u, arg(p, "paytype"), money.negate(), "开通" + str(upgrade, "groupname"));
                upgraded(u, put(log, "status", "1"));
                info.addProperty("payresult", true);
                d.addProperty("msg", "开通成功");
            } else {
                String path = "/pay/" + logid;
                b.records.getAsJsonObject("pages").addProperty(path, "<html><head><meta charset=\"utf-8\"></head><body><h3>" + str(pay, "name")
                        + "</h3><p>开通" + str(upgrade, "groupname") + " ￥" + str(upgrade, "up_money") + "</p></body></html>");
                info.add("payinfo", put(new JsonObject(), "web_url", b.link(path)));
                d.addProperty("msg", "请完成支付");
            }
            b.table("memberpays").add(log);
            return info;
        });
    }

    /** The pay method sent (paytype) among those of the payment (what its "for" names). */
    private static JsonObject payType(BackendStandIn b, Map<String, String> p, String use) throws Refusal {
        JsonObject pay = null;
        for (JsonElement e : b.table("rechargepaytypes")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "type").equals(arg(p, "paytype")) && str(o, "for").contains(use)) pay = o;
        }
        if (pay == null) throw new Refusal(1, "请选择支付方式");
        return pay;
    }

    /** Rechangec2Pay / Rechangec3Pay: an unpaid payment record, or paid at once from another balance of the user. */
    private static JsonElement recharge(BackendStandIn b, Map<String, String> p, JsonObject d, String credit) throws Refusal {
        JsonObject u = user(b, p);
        BigDecimal money = amount(arg(p, "money"));
        JsonObject pay = payType(b, p, credit);
        String name = "credit2".equals(credit) ? "播币" : "播豆";
        String logid = "RC" + (b.table("recharges").size() + 1) + System.currentTimeMillis() % 100000;
        JsonObject log = put(new JsonObject(), "logid", logid, "userid", str(u, "id"), "credittype", credit, "money", text(money),
                "paytype", arg(p, "paytype"), "title", "充值" + name + "（" + str(pay, "name") + "）", "remark", arg(p, "remark"),
                "status", "0", "createtime", now());
        JsonObject info = put(new JsonObject(), "logid", logid);
        String from = arg(p, "paytype");
        if (from.matches("credit[123]")) {
            if (money.compareTo(balance(u, from)) > 0) throw new Refusal(1, "余额不足");
            change(b, u, from, money.negate(), log.get("title").getAsString());
            put(log, "status", "1", "credited", "1");
            change(b, u, credit, money, log.get("title").getAsString());
            info.addProperty("payresult", true);
        } else if (!"odkpay".equals(from)) {
            String path = "/pay/" + logid;
            b.records.getAsJsonObject("pages").addProperty(path, "<html><head><meta charset=\"utf-8\"></head><body><h3>" + str(pay, "name")
                    + "</h3><p>" + log.get("title").getAsString() + " ￥" + text(money) + "</p></body></html>");
            info.add("payinfo", put(new JsonObject(), "web_url", b.link(path)));
        }
        b.table("recharges").add(log);
        return info;
    }

    /** A paid upgrade makes the user a member for a year (once for each payment). */
    private static void upgraded(JsonObject u, JsonObject log) {
        if ("1".equals(str(log, "upgraded"))) return;
        put(log, "upgraded", "1");
        put(u, "isagent", "1", "vipexpire", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
    }

    /** The balance field of a giving type (TelderoGivingVirtualMoneyActivity: 1 niubodou, 2 bobi, 3 bodou). */
    private static String credit(String type) throws Refusal {
        if (!type.matches("[123]")) throw new Refusal(1, "转赠类型错误");
        return "credit" + type;
    }

    private static BigDecimal amount(String money) throws Refusal {
        try {
            BigDecimal m = new BigDecimal(money);
            if (m.signum() > 0 && m.scale() <= 2) return m;
        } catch (NumberFormatException ignored) {
        }
        throw new Refusal(1, "请输入正确的金额");
    }

    private static BigDecimal balance(JsonObject u, String credit) {
        return str(u, credit).isEmpty() ? BigDecimal.ZERO : new BigDecimal(str(u, credit));
    }

    /** Adds num (negative: takes) to the user's balance and writes the record of it. */
    private static void change(BackendStandIn b, JsonObject u, String credit, BigDecimal num, String title) {
        put(u, credit, text(balance(u, credit).add(num)));
        b.table("creditlogs").add(put(new JsonObject(), "userid", str(u, "id"), "credittype", credit, "num", text(num),
                "title", title, "createtime", now()));
    }

    private static String text(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** One page (page, pagesize; 10 by default) of the records, newest first. */
    private static JsonObject pageOf(JsonArray records, Map<String, String> p) {
        int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
        int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = records.size() - 1 - from; i >= 0 && list.size() < size; i--) list.add(records.get(i).deepCopy());
        return listOf(list);
    }
}
