/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the shop tab: hometown and farmer goods,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoMethods;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FarmerServices {

    private FarmerServices() {
    }

    static void register(BackendStandIn b) {
        // the goods list as Services answers it (isdpshop, isamshop, brandid, cate, keywords, one page), and besides:
        // the goods of a hometown (province, city: region ids) and the order the sort bar asks for
        // (order: a goods field such as marketprice or sales, by: asc or desc; none keeps the records' order)
        b.on(TelderoMethods.METHOD_HOME_GOODS, (p, d) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.table("goods")) {
                JsonObject o = e.getAsJsonObject();
                boolean match = str(o, "title").contains(arg(p, "keywords"));
                for (String f : new String[]{"isdpshop", "isamshop", "brandid", "cate", "province", "city"}) {
                    match &= arg(p, f).isEmpty() || arg(p, f).equals(str(o, f));
                }
                if (match) found.add(o);
            }
            if (!arg(p, "order").isEmpty()) {
                Comparator<JsonObject> c = Comparator.comparingDouble(o -> number(str(o, arg(p, "order"))));
                found.sort("desc".equals(arg(p, "by")) ? c.reversed() : c);
            }
            return slice(found, p);
        });
        // goods categories, with the count that the app reads as "size"
        b.on(TelderoMethods.METHOD_GOODS_CLASS, (p, d) -> {
            JsonObject info = page(b, "categories", p, "zcate");
            info.addProperty("size", info.getAsJsonArray("list").size());
            return info;
        });
        // the user's hometown contributions (table "gongxians": userid, gongxianValue, orderNo, remark), newest first
        b.on(TelderoMethods.METHOD_HOMETOWN_GONGXIAN, (p, d) -> {
            String id = str(user(b, p), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.table("gongxians")) {
                if (str(e.getAsJsonObject(), "userid").equals(id)) mine.add(0, e.getAsJsonObject());
            }
            return slice(mine, p);
        });
    }

    /** {"list":[...]}: one page (page, pagesize) of the records. */
    private static JsonObject slice(List<JsonObject> records, Map<String, String> p) {
        int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
        int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < records.size() && i < from + size; i++) list.add(records.get(i).deepCopy());
        JsonObject info = new JsonObject();
        info.add("list", list);
        return info;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
