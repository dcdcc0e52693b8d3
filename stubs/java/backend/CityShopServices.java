/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of same-city shop pages, carts, orders, payment, QR pay and addresses,
 * each computed from the request and the records it keeps. Helpers are in Services.
 * Records: the same-city cart "citycarts" and the order prepared by Cityreception.GoodsCreate "citypending" (see
 * EasybuyServices); "orders" (module "city" for same-city orders, shoptype 0 a same-city shop's, 1 a bobao shop's; status 0 unpaid,
 * 1 paid), "addresses" (userid),
 * "paytypes" (the pay methods of Order.PayList, "for" the balance types of the orders they pay), "citygoodsfavorites" (userid, goodsid), "odkrates" (the ODK rate),
 * the voucher centre's coupons "salecoupons" and the users' coupons "coupons".
 * A user's pay password is the user's "paypwd"; balances are the user's credit1/credit2/credit3 and "odk" (the ODK balance).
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CityShopServices {

    private CityShopServices() {
    }

    static void register(BackendStandIn b) {
        // the same-city cart by shop; the sums are of the selected lines
        b.on(TelderoMethods.METHOD_CITYRECEPTION_CART, (p, d) -> {
            JsonObject u = user(b, p);
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            BigDecimal sum = BigDecimal.ZERO;
            int count = 0;
            boolean all = true;
            for (JsonObject c : EasybuyServices.cart(b, str(u, "id"))) {
                JsonObject g = EasybuyServices.goods(b, str(c, "goodsid"));
                JsonObject group = shops.get(str(c, "shopid"));
                if (group == null) {
                    JsonObject shop = EasybuyServices.shop(b, str(c, "shopid"));
                    shops.put(str(c, "shopid"), group = put(new JsonObject(), "merchid", str(shop, "shopid"), "merchname", str(shop, "company"),
                            "merchlogo", b.link(str(shop, "logo"))));
                    group.add("cart", new JsonArray());
                }
                group.getAsJsonArray("cart").add(put(new JsonObject(), "id", str(c, "id"), "goodsid", str(g, "id"), "title", str(g, "title"),
                        "thumb", b.link(str(g, "thumb")), "marketprice", str(g, "marketprice"), "total", str(c, "total"), "selected", str(c, "selected"),
                        "optionid", str(c, "optionid"), "optiontitle", "", "stock", str(g, "stock")));
                if ("1".equals(str(c, "selected"))) {
                    sum = sum.add(new BigDecimal(str(g, "marketprice")).multiply(new BigDecimal(str(c, "total"))));
                    count += Integer.parseInt(str(c, "total"));
                } else {
                    all = false;
                }
            }
            JsonArray list = new JsonArray();
            shops.values().forEach(list::add);
            JsonObject info = put(new JsonObject(), "total", String.valueOf(count), "totalprice", sum.setScale(2).toPlainString(),
                    "ischeckall", all && list.size() > 0 ? "1" : "0");
            info.add("list", list);
            return info;
        });
        b.on(TelderoMethods.METHOD_CITYRECEPTION_CART_UPDATE, (p, d) -> {
            JsonObject line = line(b, user(b, p), arg(p, "id"));
            int total = arg(p, "total").matches("\\d+") ? Integer.parseInt(arg(p, "total")) : 0;
            if (total < 1) throw new Refusal(1, "购买数量不能小于1");
            String stock = str(EasybuyServices.goods(b, str(line, "goodsid")), "stock");
            if (!stock.isEmpty() && total > Integer.parseInt(stock)) throw new Refusal(1, "库存不足");
            put(line, "total", String.valueOf(total));
            return null;
        });
        // id empty: every line of the user
        b.on(TelderoMethods.METHOD_CITYRECEPTION_SELECT_CREDITCART, (p, d) -> {
            JsonObject u = user(b, p);
            String select = "1".equals(arg(p, "select")) ? "1" : "0";
            if (arg(p, "id").isEmpty()) {
                for (JsonObject c : EasybuyServices.cart(b, str(u, "id"))) put(c, "selected", select);
            } else {
                put(line(b, u, arg(p, "id")), "selected", select);
            }
            return null;
        });
        // moves the cart lines (ids) to the user's favourite goods
        b.on(TelderoMethods.METHOD_CITYRECEPTION_FAVORITE_MORE_GOODS, (p, d) -> {
            JsonObject u = user(b, p);
            List<String> ids = Arrays.asList(arg(p, "ids").split(","));
            int moved = 0;
            for (JsonObject c : EasybuyServices.cart(b, str(u, "id"))) {
                if (!ids.contains(str(c, "id"))) continue;
                boolean had = false;
                for (JsonElement e : b.table("citygoodsfavorites")) {
                    had |= str(e.getAsJsonObject(), "userid").equals(str(u, "id")) && str(e.getAsJsonObject(), "goodsid").equals(str(c, "goodsid"));
                }
                if (!had) b.table("citygoodsfavorites").add(put(new JsonObject(), "userid", str(u, "id"), "goodsid", str(c, "goodsid")));
                b.table("citycarts").remove(c);
                moved++;
            }
            if (moved == 0) throw new Refusal(1, "请选择商品");
            return null;
        });
        b.on(TelderoMethods.METHOD_CITYRECEPTION_GRT_LIKEGOODS_LIST, (p, d) -> {
            Map<String, String> q = new LinkedHashMap<>(p);
            q.remove("type");
            return page(b, "citygoods", q, "cate");
        });
        // the order prepared by GoodsCreate becomes an unpaid order; cart lines it came from leave the cart
        b.on(TelderoMethods.CITY_ORDER_SUBMIT, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject pending = null;
            for (JsonElement e : b.table("citypending")) if (str(e.getAsJsonObject(), "userid").equals(str(u, "id"))) pending = e.getAsJsonObject();
            if (pending == null) throw new Refusal(1, "订单已失效，请重新下单");
            JsonObject address = address(b, u, arg(p, "addressid"));
            BigDecimal dispatch = EasybuyServices.dispatch(b, pending.getAsJsonArray("goods"));
            List<String> shops = new ArrayList<>();
            int count = 0;
            for (JsonElement e : pending.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!shops.contains(str(g, "shopid"))) shops.add(str(g, "shopid"));
                count += Integer.parseInt(str(g, "total"));
            }
            for (JsonElement e : pending.getAsJsonArray("goods")) {
                JsonObject c = b.find("citycarts", "id", str(e.getAsJsonObject(), "cartid"));
                if (c != null && str(c, "userid").equals(str(u, "id"))) b.table("citycarts").remove(c);
            }
            String id = EasybuyServices.nextId(b, "orders", 7001);
            String price = new BigDecimal(str(pending, "goodsprice")).add(dispatch).setScale(2).toPlainString();
            // the shop type of its goods (ctype 0 same-city, 1 bobao); each goods line as the order screens read it
            JsonArray lines = pending.getAsJsonArray("goods").deepCopy();
            for (int i = 0; i < lines.size(); i++) {
                put(lines.get(i).getAsJsonObject(), "order_goodsid", id + (i + 1), "can_aftersale", "0", "commentstatus", "0", "optiontitle", "");
            }
            JsonObject order = put(new JsonObject(), "id", id, "ordersn", "TC" + id, "userid", str(u, "id"), "module", "city",
                    "shoptype", str(EasybuyServices.goods(b, str(lines.get(0).getAsJsonObject(), "goodsid")), "ctype"),
                    "status", "0", "statustitle", "待付款", "merchname", str(EasybuyServices.shop(b, shops.get(0)), "company"),
                    "goodsprice", str(pending, "goodsprice"), "dispatchprice", dispatch.setScale(2).toPlainString(), "price", price,
                    "goodscount", String.valueOf(count), "addressid", str(address, "id"), "remark", arg(p, "remark"),
                    "createtime", String.valueOf(System.currentTimeMillis() / 1000));
            order.add("address", address.deepCopy());
            order.add("goods", lines);
            b.table("orders").add(order);
            b.table("citypending").remove(pending);
            d.addProperty("msg", "下单成功");
            return put(new JsonObject(), "orderid", id, "ordersn", "TC" + id, "totalprice", price);
        });
        // the pay methods of the records, with the user's balance of the asked type (for an order of any module)
        b.on(TelderoMethods.METHOD_ORDER_PAY_LIST, (p, d) -> {
            JsonObject u = user(b, p);
            if (arg(p, "orderid").isEmpty()) throw new Refusal(1, "订单不存在");
            JsonArray list = new JsonArray();
            String type = arg(p, "type").isEmpty() ? "credit2" : arg(p, "type");
            for (JsonElement e : b.table("paytypes")) if (str(e.getAsJsonObject(), "for").contains(type)) list.add(e.deepCopy());
            JsonObject info = put(new JsonObject(), "credit", str(u, type));
            info.add("paylist", list);
            return info;
        });
        b.on(TelderoMethods.METHOD_MEMEBER_ODKEXCHANGE_RATE, (p, d) -> {
            user(b, p);
            JsonObject rate = b.find("odkrates", "type", arg(p, "type"));
            if (rate == null) throw new Refusal(1, "暂不支持ODK支付");
            BigDecimal money = new BigDecimal(arg(p, "money").isEmpty() ? "0" : arg(p, "money"));
            return put(new JsonObject(), "odk_rate", str(rate, "rate"),
                    "odk_money", money.divide(new BigDecimal(str(rate, "rate")), 4, BigDecimal.ROUND_HALF_UP).toPlainString());
        });
        // balance types (credit, credit3, odkpay with the pay password) pay at once; others get a pay page
        // whose payment the stand-in's record shows (status stays 0 until the record is changed)
        b.on("Cityreception.DoneOrder", (p, d) -> doneOrder(b, p, d));
        b.on(TelderoMethods.GOODS_CITYRECEPTION_CANCEL_PAY, (p, d) -> cancelPay(order(b, user(b, p), arg(p, "orderid")), d));
        // closing the pay dialog: the order stays unpaid, without the pay page it was given (paytype "groups": a group order)
        b.on(TelderoMethods.METHOD_ORDER_CANCEL_PAY, (p, d) -> {
            JsonObject u = user(b, p);
            if (!"groups".equals(arg(p, "paytype"))) return cancelPay(order(b, u, arg(p, "orderid")), d);
            JsonObject o = b.find("grouporders", "id", arg(p, "orderid"));
            if (o == null || !str(o, "userid").equals(str(u, "id"))) throw new Refusal(1, "订单不存在");
            return cancelPay(o, d);
        });
        // QR pay: a merchant's receipt code ("receiptcodes": mcode, shopid) gives the shop and its pay methods; a
        // receipt ("receipts") paid from the balance (credit2) is paid at once, others get a pay page and stay unpaid
        for (String check : new String[]{TelderoMethods.ENTITY_CHECK_QRCODE_ADV_RECEIPT, TelderoMethods.ENTITY_CHECK_QRCODE_RECEIPT}) {
            b.on(check, (p, d) -> {
                user(b, p);
                JsonObject code = b.find("receiptcodes", "mcode", arg(p, "mcode"));
                if (code == null) throw new Refusal(1, "无效的收款码");
                JsonObject shop = EasybuyServices.shop(b, str(code, "shopid"));
                JsonObject info = put(new JsonObject(), "id", str(shop, "shopid"), "company", str(shop, "company"), "logo", b.link(str(shop, "logo")));
                JsonArray paylist = new JsonArray();
                for (JsonElement e : b.table("receiptpaytypes")) paylist.add(e.deepCopy());
                info.add("paylist", paylist);
                info.add("redlist", new JsonArray());
                return info;
            });
        }
        for (String submit : new String[]{TelderoMethods.ENTITY_SUBMIT_ADV_RECEIPT, TelderoMethods.ENTITY_SUBMIT_RECEIPT}) {
            b.on(submit, (p, d) -> {
                JsonObject u = user(b, p);
                JsonObject code = b.find("receiptcodes", "mcode", arg(p, "mcode"));
                if (code == null) throw new Refusal(1, "无效的收款码");
                if (!arg(p, "credit").matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(arg(p, "credit")).signum() <= 0) throw new Refusal(1, "请输入正确的金额");
                BigDecimal credit = new BigDecimal(arg(p, "credit"));
                String logid = EasybuyServices.nextId(b, "receipts", 5001);
                JsonObject receipt = put(new JsonObject(), "id", logid, "userid", str(u, "id"), "shopid", str(code, "shopid"),
                        "credit", credit.setScale(2).toPlainString(), "paytype", arg(p, "paytype"), "status", "0");
                JsonObject info = put(new JsonObject(), "logid", logid);
                if ("credit2".equals(arg(p, "paytype"))) {
                    BigDecimal balance = new BigDecimal(str(u, "credit2").isEmpty() ? "0" : str(u, "credit2"));
                    if (balance.compareTo(credit) < 0) throw new Refusal(1, "余额不足");
                    put(u, "credit2", balance.subtract(credit).setScale(2).toPlainString());
                    put(receipt, "status", "1");
                } else {
                    String url = b.link("/pay/" + arg(p, "paytype") + "?logid=" + logid + "&price=" + credit.setScale(2).toPlainString());
                    info.addProperty("url", url);
                    info.add("payinfo", put(new JsonObject(), "url", url));
                }
                b.table("receipts").add(receipt);
                return info;
            });
        }
        for (String check : new String[]{TelderoMethods.ENTITY_CHECK_SUBMIT_ADVRECEIPT, TelderoMethods.ENTITY_CHECK_SUBMIT_RECEIPT}) {
            b.on(check, (p, d) -> {
                JsonObject u = user(b, p);
                JsonObject r = b.find("receipts", "id", arg(p, "logid"));
                if (r == null || !str(r, "userid").equals(str(u, "id"))) throw new Refusal(1, "支付记录不存在");
                if (!"1".equals(str(r, "status"))) throw new Refusal(1010020, "支付结果确认中");
                return null;
            });
        }
        // mall orders: the ordinary cart ("carts": userid, goodsid, total) of "goods"; the order screen's sums come from
        // the goods, the chosen address and the user's coupons ("coupons": userid, deduct, enough, used)
        b.on(TelderoMethods.METHOD_SHOPPING_CART_LIST, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray cart = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : b.table("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "userid").equals(str(u, "id"))) continue;
                JsonObject g = mallGoods(b, str(c, "goodsid"));
                cart.add(put(new JsonObject(), "id", str(c, "goodsid"), "goodsid", str(c, "goodsid"), "title", str(g, "title"),
                        "thumb", b.link(str(g, "thumb")), "marketprice", str(g, "marketprice"), "total", str(c, "total"), "selected", "1"));
                sum = sum.add(new BigDecimal(str(g, "marketprice")).multiply(new BigDecimal(str(c, "total"))));
            }
            JsonArray list = new JsonArray();
            if (cart.size() > 0) {
                JsonObject shop = put(new JsonObject(), "merchid", "0", "merchname", "商城");
                shop.add("cart", cart);
                list.add(shop);
            }
            JsonObject info = put(new JsonObject(), "totalprice", sum.setScale(2).toPlainString());
            info.add("list", list);
            return info;
        });
        // ids: the goods ids of the lines (the mall cart's line ids)
        b.on(TelderoMethods.METHOD_CART_REMOVE, (p, d) -> {
            JsonObject u = user(b, p);
            List<String> ids = Arrays.asList(arg(p, "ids").split(","));
            int removed = 0;
            for (JsonElement e : b.table("carts").deepCopy()) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "userid").equals(str(u, "id")) || !ids.contains(str(c, "goodsid"))) continue;
                for (JsonElement r : b.table("carts")) if (r.equals(c)) { b.table("carts").remove(r); break; }
                removed++;
            }
            if (removed == 0) throw new Refusal(1, "请选择商品");
            d.addProperty("msg", "删除成功");
            return null;
        });
        b.on(TelderoMethods.METHOD_CART_ORDER, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray goods = new JsonArray();
            for (JsonElement e : b.table("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "userid").equals(str(u, "id"))) goods.add(put(new JsonObject(), "goodsid", str(c, "goodsid"), "total", str(c, "total")));
            }
            if (goods.size() == 0) throw new Refusal(1, "购物车是空的");
            JsonObject address = null;
            for (JsonElement e : b.table("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userid").equals(str(u, "id")) && (address == null || "1".equals(str(a, "isdefault")))) address = a;
            }
            return mallOrder(b, u, goods, address);
        });
        b.on(TelderoMethods.METHOD_CACULATE_ORDER, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject a = b.find("addresses", "id", arg(p, "addressid"));
            if (a == null || !str(a, "userid").equals(str(u, "id"))) throw new Refusal(1160104, "请选择收货地址");
            JsonArray goods = com.google.gson.JsonParser.parseString(arg(p, "goods")).getAsJsonArray();
            JsonObject info = mallOrder(b, u, goods, a);
            // the chosen coupons (couponid, comma-separated) of the user's usable ones are taken off
            BigDecimal deduct = BigDecimal.ZERO;
            for (JsonObject c : coupons(b, u, mallSum(b, goods))) {
                if (Arrays.asList(arg(p, "couponid").split(",")).contains(str(c, "id"))) deduct = deduct.add(new BigDecimal(str(c, "deduct")));
            }
            put(info.getAsJsonObject("discount"), "discountprice", deduct.toPlainString());
            return info;
        });
        b.on(TelderoMethods.METHOD_COUPON_USE, (p, d) -> {
            JsonObject u = user(b, p);
            BigDecimal sum = mallSum(b, com.google.gson.JsonParser.parseString(arg(p, "goods")).getAsJsonArray());
            JsonArray list = new JsonArray();
            for (JsonObject c : coupons(b, u, sum)) list.add(put(c.deepCopy(), "couponid", str(c, "id")));
            return listOf(list);
        });
        // the voucher centre: the coupons of a type ("salecoupons": type, couponname, enough, deduct, timestr) the user has not got yet;
        // getting one (Sale.CouponPay) gives the user a coupon record (couponid) that the order screen may use
        b.on(TelderoMethods.METHOD_COUPON_CENTER, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("salecoupons")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "type").equals(arg(p, "type")) && got(b, u, str(c, "id")) == null) list.add(c.deepCopy());
            }
            return listOf(list);
        });
        b.on(TelderoMethods.METHOD_COUPON_OBTAIN, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject c = b.find("salecoupons", "id", arg(p, "id"));
            if (c == null) throw new Refusal(1, "优惠券不存在");
            if (got(b, u, str(c, "id")) != null) throw new Refusal(1, "已领取过该优惠券");
            b.table("coupons").add(put(new JsonObject(), "id", EasybuyServices.nextId(b, "coupons", 61), "userid", str(u, "id"), "couponid", str(c, "id"),
                    "title", str(c, "couponname"), "deduct", str(c, "deduct"), "enough", str(c, "enough"), "timestr", str(c, "timestr"), "used", "0"));
            d.addProperty("msg", "领取成功");
            return null;
        });
        // my coupons: the user's coupon records
        b.on(TelderoMethods.METHOD_COUPON_MINE, (p, d) -> {
            JsonObject u = user(b, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "userid").equals(str(u, "id"))) list.add(put(c.deepCopy(), "couponname", str(c, "title")));
            }
            return listOf(list);
        });
        // the order of the goods sent at the chosen address, less the chosen coupons (coupongoodsids); cart goods leave the cart
        b.on(TelderoMethods.METHOD_SUBMIT_ORDER, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject address = address(b, u, arg(p, "addressid"));
            JsonArray goods = com.google.gson.JsonParser.parseString(arg(p, "goods")).getAsJsonArray();
            BigDecimal sum = mallSum(b, goods);
            BigDecimal deduct = BigDecimal.ZERO;
            List<JsonObject> usable = coupons(b, u, sum);
            for (String id : arg(p, "coupongoodsids").split(",")) {
                for (JsonObject c : usable) {
                    if (str(c, "id").equals(id)) {
                        deduct = deduct.add(new BigDecimal(str(c, "deduct")));
                        put(c, "used", "1");
                    }
                }
            }
            String id = EasybuyServices.nextId(b, "orders", 7001);
            String price = sum.subtract(deduct).max(BigDecimal.ZERO).setScale(2).toPlainString();
            // the order list's tab: "cbuy" (bodou) orders are type 1, the others bobi (0)
            JsonObject order = put(new JsonObject(), "id", id, "ordersn", "SH" + id, "userid", str(u, "id"), "module", "mall",
                    "type", "cbuy".equals(arg(p, "buytype")) ? "1" : "0", "merchname", "商城", "status", "0", "statustitle", "待付款", "goodsprice", sum.setScale(2).toPlainString(), "couponprice", deduct.setScale(2).toPlainString(),
                    "dispatchprice", "0.00", "price", price, "addressid", str(address, "id"), "remark", arg(p, "remark"),
                    "createtime", String.valueOf(System.currentTimeMillis() / 1000));
            JsonArray lines = goods.deepCopy();
            for (JsonElement e : lines) {
                JsonObject g = mallGoods(b, str(e.getAsJsonObject(), "goodsid"));
                put(e.getAsJsonObject(), "title", str(g, "title"), "thumb", str(g, "thumb"), "price", str(g, "marketprice"), "optiontitle", "");
            }
            order.add("goods", lines);
            b.table("orders").add(order);
            if ("1".equals(arg(p, "fromcart"))) {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : goods) ids.add(str(e.getAsJsonObject(), "goodsid"));
                for (JsonElement e : b.table("carts").deepCopy()) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "userid").equals(str(u, "id")) && ids.contains(str(c, "goodsid"))) {
                        for (JsonElement r : b.table("carts")) if (r.equals(c)) { b.table("carts").remove(r); break; }
                    }
                }
            }
            return put(new JsonObject(), "orderid", id, "ordersn", "SH" + id, "totalprice", price);
        });
        b.on(TelderoMethods.METHOD_DONE_ORDER, (p, d) -> doneOrder(b, p, d));
        // addresses of the user
        b.on(TelderoMethods.METHOD_MEMBER_ADDRESS, (p, d) -> list(b, "addresses", "userid", str(user(b, p), "id"), Integer.MAX_VALUE));
        // an address (id 0: none) with the region tree (province > city > district) the form picks from
        b.on(TelderoMethods.METHOD_MEMBER_ADDRESS_GET, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject info = "0".equals(arg(p, "id")) || arg(p, "id").isEmpty() ? new JsonObject() : address(b, u, arg(p, "id")).deepCopy();
            info.add("citydata", regions(b, "1", 3));
            return info;
        });
        b.on(TelderoMethods.METHOD_MEMBER_ADDRESS_SUBMIT, (p, d) -> {
            JsonObject u = user(b, p);
            for (String f : new String[]{"realname", "mobile", "province", "city", "area", "address"}) {
                if (arg(p, f).trim().isEmpty()) throw new Refusal(1, "请填写完整的收货信息");
            }
            if (!arg(p, "mobile").matches("1\\d{10}")) throw new Refusal(1, "手机号不合法");
            JsonObject a = arg(p, "id").matches("[1-9]\\d*") ? address(b, u, arg(p, "id")) : null; // a new address comes with id -1
            if (a == null) b.table("addresses").add(a = put(new JsonObject(), "id", EasybuyServices.nextId(b, "addresses", 801), "userid", str(u, "id")));
            for (String f : new String[]{"realname", "mobile", "province", "city", "area", "address"}) put(a, f, arg(p, f));
            boolean mine = false;
            for (JsonElement e : b.table("addresses")) mine |= e.getAsJsonObject() != a && str(e.getAsJsonObject(), "userid").equals(str(u, "id"));
            setDefault(b, u, a, "1".equals(arg(p, "isdefault")) || !mine);
            d.addProperty("msg", "保存成功");
            return put(new JsonObject(), "id", str(a, "id"));
        });
        b.on(TelderoMethods.METHOD_MEMBER_SET_DEFAULT_ADDRESS, (p, d) -> {
            JsonObject u = user(b, p);
            setDefault(b, u, address(b, u, arg(p, "id")), true);
            return null;
        });
        b.on(TelderoMethods.METHOD_MEMBER_DELETE_ADDRESS, (p, d) -> {
            b.table("addresses").remove(address(b, user(b, p), arg(p, "id")));
            return null;
        });
    }

    private static JsonElement doneOrder(BackendStandIn b, Map<String, String> p, JsonObject d) throws Refusal {
        JsonObject u = user(b, p);
        return pay(b, p, u, order(b, u, arg(p, "orderid")));
    }

    /** Pays the user's order (of any module) with the request's paytype and paypwd. */
    static JsonObject pay(BackendStandIn b, Map<String, String> p, JsonObject u, JsonObject o) throws Refusal {
        if (!"0".equals(str(o, "status"))) throw new Refusal(1, "订单已支付");
        String type = arg(p, "paytype");
        BigDecimal price = new BigDecimal(str(o, "price"));
        JsonObject info = put(new JsonObject(), "logid", arg(p, "orderid"));
        if ("credit".equals(type) || "credit3".equals(type) || "odkpay".equals(type)) {
            if ("odkpay".equals(type) && !arg(p, "paypwd").equals(str(u, "paypwd"))) throw new Refusal(1, "支付密码错误");
            String field = "credit3".equals(type) ? "credit3" : "odkpay".equals(type) ? "odk" : "credit2";
            // ODK pays the price at the rate the pay dialog showed (Member.OdkExchangeRate of credit2)
            BigDecimal amount = "odkpay".equals(type)
                    ? price.divide(new BigDecimal(str(b.find("odkrates", "type", "credit2"), "rate")), 4, BigDecimal.ROUND_HALF_UP) : price;
            BigDecimal balance = new BigDecimal(str(u, field).isEmpty() ? "0" : str(u, field));
            boolean paid = balance.compareTo(amount) >= 0;
            if (paid) put(u, field, balance.subtract(amount).setScale("odkpay".equals(type) ? 4 : 2).toPlainString());
            if (paid) put(o, "status", "1", "statustitle", "待发货", "paytype", type);
            info.addProperty("payresult", paid);
            return info;
        }
        if (!type.matches("wechat_app|alipay_app|ipspay")) throw new Refusal(1, "不支持的支付方式");
        put(o, "paytype", type);
        info.add("payinfo", put(new JsonObject(), "url", b.link("/pay/" + type + "?orderid=" + str(o, "id") + "&price=" + price.toPlainString())));
        return info;
    }

    private static JsonElement cancelPay(JsonObject o, JsonObject d) throws Refusal {
        if (!"0".equals(str(o, "status"))) throw new Refusal(1, "订单状态已改变");
        o.remove("paytype");
        d.addProperty("msg", "已取消支付");
        return null;
    }

    /** The regions under a parent as {text, children}; the last level as plain names. */
    private static JsonArray regions(BackendStandIn b, String parent, int levels) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("regions")) {
            JsonObject r = e.getAsJsonObject();
            if (!str(r, "parent_id").equals(parent)) continue;
            if (levels == 1) {
                list.add(str(r, "region_name"));
            } else {
                JsonObject node = put(new JsonObject(), "text", str(r, "region_name"));
                node.add("children", regions(b, str(r, "region_id"), levels - 1));
                list.add(node);
            }
        }
        return list;
    }

    private static JsonObject mallGoods(BackendStandIn b, String id) throws Refusal {
        JsonObject g = b.find("goods", "id", id);
        if (g == null) throw new Refusal(1, "商品不存在");
        return g;
    }

    private static BigDecimal mallSum(BackendStandIn b, JsonArray goods) throws Refusal {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : goods) {
            JsonObject o = e.getAsJsonObject();
            sum = sum.add(new BigDecimal(str(mallGoods(b, str(o, "goodsid")), "marketprice")).multiply(new BigDecimal(str(o, "total"))));
        }
        return sum;
    }

    /** The user's unused coupons whose threshold (enough) the sum reaches. */
    private static List<JsonObject> coupons(BackendStandIn b, JsonObject u, BigDecimal sum) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userid").equals(str(u, "id")) && !"1".equals(str(c, "used"))
                    && sum.compareTo(new BigDecimal(str(c, "enough").isEmpty() ? "0" : str(c, "enough"))) >= 0) list.add(c);
        }
        return list;
    }

    /** The user's coupon got from the voucher centre's coupon, or null. */
    private static JsonObject got(BackendStandIn b, JsonObject u, String couponid) {
        for (JsonElement e : b.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userid").equals(str(u, "id")) && str(c, "couponid").equals(couponid)) return c;
        }
        return null;
    }

    /** The order screen's data: its goods, the address (id -1: none yet), the coupons it may use and the sums. */
    private static JsonObject mallOrder(BackendStandIn b, JsonObject u, JsonArray sent, JsonObject address) throws Refusal {
        JsonArray goods = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject o = e.getAsJsonObject();
            JsonObject g = mallGoods(b, str(o, "goodsid"));
            int total = Integer.parseInt(str(o, "total"));
            goods.add(put(new JsonObject(), "goodsid", str(g, "id"), "title", str(g, "title"), "thumb", b.link(str(g, "thumb")),
                    "count", String.valueOf(total), "total", String.valueOf(total), "realprice", str(g, "marketprice"), "optionid", "0",
                    "fromid", "", "total_money", new BigDecimal(str(g, "marketprice")).multiply(BigDecimal.valueOf(total)).setScale(2).toPlainString()));
        }
        BigDecimal sum = mallSum(b, sent);
        JsonObject info = put(new JsonObject(), "orderprice", sum.setScale(2).toPlainString(), "dispatchprice", "0", "canpay", "1");
        GoodsServices.deduction(b, u, sent, info);
        info.add("goods", goods);
        info.add("address", address == null ? put(new JsonObject(), "id", "-1") : address.deepCopy());
        info.add("discount", put(new JsonObject(), "discountprice", "0", "couponcount", String.valueOf(coupons(b, u, sum).size())));
        return info;
    }

    private static JsonObject line(BackendStandIn b, JsonObject u, String id) throws Refusal {
        JsonObject c = b.find("citycarts", "id", id);
        if (c == null || !str(c, "userid").equals(str(u, "id"))) throw new Refusal(1, "购物车商品不存在");
        return c;
    }

    static JsonObject order(BackendStandIn b, JsonObject u, String id) throws Refusal {
        JsonObject o = b.find("orders", "id", id);
        if (o == null || !str(o, "userid").equals(str(u, "id"))) throw new Refusal(1, "订单不存在");
        return o;
    }

    static JsonObject address(BackendStandIn b, JsonObject u, String id) throws Refusal {
        JsonObject a = id.isEmpty() ? null : b.find("addresses", "id", id);
        if (a == null || !str(a, "userid").equals(str(u, "id"))) throw new Refusal(1, "请选择收货地址");
        return a;
    }

    private static void setDefault(BackendStandIn b, JsonObject u, JsonObject a, boolean isDefault) {
        if (isDefault) {
            for (JsonElement e : b.table("addresses")) if (str(e.getAsJsonObject(), "userid").equals(str(u, "id"))) put(e.getAsJsonObject(), "isdefault", "0");
        }
        put(a, "isdefault", isDefault ? "1" : "0");
    }
}
