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
import java.util.List;
import java.util.Map;

final class FarmerServices {

    private FarmerServices() {
    }

    static void register(BackendStandIn b) {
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
        return listOf(list);
    }
}
