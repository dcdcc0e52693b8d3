/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of goods detail, search, lists and categories,
 * each computed from the request and the records it keeps. Helpers are in Services.
 * Tables: goods (+ goodsdetails by goodsid: stock, shipping, pictures, promotions, is_cart and its instalment plans "cart"), goodsspecs / goodsoptions,
 * merchs, favorites (userid, goodsid, type), carts, comments, hotkeywords, searches, creditgoods and creditshoplogs (the
 * credit shop), categories (sub-categories by zcate), users (entityauth_token, entityauth, bestsign for the
 * car-instalment path) and contracts (its e-contracts).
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class GoodsServices {

    private GoodsServices() {
    }

    static void register(BackendStandIn b) {
        // goods lists: the filters of the list screens, the search word (kept in the user's search history) and the sort
        b.on(TelderoMethods.METHOD_HOME_GOODS, (p, d) -> {
            if (!arg(p, "keywords").isEmpty() && !arg(p, "token").isEmpty()) remember(b, user(b, p), "1", arg(p, "keywords"));
            return sortedPage(b, "goods", p, "isdpshop", "isamshop", "brandid", "province", "city");
        });
        b.on(TelderoMethods.METHOD_CREDITSHOP_LIST, (p, d) -> {
            if (!arg(p, "keywords").isEmpty() && !arg(p, "token").isEmpty()) remember(b, user(b, p), "1", arg(p, "keywords"));
            return sortedPage(b, "creditgoods", p);
        });
        // "more recommended" of a goods detail: the other goods of its category, in the detail's goods table ("2": credit shop)
        b.on(TelderoMethods.METHOD_GET_LIKE_GOODS_LIST, (p, d) -> {
            String table = "2".equals(arg(p, "type")) ? "creditgoods" : "goods";
            JsonObject goods = b.find(table, "id", arg(p, "goodsid"));
            if (goods == null) throw new Refusal(1, "商品不存在");
            Map<String, String> q = new HashMap<>(p);
            q.put("cate", str(goods, "cate"));
            q.remove("keywords");
            JsonObject info = sortedPage(b, table, q);
            JsonArray others = new JsonArray();
            for (JsonElement e : info.getAsJsonArray("list")) if (!str(e.getAsJsonObject(), "id").equals(arg(p, "goodsid"))) others.add(e);
            info.add("list", others);
            return info;
        });
        b.on(TelderoMethods.METHOD_GOODS_LEVEL, (p, d) -> list(b, "categories", "zcate", arg(p, "cate"), Integer.MAX_VALUE));
        // search prompts: the hot keywords of the scope that hold the typed word, and the brands whose name holds it
        b.on(TelderoMethods.METHOD_SAMECITY_GET_HOT_KEYWORDS, (p, d) -> {
            JsonArray prompts = new JsonArray(), brands = new JsonArray();
            for (JsonElement e : b.table("hotkeywords")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "type").equals(arg(p, "type")) && str(o, "title").contains(arg(p, "keywords"))) prompts.add(put(new JsonObject(), "title", str(o, "title")));
            }
            for (JsonElement e : b.table("brands")) {
                String name = str(e.getAsJsonObject(), "title");
                if (!name.isEmpty() && name.contains(arg(p, "keywords"))) brands.add(put(new JsonObject(), "title", name));
            }
            JsonObject info = listOf(prompts);
            info.add("brandlist", brands);
            return info;
        });
        b.on(TelderoMethods.METHOD_SAMECITY_DELETE_SEARCH_HISTORY, (p, d) -> {
            String userid = str(user(b, p), "id");
            for (Iterator<JsonElement> i = b.table("searches").iterator(); i.hasNext(); ) {
                JsonObject o = i.next().getAsJsonObject();
                if (str(o, "userid").equals(userid) && str(o, "type").equals(arg(p, "type"))) i.remove();
            }
            return null;
        });
        b.on(TelderoMethods.GOODS_DETAILS, (p, d) -> details(b, p, b.find("goods", "id", arg(p, "goodsid"))));
        b.on(TelderoMethods.CREDITSHOPDETAILS, (p, d) -> details(b, p, b.find("creditgoods", "id", arg(p, "goodsid"))));
        b.on(TelderoMethods.GETGOODSSPECS, (p, d) -> {
            JsonArray specs = new JsonArray(), options = new JsonArray();
            for (JsonElement e : b.table("goodsspecs")) if (str(e.getAsJsonObject(), "goodsid").equals(arg(p, "goodsid"))) specs.add(e.deepCopy());
            for (JsonElement e : b.table("goodsoptions")) if (str(e.getAsJsonObject(), "goodsid").equals(arg(p, "goodsid"))) options.add(e.deepCopy());
            JsonObject info = new JsonObject();
            info.add("specs", specs);
            info.add("options", options);
            return info;
        });
        b.on(TelderoMethods.METHOD_TOGGLE_FAVORITE_GOODS, (p, d) -> {
            String userid = str(user(b, p), "id");
            JsonObject fav = favorite(b, userid, arg(p, "goodsid"));
            if ("1".equals(arg(p, "isfavorite"))) {
                if (fav == null) b.table("favorites").add(put(new JsonObject(), "userid", userid, "goodsid", arg(p, "goodsid"), "type", arg(p, "type")));
            } else if (fav != null) {
                b.table("favorites").remove(fav);
            }
            return put(new JsonObject(), "isfavorite", arg(p, "isfavorite"));
        });
        b.on(TelderoMethods.ShOPMEMBER_CARTADD, (p, d) -> {
            String userid = str(user(b, p), "id");
            int total = Integer.parseInt(arg(p, "total"));
            if (stock(b, arg(p, "goodsid"), arg(p, "optionid")) < total) throw new Refusal(1, "库存不足");
            JsonObject cart = null;
            for (JsonElement e : b.table("carts")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userid").equals(userid) && str(o, "goodsid").equals(arg(p, "goodsid"))
                        && (str(o, "optionid").isEmpty() ? "0" : str(o, "optionid")).equals(arg(p, "optionid"))) cart = o;
            }
            if (cart == null) {
                b.table("carts").add(put(new JsonObject(), "userid", userid, "goodsid", arg(p, "goodsid"), "optionid", arg(p, "optionid"),
                        "total", String.valueOf(total)));
            } else {
                put(cart, "total", String.valueOf(Integer.parseInt(str(cart, "total")) + total));
            }
            return put(new JsonObject(), "msg", "加入购物车成功");
        });
        // buy: the order to confirm (the place-order screen's shape), with the user's default address when there is one
        b.on(TelderoMethods.ORDERGOODSCREATE, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject goods = b.find("goods", "id", arg(p, "goodsid"));
            if (goods == null) throw new Refusal(1, "商品不存在");
            int total = Integer.parseInt(arg(p, "total"));
            if (stock(b, arg(p, "goodsid"), arg(p, "optionid")) < total) throw new Refusal(1, "库存不足");
            JsonObject option = option(b, arg(p, "goodsid"), arg(p, "optionid"));
            String price = option != null ? str(option, "marketprice") : str(goods, "marketprice");
            String money = String.format("%.2f", Double.parseDouble(price) * total);
            JsonObject detail = detail(b, arg(p, "goodsid"));
            String dispatch = "0".equals(str(detail, "issendfree")) ? str(detail, "dispatchprice") : "0";
            JsonObject item = put(new JsonObject(), "goodsid", arg(p, "goodsid"), "optionid", arg(p, "optionid"), "optionname", optionName(b, option),
                    "title", str(goods, "title"), "thumb", b.link(str(goods, "thumb")), "realprice", price, "total", String.valueOf(total),
                    "count", String.valueOf(total), "total_money", money, "fromid", arg(p, "fromid"), "fromtype", arg(p, "fromtype"), "groupid", "");
            JsonArray list = new JsonArray();
            list.add(item);
            JsonObject info = put(new JsonObject(), "orderid", "", "dispatchprice", dispatch, "canpay", "1",
                    "orderprice", String.format("%.2f", Double.parseDouble(money) + Double.parseDouble(dispatch.isEmpty() ? "0" : dispatch)));
            deduction(b, u, list, info);
            info.add("goods", list);
            // no address yet: id "-1"
            info.add("address", put(new JsonObject(), "id", "-1"));
            for (JsonElement e : b.table("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userid").equals(str(u, "id")) && (str(info.getAsJsonObject("address"), "id").equals("-1") || "1".equals(str(a, "isdefault")))) {
                    info.add("address", a.deepCopy());
                }
            }
            return info;
        });
        // exchange with credit: a credit-shop log for the goods, which the place-order screen loads by its logid
        b.on(TelderoMethods.CREDITSHOP_PAYGOODS, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject goods = b.find("creditgoods", "id", arg(p, "goodsid"));
            if (goods == null) throw new Refusal(1, "商品不存在");
            if (goods.get("total").getAsInt() <= 0) throw new Refusal(1, "库存不足");
            String logid = String.valueOf(b.table("creditshoplogs").size() + 1);
            b.table("creditshoplogs").add(put(new JsonObject(), "logid", logid, "userid", str(u, "id"), "goodsid", arg(p, "goodsid"),
                    "optionid", arg(p, "optionid"), "goodsnum", "1", "addressid", "", "status", "0"));
            return put(new JsonObject(), "logid", logid);
        });
        // the place-order screen's address and count of a credit-shop log; answers the order anew
        b.on(TelderoMethods.METHOD_CREDITSHOP_SETORDER_ADDRESS, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject log = log(b, u, arg(p, "logid"));
            JsonObject a = b.find("addresses", "id", arg(p, "addressid"));
            if (a == null || !str(a, "userid").equals(str(u, "id"))) throw new Refusal(1160104, "请选择收货地址");
            int num = arg(p, "goodsnum").matches("\\d+") ? Integer.parseInt(arg(p, "goodsnum")) : 0;
            if (num < 1 || num > b.find("creditgoods", "id", str(log, "goodsid")).get("total").getAsInt()) throw new Refusal(1, "库存不足");
            put(log, "addressid", str(a, "id"), "goodsnum", String.valueOf(num));
            return creditLog(b, p);
        });
        // paying a credit-shop log (orderid: its logid) from the user's credit1, sent to the address
        b.on(TelderoMethods.METHOD_DONE_CREDIT, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject log = log(b, u, arg(p, "orderid"));
            if (!"0".equals(str(log, "status"))) throw new Refusal(1, "订单已支付");
            JsonObject a = b.find("addresses", "id", arg(p, "addressid"));
            if (a == null || !str(a, "userid").equals(str(u, "id"))) throw new Refusal(1160104, "请选择收货地址");
            JsonObject goods = b.find("creditgoods", "id", str(log, "goodsid"));
            int num = Integer.parseInt(str(log, "goodsnum"));
            if (goods.get("total").getAsInt() < num) throw new Refusal(1, "库存不足");
            int cost = Integer.parseInt(str(goods, "credit")) * num;
            int balance = str(u, "credit1").isEmpty() ? 0 : (int) Double.parseDouble(str(u, "credit1"));
            if (balance < cost) throw new Refusal(1, "积分不足");
            put(u, "credit1", String.valueOf(balance - cost));
            goods.addProperty("total", goods.get("total").getAsInt() - num);
            put(log, "status", "1", "addressid", str(a, "id"));
            return put(new JsonObject(), "logid", str(log, "logid"));
        });
        // real-person verification (car instalment): the server asks the verification service for the result of the token
        // it handed out; that service is the machine setting rpsdk.audit that the SDK stand-in answers (not verified when unset)
        b.on("Entityauth.GetEntityAuthToken", (p, d) -> {
            JsonObject u = user(b, p);
            put(u, "entityauth_token", UUID.randomUUID().toString());
            return put(new JsonObject(), "entityAuthToken", str(u, "entityauth_token"));
        });
        b.on("Entityauth.GetEntityAuthInfo", (p, d) -> {
            JsonObject u = user(b, p);
            if (!str(u, "entityauth_token").isEmpty()) put(u, "entityauth", System.getProperty("rpsdk.audit", "AUDIT_NOT"));
            JsonObject info = new JsonObject();
            info.add("entityAuthInfo", put(new JsonObject(), "compare_value", str(u, "entityauth")));
            return info;
        });
        b.on("Entityauth.SetEntityAuthNum", (p, d) -> {
            JsonObject u = user(b, p);
            put(u, "entityauth_num", String.valueOf((str(u, "entityauth_num").isEmpty() ? 0 : Integer.parseInt(str(u, "entityauth_num"))) + 1));
            return null;
        });
        // e-contract registration: 1800001 already registered, 1800002 not verified yet
        b.on(TelderoMethods.METHOD_BOCHE_REGIST, (p, d) -> {
            JsonObject u = user(b, p);
            if ("1".equals(str(u, "bestsign"))) throw new Refusal(1800001, "已注册");
            String audit = str(u, "entityauth");
            if (!audit.equals("AUDIT_PASS") && !audit.equals("AUDIT_IN_AUDIT")) throw new Refusal(1800002, "请先完成实名认证");
            put(u, "bestsign", "1");
            d.addProperty("msg", "注册成功");
            return new JsonObject();
        });
        // the instalment order's e-contract: made for a registered user's order, shown as a page, then locked before payment
        b.on(TelderoMethods.METHOD_BOCHE_CREATE_CONTRACT, (p, d) -> {
            JsonObject u = user(b, p);
            if (!"1".equals(str(u, "bestsign"))) throw new Refusal(1800002, "请先完成实名认证");
            if (arg(p, "orderid").isEmpty()) throw new Refusal(1, "订单不存在");
            JsonObject contract = b.find("contracts", "orderid", arg(p, "orderid"));
            if (contract == null) {
                String page = "/contracts/" + arg(p, "orderid");
                b.records.getAsJsonObject("pages").addProperty(page, "<html><head><meta charset=\"utf-8\"></head><body><h3>分期购车合同</h3><p>订单 "
                        + arg(p, "orderid") + "，买方 " + str(u, "nickname") + "</p></body></html>");
                b.table("contracts").add(contract = put(new JsonObject(), "orderid", arg(p, "orderid"), "userid", str(u, "id"), "contract_url", page, "locked", "0"));
            }
            return put(new JsonObject(), "contract_url", b.link(str(contract, "contract_url")));
        });
        b.on(TelderoMethods.METHOD_BOCHE_LOCK_CONTRACT, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject contract = b.find("contracts", "orderid", arg(p, "orderid"));
            if (contract == null || !str(contract, "userid").equals(str(u, "id"))) throw new Refusal(1, "合同不存在");
            put(contract, "locked", "1");
            return new JsonObject();
        });
    }

    /** The detail of one goods record (goods or credit goods) joined with its detail record, its shop, comments and favourites. */
    private static JsonObject details(BackendStandIn b, Map<String, String> p, JsonObject record) throws Refusal {
        if (record == null) throw new Refusal(1, "商品不存在");
        String userid = arg(p, "token").isEmpty() ? "" : str(user(b, p), "id");
        JsonObject detail = detail(b, str(record, "id"));
        JsonObject goods = record.deepCopy();
        for (Map.Entry<String, JsonElement> e : detail.entrySet()) if (!goods.has(e.getKey())) goods.add(e.getKey(), e.getValue().deepCopy());
        int total = goods.has("total") ? goods.get("total").getAsInt() : 0;
        goods.addProperty("total", total);
        goods.addProperty("goods_total", total);
        goods.addProperty("thumb", b.link(str(record, "thumb")));
        for (String page : new String[]{"descurl", "goodsdesc"}) if (!str(goods, page).isEmpty()) goods.addProperty(page, b.link(str(goods, page)));
        if (!goods.has("issendfree")) put(goods, "issendfree", "1", "dispatchprice", str(goods, "dispatchprice"));
        goods.addProperty("isFavorite", favorite(b, userid, str(record, "id")) != null ? 1 : 0);
        int favorites = 0;
        for (JsonElement e : b.table("favorites")) favorites += str(e.getAsJsonObject(), "goodsid").equals(str(record, "id")) ? 1 : 0;
        JsonArray comments = new JsonArray();
        int level = 0;
        for (JsonElement e : b.table("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "goodsid").equals(str(record, "id"))) continue;
            level += Integer.parseInt(str(c, "level"));
            if (comments.size() < 2) comments.add(c.deepCopy());
        }
        put(goods, "favoriternum", String.valueOf(favorites), "commentnum", String.valueOf(commentCount(b, str(record, "id"))),
                "commentlevel", comments.size() == 0 ? "" : String.valueOf(level / commentCount(b, str(record, "id"))),
                "share_title", str(record, "title"), "share_url", b.link("/share/goods/" + str(record, "id")));
        // guess-you-like: the other goods of the same category
        JsonArray predata = new JsonArray();
        for (JsonElement e : b.table("goods")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "cate").equals(str(record, "cate")) && !str(o, "id").equals(str(record, "id"))) {
                predata.add(put(new JsonObject(), "id", str(o, "id"), "title", str(o, "title"), "thumb", b.link(str(o, "thumb")), "marketprice", str(o, "marketprice")));
            }
        }
        goods.add("predata", predata);
        JsonArray thumbs = new JsonArray();
        for (JsonElement t : goods.has("thumbs") ? goods.getAsJsonArray("thumbs") : new JsonArray()) thumbs.add(b.link(t.getAsString()));
        if (thumbs.size() == 0) thumbs.add(str(goods, "thumb"));
        JsonObject info = put(new JsonObject(), "is_cart", str(detail, "is_cart").isEmpty() ? "0" : str(detail, "is_cart"),
                "cart_desc", str(detail, "cart_desc"), "commenttotal", String.valueOf(commentCount(b, str(record, "id"))));
        info.add("goods", goods);
        info.add("thumbs", thumbs);
        info.add("cart", detail.has("cart") ? detail.get("cart").deepCopy() : new JsonArray());
        info.add("promotions", goods.has("promotions") ? goods.get("promotions").deepCopy() : new JsonArray());
        info.add("comment", comments);
        JsonObject merch = b.find("merchs", "merchid", str(goods, "merchid"));
        if (merch != null) info.add("shopdetail", put(merch.deepCopy(), "logo", b.link(str(merch, "logo")), "shopid", str(merch, "merchid")));
        return info;
    }

    /**
     * The deduction fields of a mall order: the goods' deduction_price for each piece (what the order deducts) against the
     * user's bobi (credit2); a negative remain is a balance short of the deduction.
     */
    static void deduction(BackendStandIn b, JsonObject u, JsonArray goods, JsonObject info) {
        BigDecimal use = BigDecimal.ZERO;
        for (JsonElement e : goods) {
            JsonObject g = b.find("goods", "id", str(e.getAsJsonObject(), "goodsid"));
            if (g != null && !str(g, "deduction_price").isEmpty()) {
                use = use.add(new BigDecimal(str(g, "deduction_price")).multiply(new BigDecimal(str(e.getAsJsonObject(), "total"))));
            }
        }
        BigDecimal balance = new BigDecimal(str(u, "credit2").isEmpty() ? "0" : str(u, "credit2"));
        put(info, "deduction_price", balance.setScale(2).toPlainString(), "deduction_price_max", use.setScale(2).toPlainString(),
                "deduction_price_use", use.setScale(2).toPlainString(), "deduction_price_remain", balance.subtract(use).setScale(2).toPlainString());
    }

    private static JsonObject detail(BackendStandIn b, String goodsid) {
        JsonObject detail = b.find("goodsdetails", "goodsid", goodsid);
        return detail == null ? new JsonObject() : detail;
    }

    private static int commentCount(BackendStandIn b, String goodsid) {
        int n = 0;
        for (JsonElement e : b.table("comments")) n += str(e.getAsJsonObject(), "goodsid").equals(goodsid) ? 1 : 0;
        return n;
    }

    private static JsonObject favorite(BackendStandIn b, String userid, String goodsid) {
        for (JsonElement e : b.table("favorites")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userid").equals(userid) && str(o, "goodsid").equals(goodsid)) return o;
        }
        return null;
    }

    static JsonObject option(BackendStandIn b, String goodsid, String optionid) {
        for (JsonElement e : b.table("goodsoptions")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "goodsid").equals(goodsid) && str(o, "id").equals(optionid)) return o;
        }
        return null;
    }

    /** The stock of the chosen option, or of the goods when no option is chosen ("0"). */
    private static int stock(BackendStandIn b, String goodsid, String optionid) throws Refusal {
        if (b.find("goods", "id", goodsid) == null) throw new Refusal(1, "商品不存在");
        JsonObject option = option(b, goodsid, optionid);
        if (option != null) return Integer.parseInt(str(option, "stock"));
        JsonObject detail = detail(b, goodsid);
        return detail.has("total") ? detail.get("total").getAsInt() : 0;
    }

    /** The spec item titles of an option ("1_3" -> "5kg 袋装"). */
    static String optionName(BackendStandIn b, JsonObject option) {
        if (option == null) return "";
        StringBuilder name = new StringBuilder();
        for (String id : str(option, "specs").split("_")) {
            for (JsonElement s : b.table("goodsspecs")) {
                for (JsonElement i : s.getAsJsonObject().getAsJsonArray("items")) {
                    if (str(i.getAsJsonObject(), "id").equals(id)) name.append(name.length() == 0 ? "" : " ").append(str(i.getAsJsonObject(), "title"));
                }
            }
        }
        return name.toString();
    }

    /** Keeps a searched word in the user's history of that scope (once). */
    private static void remember(BackendStandIn b, JsonObject u, String type, String word) {
        for (JsonElement e : b.table("searches")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userid").equals(str(u, "id")) && str(o, "type").equals(type) && str(o, "title").equals(word)) return;
        }
        b.table("searches").add(put(new JsonObject(), "userid", str(u, "id"), "type", type, "title", word));
    }

    /**
     * One page of the records matching the fields sent (a category matches the goods' category or sub-category) and the
     * search word, sorted by "order" (price/marketprice, sales, createtime) in the direction "by" (asc, desc; newest
     * first for createtime without one).
     */
    private static JsonObject sortedPage(BackendStandIn b, String table, Map<String, String> p, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = str(o, "title").contains(arg(p, "keywords"));
            for (String f : fields) match &= arg(p, f).isEmpty() || arg(p, f).equals(str(o, f));
            match &= arg(p, "cate").isEmpty() || arg(p, "cate").equals(str(o, "cate")) || arg(p, "cate").equals(str(o, "ccate"));
            // iscredit: the goods' currency tab ("0" coin goods, the default; "1" bean goods)
            match &= arg(p, "iscredit").isEmpty() || arg(p, "iscredit").equals(str(o, "iscredit").isEmpty() ? "0" : str(o, "iscredit"));
            // the list flags (recommended, new, hot, discount, free shipping, timed, best, keep): "1" keeps the records that have it
            for (String f : new String[]{"isrecommand", "isnew", "ishot", "isdiscount", "issendfree", "istime", "isbest", "iskeep"}) {
                match &= !"1".equals(arg(p, f)) || "1".equals(str(o, f));
            }
            if (match) rows.add(o);
        }
        String order = arg(p, "order").equals("price") ? "marketprice" : arg(p, "order");
        if (!order.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparingDouble(o -> str(o, order).matches("-?[0-9.]+") ? Double.parseDouble(str(o, order)) : 0);
            rows.sort(arg(p, "by").equals("desc") || (order.equals("createtime") && arg(p, "by").isEmpty()) ? c.reversed() : c);
        }
        int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
        int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) list.add(rows.get(i).deepCopy());
        return listOf(list);
    }

    /** The user's credit-shop log. */
    private static JsonObject log(BackendStandIn b, JsonObject u, String logid) throws Refusal {
        JsonObject log = b.find("creditshoplogs", "logid", logid);
        if (log == null || !str(log, "userid").equals(str(u, "id"))) throw new Refusal(1, "兑换记录不存在");
        return log;
    }

    /** The place-order screen's credit-shop order (Creditshop.OrderDetailList with a logid): the log's goods and address. */
    static JsonObject creditLog(BackendStandIn b, Map<String, String> p) throws Refusal {
        JsonObject log = log(b, user(b, p), arg(p, "logid"));
        JsonObject goods = b.find("creditgoods", "id", str(log, "goodsid"));
        int num = Integer.parseInt(str(log, "goodsnum"));
        String money = String.valueOf(Integer.parseInt(str(goods, "credit")) * num);
        JsonArray list = new JsonArray();
        list.add(put(new JsonObject(), "goodsid", str(goods, "id"), "optionid", str(log, "optionid"), "optionname", "", "title", str(goods, "title"),
                "thumb", b.link(str(goods, "thumb")), "realprice", str(goods, "credit"), "total", String.valueOf(num), "count", String.valueOf(num),
                "total_money", money, "fromid", "0", "fromtype", ""));
        JsonObject info = put(new JsonObject(), "dispatchprice", str(goods, "dispatchprice"), "orderprice", money, "canpay", "1");
        info.add("goods", list);
        JsonObject address = b.find("addresses", "id", str(log, "addressid"));
        info.add("address", address != null ? address.deepCopy() : put(new JsonObject(), "id", "-1"));
        return info;
    }
}
