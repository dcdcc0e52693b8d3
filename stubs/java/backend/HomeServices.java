/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the home tab (banners, feed lists, click targets),
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoMethods;

final class HomeServices {

    private HomeServices() {
    }

    static void register(BackendStandIn b) {
        // navigation icons: their icons and click targets are paths on this server
        b.on(TelderoMethods.METHOD_HOME_AREA, (p, d) -> {
            JsonObject info = page(b, "navicons", p, "link");
            for (JsonElement e : info.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                put(o, "icon", b.link(str(o, "icon")), "clickvalue", b.link(str(o, "clickvalue")));
            }
            return info;
        });
        // the user's own QR code card (Commission.GetUserQrcode): the code image is made for the user's id
        b.on(TelderoMethods.METHOD_HOME_GETCODE_URL, (p, d) -> {
            JsonObject u = user(b, p);
            return put(new JsonObject(), "nickname", str(u, "nickname"), "avatar", str(u, "headimgurl"),
                    "qrcodeimg", b.link("/qrcode/" + str(u, "id") + ".png"));
        });
    }
}
