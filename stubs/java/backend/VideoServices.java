/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of short video: lists, playing, comments and publishing,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

import backend.BackendStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldero.main.common.TelderoMethods;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class VideoServices {

    private VideoServices() {
    }

    static void register(BackendStandIn b) {
        // type is the rooms' room_type (0 landscape, 1 portrait), 99 all of them
        b.on(TelderoMethods.METHOD_HOME_VIDEO, (p, d) -> {
            Map<String, String> q = new HashMap<>(p);
            if (!"99".equals(arg(p, "type"))) q.put("room_type", arg(p, "type"));
            return page(b, "lives", q, "room_type", "cate", "isrecommand", "ishot", "isnew", "haslive", "city");
        });
        // anchors whose name holds the searched word
        b.on(TelderoMethods.METHOD_HOME_ANCHOR, (p, d) -> where(b, "anchors", p, o -> str(o, "merchname").contains(arg(p, "keywords"))));
        // one small video as its player reads it: counts, the user's favourite, its link
        b.on(TelderoMethods.METHOD_FILM_INFO, (p, d) -> film(b, p, video(b, arg(p, "id"))));
        b.on(TelderoMethods.METHOD_FILM_COMMENT_LIST, (p, d) -> {
            JsonObject v = video(b, arg(p, "id"));
            JsonObject u = optUser(b, p);
            long endid = arg(p, "endid").isEmpty() ? 0 : Long.parseLong(arg(p, "endid"));
            JsonArray list = new JsonArray();
            int total = 0;
            JsonArray all = b.table("filmcomments");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (!str(c, "videoid").equals(str(v, "id"))) continue;
                total++;
                if ((endid > 0 && Long.parseLong(str(c, "id")) >= endid) || list.size() >= 10) continue;
                JsonObject row = c.deepCopy();
                row.addProperty("isself", u != null && str(u, "id").equals(str(c, "userid")) ? "1" : "0");
                list.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("count", String.valueOf(list.size()));
            info.addProperty("total", String.valueOf(total));
            info.addProperty("endid", list.size() == 0 ? "0" : str(list.get(list.size() - 1).getAsJsonObject(), "id"));
            info.add("list", list);
            return info;
        });
        b.on(TelderoMethods.METHOD_FILM_SEND_COMMENT, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject v = video(b, arg(p, "id"));
            if (arg(p, "content").trim().isEmpty()) throw new Refusal(1, "评论内容不能为空");
            b.table("filmcomments").add(put(new JsonObject(), "id", nextId(b, "filmcomments"), "videoid", str(v, "id"),
                    "userid", str(u, "id"), "nickname", str(u, "nickname"), "headimgurl", str(u, "headimgurl"),
                    "content", arg(p, "content").trim(), "createtime", String.valueOf(System.currentTimeMillis() / 1000)));
            d.addProperty("msg", "评论成功");
            return null;
        });
        // the collect button and the double tap: isfavorite 1 adds the user's favourite of the video, 0 removes it
        b.on(TelderoMethods.METHOD_COLLECT_FILM, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject v = video(b, arg(p, "id"));
            JsonObject fav = favourite(b, u, v);
            if ("1".equals(arg(p, "isfavorite"))) {
                if (fav == null) b.table("filmfavorites").add(put(new JsonObject(), "userid", str(u, "id"), "videoid", str(v, "id")));
                d.addProperty("msg", "收藏成功");
            } else {
                if (fav != null) b.table("filmfavorites").remove(fav);
                d.addProperty("msg", "已取消收藏");
            }
            return null;
        });
        b.on(TelderoMethods.FILM_SHARE_CALLBACK, (p, d) -> {
            user(b, p);
            JsonObject v = video(b, arg(p, "id"));
            put(v, "sharecount", String.valueOf(num(str(v, "sharecount")) + 1));
            return put(new JsonObject(), "sharecount", str(v, "sharecount"));
        });
        b.on(TelderoMethods.METHOD_SMALL_VIDEO_GOODS, (p, d) -> {
            JsonObject v = video(b, arg(p, "id"));
            JsonArray list = new JsonArray();
            if (!str(v, "goodsids").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(str(v, "goodsids")).getAsJsonArray()) {
                    JsonObject g = b.find("goods", "id", str(e.getAsJsonObject(), "id"));
                    if (g != null) list.add(g.deepCopy());
                }
            }
            return listOf(list);
        });
        // before recording: the user's recording limits and how many goods a small video may carry
        b.on(TelderoMethods.SMALLVIDEO_CHECKMERCH, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject m = b.find("smallvideomerchs", "userid", str(u, "id"));
            JsonObject info = b.records.getAsJsonObject("smallvideolimits").deepCopy();
            put(info, "goodcount", m == null ? "0" : str(m, "goodcount"), "iscitymerch", m == null ? "0" : str(m, "iscitymerch"),
                    "citymerchid", m == null ? "0" : str(m, "citymerchid"));
            return info;
        });
        // the upload signature, kept for the user
        b.on(TelderoMethods.METHOD_SMALL_VIDEO_SIGNATURE, (p, d) -> {
            JsonObject u = user(b, p);
            put(u, "ugc_signature", UUID.randomUUID().toString().replace("-", ""));
            return put(new JsonObject(), "signature", str(u, "ugc_signature"));
        });
        b.on(TelderoMethods.METHOD_SMALL_VIDEO_ESTABLISH, (p, d) -> {
            JsonObject u = user(b, p);
            if (arg(p, "videourl").isEmpty()) throw new Refusal(1, "请先上传视频");
            if (arg(p, "title").trim().isEmpty()) throw new Refusal(1, "请输入标题");
            String id = nextId(b, "smallvideos");
            JsonObject v = put(new JsonObject(), "id", id, "title", arg(p, "title"), "description", arg(p, "content"),
                    "storename", str(u, "nickname"), "logo", str(u, "headimgurl"), "thumb", arg(p, "thumb"), "videourl", arg(p, "videourl"),
                    "fileid", arg(p, "fileid"), "musicid", arg(p, "musicid"), "permission", arg(p, "permission"),
                    "lat", arg(p, "lat"), "lng", arg(p, "lng"), "goodsids", arg(p, "goodsids"),
                    "hasGoods", arg(p, "goodsids").replaceAll("[\\[\\] ]", "").isEmpty() ? "0" : "1",
                    "userid", str(u, "id"), "merchid", str(u, "merchid"), "merchtype", "0", "viewcount", "0", "sharecount", "0",
                    "videotype", "1", "cate", arg(p, "cate"), "ishot", arg(p, "ishot"), "second", arg(p, "second"),
                    "share_title", arg(p, "title"), "share_des", arg(p, "content"), "share_icon", arg(p, "thumb"), "share_url", "/share/film/" + id);
            b.table("smallvideos").add(v);
            d.addProperty("msg", "发布成功");
            return put(new JsonObject(), "id", id, "share_title", str(v, "share_title"), "share_des", str(v, "share_des"),
                    "share_icon", str(v, "share_icon"), "share_url", b.link(str(v, "share_url")));
        });
        // the owner deletes a small video of the personal page
        b.on(TelderoMethods.MERCH_DELETE_FILM, (p, d) -> {
            JsonObject u = user(b, p);
            JsonObject v = video(b, arg(p, "id"));
            boolean merchant = !str(u, "merchid").isEmpty() && !"0".equals(str(u, "merchid"));
            if (!str(u, "id").equals(str(v, "userid")) && !(merchant && str(u, "merchid").equals(str(v, "merchid")))) {
                throw new Refusal(1, "只能删除自己的视频");
            }
            b.table("smallvideos").remove(v);
            d.addProperty("msg", "删除成功");
            return null;
        });
        // the small videos of a personal page: the merchant's, or for a user without a shop the user's own
        b.on(TelderoMethods.MEMBER_FILM_LIST, (p, d) -> {
            String merchid = arg(p, "merchid");
            if (merchid.isEmpty() || "0".equals(merchid)) {
                String uid = str(user(b, p), "id");
                return where(b, "smallvideos", p, o -> uid.equals(str(o, "userid")));
            }
            return where(b, "smallvideos", p, o -> merchid.equals(str(o, "merchid")));
        });
    }

    /** {"list":[...]}: one page (page, pagesize) of the records that pass the test. */
    private static JsonObject where(BackendStandIn b, String table, Map<String, String> p, Predicate<JsonObject> test) {
        int size = arg(p, "pagesize").isEmpty() ? 10 : Integer.parseInt(arg(p, "pagesize"));
        int from = (arg(p, "page").isEmpty() ? 0 : Integer.parseInt(arg(p, "page")) - 1) * size;
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : b.table(table)) {
            if (test.test(e.getAsJsonObject()) && n++ >= from && list.size() < size) list.add(e.deepCopy());
        }
        JsonObject info = listOf(list);
        info.addProperty("total", String.valueOf(n));
        return info;
    }

    private static JsonObject video(BackendStandIn b, String id) throws Refusal {
        JsonObject v = b.find("smallvideos", "id", id);
        if (v == null) throw new Refusal(1140004, "视频不存在");
        return v;
    }

    private static JsonObject film(BackendStandIn b, Map<String, String> p, JsonObject v) {
        JsonObject u = optUser(b, p);
        JsonObject info = v.deepCopy();
        int comments = 0, favourites = 0;
        for (JsonElement e : b.table("filmcomments")) comments += str(e.getAsJsonObject(), "videoid").equals(str(v, "id")) ? 1 : 0;
        for (JsonElement e : b.table("filmfavorites")) favourites += str(e.getAsJsonObject(), "videoid").equals(str(v, "id")) ? 1 : 0;
        put(info, "commentcount", String.valueOf(comments), "favcount", String.valueOf(favourites),
                "isfavorite", u != null && favourite(b, u, v) != null ? "1" : "0",
                "videourl", b.link(str(v, "videourl")), "thumb", b.link(str(v, "thumb")), "share_url", b.link(str(v, "share_url")));
        if (str(info, "sharecount").isEmpty()) info.addProperty("sharecount", "0");
        if (str(info, "second").isEmpty()) info.addProperty("second", "0");
        // the same-city shop of the goods button
        JsonObject shop = b.find("shops", "shopid", str(v, "citymerchid"));
        if (shop != null) info.add("citymerch", put(new JsonObject(), "company", str(shop, "company")));
        return info;
    }

    private static JsonObject favourite(BackendStandIn b, JsonObject u, JsonObject v) {
        for (JsonElement e : b.table("filmfavorites")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userid").equals(str(u, "id")) && str(f, "videoid").equals(str(v, "id"))) return f;
        }
        return null;
    }

    private static JsonObject optUser(BackendStandIn b, Map<String, String> p) {
        return arg(p, "token").isEmpty() ? null : b.find("users", "token", arg(p, "token"));
    }

    private static String nextId(BackendStandIn b, String table) {
        long id = 0;
        for (JsonElement e : b.table(table)) id = Math.max(id, num(str(e.getAsJsonObject(), "id")));
        return String.valueOf(id + 1);
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
