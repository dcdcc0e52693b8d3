/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of live rooms: the anchor's and the viewer's screens,
 * each computed from the request and the records it keeps. Helpers are in Services.
 * Tables: rooms (status "1" while live), merchs, gifts, roomchats, roomgiftlogs (gifts and rewards), hongbaos and hongbaotakes,
 * merchfollows, roompasses (paid or password rooms a user may watch), livecates, waregoodstypes,
 * roomcoupons and couponreceives, reports, jpushes.
 */
package backend;

import static backend.Services.*;

import backend.BackendStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoMethods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveServices {

    private LiveServices() {
    }

    static void register(BackendStandIn b) {
        // the room as the viewer's screens read it: follow, favourite and the right to watch are the asking user's
        b.on(TelderoMethods.METHOD_GET_ROOMINFO, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject room = room(b, arg(p, "roomid"));
            JsonObject info = room.deepCopy();
            info.remove("password");
            info.remove("goodsids");
            String uid = str(u, "id");
            info.addProperty("merch_favorite", has(b, "merchfollows", uid, "merchid", str(room, "merchid")) ? "1" : "0");
            info.addProperty("zhibo_favorite", has(b, "favoritevideos", uid, "zhiboid", str(room, "id")) ? "1" : "0");
            boolean allowed = "0".equals(str(room, "allowtype")) || uid.equals(str(room, "userid")) || has(b, "roompasses", uid, "roomid", str(room, "id"));
            info.addProperty("is_allow", allowed ? 1 : 0);
            info.addProperty("giftcount", count(b, "roomgiftlogs", "roomid", str(room, "id")));
            info.addProperty("logintime", System.currentTimeMillis() / 1000);
            for (String k : new String[]{"share_url", "contenturl"}) if (info.has(k)) info.addProperty(k, b.link(str(info, k)));
            return info;
        });
        b.on(TelderoMethods.METHOD_GETROOM_GOODS, (p, d) -> {
            JsonObject room = room(b, arg(p, "roomid"));
            JsonArray list = new JsonArray();
            if (room.has("goodsids")) for (JsonElement id : room.getAsJsonArray("goodsids")) {
                JsonObject g = b.find("goods", "id", id.getAsString());
                if (g != null) list.add(put(g.deepCopy(), "thumb", b.link(str(g, "thumb")), "goodtype", "0", "presellstatus", "0"));
            }
            if (list.size() == 0) throw new Refusal(1020006, "直播间暂无商品");
            return listOf(list);
        });
        // chat kept by the server: the newest first, older than msgid when one is given
        b.on(TelderoMethods.METHOD_GET_ROOMCHAT, (p, d) -> {
            int size = arg(p, "pagesize").isEmpty() ? 20 : Integer.parseInt(arg(p, "pagesize"));
            long before = arg(p, "msgid").isEmpty() || "0".equals(arg(p, "msgid")) ? Long.MAX_VALUE : Long.parseLong(arg(p, "msgid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("roomchats")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "roomid").equals(arg(p, "roomid")) && Long.parseLong(str(c, "id")) < before && list.size() < size) list.add(c.deepCopy());
            }
            if (list.size() == 0) throw new Refusal(1, "没有更多留言");
            return listOf(list);
        });
        b.on(TelderoMethods.METHOD_SEND_ROOMCHAT, (p, d) -> {
            JsonObject u = user(b, p);
            room(b, arg(p, "roomid"));
            if (arg(p, "content").isEmpty()) throw new Refusal(1, "请输入内容");
            b.table("roomchats").add(put(new JsonObject(), "id", String.valueOf(nextId(b, "roomchats")), "roomid", arg(p, "roomid"),
                    "userid", str(u, "id"), "name", arg(p, "content"), "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
            return null;
        });
        b.on(TelderoMethods.ROOM_GET_ROOM_BROWSE_LIST, (p, d) -> {
            room(b, arg(p, "roomid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("roombrowses")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "roomid").equals(arg(p, "roomid"))) continue;
                // each viewer with the name and head the room's header shows
                JsonObject viewer = b.find("users", "id", str(o, "userid"));
                list.add(put(o.deepCopy(), "nickname", viewer == null ? "" : str(viewer, "nickname"), "headimgurl", viewer == null ? "" : str(viewer, "headimgurl")));
            }
            return listOf(list);
        });
        // the gifts of every room (no roomid) and the room's own, of the type asked for when one is, a page (page, pagesize) of them
        b.on(TelderoMethods.METHOD_GETROOM_GIFT, (p, d) -> {
            room(b, arg(p, "roomid"));
            int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
            int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size, n = 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("gifts")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "roomid").isEmpty() && !str(g, "roomid").equals(arg(p, "roomid"))) continue;
                if (!arg(p, "type").isEmpty() && !arg(p, "type").equals(str(g, "type"))) continue;
                if (n++ >= from && list.size() < size) list.add(put(g.deepCopy(), "thumb", b.link(str(g, "thumb"))));
            }
            if (list.size() == 0) throw new Refusal(1, "没有礼物");
            return listOf(list);
        });
        // a gift is paid from the viewer's credit3 and counts for the anchor's ranking
        b.on(TelderoMethods.METHOD_SENDROOM_GIFT, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject room = room(b, arg(p, "roomid"));
            JsonObject gift = b.find("gifts", "id", arg(p, "giftid"));
            if (gift == null) throw new Refusal(1, "礼物不存在");
            pay(u, "credit3", str(gift, "credit"), -1);
            log(b, room, u, str(gift, "credit"), "gift", str(gift, "id"));
            d.addProperty("msg", "赠送成功");
            JsonObject info = new JsonObject();
            info.add("user", put(new JsonObject(), "credit3", str(u, "credit3")));
            return info;
        });
        b.on(TelderoMethods.ROOM_DASHANG, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject room = room(b, arg(p, "roomid"));
            if (!arg(p, "credit").matches("\\d+(\\.\\d+)?") || new BigDecimal(arg(p, "credit")).signum() <= 0) throw new Refusal(1, "请输入打赏金额");
            pay(u, "credit3", arg(p, "credit"), -1);
            log(b, room, u, arg(p, "credit"), "dashang", "");
            d.addProperty("msg", "打赏成功");
            return null;
        });
        // the ranking of a room: what each user gave, the most first (the app's tabs: 0 this month, 1 this week, 2 today)
        b.on(TelderoMethods.ROOM_CONTRITOP, (p, d) -> {
            long now = System.currentTimeMillis() / 1000;
            long since = now - ("2".equals(arg(p, "type")) ? 86400 : "1".equals(arg(p, "type")) ? 7 * 86400 : 30 * 86400);
            Map<String, BigDecimal> given = new LinkedHashMap<>();
            for (JsonElement e : b.table("roomgiftlogs")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "roomid").equals(arg(p, "roomid")) || Long.parseLong(str(o, "time")) < since) continue;
                given.merge(str(o, "userid"), new BigDecimal(str(o, "credit")), BigDecimal::add);
            }
            List<Map.Entry<String, BigDecimal>> top = new ArrayList<>(given.entrySet());
            top.sort((x, y) -> y.getValue().compareTo(x.getValue()));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, BigDecimal> t : top) {
                JsonObject u = b.find("users", "id", t.getKey());
                list.add(put(new JsonObject(), "name", u == null ? "" : str(u, "nickname"), "avatar", u == null ? "" : str(u, "headimgurl"),
                        "get", t.getValue().stripTrailingZeros().toPlainString()));
            }
            return listOf(list);
        });
        b.on(TelderoMethods.METHOD_MERCH_TOGGLEMERCH, (p, d) -> {
            JsonObject u = user(b, p);
            if (b.find("merchs", "id", arg(p, "merchid")) == null) throw new Refusal(1, "商家不存在");
            boolean follow = "1".equals(arg(p, "isfavorite"));
            toggle(b, "merchfollows", str(u, "id"), "merchid", arg(p, "merchid"), follow);
            for (JsonElement e : b.table("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "merchid").equals(arg(p, "merchid"))) r.addProperty("merch_loves", count(b, "merchfollows", "merchid", arg(p, "merchid")));
            }
            d.addProperty("msg", follow ? "关注成功" : "已取消关注");
            JsonObject info = new JsonObject();
            info.addProperty("isfavorite", follow ? 1 : 0);
            return info;
        });
        b.on(TelderoMethods.METHOD_ROOM_PASSWORD, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject room = room(b, arg(p, "roomid"));
            if (!arg(p, "password").equals(str(room, "password"))) throw new Refusal(1, "密码错误");
            toggle(b, "roompasses", str(u, "id"), "roomid", str(room, "id"), true);
            d.addProperty("msg", "密码正确");
            return null;
        });
        // a paid room is paid from credit1 (播币)
        b.on(TelderoMethods.METHOD_BOBI_PAY, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject room = room(b, arg(p, "roomid"));
            if (!has(b, "roompasses", str(u, "id"), "roomid", str(room, "id"))) {
                pay(u, "credit1", str(room, "paycredit1"), -1);
                toggle(b, "roompasses", str(u, "id"), "roomid", str(room, "id"), true);
            }
            d.addProperty("msg", "支付成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_REPORT_VIDEO, (p, d) -> {
            JsonObject u = user(b, p);
            room(b, arg(p, "roomid"));
            if (arg(p, "reason").isEmpty()) throw new Refusal(1, "请选择举报原因");
            b.table("reports").add(put(new JsonObject(), "userid", str(u, "id"), "roomid", arg(p, "roomid"), "reason", arg(p, "reason")));
            d.addProperty("msg", "举报成功");
            return null;
        });
        // the merchant's other rooms
        b.on(TelderoMethods.METHOD_GET_MOREVIDEO, (p, d) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "merchid").equals(arg(p, "merchid")) && !str(r, "id").equals(arg(p, "roomid"))) list.add(roomItem(b, r));
            }
            if (list.size() == 0) throw new Refusal(1, "没有更多视频");
            return listOf(list);
        });
        b.on(TelderoMethods.MERCH_VIDEOLIST_TONGCHENG, (p, d) -> {
            int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
            int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size, n = 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "merchid").equals(arg(p, "merchid")) && n++ >= from && list.size() < size) list.add(roomItem(b, r));
            }
            return listOf(list);
        });
        // red packets: created from the sender's credit3, shared out in equal parts (type 1) or by luck (type 2)
        b.on(TelderoMethods.ROOM_CREATE_ROOM_HONGBAO, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject room = room(b, arg(p, "roomid"));
            if (!arg(p, "credit").matches("\\d+(\\.\\d+)?") || new BigDecimal(arg(p, "credit")).signum() <= 0) throw new Refusal(1, "请输入红包金额");
            if (!arg(p, "total").matches("[1-9]\\d*")) throw new Refusal(1, "请输入红包个数");
            // type 1 (lucky): credit is the whole; type 2 (normal): credit is each packet's amount
            String whole = "2".equals(arg(p, "type")) ? new BigDecimal(arg(p, "credit")).multiply(new BigDecimal(arg(p, "total"))).toPlainString() : arg(p, "credit");
            pay(u, "credit3", whole, -1);
            String id = String.valueOf(nextId(b, "hongbaos"));
            String name = arg(p, "content").isEmpty() ? "恭喜发财，大吉大利" : arg(p, "content");
            b.table("hongbaos").add(put(new JsonObject(), "id", id, "roomid", str(room, "id"), "userid", str(u, "id"), "name", name,
                    "credit", arg(p, "credit"), "left", whole, "total", arg(p, "total"), "type", arg(p, "type"),
                    "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
            d.addProperty("msg", "红包已发出");
            JsonObject info = new JsonObject();
            info.addProperty("id", Integer.parseInt(id));
            info.addProperty("name", name);
            return info;
        });
        b.on(TelderoMethods.METHOD_AVAIL_HONGBAO_LIST, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("hongbaos")) {
                JsonObject h = e.getAsJsonObject();
                if (str(h, "roomid").equals(arg(p, "roomid")) && takes(b, h).size() < Integer.parseInt(str(h, "total")) && take(b, h, str(u, "id")) == null)
                    list.add(put(new JsonObject(), "id", str(h, "id"), "name", str(h, "name"), "create_time", str(h, "create_time")));
            }
            if (list.size() == 0) throw new Refusal(1, "没有可抢的红包");
            return listOf(list);
        });
        // opening: whether the user has it already (isget) and whether any is left (qiang)
        b.on(TelderoMethods.METHOD_QIANG_HONGBAO, (p, d) -> hongbao(b, user(b, p), hongbao(b, arg(p, "hbid"))));
        b.on(TelderoMethods.METHOD_SHOUQI_HONGBAO, (p, d) -> hongbao(b, user(b, p), hongbao(b, arg(p, "hbid"))));
        b.on(TelderoMethods.METHOD_REALQIANG_HONGBAO, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject h = hongbao(b, arg(p, "hbid"));
            if (take(b, h, str(u, "id")) == null) {
                int left = Integer.parseInt(str(h, "total")) - takes(b, h).size();
                if (left <= 0) throw new Refusal(1, "红包已被抢完");
                BigDecimal rest = new BigDecimal(str(h, "left"));
                // the last share takes what is left; a lucky packet gives a share between 1/left and twice the mean
                BigDecimal money = left == 1 ? rest : rest.divide(BigDecimal.valueOf(left), 2, BigDecimal.ROUND_DOWN)
                        .multiply("1".equals(str(h, "type")) ? BigDecimal.valueOf(0.5 + Math.random()) : BigDecimal.ONE).setScale(2, BigDecimal.ROUND_DOWN);
                if (money.signum() <= 0) money = rest.min(new BigDecimal("0.01"));
                h.addProperty("left", rest.subtract(money).toPlainString());
                pay(u, "credit3", money.toPlainString(), 1);
                b.table("hongbaotakes").add(put(new JsonObject(), "hbid", str(h, "id"), "userid", str(u, "id"), "money", money.toPlainString(),
                        "taketime", String.valueOf(System.currentTimeMillis() / 1000)));
            }
            return hongbao(b, u, h);
        });
        b.on(TelderoMethods.METHOD_LIVE_COUPON_LIST, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("roomcoupons")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "roomid").equals(arg(p, "roomid")) && !received(b, c, str(u, "id"))) list.add(c.deepCopy());
            }
            return listOf(list);
        });
        b.on(TelderoMethods.METHOD_LIVE_COUPON_RECEIVE, (p, d) -> {
            JsonObject u = user(b, p);
            if (arg(p, "ids").isEmpty()) throw new Refusal(1, "请选择优惠券");
            for (String id : arg(p, "ids").split(",")) {
                JsonObject c = b.find("roomcoupons", "id", id);
                if (c == null || !str(c, "roomid").equals(arg(p, "roomid"))) throw new Refusal(1, "优惠券不存在");
                if (!received(b, c, str(u, "id"))) b.table("couponreceives").add(put(new JsonObject(), "couponid", id, "userid", str(u, "id")));
            }
            d.addProperty("msg", "领取成功");
            return null;
        });

        // ---- the anchor's side ----
        // may the user go live: not a merchant (1140001, the page to apply), a live still running (1140003, its id), else the goods limit
        b.on(TelderoMethods.METHOD_MERCH_CHECK_MERCH, (p, d) -> {
            JsonObject u = user(b, p);
            // type 1 (the mine tab's live entries) only asks whether the user has a live room at all
            if ("1".equals(arg(p, "type"))) {
                if (str(u, "merchid").isEmpty() || "0".equals(str(u, "merchid"))) throw new Refusal(1, "您还没有开通直播");
                return null;
            }
            JsonObject merch = b.find("merchs", "id", str(u, "merchid"));
            JsonObject info = new JsonObject();
            if (merch == null) {
                d.addProperty("code", 1140001);
                d.addProperty("msg", "请先申请成为商家");
                return put(info, "url", b.link("/pages/merch/apply"));
            }
            for (JsonElement e : b.table("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "merchid").equals(str(merch, "id")) && "1".equals(str(r, "status"))) {
                    d.addProperty("code", 1140003);
                    d.addProperty("msg", "您有未结束的直播");
                    return put(info, "liveid", str(r, "id"));
                }
            }
            return put(info, "goodscount", str(merch, "goodscount"), "liveid", "0");
        });
        // the video lists' live tab (getLiveSortParams) sends no type: then every live category
        b.on(TelderoMethods.METHOD_VIDEO_SORT, (p, d) -> arg(p, "type").isEmpty() ? page(b, "livecates", p)
                : list(b, "livecates", "type", arg(p, "type"), Integer.MAX_VALUE));
        b.on(TelderoMethods.MERCH_GETWAREGOODSTYPE, (p, d) -> {
            merch(b, user(b, p));
            JsonObject info = new JsonObject();
            info.add("list", b.table("waregoodstypes").deepCopy());
            return info;
        });
        b.on(TelderoMethods.NERCH_GETWARECATELIST, (p, d) -> {
            merch(b, user(b, p));
            // the top categories that hold goods of the tab's currency (credit3: bean goods, iscredit "1"; else coin goods)
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("categories")) {
                JsonObject c = e.getAsJsonObject();
                boolean held = false;
                for (JsonElement g : b.table("goods"))
                    held |= str(c, "id").equals(str(g.getAsJsonObject(), "cate")) && "credit3".equals(arg(p, "type")) == "1".equals(str(g.getAsJsonObject(), "iscredit"));
                if ("0".equals(str(c, "zcate")) && held) list.add(put(new JsonObject(), "id", str(c, "id"), "name", str(c, "name"), "type", arg(p, "type")));
            }
            return listOf(list);
        });
        // one page of the goods of the tab's currency (credit3: bean goods, iscredit "1"; else coin goods) in the category
        b.on(TelderoMethods.GETWAREGOODSLIST, (p, d) -> {
            merch(b, user(b, p));
            int size = 10, from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size, n = 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                boolean match = "credit3".equals(arg(p, "type")) == "1".equals(str(g, "iscredit")) && str(g, "title").contains(arg(p, "keywords"))
                        && (arg(p, "cate").isEmpty() || arg(p, "cate").equals(str(g, "cate")));
                if (match && n++ >= from && list.size() < size)
                    list.add(put(g.deepCopy(), "thumb", b.link(str(g, "thumb")), "waretype", arg(p, "type")));
            }
            return listOf(list);
        });
        b.on("Merch.CreatMerchRoom", (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject merch = merch(b, u);
            if (arg(p, "title").isEmpty()) throw new Refusal(1, "请输入标题");
            if (arg(p, "thumb").isEmpty()) throw new Refusal(1, "请先设置封面");
            if ("2".equals(arg(p, "allowtype")) && !arg(p, "password").matches("\\d{6}")) throw new Refusal(1, "密码必须为6位");
            String id = String.valueOf(nextId(b, "rooms"));
            JsonObject room = put(new JsonObject(), "id", id, "title", arg(p, "title"), "thumb", arg(p, "thumb"), "storename", str(merch, "storename"),
                    "storelogo", str(merch, "logo"), "merchid", str(merch, "id"), "userid", str(u, "id"), "pcate", arg(p, "pcate"),
                    "province", arg(p, "province"), "city", arg(p, "city"), "room_type", arg(p, "vertical"), "videotype", "0",
                    "livevideocode", "rtmp://live.example/" + id, "cloudvideocode", "", "traivideocode", "", "chatroomid_tim", "@TGS#room" + id,
                    "allowtype", arg(p, "allowtype").isEmpty() ? "0" : arg(p, "allowtype"), "paycredit1", arg(p, "paycredit1"),
                    "password", arg(p, "password"), "status", "1", "share_title", arg(p, "title"), "share_des", "来看" + arg(p, "title"),
                    "share_icon", arg(p, "thumb"), "share_url", "/share/room/" + id, "is_traceability", arg(p, "is_traceability"));
            room.addProperty("viewcount", 0);
            room.addProperty("sales", 0);
            room.addProperty("merch_loves", count(b, "merchfollows", "merchid", str(merch, "id")));
            JsonArray goods = new JsonArray();
            if (!arg(p, "goodsids").isEmpty()) {
                for (JsonElement e : com.google.gson.JsonParser.parseString(arg(p, "goodsids")).getAsJsonArray()) {
                    JsonObject g = e.getAsJsonObject();
                    goods.add(g.has("id") ? str(g, "id") : str(g, "goodsid"));
                }
            }
            room.add("goodsids", goods);
            b.table("rooms").add(room);
            return startInfo(b, room);
        });
        b.on(TelderoMethods.MERCH_START_MERCH_ROOM, (p, d) -> {
            JsonObject room = ownRoom(b, p);
            if (!"1".equals(str(room, "status"))) throw new Refusal(1, "直播已结束");
            return startInfo(b, room);
        });
        // the live ends: its figures, and whether a replay may be kept
        b.on(TelderoMethods.MERCH_ENDMERCH_ROOM, (p, d) -> {
            JsonObject room = ownRoom(b, p);
            // a live that someone watched is kept as a replay (cansave) until the anchor deletes it
            boolean cansave = !"0".equals(str(room, "viewcount"));
            put(room, "status", "0");
            if (cansave) put(room, "videotype", "1", "cloudvideocode", "http://vod.example/" + str(room, "id") + ".mp4");
            BigDecimal dashang = BigDecimal.ZERO;
            int gifts = 0;
            for (JsonElement e : b.table("roomgiftlogs")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "roomid").equals(str(room, "id"))) continue;
                if ("gift".equals(str(o, "kind"))) gifts++;
                else dashang = dashang.add(new BigDecimal(str(o, "credit")));
            }
            d.addProperty("msg", "直播已结束");
            return put(new JsonObject(), "viewcount", str(room, "viewcount"), "dashangcount", dashang.stripTrailingZeros().toPlainString(),
                    "giftcount", String.valueOf(gifts), "ordercount", String.valueOf(count(b, "orders", "roomid", str(room, "id"))),
                    "cansave", cansave ? "1" : "0", "share_title", str(room, "share_title"), "share_des", str(room, "share_des"),
                    "share_icon", str(room, "share_icon"), "share_url", b.link(str(room, "share_url")));
        });
        b.on(TelderoMethods.MERCH_SAVE_MERCHROOM, (p, d) -> {
            JsonObject room = ownRoom(b, p);
            boolean save = "1".equals(arg(p, "save"));
            if (save) put(room, "videotype", "1", "cloudvideocode", "http://vod.example/" + str(room, "id") + ".mp4");
            else b.table("rooms").remove(room);
            d.addProperty("msg", save ? "回放已保存" : "回放未保存");
            return put(new JsonObject(), "is_save", save ? "1" : "0");
        });
        b.on(TelderoMethods.Merch_DELETE_MERCH_ROOM, (p, d) -> {
            JsonObject room = ownRoom(b, p);
            if ("1".equals(str(room, "status"))) throw new Refusal(1, "直播未结束");
            b.table("rooms").remove(room);
            d.addProperty("msg", "删除成功");
            return null;
        });
        // the anchor tells the followers that the live has begun
        b.on(TelderoMethods.MERCH_SEND_JPUSH_MESSAGE, (p, d) -> {
            JsonObject room = ownRoom(b, p);
            int sent = 0;
            for (JsonElement e : b.table("merchfollows")) {
                JsonObject f = e.getAsJsonObject();
                if (!str(f, "merchid").equals(str(room, "merchid"))) continue;
                b.table("jpushes").add(put(new JsonObject(), "userid", str(f, "userid"), "roomid", str(room, "id"), "text", str(room, "storename") + "开播了：" + str(room, "title")));
                sent++;
            }
            d.addProperty("msg", "已通知" + sent + "位粉丝");
            return null;
        });
    }

    static JsonObject room(BackendStandIn b, String id) throws Refusal {
        JsonObject room = b.find("rooms", "id", id);
        if (room == null) throw new Refusal(1, "直播间不存在");
        return room;
    }

    private static JsonObject merch(BackendStandIn b, JsonObject u) throws Refusal {
        JsonObject merch = b.find("merchs", "id", str(u, "merchid"));
        if (merch == null) throw new Refusal(1140001, "请先申请成为商家");
        return merch;
    }

    /** The room of the request, which must be the asking merchant's. */
    private static JsonObject ownRoom(BackendStandIn b, Map<String, String> p) throws Refusal {
        JsonObject merch = merch(b, user(b, p));
        JsonObject room = room(b, arg(p, "roomid"));
        if (!str(room, "merchid").equals(str(merch, "id"))) throw new Refusal(1, "不是您的直播间");
        return room;
    }

    private static JsonObject startInfo(BackendStandIn b, JsonObject room) {
        BigDecimal dashang = BigDecimal.ZERO;
        for (JsonElement e : b.table("roomgiftlogs")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "roomid").equals(str(room, "id"))) dashang = dashang.add(new BigDecimal(str(o, "credit")));
        }
        return put(new JsonObject(), "id", str(room, "id"), "merchid", str(room, "merchid"), "chatroomid_tim", str(room, "chatroomid_tim"),
                "room_type", str(room, "room_type"), "livepushurlstr", str(room, "livevideocode").replace("rtmp://live.", "rtmp://push."),
                "viewcount", str(room, "viewcount"), "dashangcount", dashang.stripTrailingZeros().toPlainString(),
                "hongbaocount", String.valueOf(count(b, "hongbaos", "roomid", str(room, "id"))),
                "ordercount", String.valueOf(count(b, "orders", "roomid", str(room, "id"))), "sales", str(room, "sales"),
                "share_title", str(room, "share_title"), "share_des", str(room, "share_des"), "share_icon", str(room, "share_icon"),
                "share_url", b.link(str(room, "share_url")));
    }

    private static JsonObject roomItem(BackendStandIn b, JsonObject r) {
        JsonObject o = put(new JsonObject(), "id", str(r, "id"), "title", str(r, "title"), "thumb", b.link(str(r, "thumb")),
                "videotype", str(r, "videotype"), "storename", str(r, "storename"), "viewcount", str(r, "viewcount"));
        o.addProperty("room_type", str(r, "room_type").isEmpty() ? 0 : Integer.parseInt(str(r, "room_type")));
        return o;
    }

    private static int count(BackendStandIn b, String table, String field, String value) {
        int n = 0;
        for (JsonElement e : b.table(table)) n += str(e.getAsJsonObject(), field).equals(value) ? 1 : 0;
        return n;
    }

    private static JsonObject pair(BackendStandIn b, String table, String userid, String field, String value) {
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userid").equals(userid) && str(o, field).equals(value)) return o;
        }
        return null;
    }

    private static boolean has(BackendStandIn b, String table, String userid, String field, String value) {
        return pair(b, table, userid, field, value) != null;
    }

    private static void toggle(BackendStandIn b, String table, String userid, String field, String value, boolean on) {
        JsonObject o = pair(b, table, userid, field, value);
        if (on && o == null) b.table(table).add(put(new JsonObject(), "userid", userid, field, value));
        if (!on && o != null) b.table(table).remove(o);
    }

    private static int nextId(BackendStandIn b, String table) {
        int id = 0;
        for (JsonElement e : b.table(table)) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        return id + 1;
    }

    /** Adds sign * amount to the user's balance field; a payment beyond the balance is refused. */
    private static void pay(JsonObject u, String field, String amount, int sign) throws Refusal {
        BigDecimal have = new BigDecimal(str(u, field).isEmpty() ? "0" : str(u, field));
        BigDecimal after = have.add(new BigDecimal(amount.isEmpty() ? "0" : amount).multiply(BigDecimal.valueOf(sign)));
        if (after.signum() < 0) throw new Refusal(-1, "播币余额不足，请充值");
        u.addProperty(field, after.stripTrailingZeros().toPlainString());
    }

    private static void log(BackendStandIn b, JsonObject room, JsonObject u, String credit, String kind, String giftid) {
        b.table("roomgiftlogs").add(put(new JsonObject(), "roomid", str(room, "id"), "merchid", str(room, "merchid"), "userid", str(u, "id"),
                "credit", credit, "kind", kind, "giftid", giftid, "time", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    private static JsonObject hongbao(BackendStandIn b, String id) throws Refusal {
        JsonObject h = b.find("hongbaos", "id", id);
        if (h == null) throw new Refusal(1, "红包不存在");
        return h;
    }

    private static List<JsonObject> takes(BackendStandIn b, JsonObject h) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("hongbaotakes")) if (str(e.getAsJsonObject(), "hbid").equals(str(h, "id"))) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject take(BackendStandIn b, JsonObject h, String userid) {
        for (JsonObject t : takes(b, h)) if (str(t, "userid").equals(userid)) return t;
        return null;
    }

    /** A red packet as the app reads it (TelderoDataHongBao): the sender, what is left, the takers and the user's own share. */
    private static JsonObject hongbao(BackendStandIn b, JsonObject u, JsonObject h) {
        List<JsonObject> takes = takes(b, h);
        int left = Integer.parseInt(str(h, "total")) - takes.size();
        JsonObject sender = b.find("users", "id", str(h, "userid"));
        JsonObject info = new JsonObject();
        info.addProperty("isget", take(b, h, str(u, "id")) != null ? 1 : 0);
        info.addProperty("qiang", left > 0 ? 1 : 0);
        info.add("hongbaoinfo", put(new JsonObject(), "name", str(h, "name"), "nickname", sender == null ? "" : str(sender, "nickname"),
                "headimgurl", sender == null ? "" : str(sender, "headimgurl"), "shu", str(h, "total"), "leftshu", String.valueOf(left),
                "type", str(h, "type"), "value", str(h, "credit"), "hongbao_status", left > 0 ? "1" : "0"));
        JsonArray list = new JsonArray();
        BigDecimal best = BigDecimal.ZERO;
        for (JsonObject t : takes) best = best.max(new BigDecimal(str(t, "money")));
        for (JsonObject t : takes) {
            JsonObject taker = b.find("users", "id", str(t, "userid"));
            JsonObject o = put(new JsonObject(), "uname", taker == null ? "" : str(taker, "nickname"), "headimgurl", taker == null ? "" : str(taker, "headimgurl"),
                    "money", str(t, "money"), "taketime", str(t, "taketime"),
                    "isbest", left == 0 && new BigDecimal(str(t, "money")).compareTo(best) == 0 ? "1" : "0");
            list.add(o);
            if (str(t, "userid").equals(str(u, "id"))) info.add("hongbao", o.deepCopy());
        }
        info.add("hongbaolists", list);
        return info;
    }

    private static boolean received(BackendStandIn b, JsonObject coupon, String userid) {
        for (JsonElement e : b.table("couponreceives")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "couponid").equals(str(coupon, "id")) && str(o, "userid").equals(userid)) return true;
        }
        return false;
    }
}
