/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the mine tab: profile, settings, orders, after-sale, evaluations, collections,
 * each computed from the request and the records it keeps. Helpers are in Services.
 * Orders are table "orders" (type 0 bobi, 1 bodou, 2 credit shop; status -1 cancelled, 0 to pay, 1 to ship, 2 to receive,
 * 3 done), each with its "goods"; after-sale requests "aftersales", evaluations "comments", collected videos
 * "favoritevideos" (of "lives" / "smallvideos"), followed shops "favoriteshops" (of "shops"), favourite goods "favorites" (of "goods"),
 * the message box's customer-service messages "skillmessages" (by skillgroup; isread "0" unread).
 */
package backend;

import static backend.Services.*;

import backend.BackendStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoMethods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class MineServices {

    private static final String[][] STATUS_TITLES = {{"-1", "已取消"}, {"0", "待付款"}, {"1", "待发货"}, {"2", "待收货"}, {"3", "已完成"}};

    private MineServices() {
    }

    static void register(BackendStandIn b) {
        // profile
        b.on(TelderoMethods.METHOD_UP_USER_INFO, (p, d) -> {
            JsonObject u = user(b, p);
            String nickname = arg(p, "nickname").trim();
            if (nickname.isEmpty()) throw new Refusal(1, "昵称不能为空");
            if (nickname.length() > 16) throw new Refusal(1, "昵称不能超过16个字");
            put(u, "nickname", nickname);
            d.addProperty("msg", "修改成功");
            return null;
        });

        // the personal page of a merchant (anchor): its own (by the user) or another's (by merchid)
        b.on(TelderoMethods.MERCH_GET_MERCH_INFO, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject m = b.find("merchs", "userid", str(u, "id"));
            if (m == null) throw new Refusal(1, "您还未开通直播间");
            return merchInfo(b, m, u);
        });
        b.on(TelderoMethods.USER_BASICINFO, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject m = b.find("merchs", "id", arg(p, "merchid"));
            if (m == null) throw new Refusal(1, "主播不存在");
            return merchInfo(b, m, u);
        });

        // the merchant's videos: live rooms (vertical 1: portrait, 0: landscape) and small videos
        b.on(TelderoMethods.METHOD_MEMBER_ZHIBOVIDEO_LIST, (p, d) -> {
            user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("rooms")) {
                JsonObject r = e.getAsJsonObject();
                boolean portrait = "1".equals(str(r, "room_type"));
                if (!str(r, "merchid").equals(arg(p, "merchid")) || portrait != "1".equals(arg(p, "vertical"))) continue;
                list.add(put(new JsonObject(), "id", str(r, "id"), "zhiboid", str(r, "id"), "title", str(r, "title"), "thumb", b.link(str(r, "thumb")),
                        "viewcount", str(r, "viewcount"), "room_type", str(r, "room_type"), "merchid", str(r, "merchid"), "storename", str(r, "storename")));
            }
            JsonObject info = new JsonObject();
            info.add("list", pageOf(list, p));
            return info;
        });

        // the message box: the user's customer-service messages (newest first), one group's messages, read and delete
        b.on(TelderoMethods.METHOD_MESSAGE_BOX_LIST, (p, d) -> {
            String uid = str(user(b, p), "id");
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.table("skillmessages")) if (str(e.getAsJsonObject(), "userid").equals(uid)) mine.add(e.deepCopy());
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newest.add(mine.get(i));
            return listOf(pageOf(newest, p));
        });
        b.on(TelderoMethods.METHOD_MESSAGE_HISTORY, (p, d) -> {
            String uid = str(user(b, p), "id");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("skillmessages")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "userid").equals(uid) && str(m, "skillgroup").equals(arg(p, "skillgroup"))) list.add(m.deepCopy());
            }
            return listOf(list);
        });
        b.on(TelderoMethods.METHOD_MESSAGE_CLEAR, (p, d) -> {
            put(mine(b, p, "skillmessages", arg(p, "id"), "消息不存在"), "isread", "1");
            return null;
        });
        b.on(TelderoMethods.METHOD_MESSAGE_BOX_DELETE, (p, d) -> {
            b.table("skillmessages").remove(mine(b, p, "skillmessages", arg(p, "id"), "消息不存在"));
            d.addProperty("msg", "删除成功");
            return null;
        });

        b.on(TelderoMethods.METHOD_MEMBER_FANS_LIST, (p, d) -> {
            JsonObject m = b.find("merchs", "userid", str(user(b, p), "id"));
            if (m == null) throw new Refusal(1, "您还未开通直播间");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("merchfollows")) {
                JsonObject fan = str(e.getAsJsonObject(), "merchid").equals(str(m, "id")) ? b.find("users", "id", str(e.getAsJsonObject(), "userid")) : null;
                if (fan != null) list.add(put(new JsonObject(), "name", str(fan, "nickname"), "avatar", str(fan, "headimgurl")));
            }
            return listOf(list);
        });

        // order list and operations
        b.on(TelderoMethods.METHOD_GET_ORDER_LIST, (p, d) -> orderList(b, p, arg(p, "type"), false));
        b.on(TelderoMethods.METHOD_GET_CREDIT_ORDER_LIST, (p, d) -> orderList(b, p, "2", true));
        // same-city orders (module "city") of a shop type (shoptype 0 same-city, 1 bobao) by status, and one order with its goods
        b.on(TelderoMethods.GOODS_CITYRECEPTION_ORDER_LIST, (p, d) -> {
            String uid = str(user(b, p), "id");
            String status = arg(p, "status");
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "userid").equals(uid) || !"city".equals(str(o, "module")) || !str(o, "shoptype").equals(arg(p, "shoptype"))) continue;
                if (status.isEmpty() || "99".equals(status) || status.equals(str(o, "status"))) mine.add(cityOrder(b, o));
            }
            return listOf(pageOf(mine, p));
        });
        b.on(TelderoMethods.METHOD_SAME_CITY_ORDER_DETAIL, (p, d) -> cityOrder(b, order(b, p, null, null)));
        b.on(TelderoMethods.METHOD_ORDER_CANCEL, (p, d) -> {
            JsonObject o = order(b, p, "0", "该订单不能取消");
            put(o, "status", "-1", "remark", arg(p, "remark"));
            d.addProperty("msg", "订单已取消");
            return null;
        });
        BackendStandIn.Service remind = (p, d) -> {
            JsonObject o = order(b, p, "1", "该订单不是待发货订单");
            put(o, "reminds", String.valueOf(intOf(str(o, "reminds")) + 1), "remindtime", now());
            d.addProperty("msg", "已提醒商家发货");
            return null;
        };
        b.on(TelderoMethods.METHOD_ORDER_REMIND, remind);
        b.on(TelderoMethods.METHOD_REMIND_ORDER, remind);
        BackendStandIn.Service finish = (p, d) -> {
            JsonObject o = order(b, p, "2", "该订单不是待收货订单");
            put(o, "status", "3", "donetime", now());
            d.addProperty("msg", "确认收货成功");
            return null;
        };
        b.on(TelderoMethods.ORDER_FINISH_ORDER, finish);
        b.on(TelderoMethods.CREDITSHOP_END_ORDER, finish);
        BackendStandIn.Service delete = (p, d) -> {
            JsonObject o = order(b, p, null, null);
            if (!"3".equals(str(o, "status")) && !"-1".equals(str(o, "status"))) throw new Refusal(1, "该订单不能删除");
            b.table("orders").remove(o);
            d.addProperty("msg", "删除成功");
            return null;
        };
        b.on(TelderoMethods.METHOD_ORDER_DELETE, delete);
        b.on(TelderoMethods.METHOD_DELETE_ORDER, delete);
        b.on(TelderoMethods.METHOD_CHECKPAY_STATUS, (p, d) -> {
            JsonObject o = order(b, p, null, null);
            if ("0".equals(str(o, "status"))) throw new Refusal(1010020, "订单尚未支付");
            return null;
        });
        for (String service : new String[]{TelderoMethods.METHOD_BOBI_ORDER, TelderoMethods.METHOD_BODOU_ORDER, TelderoMethods.METHOD_NIUDOU_ORDER}) {
            b.on(service, (p, d) -> {
                // the place-order screen asks a credit-shop order by the log that the exchange made
                if (!arg(p, "logid").isEmpty()) return GoodsServices.creditLog(b, p);
                JsonObject o = mine(b, p, "orders", arg(p, "id"), "订单不存在");
                JsonObject log = titled(o.deepCopy());
                log.remove("goods");
                log.remove("address");
                put(log, "logno", str(o, "ordersn"), "totalcredit", str(o, "price"), "total_credit", str(o, "price"), "orderprice", str(o, "price"));
                JsonArray goods = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    put(g, "count", str(g, "total"), "credit", str(g, "price"), "commentStatusString", "0".equals(str(g, "commentstatus")) ? "评价" : "已评价");
                    goods.add(g);
                }
                JsonObject info = new JsonObject();
                info.add("log", log);
                info.add("goods", goods);
                if (o.has("address")) info.add("address", o.get("address").deepCopy());
                return info;
            });
        }

        // parcels of an order (a mall or a same-city one) and the tracking of one parcel
        BackendStandIn.Service parcels = (p, d) -> {
            JsonObject o = order(b, p, null, null);
            JsonArray list = new JsonArray();
            if (!str(o, "expresssn").isEmpty()) {
                JsonObject address = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
                list.add(put(new JsonObject(), "express", str(o, "express"), "expresscom", str(o, "expresscom"), "expresssn", str(o, "expresssn"),
                        "mobile", str(address, "mobile")));
            }
            return listOf(list);
        };
        b.on(TelderoMethods.ORDER_EXPRESSLIST, parcels);
        b.on(TelderoMethods.CITY_EXPRESSLIST, parcels);
        b.on(TelderoMethods.ORDER_GET_EXPRESSLIST, (p, d) -> {
            user(b, p);
            JsonObject info = list(b, "expresssteps", "expresssn", arg(p, "expresssn"), Integer.MAX_VALUE);
            if (info.getAsJsonArray("list").size() == 0) throw new Refusal(1, "暂无物流信息");
            return info;
        });

        // settings: payment password (code of type sms_pwd), the NNTB account
        b.on(TelderoMethods.METHOD_USER_SUB_PWD, (p, d) -> {
            JsonObject u = user(b, p);
            if (!mobile(p).equals(str(u, "mobile"))) throw new Refusal(1, "请使用绑定的手机号");
            if (arg(p, "paypwd").isEmpty()) throw new Refusal(1, "请输入支付密码");
            useCode(b, p, "sms_pwd", true);
            put(u, "paypwd", arg(p, "paypwd"));
            d.addProperty("msg", "设置成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_BIND_USER_NNTB, (p, d) -> {
            put(user(b, p), "nntb_mobile", mobile(p));
            d.addProperty("msg", "绑定成功");
            return null;
        });

        // after-sale of the mall orders
        // the after-sale services answer the same for same-city orders (CityreceptionAftersale, in the same "orders")
        BackendStandIn.Service before = (p, d) -> {
            JsonObject o = mine(b, p, "orders", arg(p, "orderid"), "订单不存在");
            JsonObject g = orderGoods(o, arg(p, "order_goodsid"));
            JsonObject goods = put(new JsonObject(), "title", str(g, "title"), "optionname", str(g, "optiontitle"), "realprice", str(g, "price"),
                    "total", str(g, "total"), "thumb", b.link(str(g, "thumb")), "total_money", money(g, intOf(str(g, "total"))));
            JsonObject info = put(new JsonObject(), "status", str(o, "status"));
            info.add("goods", goods);
            if (o.has("address")) info.add("address", o.get("address").deepCopy());
            return info;
        };
        b.on(TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_BEFORE, before);
        b.on(TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_BEFORE_SAMECITY, before);
        BackendStandIn.Service editNum = (p, d) -> {
            JsonObject g = orderGoods(mine(b, p, "orders", arg(p, "orderid"), "订单不存在"), arg(p, "order_goodsid"));
            int num = intOf(arg(p, "goods_num"));
            if (num < 1 || num > intOf(str(g, "total"))) throw new Refusal(1, "申请数量不正确");
            return put(new JsonObject(), "total_money", money(g, num));
        };
        b.on(TelderoMethods.METHOD_AFTERSALE_EDIT_REQUESTNUM, editNum);
        b.on(TelderoMethods.METHOD_AFTERSALE_EDIT_REQUESTNUM_SAMECITY, editNum);
        BackendStandIn.Service apply = (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject o = mine(b, p, "orders", arg(p, "orderid"), "订单不存在");
            JsonObject g = orderGoods(o, arg(p, "order_goodsid"));
            if (arg(p, "reason").isEmpty()) throw new Refusal(1, "请选择售后原因");
            if (!arg(p, "type").matches("[012]")) throw new Refusal(1, "请选择售后类型");
            JsonObject a = g.has("refundid") ? b.find("aftersales", "id", str(g, "refundid")) : null;
            boolean modify = a != null && "0".equals(str(a, "checked_status"));
            if (!modify && !"1".equals(str(g, "can_aftersale"))) throw new Refusal(1, "该商品不能申请售后");
            if (!modify) {
                a = put(new JsonObject(), "id", nextId(b, "aftersales", 501), "userid", str(u, "id"), "orderid", str(o, "id"), "order_goodsid", str(g, "order_goodsid"));
                put(a, "aftersale_sn", "AS" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + str(a, "id"));
                b.table("aftersales").add(a);
            }
            int num = arg(p, "goods_num").isEmpty() ? intOf(str(g, "total")) : intOf(arg(p, "goods_num"));
            put(a, "type", arg(p, "type"), "user_reason", arg(p, "reason"), "goods_num", String.valueOf(num), "money", money(g, num),
                    "content", arg(p, "content"), "addressid", arg(p, "addressid"), "checked_status", "0", "user_time", now());
            JsonArray images = new JsonArray();
            for (String image : arg(p, "images").split(",")) if (!image.isEmpty()) images.add(image);
            a.add("images", images);
            put(g, "can_aftersale", "2", "refundid", str(a, "id"));
            d.addProperty("msg", "申请已提交");
            return null;
        };
        b.on(TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST, apply);
        b.on(TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_SAMECITY, apply);
        BackendStandIn.Service detail = (p, d) -> afterSale(b, mine(b, p, "aftersales", arg(p, "id"), "售后记录不存在"));
        b.on(TelderoMethods.METHOD_AFTERSALE_REQUEST_DETAIL, detail);
        b.on(TelderoMethods.METHOD_AFTERSALE_REQUEST_DETAIL_SAMECITY, detail);
        // the records of the user's mall orders of the type (0 bobi, 1 bodou), or of the same-city ones (CityreceptionAftersale), or of the
        // group-buying ones ("grouporders"), page by page
        String[][] recordLists = {{TelderoMethods.METHOD_AFTERSALE_RECORDS, ""}, {TelderoMethods.METHOD_AFTERSALE_RECORDS_SAMECITY, "city"},
                {TelderoMethods.METHOD_AFTERSALE_RECORDS_GROUP, "group"}};
        for (String[] records : recordLists) {
            b.on(records[0], (p, d) -> {
                String uid = str(user(b, p), "id");
                JsonArray list = new JsonArray();
                for (JsonElement e : b.table("aftersales")) {
                    JsonObject o = b.find("orders", "id", str(e.getAsJsonObject(), "orderid"));
                    String module = o != null ? ("city".equals(str(o, "module")) ? "city" : "")
                            : b.find("grouporders", "id", str(e.getAsJsonObject(), "orderid")) != null ? "group" : "";
                    if (str(e.getAsJsonObject(), "userid").equals(uid) && module.equals(records[1])
                            && (!module.isEmpty() || str(o, "type").equals(arg(p, "type")))) list.add(afterSale(b, e.getAsJsonObject()));
                }
                return listOf(pageOf(list, p));
            });
        }
        BackendStandIn.Service cancel = (p, d) -> {
            JsonObject a = mine(b, p, "aftersales", arg(p, "id"), "售后记录不存在");
            if (!"0".equals(str(a, "checked_status"))) throw new Refusal(1, "该申请不能取消");
            put(a, "checked_status", "-2", "finish_time", now());
            JsonObject o = b.find("orders", "id", str(a, "orderid"));
            if (o != null) put(orderGoods(o, str(a, "order_goodsid")), "can_aftersale", "1", "refundid", "");
            d.addProperty("msg", "已取消申请");
            return null;
        };
        b.on(TelderoMethods.METHOD_AFTERSALE_CANCEL_REQUEST, cancel);
        b.on(TelderoMethods.METHOD_AFTERSALE_CANCEL_REQUEST_SAMECITY, cancel);
        b.on(TelderoMethods.METHOD_AFTERSALE_COMMENT, (p, d) -> {
            JsonObject a = mine(b, p, "aftersales", arg(p, "id"), "售后记录不存在");
            if (arg(p, "content").trim().isEmpty()) throw new Refusal(1, "请填写评价内容");
            put(a, "comment_level", arg(p, "level"), "comment_content", arg(p, "content"));
            d.addProperty("msg", "评价成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_AFTERSALE_EXPRESS_LIST, (p, d) -> {
            JsonObject info = new JsonObject();
            for (JsonElement e : b.table("expresses")) {
                JsonObject x = e.getAsJsonObject();
                if (!info.has(str(x, "letter"))) info.add(str(x, "letter"), new JsonArray());
                info.getAsJsonArray(str(x, "letter")).add(put(new JsonObject(), "name", str(x, "name")));
            }
            return info;
        });

        b.on(TelderoMethods.GOODS_CITYRECEPTION_SUBIMIT_COMPLAINT, (p, d) -> {
            JsonObject u = user(b, p);
            if (arg(p, "id").isEmpty()) throw new Refusal(1, "售后记录不存在");
            if (arg(p, "content").trim().isEmpty()) throw new Refusal(1, "请填写投诉内容");
            b.table("complaints").add(put(new JsonObject(), "userid", str(u, "id"), "aftersaleid", arg(p, "id"), "type", arg(p, "type"),
                    "content", arg(p, "content").trim(), "createtime", now()));
            d.addProperty("msg", "投诉已提交");
            return null;
        });

        // evaluations: the goods of the done orders of one type, to evaluate (status 0) or evaluated (1)
        // (Evaluate.GetCityOrderList: of the same-city orders, orderType 4 a same-city shop's, 5 a bobao shop's)
        String[][] evaluateLists = {{TelderoMethods.METHOD_ORDER_EVALUATE_BOBI, "0"}, {TelderoMethods.METHOD_ORDER_EVALUATE_BODOU, "1"},
                {TelderoMethods.METHOD_ORDER_EVALUATE_NIUBODOU, "2"}, {TelderoMethods.METHOD_ORDER_EVALUATE_SAMECITY, "city"}};
        for (String[] kind : evaluateLists) {
            b.on(kind[0], (p, d) -> {
                String uid = str(user(b, p), "id");
                boolean done = "1".equals(arg(p, "status"));
                JsonArray list = new JsonArray();
                for (JsonElement e : b.table("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    boolean kindOf = "city".equals(kind[1]) ? "city".equals(str(o, "module")) : str(o, "type").equals(kind[1]);
                    if (!str(o, "userid").equals(uid) || !kindOf || !"3".equals(str(o, "status"))) continue;
                    for (JsonElement ge : o.getAsJsonArray("goods")) {
                        JsonObject g = ge.getAsJsonObject();
                        JsonObject c = comment(b, uid, str(o, "id"), str(g, "goodsid"));
                        if ((c != null) != done) continue;
                        JsonObject item = put(new JsonObject(), "id", str(o, "id"), "goodsid", str(g, "goodsid"), "goodsthumb", b.link(str(g, "thumb")),
                                "goodstitle", str(g, "title"), "optiontitle", str(g, "optiontitle"), "status", done ? "1" : "0");
                        item.addProperty("orderType", "city".equals(kind[1]) ? 4 + intOf(str(o, "shoptype")) : Integer.parseInt(kind[1]));
                        if (c != null) put(item, "commentid", str(c, "id"), "canadd", str(c, "append_content").isEmpty() ? "1" : "0");
                        list.add(item);
                    }
                }
                return listOf(list);
            });
        }
        b.on(TelderoMethods.METHOD_ORDER_EVALUATE_SUBMIT, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject o = mine(b, p, "orders", arg(p, "orderid"), "订单不存在");
            if (!"3".equals(str(o, "status"))) throw new Refusal(1, "订单未完成，不能评价");
            JsonObject g = null;
            for (JsonElement e : o.getAsJsonArray("goods")) if (str(e.getAsJsonObject(), "goodsid").equals(arg(p, "goodsid"))) g = e.getAsJsonObject();
            if (g == null) throw new Refusal(1, "商品不存在");
            if (comment(b, str(u, "id"), str(o, "id"), str(g, "goodsid")) != null) throw new Refusal(1, "该商品已评价");
            if (arg(p, "content").trim().isEmpty()) throw new Refusal(1, "请填写评价内容");
            int level = intOf(arg(p, "level"));
            if (level < 1 || level > 5) throw new Refusal(1, "请选择评分");
            b.table("comments").add(put(new JsonObject(), "id", nextId(b, "comments", 601), "userid", str(u, "id"),
                    "ordertype", "city".equals(str(o, "module")) ? "city" : str(o, "type"),
                    "orderid", str(o, "id"), "goodsid", str(g, "goodsid"), "level", String.valueOf(level), "content", arg(p, "content").trim(), "createtime", now()));
            put(g, "commentstatus", "1");
            d.addProperty("msg", "评价成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_ORDER_EVALUATE_APPEND, (p, d) -> {
            JsonObject c = mine(b, p, "comments", arg(p, "commentid"), "评价不存在");
            if (!str(c, "append_content").isEmpty()) throw new Refusal(1, "已追评");
            if (arg(p, "content").trim().isEmpty()) throw new Refusal(1, "请填写评价内容");
            put(c, "append_content", arg(p, "content").trim(), "append_time", now());
            d.addProperty("msg", "追评成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_ORDER_EVALUATE_DETAIL, (p, d) -> {
            user(b, p);
            JsonObject c = b.find("comments", "id", arg(p, "commentid"));
            if (c == null) throw new Refusal(1, "评价不存在");
            return commentInfo(b, c);
        });
        // a goods' evaluations of one page; type is the goods detail's (0 bobi, 2 bodou, 1 niubodou), the order type of the comment 0, 1, 2
        b.on(TelderoMethods.METHOD_ORDER_EVALUATE_ITEM_LIST, (p, d) -> {
            String ordertype = "2".equals(arg(p, "type")) ? "1" : "1".equals(arg(p, "type")) ? "2" : "0";
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "goodsid").equals(arg(p, "goodsid")) && str(c, "ordertype").equals(ordertype)) list.add(commentInfo(b, c));
            }
            return listOf(pageOf(list, p));
        });
        // an evaluation of a whole done order: one comment for each of its goods
        b.on(TelderoMethods.ORDER_COMMENT_ORDER, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject o = mine(b, p, "orders", arg(p, "orderid"), "订单不存在");
            if (!"3".equals(str(o, "status"))) throw new Refusal(1, "订单未完成，不能评价");
            if (arg(p, "content").trim().isEmpty()) throw new Refusal(1, "请填写评价内容");
            int level = intOf(arg(p, "level"));
            if (level < 1 || level > 5) throw new Refusal(1, "请选择评分");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (comment(b, str(u, "id"), str(o, "id"), str(g, "goodsid")) != null) continue;
                b.table("comments").add(put(new JsonObject(), "id", nextId(b, "comments", 601), "userid", str(u, "id"), "ordertype", str(o, "type"),
                        "orderid", str(o, "id"), "goodsid", str(g, "goodsid"), "level", String.valueOf(level), "content", arg(p, "content").trim(),
                        "spec", str(g, "optiontitle"), "createtime", now()));
                put(g, "commentstatus", "1");
            }
            d.addProperty("msg", "评价成功");
            return null;
        });

        // collected videos (type 0 live, 1 record: "lives"; 2 film: "smallvideos")
        b.on(TelderoMethods.METHOD_COLLECTION_VIDEO, (p, d) -> {
            String uid = str(user(b, p), "id");
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.table("favoritevideos")) {
                JsonObject f = e.getAsJsonObject();
                if (!str(f, "userid").equals(uid) || !str(f, "type").equals(arg(p, "type"))) continue;
                JsonObject v = b.find("2".equals(str(f, "type")) ? "smallvideos" : "lives", "id", str(f, "zhiboid"));
                if (v == null) continue;
                v = v.deepCopy();
                put(v, "zhiboid", str(f, "zhiboid"), "isfavorite", "1", "thumb", b.link(str(v, "thumb")));
                mine.add(v);
            }
            JsonObject info = new JsonObject();
            info.add("list", pageOf(mine, p));
            return info;
        });
        b.on(TelderoMethods.METHOD_COLLECTION_VIDEO_DELETE, (p, d) -> {
            String uid = str(user(b, p), "id");
            JsonObject found = null;
            for (JsonElement e : b.table("favoritevideos")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "userid").equals(uid) && str(f, "zhiboid").equals(arg(p, "id"))) found = f;
            }
            if ("1".equals(arg(p, "isfavorite"))) {
                JsonObject live = b.find("lives", "id", arg(p, "id"));
                if (live == null) throw new Refusal(1, "视频不存在");
                if (found == null) b.table("favoritevideos").add(put(new JsonObject(), "userid", uid, "type", str(live, "videotype"), "zhiboid", arg(p, "id")));
                d.addProperty("msg", "收藏成功");
            } else {
                if (found != null) b.table("favoritevideos").remove(found);
                d.addProperty("msg", "已取消收藏");
            }
            return put(new JsonObject(), "isfavorite", "1".equals(arg(p, "isfavorite")) ? "1" : "0");
        });

        // favourite goods ("favorites" of the user, joined with "goods")
        b.on(TelderoMethods.METHOD_COLLECTION_GOODS, (p, d) -> {
            String uid = str(user(b, p), "id");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("favorites")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject g = str(f, "userid").equals(uid) ? b.find("goods", "id", str(f, "goodsid")) : null;
                if (g != null) list.add(put(new JsonObject(), "id", str(g, "id"), "title", str(g, "title"), "thumb", b.link(str(g, "thumb")),
                        "marketprice", str(g, "marketprice"), "productprice", str(g, "productprice"), "credit", str(g, "credit"), "type", str(f, "type")));
            }
            return listOf(list);
        });

        // followed shops
        b.on(TelderoMethods.METHOD_ATTENTION_SHOP_LIST, (p, d) -> {
            String uid = str(user(b, p), "id");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("favoriteshops")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject shop = str(f, "userid").equals(uid) ? b.find("shops", "shopid", str(f, "shopid")) : null;
                if (shop != null) list.add(put(new JsonObject(), "id", str(shop, "shopid"), "company", str(shop, "company"), "logo", b.link(str(shop, "logo"))));
            }
            return listOf(list);
        });
        b.on(TelderoMethods.CITYRECEPTION_FAVORITESHOP, (p, d) -> {
            String uid = str(user(b, p), "id");
            if (b.find("shops", "shopid", arg(p, "shopid")) == null) throw new Refusal(1, "店铺不存在");
            JsonObject found = null;
            for (JsonElement e : b.table("favoriteshops")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "userid").equals(uid) && str(f, "shopid").equals(arg(p, "shopid"))) found = f;
            }
            if ("1".equals(arg(p, "favorite"))) {
                if (found == null) b.table("favoriteshops").add(put(new JsonObject(), "userid", uid, "shopid", arg(p, "shopid")));
                d.addProperty("msg", "关注成功");
            } else {
                if (found != null) b.table("favoriteshops").remove(found);
                d.addProperty("msg", "已取消关注");
            }
            return null;
        });
    }

    /** A merchant as its personal page reads it: fans and followed counts, whether the user follows it, its video counts. */
    private static JsonObject merchInfo(BackendStandIn b, JsonObject m, JsonObject u) {
        JsonObject info = m.deepCopy();
        int fans = 0, favorites = 0, followed = 0;
        for (JsonElement e : b.table("merchfollows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "merchid").equals(str(m, "id"))) fans++;
            if (str(f, "userid").equals(str(m, "userid"))) favorites++;
            if (str(f, "merchid").equals(str(m, "id")) && str(f, "userid").equals(str(u, "id"))) followed = 1;
        }
        int landscape = 0, portrait = 0, small = 0;
        for (JsonElement e : b.table("rooms")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "merchid").equals(str(m, "id"))) {
                if ("1".equals(str(r, "room_type"))) portrait++;
                else landscape++;
            }
        }
        for (JsonElement e : b.table("smallvideos")) small += str(e.getAsJsonObject(), "merchid").equals(str(m, "id")) ? 1 : 0;
        put(info, "logo", b.link(str(m, "logo")), "fans", String.valueOf(fans), "favorites", String.valueOf(favorites), "video_heng_num", String.valueOf(landscape),
                "video_shu_num", String.valueOf(portrait), "video_small_num", String.valueOf(small));
        info.addProperty("is_favorites", followed);
        return info;
    }

    /** One page of the user's orders of a type with a status (99 all); credit-shop orders in the fields that list reads. */
    private static JsonObject orderList(BackendStandIn b, Map<String, String> p, String type, boolean credit) throws Refusal {
        String uid = str(user(b, p), "id");
        String status = arg(p, "status");
        JsonArray mine = new JsonArray();
        for (JsonElement e : b.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "userid").equals(uid) || !(type.isEmpty() || type.equals(str(o, "type")))) continue;
            if (!status.isEmpty() && !"99".equals(status) && !status.equals(str(o, "status"))) continue;
            JsonObject item = titled(o.deepCopy());
            item.remove("address");
            int count = 0;
            for (JsonElement g : item.getAsJsonArray("goods")) {
                JsonObject goods = g.getAsJsonObject();
                count += intOf(str(goods, "total"));
                put(goods, "thumb", b.link(str(goods, "thumb")), "count", str(goods, "total"), "credit", str(goods, "price"));
            }
            put(item, "goodscount", String.valueOf(count));
            if (credit) {
                put(item, "logno", str(o, "ordersn"), "price_total", str(o, "price"), "number_total", String.valueOf(count));
                item.add("goodslist", item.remove("goods"));
            }
            mine.add(item);
        }
        JsonObject info = new JsonObject();
        info.add("list", pageOf(mine, p));
        return info;
    }

    /** A same-city order with its status title and its goods as the same-city order screens read them. */
    private static JsonObject cityOrder(BackendStandIn b, JsonObject o) {
        JsonObject info = titled(o.deepCopy());
        for (JsonElement e : info.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            put(g, "thumb", b.link(str(g, "thumb")), "optionname", str(g, "optiontitle"), "realprice", str(g, "price"));
        }
        return info;
    }

    /** The user's order of the request's orderid, which must have the given status (unless null). */
    private static JsonObject order(BackendStandIn b, Map<String, String> p, String status, String refusal) throws Refusal {
        JsonObject o = mine(b, p, "orders", arg(p, "orderid"), "订单不存在");
        if (status != null && !status.equals(str(o, "status"))) throw new Refusal(1, refusal);
        return o;
    }

    /** The record of the table with the id that belongs to the request's user. */
    private static JsonObject mine(BackendStandIn b, Map<String, String> p, String table, String id, String refusal) throws Refusal {
        JsonObject u = user(b, p);
        JsonObject o = b.find(table, "id", id);
        if (o == null || !str(o, "userid").equals(str(u, "id"))) throw new Refusal(1, refusal);
        return o;
    }

    private static JsonObject orderGoods(JsonObject order, String orderGoodsId) throws Refusal {
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "order_goodsid").equals(orderGoodsId)) return e.getAsJsonObject();
        }
        throw new Refusal(1, "订单商品不存在");
    }

    private static JsonObject titled(JsonObject order) {
        for (String[] t : STATUS_TITLES) if (t[0].equals(str(order, "status"))) put(order, "statustitle", t[1]);
        return order;
    }

    /** An after-sale record as its detail reads it: with its order goods, order number and address. */
    private static JsonObject afterSale(BackendStandIn b, JsonObject a) {
        JsonObject info = a.deepCopy();
        JsonObject o = b.find("orders", "id", str(a, "orderid"));
        if (o != null) {
            put(info, "ordersn", str(o, "ordersn"));
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "order_goodsid").equals(str(a, "order_goodsid"))) {
                    put(info, "title", str(g, "title"), "thumb", b.link(str(g, "thumb")), "optionname", str(g, "optiontitle"),
                            "realprice", str(g, "price"), "total", str(g, "total"));
                }
            }
            if (o.has("address") && !"0".equals(str(a, "type"))) info.add("address", o.get("address").deepCopy());
        }
        String checked = str(a, "checked_status");
        put(info, "status", o == null ? "" : str(o, "status"), "progress", "0".equals(checked) ? "0" : "1".equals(checked) ? "2" : "1",
                "checked_status_desc", "0".equals(checked) ? "等待商家处理" : "1".equals(checked) ? "售后已完成" : "-1".equals(checked) ? "商家已拒绝" : "申请已取消");
        return info;
    }

    private static JsonObject comment(BackendStandIn b, String userId, String orderId, String goodsId) {
        for (JsonElement e : b.table("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userid").equals(userId) && str(c, "orderid").equals(orderId) && str(c, "goodsid").equals(goodsId)) return c;
        }
        return null;
    }

    private static JsonObject commentInfo(BackendStandIn b, JsonObject c) {
        JsonObject info = c.deepCopy();
        JsonObject u = b.find("users", "id", str(c, "userid"));
        if (u != null) put(info, "nickname", str(u, "nickname"), "headimgurl", str(u, "headimgurl"));
        put(info, "isreply", str(c, "reply").isEmpty() ? "0" : "1");
        return info;
    }

    /** price x num of an order goods, with two decimals. */
    private static String money(JsonObject goods, int num) {
        return String.format(Locale.US, "%.2f", Double.parseDouble(str(goods, "price")) * num);
    }

    static JsonArray pageOf(JsonArray all, Map<String, String> p) {
        int size = arg(p, "pagesize").isEmpty() ? 10 : intOf(arg(p, "pagesize"));
        int from = (Math.max(1, intOf(arg(p, "page"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        return page;
    }

    private static String nextId(BackendStandIn b, String table, int first) {
        int id = first - 1;
        for (JsonElement e : b.table(table)) id = Math.max(id, intOf(str(e.getAsJsonObject(), "id")));
        return String.valueOf(id + 1);
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
