/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of group buying,
 * each computed from the request and the records it keeps. Helpers are in Services.
 * Group goods are in "groupgoods" (by goods id), teams in "groupteams" (members with their names
 * as they joined; a team ends at its "endtime", in seconds, or when marked status "2"), group
 * orders in "grouporders", the merchants in "merchs". Group goods carry their category (cate,
 * ccate), pictures (thumbs) and createtime.
 */
package backend;

import static backend.Services.*;

import backend.BackendStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.teldero.main.common.TelderoMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class GroupServices {

    /** How long a team stays open, in seconds. */
    private static final long TEAM_OPEN = 20 * 3600;

    private GroupServices() {
    }

    static void register(BackendStandIn b) {
        // the teams of the data file that are open get their end time from the stand-in's start
        for (JsonElement e : b.table("groupteams")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "endtime").isEmpty()) t.addProperty("endtime", String.valueOf(now() + TEAM_OPEN));
        }
        b.on(TelderoMethods.GROUPBUY_GOODS_DETAILS, (p, d) -> {
            JsonObject team = null;
            String goodsid = arg(p, "goodsid");
            if (!arg(p, "teamid").isEmpty()) {
                team = b.find("groupteams", "id", arg(p, "teamid"));
                if (team == null) throw new Refusal(1, "该团不存在");
                checkJoinable(team);
                goodsid = str(team, "goodsid");
            }
            JsonObject g = goods(b, goodsid);
            JsonObject info = new JsonObject();
            JsonObject goods = g.deepCopy();
            put(goods, "thumb", b.link(str(g, "thumb")), "goodsdesc", b.link(str(g, "goodsdesc")), "share_icon", b.link(str(g, "share_icon")), "share_url", b.link(str(g, "share_url")));
            String userid = arg(p, "token").isEmpty() ? "" : str(user(b, p), "id");
            boolean favorite = false;
            int favorites = 0;
            for (JsonElement e : b.table("favorites")) {
                if (!str(e.getAsJsonObject(), "goodsid").equals(str(g, "id"))) continue;
                favorites++;
                favorite |= str(e.getAsJsonObject(), "userid").equals(userid);
            }
            goods.addProperty("isFavorite", favorite ? 1 : 0);
            goods.addProperty("total", Integer.parseInt(str(g, "groupstock")));
            goods.addProperty("goods_total", Integer.parseInt(str(g, "groupstock")));
            // the goods' comments: the first two, their number and their mean level
            JsonArray comments = new JsonArray();
            int count = 0, level = 0;
            for (JsonElement e : b.table("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "goodsid").equals(str(g, "id"))) continue;
                count++;
                level += Integer.parseInt(str(c, "level"));
                if (comments.size() < 2) comments.add(c.deepCopy());
            }
            put(goods, "favoriternum", String.valueOf(favorites), "commentnum", String.valueOf(count), "commentlevel", count == 0 ? "" : String.valueOf(level / count));
            info.add("goods", goods);
            JsonArray thumbs = new JsonArray();
            for (JsonElement t : g.getAsJsonArray("thumbs")) thumbs.add(b.link(t.getAsString()));
            info.add("thumbs", thumbs);
            info.add("promotions", new JsonArray());
            info.add("comment", comments);
            info.addProperty("commenttotal", String.valueOf(count));
            if (team != null) {
                JsonObject teaminfo = put(new JsonObject(), "number", str(team, "number"),
                        "neednum", String.valueOf(need(team)), "remaintime", String.valueOf(remain(team)));
                JsonArray member = new JsonArray();
                for (JsonElement m : team.getAsJsonArray("members")) {
                    JsonObject o = m.getAsJsonObject();
                    member.add(put(new JsonObject(), "avatar", str(o, "avatar"), "nickname", str(o, "nickname"), "jointime", str(o, "jointime"),
                            "steptitle", str(o, "userid").equals(str(team, "userid")) ? "团长" : "参团"));
                }
                teaminfo.add("member", member);
                info.add("teaminfo", teaminfo);
            }
            return info;
        });
        // the open teams of a goods, one list a group size
        b.on(TelderoMethods.GROUPBUY_GOODSTEAMLIST, (p, d) -> {
            JsonObject g = goods(b, arg(p, "goodsid"));
            JsonArray lists = new JsonArray();
            for (JsonElement n : g.getAsJsonArray("groupsnum")) {
                JsonArray list = new JsonArray();
                for (JsonElement e : b.table("groupteams")) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(t, "goodsid").equals(str(g, "id")) && str(t, "number").equals(n.getAsString()) && status(t).equals("0")) {
                        JsonObject host = t.getAsJsonArray("members").get(0).getAsJsonObject();
                        list.add(put(new JsonObject(), "id", str(t, "id"), "avatar", str(host, "avatar"), "nickname", str(host, "nickname"),
                                "neednumber", "还差" + need(t) + "人"));
                    }
                }
                lists.add(list);
            }
            JsonObject info = new JsonObject();
            info.add("teamnum", g.get("groupsnum"));
            info.add("list", lists);
            return info;
        });
        b.on(TelderoMethods.GROUPBUY_SHOP_INFO, (p, d) -> {
            JsonObject m = b.find("merchs", "id", arg(p, "merchid"));
            if (m == null) throw new Refusal(1, "商家不存在");
            return put(m.deepCopy(), "logo", b.link(str(m, "logo")));
        });
        // the merchant's other group goods
        b.on(TelderoMethods.GROUPBUY_SHOPRECOMMENDGOODS, (p, d) -> {
            JsonObject info = page(b, "groupgoods", p, "merchid");
            for (JsonElement e : info.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                put(o, "thumb", b.link(str(o, "thumb")), "vip_price", str(o, "groupsprice"), "credit", str(o, "marketprice"));
            }
            return info;
        });
        b.on(TelderoMethods.GROUPBUY_CHECKTEAMSTATUS, (p, d) ->
                put(new JsonObject(), "isgroup", b.find("groupgoods", "id", arg(p, "goodsid")) != null ? "1" : "0"));
        b.on(TelderoMethods.METHOD_GROUP_STATUS_CHECK, (p, d) ->
                put(new JsonObject(), "isgroup", b.find("groupgoods", "id", arg(p, "goodsid")) != null ? "1" : "0"));
        // a host starts a team of one of the goods' group sizes (the goods by its group goods id)
        b.on(TelderoMethods.GROUPBUY_HOSTCERATETEAM, (p, d) -> {
            JsonObject u = user(b, p);
            if (!"1".equals(str(u, "groupshost"))) throw new Refusal(1, "您还不是团长，不能发起拼单");
            JsonObject g = b.find("groupgoods", "groups_goodsid", arg(p, "goodsid"));
            if (g == null) throw new Refusal(1, "拼团商品不存在");
            if (!g.getAsJsonArray("groupsnum").contains(new JsonPrimitive(arg(p, "groupsnum")))) throw new Refusal(1, "请选择拼单人数");
            JsonObject t = newTeam(b, u, str(g, "id"), arg(p, "groupsnum"));
            return put(new JsonObject(), "teamid", str(t, "id"));
        });
        b.on(TelderoMethods.METHOD_GROUP_ORDER_TEAM, (p, d) -> {
            JsonObject t = b.find("groupteams", "id", arg(p, "teamid"));
            if (t == null) throw new Refusal(1, "该团不存在");
            String status = status(t);
            JsonObject info = put(new JsonObject(), "id", str(t, "id"), "number", str(t, "number"), "neednumber", String.valueOf(need(t)),
                    "status", status, "remaintime", String.valueOf(remain(t)),
                    "statustitle", status.equals("0") ? "拼单中" : status.equals("1") ? "拼单成功" : "拼单失败");
            JsonArray members = new JsonArray();
            for (JsonElement m : t.getAsJsonArray("members")) {
                JsonObject o = m.getAsJsonObject();
                members.add(put(new JsonObject(), "id", str(o, "userid"), "avatar", str(o, "avatar"), "nickname", str(o, "nickname")));
            }
            info.add("groupmember", members);
            return info;
        });
        // buying alone (issingle "1") or in a group ("2": joining the team sent, or starting one of the size sent)
        b.on(TelderoMethods.GROUPBUY_GOODSCREATE, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject g = goods(b, arg(p, "goodsid"));
            int total = arg(p, "total").isEmpty() ? 1 : Integer.parseInt(arg(p, "total"));
            if (total < 1 || total > Integer.parseInt(str(g, "groupstock"))) throw new Refusal(1, "库存不足");
            boolean single = "1".equals(arg(p, "issingle"));
            JsonObject team = null;
            String price = str(g, "marketprice");
            if (!single) {
                if (!arg(p, "teamid").isEmpty()) {
                    team = b.find("groupteams", "id", arg(p, "teamid"));
                    if (team == null) throw new Refusal(1, "该团不存在");
                    checkJoinable(team);
                    for (JsonElement m : team.getAsJsonArray("members")) {
                        if (str(m.getAsJsonObject(), "userid").equals(str(u, "id"))) throw new Refusal(1, "您已在该团中");
                    }
                    team.getAsJsonArray("members").add(member(u));
                } else {
                    team = newTeam(b, u, str(g, "id"), arg(p, "groupsnum"));
                }
                JsonArray sizes = g.getAsJsonArray("groupsnum");
                for (int i = 0; i < sizes.size(); i++) {
                    if (sizes.get(i).getAsString().equals(str(team, "number"))) price = g.getAsJsonArray("allprice").get(i).getAsString();
                }
            }
            JsonObject order = put(new JsonObject(), "id", nextId(b, "grouporders", 801), "userid", str(u, "id"), "goodsid", str(g, "id"),
                    "teamid", team == null ? "" : str(team, "id"), "groupnum", team == null ? "" : str(team, "number"),
                    "total", String.valueOf(total), "optionid", arg(p, "optionid"), "status", "0", "merchid", str(g, "merchid"),
                    "price", String.format("%.2f", Double.parseDouble(price) * total),
                    "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            put(order, "orderno", "GB" + str(order, "id"));
            b.table("grouporders").add(order);
            return put(new JsonObject(), "orderid", str(order, "id"));
        });
        // the user's group orders of a status (99: all)
        b.on(TelderoMethods.METHOD_GROUP_ORDER_LIST, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("grouporders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userid").equals(str(u, "id")) && ("99".equals(arg(p, "status")) || str(o, "status").equals(arg(p, "status")))) {
                    list.add(orderInfo(b, o));
                }
            }
            return listOf(MineServices.pageOf(list, p));
        });
        // the user's finished group orders to evaluate (status 0) or evaluated (1), newest first
        b.on(TelderoMethods.METHOD_ORDER_EVALUATE_GROUP, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("grouporders")) {
                JsonObject o = e.getAsJsonObject();
                boolean commented = "1".equals(str(o, "iscomment"));
                if (!str(o, "userid").equals(str(u, "id")) || !"3".equals(str(o, "status")) || commented != "1".equals(arg(p, "status"))) continue;
                JsonObject g = b.find("groupgoods", "id", str(o, "goodsid"));
                list.add(put(new JsonObject(), "id", str(o, "id"), "goodsid", str(o, "goodsid"), "status", commented ? "1" : "0",
                        "goodstitle", g == null ? "" : str(g, "title"), "goodsthumb", g == null ? "" : b.link(str(g, "thumb")),
                        "commentid", str(o, "commentid"), "canadd", "0", "optiontitle", GoodsServices.optionName(b, GoodsServices.option(b, str(o, "goodsid"), str(o, "optionid")))));
            }
            return listOf(MineServices.pageOf(list, p));
        });
        b.on(TelderoMethods.METHOD_GROUP_ORDER_DETAIL, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject o = b.find("grouporders", "id", arg(p, "orderid"));
            if (o == null || !str(o, "userid").equals(str(u, "id"))) throw new Refusal(1, "订单不存在");
            return orderInfo(b, o);
        });
        // paying a group order as Order.DoneOrder pays; once paid, the user is a member of the order's team
        b.on(TelderoMethods.METHOD_GROUP_DONE_ORDER, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject o = b.find("grouporders", "id", arg(p, "orderid"));
            if (o == null || !str(o, "userid").equals(str(u, "id"))) throw new Refusal(1, "订单不存在");
            JsonObject info = CityShopServices.pay(b, p, u, o);
            JsonObject t = str(o, "teamid").isEmpty() ? null : b.find("groupteams", "id", str(o, "teamid"));
            if (t != null && "1".equals(str(o, "status"))) {
                boolean in = false;
                for (JsonElement m : t.getAsJsonArray("members")) in |= str(m.getAsJsonObject(), "userid").equals(str(u, "id"));
                if (!in) t.getAsJsonArray("members").add(member(u));
            }
            return info;
        });
        // the orders placed in the teams the user started
        b.on(TelderoMethods.METHOD_GROUP_MY_HOST_ORDER, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("grouporders")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject t = str(o, "teamid").isEmpty() ? null : b.find("groupteams", "id", str(o, "teamid"));
                if (t != null && str(t, "userid").equals(str(u, "id"))) list.add(orderInfo(b, o));
            }
            return listOf(MineServices.pageOf(list, p));
        });
        // the group goods by the home tabs' type (3 most sold, 4 newest, 5 lowest group price; others as recorded), one page;
        // rate: the part of the goods sold (sales of sales and stock left)
        b.on(TelderoMethods.METHOD_GROUP_OPTIMAL_GOODS, (p, d) -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : b.table("groupgoods")) goods.add(e.getAsJsonObject());
            String type = arg(p, "type");
            if (type.equals("3")) goods.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(str(g, "sales"))).reversed());
            if (type.equals("4")) goods.sort(Comparator.comparingLong((JsonObject g) -> Long.parseLong(str(g, "createtime"))).reversed());
            if (type.equals("5")) goods.sort(Comparator.comparingDouble(g -> Double.parseDouble(str(g, "groupsminprice"))));
            JsonArray list = new JsonArray();
            for (JsonObject g : goods) {
                int sales = Integer.parseInt(str(g, "sales")), stock = Integer.parseInt(str(g, "groupstock"));
                JsonObject o = put(new JsonObject(), "gid", str(g, "id"), "thumb", b.link(str(g, "thumb")), "title", str(g, "title"),
                        "groupsprice", str(g, "groupsminprice"), "groupnum", g.getAsJsonArray("groupsnum").get(0).getAsString(),
                        "marketprice", str(g, "marketprice"), "rate", sales + stock == 0 ? "0" : String.format("%.2f", sales / (double) (sales + stock)));
                o.addProperty("groupstock", stock);
                o.addProperty("remainnum", stock);
                list.add(o);
            }
            return listOf(MineServices.pageOf(list, p));
        });
        // the group goods of a category (cateid: the goods' category or sub-category; empty: all), one page
        b.on(TelderoMethods.METHOD_GROUP_CATEGORY_GOODS, (p, d) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("groupgoods")) {
                JsonObject g = e.getAsJsonObject();
                if (!arg(p, "cateid").isEmpty() && !arg(p, "cateid").equals(str(g, "cate")) && !arg(p, "cateid").equals(str(g, "ccate"))) continue;
                JsonObject o = put(new JsonObject(), "goodsid", str(g, "id"), "thumb", b.link(str(g, "thumb")), "title", str(g, "title"),
                        "groupsprice", str(g, "groupsminprice"), "marketprice", str(g, "marketprice"), "groupstock", str(g, "groupstock"),
                        "goodsnum", str(g, "sales"));
                for (JsonElement te : b.table("groupteams")) {
                    JsonObject t = te.getAsJsonObject();
                    if (str(t, "goodsid").equals(str(g, "id")) && status(t).equals("0")) {
                        JsonObject host = t.getAsJsonArray("members").get(0).getAsJsonObject();
                        o.add("team", put(new JsonObject(), "id", str(t, "id"), "avatar", str(host, "avatar"), "nickname", str(host, "nickname")));
                        break;
                    }
                }
                list.add(o);
            }
            return listOf(MineServices.pageOf(list, p));
        });
    }

    /** A goods of group buying by its goods id. */
    private static JsonObject goods(BackendStandIn b, String goodsid) throws Refusal {
        JsonObject g = b.find("groupgoods", "id", goodsid);
        if (g == null) throw new Refusal(1, "拼团商品不存在");
        return g;
    }

    /** A team the user may still join: neither ended nor full. */
    private static void checkJoinable(JsonObject team) throws Refusal {
        String status = status(team);
        if (status.equals("2")) throw new Refusal(1, "该团已结束，去看看其他团吧");
        if (status.equals("1")) throw new Refusal(1, "该团已满员，去看看其他团吧");
    }

    /** "0" open, "1" full (formed), "2" ended without forming. */
    private static String status(JsonObject team) {
        if (need(team) == 0) return "1";
        return "2".equals(str(team, "status")) || remain(team) <= 0 ? "2" : "0";
    }

    private static int need(JsonObject team) {
        return Math.max(0, Integer.parseInt(str(team, "number")) - team.getAsJsonArray("members").size());
    }

    private static long remain(JsonObject team) {
        if ("2".equals(str(team, "status")) || str(team, "endtime").isEmpty()) return 0;
        return Math.max(0, Long.parseLong(str(team, "endtime")) - now());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject member(JsonObject u) {
        return put(new JsonObject(), "userid", str(u, "id"), "nickname", str(u, "nickname"), "avatar", str(u, "headimgurl"),
                "jointime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    private static JsonObject newTeam(BackendStandIn b, JsonObject u, String goodsid, String number) throws Refusal {
        if (number.isEmpty()) throw new Refusal(1, "请选择拼单人数");
        JsonObject t = put(new JsonObject(), "id", nextId(b, "groupteams", 701), "goodsid", goodsid, "number", number,
                "userid", str(u, "id"), "status", "0", "endtime", String.valueOf(now() + TEAM_OPEN));
        JsonArray members = new JsonArray();
        members.add(member(u));
        t.add("members", members);
        b.table("groupteams").add(t);
        return t;
    }

    private static String nextId(BackendStandIn b, String table, int first) {
        int id = first - 1;
        for (JsonElement e : b.table(table)) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        return String.valueOf(id + 1);
    }

    /** A group order as the list and the detail read it. */
    private static JsonObject orderInfo(BackendStandIn b, JsonObject o) {
        JsonObject info = o.deepCopy();
        JsonObject g = b.find("groupgoods", "id", str(o, "goodsid"));
        JsonObject m = b.find("merchs", "id", str(o, "merchid"));
        JsonObject t = str(o, "teamid").isEmpty() ? null : b.find("groupteams", "id", str(o, "teamid"));
        String status = str(o, "status");
        put(info, "orderid", str(o, "id"), "goodnum", str(o, "total"), "goodname", g == null ? "" : str(g, "title"),
                "goodthumb", g == null ? "" : b.link(str(g, "thumb")), "merchname", m == null ? "" : str(m, "merchname"),
                "optionname", GoodsServices.optionName(b, GoodsServices.option(b, str(o, "goodsid"), str(o, "optionid"))),
                "statustitle", status.equals("0") ? "待付款" : status.equals("1") ? "待发货" : status.equals("2") ? "待收货"
                        : status.equals("3") ? "已完成" : "已关闭",
                "teamstatus", t == null ? "" : status(t), "neednum", t == null ? "0" : String.valueOf(need(t)),
                "remaintime", t == null ? "0" : String.valueOf(remain(t)));
        return info;
    }
}
