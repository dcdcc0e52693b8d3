/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the easybuy tab: same-city shops,
 * each computed from the request and the records it keeps. Helpers are in Services.
 * Same-city records: "shops" (merchid: its rooms'), "citygoods" (shopid, cate, ctype 0 a same-city shop's, 1 a bobao shop's) with
 * "citygoodsspecs" / "citygoodsoptions", "citycategories", "shopcategories", "shopvideos" (videotype 1 video,
 * 2 small video), "favoriteshops" (userid, shopid) and the same-city cart "citycarts" (id, userid, shopid,
 * goodsid, optionid, total, selected). Cityreception.GoodsCreate keeps the order it prepares in "citypending"
 * (one a user) until Cityreception.OrderSubmit (CityShopServices) turns it into an order.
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class EasybuyServices {

    /** The flags a list request may ask for: "1" keeps the records flagged "1", "0" or none keeps all. */
    private static final String[] SHOP_FLAGS = {"isnew", "isrecommand", "isdiscount", "ishot", "ishotsell", "isselect", "iscompare", "istop"};
    private static final String[] GOODS_FLAGS = {"isnew", "isrecommand", "isdiscount", "ishot", "issendfree"};

    private EasybuyServices() {
    }

    static void register(BackendStandIn b) {
        b.on(TelderoMethods.METHOD_LOCAL_SHOP_LIST, (p, d) -> flagged(b, "shops", p, "company", SHOP_FLAGS, "type", "cate", "shopid"));
        b.on(TelderoMethods.CITYRECEPTION_GOODSLIST, (p, d) -> {
            Map<String, String> q = new java.util.HashMap<>(p);
            if (arg(p, "shopid").isEmpty()) q.put("shopid", arg(p, "merchid"));
            JsonObject info = flagged(b, "citygoods", q, "title", GOODS_FLAGS, "cate", "shopid");
            for (JsonElement e : info.getAsJsonArray("list")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.has("price")) put(g, "price", str(g, "marketprice"));
            }
            return info;
        });
        b.on(TelderoMethods.CITYRECEPTION_SHOPINFO, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject info = shop(b, arg(p, "shopid")).deepCopy();
            put(info, "is_favorite", favorite(b, str(u, "id"), arg(p, "shopid")) != null ? "1" : "0",
                    "fansnum", String.valueOf(list(b, "favoriteshops", "shopid", arg(p, "shopid"), Integer.MAX_VALUE).getAsJsonArray("list").size()),
                    "thumb", b.link(str(info, "thumb")), "logo", b.link(str(info, "logo")), "share_link", b.link(str(info, "share_link")));
            // the shop's rooms (of its merchid): msgnum how many, is_live whether one is live (status 1)
            int rooms = 0;
            boolean live = false;
            for (JsonElement e : b.table("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (str(info, "merchid").isEmpty() || !str(r, "merchid").equals(str(info, "merchid"))) continue;
                rooms++;
                live |= "1".equals(str(r, "status"));
            }
            put(info, "msgnum", String.valueOf(rooms), "is_live", live ? "1" : "0");
            return info;
        });
        // the same-city goods categories ("citycategories": type, parentid, level, catename) of the bobao home
        b.on(TelderoMethods.METHOD_SAMECITY_HOME_CATEGORY, (p, d) -> page(b, "citycategories", p, "type", "parentid", "level"));
        b.on(TelderoMethods.METHOD_EASYBUY_SHOP_GOO_CATEGORY, (p, d) -> list(b, "shopcategories", "shopid", shop(b, arg(p, "shopid")).get("shopid").getAsString(), Integer.MAX_VALUE));
        b.on(TelderoMethods.CITYRECEPTION_SHOPVIDEOLIST, (p, d) -> videos(b, p, "1"));
        b.on(TelderoMethods.CITYRECEPTION_SMALLVIDEOLIST, (p, d) -> videos(b, p, "2"));
        // a shop's share card: its QR code image (made for the shop id) and share texts; GetShareInfo the same for WeChat
        b.on(TelderoMethods.METHOD_GET_SHARE_QRCODE, (p, d) -> {
            user(b, p);
            JsonObject shop = shop(b, arg(p, "shopid"));
            return put(new JsonObject(), "share_qrcode", b.link("/qrcode/shop" + str(shop, "shopid") + ".png"), "share_title", str(shop, "company"),
                    "share_subtitle", str(shop, "notice"), "share_desc", str(shop, "introduction"), "share_icon", b.link(str(shop, "logo")),
                    "share_link", b.link("/pages/shop" + str(shop, "shopid")), "share_business_card_url", b.link("/pages/shop" + str(shop, "shopid") + "/card"));
        });
        b.on(TelderoMethods.CITYRECEPTION_GET_SHARE_INFO, (p, d) -> {
            user(b, p);
            JsonObject shop = shop(b, arg(p, "shopid"));
            JsonObject share = new JsonObject();
            share.add("weixin", put(new JsonObject(), "url", b.link("/pages/shop" + str(shop, "shopid")), "title", str(shop, "company"),
                    "desc", str(shop, "introduction"), "icon", b.link(str(shop, "logo"))));
            JsonObject info = new JsonObject();
            info.add("share", share);
            return info;
        });
        // a same-city goods page: the goods (goods_total its stock, isFavorite the user's; ctype 0 a city shop's, 1 a bobao shop's),
        // its favourites and comments (ordertype "city"), its shop and thumbs
        b.on(TelderoMethods.CITYRECEPTION_GOODSDETAILS, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject g = goods(b, arg(p, "goodsid"));
            JsonObject shop = shop(b, str(g, "shopid"));
            JsonObject goods = g.deepCopy();
            int favourites = 0, comments = 0, level = 0;
            for (JsonElement e : b.table("citygoodsfavorites")) favourites += str(e.getAsJsonObject(), "goodsid").equals(str(g, "id")) ? 1 : 0;
            for (JsonElement e : b.table("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "goodsid").equals(str(g, "id")) || !"city".equals(str(c, "ordertype"))) continue;
                comments++;
                level += Integer.parseInt(str(c, "level"));
            }
            put(goods, "thumb", b.link(str(g, "thumb")), "merchid", str(shop, "shopid"), "productprice", str(g, "marketprice"),
                    "issendfree", str(shop, "delivery_fee").equals("0") ? "1" : "0", "dispatchprice", str(shop, "delivery_fee"), "sales", str(g, "sales"),
                    "subtitle", str(g, "subtitle"), "presellstatus", "0", "isgroups", "0", "ishost", "0", "commentnum", String.valueOf(comments),
                    "commentlevel", comments == 0 ? "0" : String.valueOf(level / comments),
                    "favoriternum", String.valueOf(favourites), "buycount", "0", "wantbuy", "0", "deduction_price", "0", "area", str(shop, "area"),
                    "ship_address", str(shop, "city"), "message", "", "goodsdesc", "", "descurl", "", "ctype", str(g, "ctype"),
                    "share_title", str(g, "title"), "share_des", str(g, "subtitle"), "share_icon", b.link(str(g, "thumb")), "share_url", "");
            goods.addProperty("goods_total", str(g, "stock").isEmpty() ? 0 : Integer.parseInt(str(g, "stock")));
            goods.addProperty("total", str(g, "stock").isEmpty() ? 0 : Integer.parseInt(str(g, "stock")));
            boolean favourite = false;
            for (JsonElement e : b.table("citygoodsfavorites")) {
                favourite |= str(e.getAsJsonObject(), "userid").equals(str(u, "id")) && str(e.getAsJsonObject(), "goodsid").equals(str(g, "id"));
            }
            goods.addProperty("isFavorite", favourite ? 1 : 0);
            JsonObject info = new JsonObject();
            info.add("goods", goods);
            info.add("shopdetail", put(new JsonObject(), "shopid", str(shop, "shopid"), "shopname", str(shop, "company"), "logo", b.link(str(shop, "logo"))));
            JsonArray thumbs = new JsonArray();
            thumbs.add(b.link(str(g, "thumb")));
            info.add("thumbs", thumbs);
            return info;
        });
        // favourite same-city goods ("citygoodsfavorites": userid, goodsid)
        b.on(TelderoMethods.CITY_TOGGLEFAVORITEGOOSA, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject g = goods(b, arg(p, "goodsid"));
            JsonObject had = null;
            for (JsonElement e : b.table("citygoodsfavorites")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "userid").equals(str(u, "id")) && str(f, "goodsid").equals(str(g, "id"))) had = f;
            }
            boolean on = "1".equals(arg(p, "isfavorite"));
            if (on && had == null) b.table("citygoodsfavorites").add(put(new JsonObject(), "userid", str(u, "id"), "goodsid", str(g, "id")));
            if (!on && had != null) b.table("citygoodsfavorites").remove(had);
            d.addProperty("msg", on ? "收藏成功" : "已取消收藏");
            return null;
        });
        // a same-city goods' specs ("citygoodsspecs": goodsid, title, items) and options ("citygoodsoptions": goodsid, specs, stock, marketprice)
        b.on(TelderoMethods.CITYRECEPTION_GOODSSPECS, (p, d) -> {
            JsonObject g = goods(b, arg(p, "goodsid"));
            JsonArray specs = new JsonArray(), options = new JsonArray();
            for (JsonElement e : b.table("citygoodsspecs")) if (str(e.getAsJsonObject(), "goodsid").equals(str(g, "id"))) specs.add(e.deepCopy());
            for (JsonElement e : b.table("citygoodsoptions")) if (str(e.getAsJsonObject(), "goodsid").equals(str(g, "id"))) options.add(e.deepCopy());
            JsonObject info = new JsonObject();
            info.add("specs", specs);
            info.add("options", options);
            return info;
        });
        // the same-city cart: total is added (negative takes away); a line at 0 or below goes
        b.on(TelderoMethods.CITYShOPMEMBER_CARTADD, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject goods = goods(b, arg(p, "goodsid"));
            String optionid = arg(p, "optionid").isEmpty() ? "0" : arg(p, "optionid");
            int add = arg(p, "total").isEmpty() ? 1 : Integer.parseInt(arg(p, "total"));
            JsonObject line = null;
            for (JsonObject c : cart(b, str(u, "id"))) {
                if (str(c, "goodsid").equals(str(goods, "id")) && str(c, "optionid").equals(optionid)) line = c;
            }
            int total = (line == null ? 0 : Integer.parseInt(str(line, "total"))) + add;
            if (!str(goods, "stock").isEmpty() && total > Integer.parseInt(str(goods, "stock"))) throw new Refusal(1, "库存不足");
            if (line == null && total > 0) {
                b.table("citycarts").add(line = put(new JsonObject(), "id", nextId(b, "citycarts", 9001), "userid", str(u, "id"), "shopid", str(goods, "shopid"),
                        "goodsid", str(goods, "id"), "optionid", optionid, "selected", "1"));
            }
            if (line != null && total <= 0) b.table("citycarts").remove(line);
            else if (line != null) put(line, "total", String.valueOf(total));
            d.addProperty("msg", "已加入购物车");
            return put(new JsonObject(), "total", String.valueOf(Math.max(total, 0)));
        });
        b.on(TelderoMethods.METHOD_EASYBUY_SHOPPING_CAR_GOOD_LIST, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            int count = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject c : cart(b, str(u, "id"))) {
                if (!arg(p, "shopid").isEmpty() && !str(c, "shopid").equals(arg(p, "shopid"))) continue;
                JsonObject g = goods(b, str(c, "goodsid"));
                list.add(put(new JsonObject(), "goodsid", str(g, "id"), "name", str(g, "title"), "thumb", b.link(str(g, "thumb")),
                        "price", str(g, "marketprice"), "stock", str(c, "total"), "remark", ""));
                count += Integer.parseInt(str(c, "total"));
                sum = sum.add(new BigDecimal(str(g, "marketprice")).multiply(new BigDecimal(str(c, "total"))));
            }
            JsonObject info = listOf(list);
            return put(info, "total", String.valueOf(count), "totalprice", sum.setScale(2).toPlainString());
        });
        // ids: cart line ids (the cart screen) or goods ids (a shop page's cart panel)
        b.on(TelderoMethods.METHOD_CITYRECEPTION_CART_REMOVE, (p, d) -> {
            JsonObject u = user(b, p);
            List<String> ids = Arrays.asList(arg(p, "ids").split(","));
            int removed = 0;
            for (JsonObject c : cart(b, str(u, "id"))) {
                if (ids.contains(str(c, "id")) || ids.contains(str(c, "goodsid"))) {
                    b.table("citycarts").remove(c);
                    removed++;
                }
            }
            if (removed == 0) throw new Refusal(1, "请选择商品");
            d.addProperty("msg", "删除成功");
            return null;
        });
        // prepares an order: one goods (goodsid, optionid, total) or from the cart: all lines of the shop
        // "photo" when command is 1 (a shop page), else the selected lines (of the shop "photo" unless 0);
        // answered with its sums, the delivery fee and the user's default address
        b.on(TelderoMethods.METHOD_CITYRECEPTION_GOODS_CREATE, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray goods = new JsonArray();
            boolean fromCart = arg(p, "goodsid").isEmpty();
            if (!fromCart) {
                JsonObject g = goods(b, arg(p, "goodsid"));
                int total = arg(p, "total").isEmpty() ? 1 : Integer.parseInt(arg(p, "total"));
                if (!str(g, "stock").isEmpty() && total > Integer.parseInt(str(g, "stock"))) throw new Refusal(1, "库存不足");
                goods.add(line(b, g, "", arg(p, "optionid"), total));
            } else {
                String shop = arg(p, "photo");
                for (JsonObject c : cart(b, str(u, "id"))) {
                    boolean inShop = shop.isEmpty() || "0".equals(shop) || shop.equals(str(c, "shopid"));
                    if (inShop && ("1".equals(arg(p, "command")) || "1".equals(str(c, "selected")))) {
                        goods.add(line(b, goods(b, str(c, "goodsid")), str(c, "id"), str(c, "optionid"), Integer.parseInt(str(c, "total"))));
                    }
                }
            }
            if (goods.size() == 0) throw new Refusal(1, "请选择要结算的商品");
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : goods) sum = sum.add(new BigDecimal(str(e.getAsJsonObject(), "totalprice")));
            JsonObject pending = null;
            for (JsonElement e : b.table("citypending")) if (str(e.getAsJsonObject(), "userid").equals(str(u, "id"))) pending = e.getAsJsonObject();
            if (pending != null) b.table("citypending").remove(pending);
            BigDecimal dispatch = dispatch(b, goods);
            pending = put(new JsonObject(), "logid", nextId(b, "citypending", 1), "userid", str(u, "id"), "fromcart", fromCart ? "1" : "0",
                    "goodsprice", sum.setScale(2).toPlainString(), "dispatchprice", dispatch.setScale(2).toPlainString(),
                    "totalprice", sum.add(dispatch).setScale(2).toPlainString());
            pending.add("goods", goods);
            b.table("citypending").add(pending);
            JsonObject info = pending.deepCopy();
            JsonObject address = b.find("addresses", "userid", str(u, "id"));
            for (JsonElement e : b.table("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userid").equals(str(u, "id")) && "1".equals(str(a, "isdefault"))) address = a;
            }
            if (address != null) info.add("address", address.deepCopy());
            return info;
        });
    }

    /**
     * One page of a table's records that match the sent fields, the flags asked for and the keywords; with lat and lng sent,
     * each with its distance (km) from there, nearest first; with order sent, sorted by that field (by asc or desc).
     */
    private static JsonObject flagged(BackendStandIn b, String table, Map<String, String> p, String titleField, String[] flags, String... fields) {
        int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
        int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size;
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = str(o, titleField).contains(arg(p, "keywords"));
            for (String f : flags) match &= !"1".equals(arg(p, f)) || "1".equals(str(o, f));
            for (String f : fields) match &= arg(p, f).isEmpty() || "0".equals(arg(p, f)) && !"type".equals(f) || arg(p, f).equals(str(o, f));
            if (match) {
                JsonObject copy = o.deepCopy();
                if (copy.has("thumb")) put(copy, "thumb", b.link(str(copy, "thumb")));
                if (copy.has("logo")) put(copy, "logo", b.link(str(copy, "logo")));
                if (!arg(p, "lat").isEmpty() && !arg(p, "lng").isEmpty() && copy.has("lat")) {
                    copy.addProperty("distance", distance(Double.parseDouble(arg(p, "lat")), Double.parseDouble(arg(p, "lng")),
                            Double.parseDouble(str(copy, "lat")), Double.parseDouble(str(copy, "lng"))));
                }
                matches.add(copy);
            }
        }
        if (!arg(p, "lat").isEmpty() && !arg(p, "lng").isEmpty()) matches.sort(java.util.Comparator.comparingDouble(o -> number(o, "distance")));
        String order = "price".equals(arg(p, "order")) && "citygoods".equals(table) ? "marketprice" : arg(p, "order");
        if (!order.isEmpty()) {
            matches.sort(java.util.Comparator.comparingDouble(o -> number(o, order)));
            if ("desc".equals(arg(p, "by"))) java.util.Collections.reverse(matches);
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(matches.size(), from + size); i++) list.add(matches.get(i));
        return listOf(list);
    }

    /** A record's numeric field (0 when it has none). */
    private static double number(JsonObject o, String field) {
        return str(o, field).matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(str(o, field)) : 0;
    }

    /** The distance in km (one decimal) between two points, on the earth's great circle. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    private static JsonObject videos(BackendStandIn b, Map<String, String> p, String videotype) throws Refusal {
        shop(b, arg(p, "shopid"));
        Map<String, String> q = new java.util.HashMap<>(p);
        q.put("videotype", videotype);
        q.remove("keywords");
        q.put("pagesize", arg(p, "pagesize").isEmpty() ? "10" : arg(p, "pagesize"));
        JsonObject info = page(b, "shopvideos", q, "shopid", "videotype");
        for (JsonElement e : info.getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            put(o, "thumb", b.link(str(o, "thumb")), "videourl", b.link(str(o, "videourl")));
        }
        return info;
    }

    static JsonObject shop(BackendStandIn b, String shopid) throws Refusal {
        JsonObject shop = b.find("shops", "shopid", shopid);
        if (shop == null) throw new Refusal(1, "店铺不存在");
        return shop;
    }

    static JsonObject goods(BackendStandIn b, String goodsid) throws Refusal {
        JsonObject g = b.find("citygoods", "id", goodsid);
        if (g == null) throw new Refusal(1, "商品不存在");
        return g;
    }

    private static JsonObject favorite(BackendStandIn b, String userid, String shopid) {
        for (JsonElement e : b.table("favoriteshops")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userid").equals(userid) && str(f, "shopid").equals(shopid)) return f;
        }
        return null;
    }

    /** The user's same-city cart lines (a copy of the list; the records themselves). */
    static List<JsonObject> cart(BackendStandIn b, String userid) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : b.table("citycarts")) if (str(e.getAsJsonObject(), "userid").equals(userid)) lines.add(e.getAsJsonObject());
        return lines;
    }

    /** A goods line of a prepared order. */
    private static JsonObject line(BackendStandIn b, JsonObject g, String cartid, String optionid, int total) {
        return put(new JsonObject(), "cartid", cartid, "goodsid", str(g, "id"), "shopid", str(g, "shopid"), "title", str(g, "title"),
                "thumb", b.link(str(g, "thumb")), "optionid", optionid.isEmpty() ? "0" : optionid, "price", str(g, "marketprice"),
                "total", String.valueOf(total), "totalprice", new BigDecimal(str(g, "marketprice")).multiply(BigDecimal.valueOf(total)).setScale(2).toPlainString());
    }

    /** The delivery fee of a prepared order's goods: each shop's delivery_fee once. */
    static BigDecimal dispatch(BackendStandIn b, JsonArray goods) throws Refusal {
        BigDecimal dispatch = BigDecimal.ZERO;
        List<String> shops = new ArrayList<>();
        for (JsonElement e : goods) {
            String shopid = str(e.getAsJsonObject(), "shopid");
            if (shops.contains(shopid)) continue;
            shops.add(shopid);
            String fee = str(shop(b, shopid), "delivery_fee");
            dispatch = dispatch.add(new BigDecimal(fee.isEmpty() ? "0" : fee));
        }
        return dispatch;
    }

    /** The next free numeric id of a table, from the given first id. */
    static String nextId(BackendStandIn b, String table, int first) {
        int id = first - 1;
        for (JsonElement e : b.table(table)) {
            String s = str(e.getAsJsonObject(), table.equals("citypending") ? "logid" : "id");
            if (s.matches("\\d+")) id = Math.max(id, Integer.parseInt(s));
        }
        return String.valueOf(id + 1);
    }
}
