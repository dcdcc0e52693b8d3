/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the brand museum,
 * the bobao shop, customer service, the operation centres and the shared screens, each computed
 * from the request and the records it keeps. Helpers are in Services.
 * Brands are in "brands" (their goods are the "goods" of that "brandid"), the service numbers in
 * "servicetels", shop follows in "favoriteshops" (userid, shopid), the county operation centres in
 * "operationcentres".
 */
package backend;

import static backend.Services.*;

import backend.BackendStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldero.main.common.TelderoMethods;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class BrandServices {

    private BrandServices() {
    }

    static void register(BackendStandIn b) {
        // each user's QR code card (the image that Commission.GetUserQrcode links): the user's code
        for (JsonElement e : b.table("users")) {
            String id = str(e.getAsJsonObject(), "id");
            b.files.put("/qrcode/" + id + ".png", qrCode("TELDERO:user/" + id));
        }
        // all brands by their letter (A to Z, then "#"), then by name
        b.on(TelderoMethods.METHOD_BRAND_MUSEUM, (p, d) -> {
            List<JsonObject> brands = new ArrayList<>();
            for (JsonElement e : b.table("brands")) brands.add(brand(b, e.getAsJsonObject()));
            brands.sort(Comparator.comparing((JsonObject o) -> str(o, "sort").equals("#") ? "~" : str(o, "sort")).thenComparing(o -> str(o, "title")));
            JsonArray list = new JsonArray();
            brands.forEach(list::add);
            return listOf(list);
        });
        // the brands of a level (all when none is sent), by name, one page
        b.on(TelderoMethods.METHOD_BRAND_LIST, (p, d) -> {
            JsonObject info = page(b, "brands", p, "levelid");
            JsonArray list = new JsonArray();
            for (JsonElement e : info.getAsJsonArray("list")) {
                if (str(e.getAsJsonObject(), "title").contains(arg(p, "keyword"))) list.add(brand(b, e.getAsJsonObject()));
            }
            info.add("list", list);
            return info;
        });
        b.on(TelderoMethods.METHOD_SERVICE_TELS, (p, d) -> {
            JsonObject info = new JsonObject();
            JsonArray tels = new JsonArray();
            for (JsonElement e : b.table("servicetels")) tels.add(e.deepCopy());
            info.add("list", tels);
            info.addProperty("title", "服务时间：每天 9:00-21:00");
            return info;
        });
        // the operation centres of the city sent, nearest to the place sent first
        b.on(TelderoMethods.METHOD_ENTITY_COUNTY_OPERATION_LIST, (p, d) -> {
            double lat = arg(p, "lat").isEmpty() ? 0 : Double.parseDouble(arg(p, "lat"));
            double lng = arg(p, "lng").isEmpty() ? 0 : Double.parseDouble(arg(p, "lng"));
            List<JsonObject> centres = new ArrayList<>();
            for (JsonElement e : b.table("operationcentres")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (!str(o, "city").equals(arg(p, "city"))) continue;
                double km = distance(lat, lng, Double.parseDouble(str(o, "lat")), Double.parseDouble(str(o, "lng")));
                o.addProperty("km", km);
                put(o, "distance", String.format("%.1fkm", km));
                centres.add(o);
            }
            centres.sort(Comparator.comparingDouble(o -> o.get("km").getAsDouble()));
            JsonArray list = new JsonArray();
            for (JsonObject o : centres) {
                o.remove("km");
                list.add(o);
            }
            return listOf(list);
        });
        // a shared team counts its shares
        b.on(TelderoMethods.METHOD_GROUP_SHARE_INCREASE, (p, d) -> {
            JsonObject t = b.find("groupteams", "id", arg(p, "teamid"));
            if (t == null) throw new Refusal(1, "该团不存在");
            int times = str(t, "sharetimes").isEmpty() ? 0 : Integer.parseInt(str(t, "sharetimes"));
            put(t, "sharetimes", String.valueOf(times + 1));
            return null;
        });
    }

    private static byte[] qrCode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject brand(BackendStandIn b, JsonObject o) {
        JsonObject c = o.deepCopy();
        return put(c, "logo", b.link(str(o, "logo")));
    }

    private static JsonObject follow(BackendStandIn b, JsonObject u, String shopid) {
        for (JsonElement e : b.table("favoriteshops")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userid").equals(str(u, "id")) && str(o, "shopid").equals(shopid)) return o;
        }
        return null;
    }

    /** Kilometres between two places on the earth. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
