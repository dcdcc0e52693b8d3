/*
 * Every map-returning method here delegates to build, which returns a new insertion-ordered map
 * whose first two entries are service and the current token, followed by the method's own fields
 * in the order they are written in the call. The token is read from shared storage through the
 * application object on each call, so a map carries the login state at the moment it is built.
 * Numeric arguments are turned into decimal strings with String.valueOf, and the few boolean
 * arguments become "1" or "0". A handful of methods choose the service at run time:
 * afterSaleService and getEvaluateOrderListParams map an order type to a service, two methods pick
 * one of two services by a boolean flag, and getOrderDetailParams and one getRechargeLogList
 * overload take the service from the caller. Each call makes a fresh map, so a caller can add or
 * change entries without touching any other request's form.
 */
package com.teldero.main.common;

import com.teldero.main.application.TelderoMyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the form of each request: service (Module.Action), the stored login token and the
 * request's own fields. HttpRequestEngine adds sign and leaves empty values out.
 */
public class TelderoParams {
    public static final String SSJEDITTEXTDIALOQ = "SSJEDITTEXTDIALOQ";

    /**
     * The token is looked up again on every call rather than kept in a field, so a token saved
     * after a login is picked up by the next map built. A map that was built before the login
     * keeps the token it was given, because build copies the string into the map at build time.
     */
    public static String getCommonToken() {
        return TelderoShareData.getUserToken(TelderoMyApplication.getApplication());
    }

    /**
     * keyValues is read as alternating key, value pairs, so it must have an even length: with an
     * odd count the last key has no partner and keyValues[i + 1] throws
     * ArrayIndexOutOfBoundsException. With no extra arguments the loop body never runs and the map
     * holds only service and token. For example, build("X", "page", "2") yields the map service=X,
     * token=(current token), page=2, in that order.
     */
    private static Map<String, String> build(String service, String... keyValues) {
        // LinkedHashMap keeps entries in insertion order, so the form always lists service, then
        // token, then the fields in the order the caller wrote them, whatever the keys hash to.
        Map<String, String> map = new LinkedHashMap<>();
        // service goes in first and token second, ahead of every caller field. If a caller passed
        // "service" or "token" again as a key, the later put would replace the value but, as
        // LinkedHashMap does on re-insertion, keep the entry in its first position.
        map.put("service", service);
        map.put("token", getCommonToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            // The same rule holds for any key repeated in keyValues: the last value wins and the
            // key keeps the position of its first appearance. Null values are stored as they are,
            // since LinkedHashMap accepts nulls; build does no filtering of its own.
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // A new map is returned on every call, never a shared one, so adding entries to it for one
        // request does not leak into another.
        return map;
    }

    /**
     * Sends the same six fields as addShopmemberCart, in the same order, but under the city cart
     * service; total is forwarded as the caller's string, so the quantity is whatever text the
     * caller formatted.
     */
    public static Map<String, String> addCityShopmemberCart(String goodsid, String optionid, String total, String fromid, String fromtype, String groupid) {
        return build(TelderoMethods.CITYShOPMEMBER_CARTADD, "goodsid", goodsid, "optionid", optionid, "total", total, "fromid", fromid, "fromtype", fromtype, "groupid", groupid);
    }

    /**
     * goodsid, optionid and total identify the item, its option and the count; fromid, fromtype
     * and groupid are forwarded unchanged, with empty ones left to the engine's empty-value rule.
     */
    public static Map<String, String> addShopmemberCart(String goodsid, String optionid, String total, String fromid, String fromtype, String groupid) {
        return build(TelderoMethods.ShOPMEMBER_CARTADD, "goodsid", goodsid, "optionid", optionid, "total", total, "fromid", fromid, "fromtype", fromtype, "groupid", groupid);
    }

    /**
     * Unlike its six-argument namesake, this overload sends no fields beyond service and token,
     * and it uses MERCH_GETWAREGOODSTYPE rather than a cart service, so the two overloads reach
     * different services despite sharing a name.
     */
    public static Map<String, String> addShopmemberCart() {
        return build(TelderoMethods.MERCH_GETWAREGOODSTYPE);
    }

    /**
     * The service is written as a literal rather than taken from TelderoMethods; the fourteen
     * fields are sent in parameter order, and lat, lng and password go out as the exact strings
     * the caller supplies.
     */
    public static Map<String, String> CreatMerchRoom(String title, String thumb, String pcate, String province, String city, String vertical, String mcateid, String goodsids, String allowtype, String paycredit1, String password, String lat, String lng, String is_traceability) {
        return build("Merch.CreatMerchRoom", "title", title, "thumb", thumb, "pcate", pcate, "province", province, "city", city, "vertical", vertical, "mcateid", mcateid, "goodsids", goodsids, "allowtype", allowtype, "paycredit1", paycredit1, "password", password, "lat", lat, "lng", lng, "is_traceability", is_traceability);
    }

    /**
     * favorite is forwarded as a string, so the caller decides its encoding; nothing here turns a
     * boolean into "1" or "0".
     */
    public static Map<String, String> favoriteShop(String shopid, String favorite) {
        return build(TelderoMethods.CITYRECEPTION_FAVORITESHOP, "shopid", shopid, "favorite", favorite);
    }

    public static Map<String, String> getAddressAreaUpdateParams(String province, String city, String district) {
        return build(TelderoMethods.METHOD_ADDRESS_AREA_UPDATE, "province", province, "city", city, "district", district);
    }

    /**
     * Uses the same service as getRegionListParams below; that method differs only by also sending
     * level.
     */
    public static Map<String, String> getAddressListRegionParams(String region_id) {
        return build(TelderoMethods.METHOD_ADDRESS_LIST_REGION, "region_id", region_id);
    }

    public static Map<String, String> getAnnouncementListParams(String link) {
        return build(TelderoMethods.METHOD_HOME_ANNOUNCEMENT, "link", link);
    }

    public static Map<String, String> getAreaListParams(String link) {
        return build(TelderoMethods.METHOD_HOME_AREA, "link", link);
    }

    /**
     * showtype and num are sent exactly as given; num is already a string, so any count formatting
     * is done by the caller.
     */
    public static Map<String, String> getBannerListParams(String showtype, String num) {
        return build(TelderoMethods.METHOD_HOME_BANNER, "showtype", showtype, "num", num);
    }

    public static Map<String, String> getBindMobileData(String mobile, String code) {
        return build(TelderoMethods.METHOD_USER_BIND_TEL, "mobile", mobile, "code", code);
    }

    /**
     * The five int arguments are converted with String.valueOf, so a flag of 0 is sent as "0",
     * which is a non-empty string and so is not dropped by the empty-value rule. For page 2 and
     * pagesize 10 the form carries page=2 and pagesize=10.
     */
    public static Map<String, String> getBoBaoRecommendGoodListParams(int page, int pagesize, int isrecommand, int ishot, int isnew) {
        return build(TelderoMethods.CITYRECEPTION_GOODSLIST, "page", String.valueOf(page), "pagesize", String.valueOf(pagesize), "isrecommand", String.valueOf(isrecommand), "ishot", String.valueOf(ishot), "isnew", String.valueOf(isnew));
    }

    /**
     * Shares the literal service with getBobaoShopListParams; this variant sends only paging and
     * four flag fields. For (1, 20, 0, 1, 0, 0) the form carries page=1, pagesize=20, isnew=0,
     * isrecommand=1, ishot=0, iscompare=0.
     */
    public static Map<String, String> getBoBaoRecommendShopListParams(int page, int pagesize, int isnew, int isrecommand, int ishot, int iscompare) {
        return build("Cityreception.GetShopList", "page", String.valueOf(page), "pagesize", String.valueOf(pagesize), "isnew", String.valueOf(isnew), "isrecommand", String.valueOf(isrecommand), "ishot", String.valueOf(ishot), "iscompare", String.valueOf(iscompare));
    }

    /**
     * Thirteen fields are sent; the long shopid and the int flags become decimal strings, so a
     * shopid of 0 is sent as "0" rather than omitted. keywords and cate pass through untouched and
     * drop out only if the caller leaves them empty.
     */
    public static Map<String, String> getBobaoShopListParams(String keywords, String cate, long shopid, int isnew, int isrecommand, int isdiscount, int ishotsell, int isselect, int iscompare, int istop, int page, int pagesize, int type) {
        return build("Cityreception.GetShopList", "keywords", keywords, "cate", cate, "shopid", String.valueOf(shopid), "isnew", String.valueOf(isnew), "isrecommand", String.valueOf(isrecommand), "isdiscount", String.valueOf(isdiscount), "ishotsell", String.valueOf(ishotsell), "isselect", String.valueOf(isselect), "iscompare", String.valueOf(iscompare), "istop", String.valueOf(istop), "page", String.valueOf(page), "pagesize", String.valueOf(pagesize), "type", String.valueOf(type));
    }

    public static Map<String, String> getBrandListParams(String page, String pagesize, String keyword, String see, String levelid) {
        return build(TelderoMethods.METHOD_BRAND_LIST, "page", page, "pagesize", pagesize, "keyword", keyword, "see", see, "levelid", levelid);
    }

    public static Map<String, String> getBrandMuseumParams() {
        return build(TelderoMethods.METHOD_BRAND_MUSEUM);
    }

    /**
     * Sends METHOD_VIDEO_SORT with a type; getLiveSortParams uses the same service with no type
     * field at all.
     */
    public static Map<String, String> getCate(String type) {
        return build(TelderoMethods.METHOD_VIDEO_SORT, "type", type);
    }

    public static Map<String, String> getCheckCodeParams(String mobile, String type) {
        return build(TelderoMethods.METHOD_VERIFY_CODE, "mobile", mobile, "type", type);
    }

    public static Map<String, String> getCityreceptionCancelPayData(String orderid) {
        return build(TelderoMethods.GOODS_CITYRECEPTION_CANCEL_PAY, "orderid", orderid);
    }

    /**
     * type is an int, so it always reaches the form as a number string, never as an empty value.
     */
    public static Map<String, String> getCityreceptionCartData(int type) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_CART, "type", String.valueOf(type));
    }

    public static Map<String, String> getCityreceptionCartRemoveData(String ids) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_CART_REMOVE, "ids", ids);
    }

    /**
     * id names the cart entry, optionid the chosen option and total the new count, all sent as the
     * caller's strings.
     */
    public static Map<String, String> getCityreceptionCartUpdateData(String id, String optionid, String total) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_CART_UPDATE, "id", id, "optionid", optionid, "total", total);
    }

    /**
     * ids is forwarded as one string, so joining several ids is the caller's job; type is
     * converted from int.
     */
    public static Map<String, String> getCityreceptionFavoriteMoreGoodsData(String ids, int type) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_FAVORITE_MORE_GOODS, "ids", ids, "type", String.valueOf(type));
    }

    /**
     * The int type sits third in the form, between keywords and cate, matching the parameter
     * order; all other values are strings passed through.
     */
    public static Map<String, String> getCityreceptionGetLikeGoodsLisData(String page, String keywords, int type, String cate, String pagesize) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_GRT_LIKEGOODS_LIST, "page", page, "keywords", keywords, "type", String.valueOf(type), "cate", cate, "pagesize", pagesize);
    }

    public static Map<String, String> getCityreceptionGetShareInfoParams(String shopid) {
        return build(TelderoMethods.CITYRECEPTION_GET_SHARE_INFO, "shopid", shopid);
    }

    /**
     * The service is a literal; only shopid is sent, as with the share-info request above, which
     * uses a TelderoMethods constant instead.
     */
    public static Map<String, String> getCityreceptionGetShareQrcodeParams(String shopid) {
        return build("Cityreception.GetShareQrcode", "shopid", shopid);
    }

    /**
     * The two overloads of this name differ only by the leading goodsid; getTCGoodsCreateParams
     * further down also uses this service, but with goodsid, optionid and total instead.
     */
    public static Map<String, String> getCityreceptionGoodsCreate(String goodsid, String provid, String cityid, String areaid, String title, String content, String command, String photo) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_GOODS_CREATE, "goodsid", goodsid, "provid", provid, "cityid", cityid, "areaid", areaid, "title", title, "content", content, "command", command, "photo", photo);
    }

    /**
     * Without goodsid, the form starts with provid; every other field and their order match the
     * eight-argument overload.
     */
    public static Map<String, String> getCityreceptionGoodsCreate(String provid, String cityid, String areaid, String title, String content, String command, String photo) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_GOODS_CREATE, "provid", provid, "cityid", cityid, "areaid", areaid, "title", title, "content", content, "command", command, "photo", photo);
    }

    public static Map<String, String> getCityreceptionSelectCreditCarData(String id, String select) {
        return build(TelderoMethods.METHOD_CITYRECEPTION_SELECT_CREDITCART, "id", id, "select", select);
    }

    public static Map<String, String> getCodeParams() {
        return build(TelderoMethods.METHOD_HOME_GETCODE_URL);
    }

    /**
     * id and isfavorite are forwarded as strings, so the caller chooses how a favourite state is
     * encoded.
     */
    public static Map<String, String> getCollectionVideoDeleteParams(String id, String isfavorite) {
        return build(TelderoMethods.METHOD_COLLECTION_VIDEO_DELETE, "id", id, "isfavorite", isfavorite);
    }

    public static Map<String, String> getCollectionVideoParams(String type, String page) {
        return build(TelderoMethods.METHOD_COLLECTION_VIDEO, "type", type, "page", page);
    }

    /**
     * goods is sent as one string, so any list of goods is assembled by the caller before this
     * call.
     */
    public static Map<String, String> getCouponUseParams(String type, String buycheck, String goods) {
        return build(TelderoMethods.METHOD_COUPON_USE, "type", type, "buycheck", buycheck, "goods", goods);
    }

    /**
     * Both int arguments become decimal strings; a status of 0 is sent as "0" and not omitted.
     */
    public static Map<String, String> getCreditOrderListParams(int status, int page) {
        return build(TelderoMethods.METHOD_GET_CREDIT_ORDER_LIST, "status", String.valueOf(status), "page", String.valueOf(page));
    }

    /**
     * paypwd goes into the form as given, next to orderid and addressid; this method does no
     * hashing of its own.
     */
    public static Map<String, String> getCreditshopDoneOrderData(String orderid, String addressid, String paypwd) {
        return build(TelderoMethods.METHOD_DONE_CREDIT, "orderid", orderid, "addressid", addressid, "paypwd", paypwd);
    }

    public static Map<String, String> getCreditshopEndOrderData(String orderid) {
        return build(TelderoMethods.CREDITSHOP_END_ORDER, "orderid", orderid);
    }

    /**
     * All ten values are strings passed through unchanged, so flags such as isrecommand and the
     * order and by sort fields are formatted by the caller.
     */
    public static Map<String, String> getCreditshopListParams(String cate, String keywords, String isrecommand, String isnew, String ishot, String isdiscount, String order, String by, String page, String pagesize) {
        return build(TelderoMethods.METHOD_CREDITSHOP_LIST, "cate", cate, "keywords", keywords, "isrecommand", isrecommand, "isnew", isnew, "ishot", ishot, "isdiscount", isdiscount, "order", order, "by", by, "page", page, "pagesize", pagesize);
    }

    public static Map<String, String> getCreditshopOrderDetailListData(String logid) {
        return build(TelderoMethods.METHOD_NIUDOU_ORDER, "logid", logid);
    }

    public static Map<String, String> getCreditshopSetOrderAddresseData(String addressid, String logid, String goodsnum) {
        return build(TelderoMethods.METHOD_CREDITSHOP_SETORDER_ADDRESS, "addressid", addressid, "logid", logid, "goodsnum", goodsnum);
    }

    /**
     * Sends HOME_CUBESLIST with only service and token.
     */
    public static Map<String, String> getCubesListParams() {
        return build(TelderoMethods.HOME_CUBESLIST);
    }

    public static Map<String, String> getEasybuyShopGoodCategoryParams(String shopid) {
        return build(TelderoMethods.METHOD_EASYBUY_SHOP_GOO_CATEGORY, "shopid", shopid);
    }

    public static Map<String, String> getEasybuyShopShppingCarGoodListParams(String shopid) {
        return build(TelderoMethods.METHOD_EASYBUY_SHOPPING_CAR_GOOD_LIST, "shopid", shopid);
    }

    /**
     * Both entity-auth requests use literal services and carry no fields beyond service and token.
     */
    public static Map<String, String> getEntityAuthInfo() {
        return build("Entityauth.GetEntityAuthInfo");
    }

    public static Map<String, String> getEntityAuthToken() {
        return build("Entityauth.GetEntityAuthToken");
    }

    /**
     * The "Adv" and plain receipt checks have the same single logid field and differ only in the
     * literal service.
     */
    public static Map<String, String> getEntityCheckSubmitAdvReceiptParams(String logid) {
        return build("Entity.CheckSubmitAdvReceipt", "logid", logid);
    }

    /**
     * Looks a receipt up by mcode under a TelderoMethods constant, unlike the two literal check
     * services around it.
     */
    public static Map<String, String> getEntityCheckQrcodeAdvReceiptParams(String mcode) {
        return build(TelderoMethods.ENTITY_CHECK_QRCODE_ADV_RECEIPT, "mcode", mcode);
    }

    public static Map<String, String> getEntityCheckSubmitReceiptParams(String logid) {
        return build("Entity.CheckSubmitReceipt", "logid", logid);
    }

    public static Map<String, String> getEntitySetMerchJPushParams() {
        return build(TelderoMethods.METHOD_ENTITY_SET_MERCHJPUSH);
    }

    /**
     * The ADV and plain submit methods send the same three fields in the same order; only the
     * literal service differs.
     */
    public static Map<String, String> getEntitySubmitADVReceiptParams(String mcode, String credit, String paytype) {
        return build("Entity.SubmitAdvReceipt", "mcode", mcode, "credit", credit, "paytype", paytype);
    }

    public static Map<String, String> getEntitySubmitReceiptParams(String mcode, String credit, String paytype) {
        return build("Entity.SubmitReceipt", "mcode", mcode, "credit", credit, "paytype", paytype);
    }

    /**
     * id is a string here, while getFilmSendCommentParam and getFilmCommentListParams take a long
     * id and convert it.
     */
    public static Map<String, String> getFilmInfoParam(String id) {
        return build(TelderoMethods.METHOD_FILM_INFO, "id", id);
    }

    /**
     * Eleven string fields are sent in parameter order, from isrecommand to pagesize, with no
     * conversion.
     */
    public static Map<String, String> getFilmListParams(String isrecommand, String merchid, String keywords, String hoid, String cate, String sort, String order, String ishot, String city, String page, String pagesize) {
        return build(TelderoMethods.METHOD_FILM_LIST, "isrecommand", isrecommand, "merchid", merchid, "keywords", keywords, "hoid", hoid, "cate", cate, "sort", sort, "order", order, "ishot", ishot, "city", city, "page", page, "pagesize", pagesize);
    }

    /**
     * The long id is converted with String.valueOf, so an id of 0 is sent as "0".
     */
    public static Map<String, String> getFilmSendCommentParam(long id, String content) {
        return build(TelderoMethods.METHOD_FILM_SEND_COMMENT, "id", String.valueOf(id), "content", content);
    }

    /**
     * iscredit and zcate are passed through as strings.
     */
    public static Map<String, String> getGoodsClassParams(String iscredit, String zcate) {
        return build(TelderoMethods.METHOD_GOODS_CLASS, "iscredit", iscredit, "zcate", zcate);
    }

    /**
     * Six fields in parameter order; buytype and fromtype are the caller's own codes.
     */
    public static Map<String, String> getGoodsCreate(String goodsid, String optionid, String total, String buytype, String fromid, String fromtype) {
        return build(TelderoMethods.ORDERGOODSCREATE, "goodsid", goodsid, "optionid", optionid, "total", total, "buytype", buytype, "fromid", fromid, "fromtype", fromtype);
    }

    /**
     * Only cate is sent, under METHOD_GOODS_LEVEL.
     */
    public static Map<String, String> getGoodsLevelParams(String cate) {
        return build(TelderoMethods.METHOD_GOODS_LEVEL, "cate", cate);
    }

    /**
     * The nineteen-field overload adds iskeep (placed right after ishot) and isamshop, isdpshop,
     * isbest, province and city after iscredit; the thirteen-field overload below sends none of
     * these.
     */
    public static Map<String, String> getGoodsListParams(String cate, String keywords, String isrecommand, String isnew, String ishot, String iskeep, String isdiscount, String issendfree, String istime, String order, String by, String page, String pagesize, String iscredit, String isamshop, String isdpshop, String isbest, String province, String city) {
        return build(TelderoMethods.METHOD_HOME_GOODS, "cate", cate, "keywords", keywords, "isrecommand", isrecommand, "isnew", isnew, "ishot", ishot, "iskeep", iskeep, "isdiscount", isdiscount, "issendfree", issendfree, "istime", istime, "order", order, "by", by, "page", page, "pagesize", pagesize, "iscredit", iscredit, "isamshop", isamshop, "isdpshop", isdpshop, "isbest", isbest, "province", province, "city", city);
    }

    /**
     * Uses the same METHOD_HOME_GOODS service as the overload above and getHomeGoodsListParams;
     * the three differ only in which fields they fill.
     */
    public static Map<String, String> getGoodsListParams(String cate, String keywords, String isrecommand, String isnew, String ishot, String isdiscount, String issendfree, String istime, String order, String by, String page, String pagesize, String iscredit) {
        return build(TelderoMethods.METHOD_HOME_GOODS, "cate", cate, "keywords", keywords, "isrecommand", isrecommand, "isnew", isnew, "ishot", ishot, "isdiscount", isdiscount, "issendfree", issendfree, "istime", istime, "order", order, "by", by, "page", page, "pagesize", pagesize, "iscredit", iscredit);
    }

    /**
     * goodsid is a string and type an int converted with String.valueOf.
     */
    public static Map<String, String> getGoodsSpecs(String goodsid, int type) {
        return build(TelderoMethods.GETGOODSSPECS, "goodsid", goodsid, "type", String.valueOf(type));
    }

    /**
     * merchid identifies the shop whose group-buy information is requested.
     */
    public static Map<String, String> getGroupGoodsStoreInfo(String merchid) {
        return build(TelderoMethods.GROUPBUY_SHOP_INFO, "merchid", merchid);
    }

    /**
     * Both page and type are ints, so each is always present in the form as a number.
     */
    public static Map<String, String> getGroupOptionGoodsParams(int page, int type) {
        return build(TelderoMethods.METHOD_GROUP_OPTIMAL_GOODS, "page", String.valueOf(page), "type", String.valueOf(type));
    }

    /**
     * The literal "GroupBuy.DoneOrder" service takes the same three fields, in the same order, as
     * getOrderDoneOrderData and getTCOrderDoneOrderData; only the service tells the three apart.
     */
    public static Map<String, String> getGroupOrderDoneOrderData(String orderid, String paytype, String paypwd) {
        return build("GroupBuy.DoneOrder", "orderid", orderid, "paytype", paytype, "paypwd", paypwd);
    }

    /**
     * teamid is the only field.
     */
    public static Map<String, String> getGroupOrderTeamParams(String teamid) {
        return build(TelderoMethods.METHOD_GROUP_ORDER_TEAM, "teamid", teamid);
    }

    public static Map<String, String> getGroupShareIncreaseParams(String teamid) {
        return build(TelderoMethods.METHOD_GROUP_SHARE_INCREASE, "teamid", teamid);
    }

    /**
     * lat and lng arrive as strings and are sent as they are, along with province, city and area.
     */
    public static Map<String, String> getCountyOperationListParams(String province, String city, String area, String lat, String lng) {
        return build(TelderoMethods.METHOD_ENTITY_COUNTY_OPERATION_LIST, "province", province, "city", city, "area", area, "lat", lat, "lng", lng);
    }

    public static Map<String, String> getGroupStatusCheckParams(String goodsid) {
        return build(TelderoMethods.GROUPBUY_CHECKTEAMSTATUS, "goodsid", goodsid);
    }

    /**
     * type, keywords, page and pagesize are all strings passed through.
     */
    public static Map<String, String> getHomeAnchorParams(String type, String keywords, String page, String pagesize) {
        return build(TelderoMethods.METHOD_HOME_ANCHOR, "type", type, "keywords", keywords, "page", page, "pagesize", pagesize);
    }

    public static Map<String, String> getHomeGetBannerListData(String showtype) {
        return build(TelderoMethods.HOME_GET_BANNER_LIST, "showtype", showtype);
    }

    public static Map<String, String> getHomeGetUserAgreementData(String type) {
        return build(TelderoMethods.GOODS_GET_USER_AGREEMENT, "type", type);
    }

    /**
     * Shares METHOD_HOME_GOODS with getGoodsListParams but takes page and pagesize as ints and
     * sends only five fields.
     */
    public static Map<String, String> getHomeGoodsListParams(String cate, int page, int pagesize, String order, String by) {
        return build(TelderoMethods.METHOD_HOME_GOODS, "cate", cate, "page", String.valueOf(page), "pagesize", String.valueOf(pagesize), "order", order, "by", by);
    }

    /**
     * type is converted from int.
     */
    public static Map<String, String> getHomeRecommendGoodCategory(int type) {
        return build(TelderoMethods.METHOD_HOME_RECOMMEND_GOOD_CATEGORY, "type", String.valueOf(type));
    }

    /**
     * page and pagesize are converted from int.
     */
    public static Map<String, String> getHometownGongxianParams(int page, int pagesize) {
        return build(TelderoMethods.METHOD_HOMETOWN_GONGXIAN, "page", String.valueOf(page), "pagesize", String.valueOf(pagesize));
    }

    /**
     * Sends CITYRECEPTION_GOODSLIST with ishot as its only field, the same service that
     * getSameCityGoodListParams and getStoreGoodsList fill far more fully.
     */
    public static Map<String, String> getHotSellParams(String ishot) {
        return build(TelderoMethods.CITYRECEPTION_GOODSLIST, "ishot", ishot);
    }

    /**
     * No fields beyond service and token; the token alone tells which user is meant.
     */
    public static Map<String, String> getLatestUserInfoParams() {
        return build(TelderoMethods.METHOD_USER_GET_USER_INFO);
    }

    /**
     * roomid and type are strings passed through.
     */
    public static Map<String, String> getLiveCouponListParams(String roomid, String type) {
        return build(TelderoMethods.METHOD_LIVE_COUPON_LIST, "roomid", roomid, "type", type);
    }

    /**
     * Same service as getCate, but with no type field.
     */
    public static Map<String, String> getLiveSortParams() {
        return build(TelderoMethods.METHOD_VIDEO_SORT);
    }

    /**
     * id picks the address to fetch.
     */
    public static Map<String, String> getMemberAddressGet(String id) {
        return build(TelderoMethods.METHOD_MEMBER_ADDRESS_GET, "id", id);
    }

    public static Map<String, String> getMemberCenterInfoParams(String type) {
        return build(TelderoMethods.METHOD_MEMBER_CENTER_INFO, "type", type);
    }

    /**
     * The service is the literal "Home.GetRewardMechanism"; no fields are added.
     */
    public static Map<String, String> getMemberCenterRewardParams() {
        return build("Home.GetRewardMechanism");
    }

    /**
     * paypwd and paytype are forwarded as strings.
     */
    public static Map<String, String> getMemberCenterUpdateParams(String paypwd, String paytype) {
        return build(TelderoMethods.METHOD_MEMBER_CENTER_UPDATE, "paypwd", paypwd, "paytype", paytype);
    }

    public static Map<String, String> getMemberCheckRechangeParams(String logid) {
        return build(TelderoMethods.METHOD_MEMBER_CHECK_RECHARGE, "logid", logid);
    }

    public static Map<String, String> getMemberGetRechangeInfoParams(String type) {
        return build(TelderoMethods.METHOD_MEMBER_RECHARGE_INFO, "type", type);
    }

    /**
     * money and type are sent as the caller's strings, so the amount keeps whatever format the
     * caller gave it.
     */
    public static Map<String, String> getMemberOdkExchangeRateParams(String money, String type) {
        return build(TelderoMethods.METHOD_MEMEBER_ODKEXCHANGE_RATE, "money", money, "type", type);
    }

    /**
     * Sends the same three fields as getMemberRechangec3PayParams below; the two differ only in
     * the recharge service.
     */
    public static Map<String, String> getMemberRechangec2PaParams(String paytype, String money, String remark) {
        return build(TelderoMethods.METHOD_RECHARGE_TAOBI, "paytype", paytype, "money", money, "remark", remark);
    }

    public static Map<String, String> getMemberRechangec3PayParams(String paytype, String money, String remark) {
        return build(TelderoMethods.METHOD_RECHARGE_TAODOU, "paytype", paytype, "money", money, "remark", remark);
    }

    /**
     * page is converted from int.
     */
    public static Map<String, String> getMessageBoxListParams(int page) {
        return build(TelderoMethods.METHOD_MESSAGE_BOX_LIST, "page", String.valueOf(page));
    }

    /**
     * The delete and clear message requests each send a single id under different services.
     */
    public static Map<String, String> getMessageBoxDeleteParams(String id) {
        return build(TelderoMethods.METHOD_MESSAGE_BOX_DELETE, "id", id);
    }

    public static Map<String, String> getMessageClearParams(String id) {
        return build(TelderoMethods.METHOD_MESSAGE_CLEAR, "id", id);
    }

    public static Map<String, String> getMessageHistoryParams(String skillgroup) {
        return build(TelderoMethods.METHOD_MESSAGE_HISTORY, "skillgroup", skillgroup);
    }

    /**
     * type is the only field.
     */
    public static Map<String, String> getMerchCheckMerchData(String type) {
        return build(TelderoMethods.METHOD_MERCH_CHECK_MERCH, "type", type);
    }

    /**
     * roomid and type are strings.
     */
    public static Map<String, String> getMerchDeleteMerchRoomData(String roomid, String type) {
        return build(TelderoMethods.Merch_DELETE_MERCH_ROOM, "roomid", roomid, "type", type);
    }

    public static Map<String, String> getMerchEndMerchRoomData(String roomid) {
        return build(TelderoMethods.MERCH_ENDMERCH_ROOM, "roomid", roomid);
    }

    public static Map<String, String> getMerchGetMerchinfoData() {
        return build(TelderoMethods.MERCH_GET_MERCH_INFO);
    }

    /**
     * save and roomid are strings passed through.
     */
    public static Map<String, String> getMerchSaveMerchRoomData(String save, String roomid) {
        return build(TelderoMethods.MERCH_SAVE_MERCHROOM, "save", save, "roomid", roomid);
    }

    public static Map<String, String> getMerchSendJPushMessageData(String roomid) {
        return build(TelderoMethods.MERCH_SEND_JPUSH_MESSAGE, "roomid", roomid);
    }

    /**
     * merchid and isfavorite are strings passed through.
     */
    public static Map<String, String> getMerchTogglemerchData(String merchid, String isfavorite) {
        return build(TelderoMethods.METHOD_MERCH_TOGGLEMERCH, "merchid", merchid, "isfavorite", isfavorite);
    }

    /**
     * type is an int converted with String.valueOf; page and pagesize are already strings and pass
     * through as they are.
     */
    public static Map<String, String> getMerchVideoList(String merchid, String page, String pagesize, int type) {
        return build(TelderoMethods.MERCH_VIDEOLIST_TONGCHENG, "merchid", merchid, "page", page, "pagesize", pagesize, "type", String.valueOf(type));
    }

    /**
     * goodsid is the only field, under CREDITSHOPDETAILS.
     */
    public static Map<String, String> getNiuGoodsDetails(String goodsid) {
        return build(TelderoMethods.CREDITSHOPDETAILS, "goodsid", goodsid);
    }

    /**
     * This overload adds fromcart as the last field; the five-argument overload below sends the
     * same service without it.
     */
    public static Map<String, String> getOrderCaculateData(String addressid, String goods, String buytype, String totalcredit, String couponid, String fromcart) {
        return build(TelderoMethods.METHOD_CACULATE_ORDER, "addressid", addressid, "goods", goods, "buytype", buytype, "totalcredit", totalcredit, "couponid", couponid, "fromcart", fromcart);
    }

    /**
     * Without fromcart, the form ends at couponid.
     */
    public static Map<String, String> getOrderCaculateData(String addressid, String goods, String buytype, String totalcredit, String couponid) {
        return build(TelderoMethods.METHOD_CACULATE_ORDER, "addressid", addressid, "goods", goods, "buytype", buytype, "totalcredit", totalcredit, "couponid", couponid);
    }

    /**
     * remark is sent beside orderid.
     */
    public static Map<String, String> getOrderCancelParams(String orderid, String remark) {
        return build(TelderoMethods.METHOD_ORDER_CANCEL, "orderid", orderid, "remark", remark);
    }

    /**
     * paytype is sent beside orderid.
     */
    public static Map<String, String> getOrderCancelPayData(String orderid, String paytype) {
        return build(TelderoMethods.METHOD_ORDER_CANCEL_PAY, "orderid", orderid, "paytype", paytype);
    }

    /**
     * orderid is the only field.
     */
    public static Map<String, String> getOrderCheckPayStatusParams(String orderid) {
        return build(TelderoMethods.METHOD_CHECKPAY_STATUS, "orderid", orderid);
    }

    /**
     * The boolean chooses the service: credit true sends METHOD_DELETE_ORDER and false sends
     * METHOD_ORDER_DELETE; in both cases the form carries only orderid.
     */
    public static Map<String, String> getOrderDeleteParams(String orderid, boolean credit) {
        return build(credit ? TelderoMethods.METHOD_DELETE_ORDER : TelderoMethods.METHOD_ORDER_DELETE, "orderid", orderid);
    }

    /**
     * The service comes from the caller and is put into the map as given; id is the only field, so
     * the same method serves whichever detail service the caller names.
     */
    public static Map<String, String> getOrderDetailParams(String id, String service) {
        return build(service, "id", id);
    }

    /**
     * paypwd is sent as given, beside orderid and paytype.
     */
    public static Map<String, String> getOrderDoneOrderData(String orderid, String paytype, String paypwd) {
        return build(TelderoMethods.METHOD_DONE_ORDER, "orderid", orderid, "paytype", paytype, "paypwd", paypwd);
    }

    /**
     * orderid is the only field.
     */
    public static Map<String, String> getOrderFinishOrderData(String orderid) {
        return build(TelderoMethods.ORDER_FINISH_ORDER, "orderid", orderid);
    }

    /**
     * All three ints are converted, so a status of 0 or a type of 0 is sent as "0".
     */
    public static Map<String, String> getOrderListParams(int status, int page, int type) {
        return build(TelderoMethods.METHOD_GET_ORDER_LIST, "status", String.valueOf(status), "page", String.valueOf(page), "type", String.valueOf(type));
    }

    /**
     * Ten string fields are sent in parameter order, goods first and coupongoodsids last.
     */
    public static Map<String, String> getOrderOrderSubmitData(String goods, String addressid, String fromcart, String totalcredit, String buytype, String remark, String couponid, String invoicename, String dispatchid, String coupongoodsids) {
        return build(TelderoMethods.METHOD_SUBMIT_ORDER, "goods", goods, "addressid", addressid, "fromcart", fromcart, "totalcredit", totalcredit, "buytype", buytype, "remark", remark, "couponid", couponid, "invoicename", invoicename, "dispatchid", dispatchid, "coupongoodsids", coupongoodsids);
    }

    /**
     * orderid and type are strings.
     */
    public static Map<String, String> getOrderPayListParams(String orderid, String type) {
        return build(TelderoMethods.METHOD_ORDER_PAY_LIST, "orderid", orderid, "type", type);
    }

    public static Map<String, String> getOrderRemindParams(String orderid) {
        return build(TelderoMethods.METHOD_ORDER_REMIND, "orderid", orderid);
    }

    /**
     * The caller supplies the service; type and page are ints converted with String.valueOf and
     * credittype is passed through, so this overload can serve any log service that takes these
     * three fields.
     */
    public static Map<String, String> getRechargeLogList(int type, String credittype, int page, String service) {
        return build(service, "type", String.valueOf(type), "credittype", credittype, "page", String.valueOf(page));
    }

    /**
     * Overloads of this name are chosen by argument types: two Strings pick this one, which sends
     * GOODS_DETAILS; a call like getRechargeLogList("5", 1) resolves to the (String, int) overload
     * below instead.
     */
    public static Map<String, String> getRechargeLogList(String goodsid, String credittype) {
        return build(TelderoMethods.GOODS_DETAILS, "goodsid", goodsid, "credittype", credittype);
    }

    /**
     * Sends USER_NICKNAME with id and an int type converted with String.valueOf.
     */
    public static Map<String, String> getRechargeLogList(String id, int type) {
        return build(TelderoMethods.USER_NICKNAME, "id", id, "type", String.valueOf(type));
    }

    /**
     * Same service as getAddressListRegionParams, with a level field added after region_id.
     */
    public static Map<String, String> getRegionListParams(String region_id, String level) {
        return build(TelderoMethods.METHOD_ADDRESS_LIST_REGION, "region_id", region_id, "level", level);
    }

    /**
     * registrationid is the only field.
     */
    public static Map<String, String> getRegistrationIdParams(String registrationid) {
        return build(TelderoMethods.METHOD_REGISTRATION_ID, "registrationid", registrationid);
    }

    public static Map<String, String> getRemindOrder(String orderid) {
        return build(TelderoMethods.METHOD_REMIND_ORDER, "orderid", orderid);
    }

    /**
     * The form carries code, mobile, password and type; password is sent as given.
     */
    public static Map<String, String> getResetPasswordParams(String code, String mobile, String password, String type) {
        return build(TelderoMethods.METHOD_USER_FORGET_PWD, "code", code, "mobile", mobile, "password", password, "type", type);
    }

    public static Map<String, String> getRoomAvailHongbaoListData(String roomid) {
        return build(TelderoMethods.METHOD_AVAIL_HONGBAO_LIST, "roomid", roomid);
    }

    /**
     * type is converted from int.
     */
    public static Map<String, String> getRoomContriTop(String roomid, int type) {
        return build(TelderoMethods.ROOM_CONTRITOP, "roomid", roomid, "type", String.valueOf(type));
    }

    /**
     * The form puts credit before total, the reverse of the parameter order, because map order
     * follows the build call rather than the method signature.
     */
    public static Map<String, String> getRoomCreateRoomHongbaoData(String roomid, String total, String credit, String content, String type) {
        return build(TelderoMethods.ROOM_CREATE_ROOM_HONGBAO, "roomid", roomid, "credit", credit, "total", total, "content", content, "type", type);
    }

    /**
     * page is already a string.
     */
    public static Map<String, String> getRoomGetEarningsInfoData(String page) {
        return build(TelderoMethods.MERCH_EARNINGS_INFO, "page", page);
    }

    public static Map<String, String> getRoomGetMoreVideoData(String roomid, String merchid) {
        return build(TelderoMethods.METHOD_GET_MOREVIDEO, "roomid", roomid, "merchid", merchid);
    }

    /**
     * roomid, msgid and pagesize are sent as strings.
     */
    public static Map<String, String> getRoomGetRoomChatData(String roomid, String msgid, String pagesize) {
        return build(TelderoMethods.METHOD_GET_ROOMCHAT, "roomid", roomid, "msgid", msgid, "pagesize", pagesize);
    }

    /**
     * type, roomid and page are sent as strings.
     */
    public static Map<String, String> getRoomGetRoomGiftData(String type, String roomid, String page) {
        return build(TelderoMethods.METHOD_GETROOM_GIFT, "type", type, "roomid", roomid, "page", page);
    }

    public static Map<String, String> getRoomGetRoomGoodsData(String roomid) {
        return build(TelderoMethods.METHOD_GETROOM_GOODS, "roomid", roomid);
    }

    public static Map<String, String> getRoomGetRoomInfoData(String roomid) {
        return build(TelderoMethods.METHOD_GET_ROOMINFO, "roomid", roomid);
    }

    /**
     * The qiang and realqiang requests each send only hbid, under different services.
     */
    public static Map<String, String> getRoomQiangRoomHongbaoData(String hbid) {
        return build(TelderoMethods.METHOD_QIANG_HONGBAO, "hbid", hbid);
    }

    public static Map<String, String> getRoomRealqiangRoomHongbaoData(String hbid) {
        return build(TelderoMethods.METHOD_REALQIANG_HONGBAO, "hbid", hbid);
    }

    public static Map<String, String> getRoomReportVideoData(String roomid, String reason) {
        return build(TelderoMethods.METHOD_REPORT_VIDEO, "roomid", roomid, "reason", reason);
    }

    /**
     * roomid is the only field.
     */
    public static Map<String, String> getRoomRoomCredit1PayData(String roomid) {
        return build(TelderoMethods.METHOD_BOBI_PAY, "roomid", roomid);
    }

    /**
     * password is sent as given.
     */
    public static Map<String, String> getRoomRoomPasswordData(String roomid, String password) {
        return build(TelderoMethods.METHOD_ROOM_PASSWORD, "roomid", roomid, "password", password);
    }

    /**
     * content precedes roomid in the form.
     */
    public static Map<String, String> getRoomSendRoomChatData(String content, String roomid) {
        return build(TelderoMethods.METHOD_SEND_ROOMCHAT, "content", content, "roomid", roomid);
    }

    public static Map<String, String> getRoomSendRoomgiftData(String roomid, String giftid) {
        return build(TelderoMethods.METHOD_SENDROOM_GIFT, "roomid", roomid, "giftid", giftid);
    }

    /**
     * hbid is the only field.
     */
    public static Map<String, String> getRoomShouqiRoomHongbaoData(String hbid) {
        return build(TelderoMethods.METHOD_SHOUQI_HONGBAO, "hbid", hbid);
    }

    /**
     * Fifteen fields are sent; every int and the long shopid become decimal strings, so a cate of
     * 0 or a shopid of 0 is sent as "0" rather than left out. keywords, order and by are the only
     * fields that can drop out by being empty.
     */
    public static Map<String, String> getSameCityGoodListParams(int cate, long shopid, String keywords, int isrecommand, int isnew, int ishot, int isdiscount, int issendfree, String order, String by, int type, int pagesize, int istime, int page, int status) {
        return build(TelderoMethods.CITYRECEPTION_GOODSLIST, "cate", String.valueOf(cate), "shopid", String.valueOf(shopid), "keywords", keywords, "isrecommand", String.valueOf(isrecommand), "isnew", String.valueOf(isnew), "ishot", String.valueOf(ishot), "isdiscount", String.valueOf(isdiscount), "issendfree", String.valueOf(issendfree), "order", order, "by", by, "type", String.valueOf(type), "pagesize", String.valueOf(pagesize), "istime", String.valueOf(istime), "page", String.valueOf(page), "status", String.valueOf(status));
    }

    /**
     * type, cate and page are ints converted; city is a string.
     */
    public static Map<String, String> getSameCityHomeBannerParams(int type, int cate, int page, String city) {
        return build(TelderoMethods.METHOD_SAMECITY_HOME_BANNER, "type", String.valueOf(type), "cate", String.valueOf(cate), "page", String.valueOf(page), "city", city);
    }

    /**
     * The service is a literal; type is an int converted while parentid, city, page and level pass
     * through as strings.
     */
    public static Map<String, String> getSameCityHomeCategoryParams(int type, String parentid, String city, String page, String level) {
        return build("Cityreception.GetCategory", "type", String.valueOf(type), "parentid", parentid, "city", city, "page", page, "level", level);
    }

    /**
     * The clear, prompt and record search requests share the type field but use three different
     * services.
     */
    public static Map<String, String> getSearchClearParams(String type) {
        return build(TelderoMethods.METHOD_SAMECITY_DELETE_SEARCH_HISTORY, "type", type);
    }

    public static Map<String, String> getSearchPromptParams(String keywords, String type) {
        return build(TelderoMethods.METHOD_SAMECITY_GET_HOT_KEYWORDS, "keywords", keywords, "type", type);
    }

    public static Map<String, String> getSearchRecordParams(String type) {
        return build(TelderoMethods.METHOD_SAMECITY_GETSEARCH_HISTORY_LIST, "type", type);
    }

    /**
     * No fields beyond service and token.
     */
    public static Map<String, String> getServiceTelsParams() {
        return build(TelderoMethods.METHOD_SERVICE_TELS);
    }

    /**
     * The int type is placed before shopid in the form.
     */
    public static Map<String, String> getShopInfo(int type, String shopid) {
        return build(TelderoMethods.CITYRECEPTION_SHOPINFO, "type", String.valueOf(type), "shopid", shopid);
    }

    /**
     * merchid is the only field.
     */
    public static Map<String, String> getShopRecommendGoods(String merchid) {
        return build(TelderoMethods.GROUPBUY_SHOPRECOMMENDGOODS, "merchid", merchid);
    }

    /**
     * Ten fields from thumb to goodsids, all strings passed through, with lat and lng in the
     * caller's format.
     */
    public static Map<String, String> getSmallVideoEstablishParams(String thumb, String videourl, String title, String content, String musicid, String permission, String lat, String lng, String fileid, String goodsids) {
        return build(TelderoMethods.METHOD_SMALL_VIDEO_ESTABLISH, "thumb", thumb, "videourl", videourl, "title", title, "content", content, "musicid", musicid, "permission", permission, "lat", lat, "lng", lng, "fileid", fileid, "goodsids", goodsids);
    }

    /**
     * No fields beyond service and token.
     */
    public static Map<String, String> getSmallVideoSignatureParams() {
        return build(TelderoMethods.METHOD_SMALL_VIDEO_SIGNATURE);
    }

    /**
     * type, cate, page and pagesize are strings.
     */
    public static Map<String, String> getSpecialListParams(String type, String cate, String page, String pagesize) {
        return build(TelderoMethods.METHOD_HOME_SPECIAL, "type", type, "cate", cate, "page", page, "pagesize", pagesize);
    }

    /**
     * roomid is the only field.
     */
    public static Map<String, String> getStartMerchRoomData(String roomid) {
        return build(TelderoMethods.MERCH_START_MERCH_ROOM, "roomid", roomid);
    }

    /**
     * This overload takes every value as a string and starts with ishot; it also sends iscredit
     * and pagesize, which the int-type overload below does not.
     */
    public static Map<String, String> getStoreGoodsList(String ishot, String cate, String merchid, String keywords, String isrecommand, String isnew, String isdiscount, String issendfree, String istime, String iscredit, String order, String by, String page, String pagesize) {
        return build(TelderoMethods.CITYRECEPTION_GOODSLIST, "ishot", ishot, "cate", cate, "merchid", merchid, "keywords", keywords, "isrecommand", isrecommand, "isnew", isnew, "isdiscount", isdiscount, "issendfree", issendfree, "istime", istime, "iscredit", iscredit, "order", order, "by", by, "page", page, "pagesize", pagesize);
    }

    /**
     * The int type becomes the first field; there is no ishot, iscredit or pagesize, and page ends
     * the form.
     */
    public static Map<String, String> getStoreGoodsList(int type, String cate, String merchid, String keywords, String isrecommand, String isnew, String isdiscount, String issendfree, String istime, String order, String by, String page) {
        return build(TelderoMethods.CITYRECEPTION_GOODSLIST, "type", String.valueOf(type), "cate", cate, "merchid", merchid, "keywords", keywords, "isrecommand", isrecommand, "isnew", isnew, "isdiscount", isdiscount, "issendfree", issendfree, "istime", istime, "order", order, "by", by, "page", page);
    }

    /**
     * This overload sends pagesize; the one below sends lat and lng instead.
     */
    public static Map<String, String> getStoreShopVideoList(String shopid, String page, String pagesize) {
        return build(TelderoMethods.CITYRECEPTION_SHOPVIDEOLIST, "shopid", shopid, "page", page, "pagesize", pagesize);
    }

    /**
     * The doubles are converted with String.valueOf, which uses Double.toString: 30.5 becomes
     * "30.5", 120.0 becomes "120.0", and a value below 0.001 in magnitude comes out in E notation.
     */
    public static Map<String, String> getStoreShopVideoList(String shopid, String page, double lat, double lng) {
        return build(TelderoMethods.CITYRECEPTION_SHOPVIDEOLIST, "shopid", shopid, "page", page, "lat", String.valueOf(lat), "lng", String.valueOf(lng));
    }

    /**
     * page is converted from int.
     */
    public static Map<String, String> getStoreSmallVideoList(String shopid, int page) {
        return build(TelderoMethods.CITYRECEPTION_SMALLVIDEOLIST, "shopid", shopid, "page", String.valueOf(page));
    }

    /**
     * type is converted from int; paypwd and money pass through as strings.
     */
    public static Map<String, String> getSubmitCredit(String id, String credittype, String paypwd, String money, int type) {
        return build(TelderoMethods.USER_SUBMITCREDIT, "id", id, "credittype", credittype, "paypwd", paypwd, "money", money, "type", String.valueOf(type));
    }

    /**
     * type and version are strings.
     */
    public static Map<String, String> getSystemGetVersionData(String type, String version) {
        return build(TelderoMethods.SYSTEM_GET_VERSION, "type", type, "version", version);
    }

    /**
     * The literal "Cityreception.DoneOrder" service takes the same fields as the other two
     * DoneOrder methods.
     */
    public static Map<String, String> getTCOrderDoneOrderData(String orderid, String paytype, String paypwd) {
        return build("Cityreception.DoneOrder", "orderid", orderid, "paytype", paytype, "paypwd", paypwd);
    }

    /**
     * id and isfavorite are strings passed through.
     */
    public static Map<String, String> getToggleFavoriteVideo(String id, String isfavorite) {
        return build(TelderoMethods.METHOD_TOGGLE_FAVORITE_VIDEO, "id", id, "isfavorite", isfavorite);
    }

    /**
     * Only nickname is sent.
     */
    public static Map<String, String> getUpdateUserInfoParams(String nickname) {
        return build(TelderoMethods.METHOD_UP_USER_INFO, "nickname", nickname);
    }

    public static Map<String, String> getUserBasicMessageData(String merchid) {
        return build(TelderoMethods.USER_BASICINFO, "merchid", merchid);
    }

    /**
     * The long id is converted and the boolean becomes "1" for true and "0" for false, so
     * isfavorite is never empty.
     */
    public static Map<String, String> getUserCollectFilm(long id, boolean isfavorite) {
        return build(TelderoMethods.METHOD_COLLECT_FILM, "id", String.valueOf(id), "isfavorite", (isfavorite ? "1" : "0"));
    }

    /**
     * type is the only field.
     */
    public static Map<String, String> getUserCreatMemberOperationData(String type) {
        return build(TelderoMethods.METHOD_CREATE_MEMBER_OPERATION, "type", type);
    }

    public static Map<String, String> getUserLargessData() {
        return build(TelderoMethods.METHOD_USER_LARGESS);
    }

    /**
     * The four-argument overload sends mobile, password, code and type.
     */
    public static Map<String, String> getUserLoginParams(String mobile, String password, String code, String type) {
        return build(TelderoMethods.METHOD_LOGIN, "mobile", mobile, "password", password, "code", code, "type", type);
    }

    /**
     * The two-argument overload sends only mobile and code under the same service.
     */
    public static Map<String, String> getUserLoginParams(String mobile, String code) {
        return build(TelderoMethods.METHOD_LOGIN, "mobile", mobile, "code", code);
    }

    /**
     * Five fields from mobile to type; password is sent as given.
     */
    public static Map<String, String> getUserRegisterParams(String mobile, String nickname, String code, String password, String type) {
        return build(TelderoMethods.METHOD_USER_REGISTER, "mobile", mobile, "nickname", nickname, "code", code, "password", password, "type", type);
    }

    public static Map<String, String> getUserResetTimAccountData(String type) {
        return build(TelderoMethods.METHOD_RESRT_TIM, "type", type);
    }

    /**
     * Fourteen string fields; longlat, gaodelng and gaodelat are passed through in whatever form
     * the caller built them.
     */
    public static Map<String, String> getVideoListParams(String hoid, String type, String cate, String keywords, String isrecommand, String ishot, String isnew, String haslive, String longlat, String city, String gaodelng, String gaodelat, String page, String pagesize) {
        return build(TelderoMethods.METHOD_HOME_VIDEO, "hoid", hoid, "type", type, "cate", cate, "keywords", keywords, "isrecommand", isrecommand, "ishot", ishot, "isnew", isnew, "haslive", haslive, "longlat", longlat, "city", city, "gaodelng", gaodelng, "gaodelat", gaodelat, "page", page, "pagesize", pagesize);
    }

    public static Map<String, String> getWareCateList(String type) {
        return build(TelderoMethods.NERCH_GETWARECATELIST, "type", type);
    }

    /**
     * page is the only int and is converted; the rest are strings.
     */
    public static Map<String, String> getWareGoodsList(String keywords, int page, String type, String cate, String by, String order, String isrecommand, String isnew) {
        return build(TelderoMethods.GETWAREGOODSLIST, "keywords", keywords, "page", String.valueOf(page), "type", type, "cate", cate, "by", by, "order", order, "isrecommand", isrecommand, "isnew", isnew);
    }

    /**
     * This overload sends six third-party login fields under METHOD_USER_LOGIN.
     */
    public static Map<String, String> getWChatLoginParams(String openid, String unionid, String nickname, String headimgurl, String sex, String type) {
        return build(TelderoMethods.METHOD_USER_LOGIN, "openid", openid, "unionid", unionid, "nickname", nickname, "headimgurl", headimgurl, "sex", sex, "type", type);
    }

    /**
     * Despite sharing the name, this overload sends only id under FILM_SHARE_CALLBACK.
     */
    public static Map<String, String> getWChatLoginParams(String id) {
        return build(TelderoMethods.FILM_SHARE_CALLBACK, "id", id);
    }

    /**
     * goodsid and groupsnum are strings.
     */
    public static Map<String, String> hostCreateTeam(String goodsid, String groupsnum) {
        return build(TelderoMethods.GROUPBUY_HOSTCERATETEAM, "goodsid", goodsid, "groupsnum", groupsnum);
    }

    /**
     * The boolean isdefault becomes "1" or "0"; id is sent as the caller's string.
     */
    public static Map<String, String> METHOD_MEMBER_ADDRESS_SUBMIT(String realname, String mobile, String province, String city, String area, String address, String id, boolean isdefault) {
        return build(TelderoMethods.METHOD_MEMBER_ADDRESS_SUBMIT, "realname", realname, "mobile", mobile, "province", province, "city", city, "area", area, "address", address, "id", id, "isdefault", (isdefault ? "1" : "0"));
    }

    /**
     * Four fields in parameter order.
     */
    public static Map<String, String> payGoods(String goodsid, String optionid, String fromid, String fromtype) {
        return build(TelderoMethods.CREDITSHOP_PAYGOODS, "goodsid", goodsid, "optionid", optionid, "fromid", fromid, "fromtype", fromtype);
    }

    /**
     * The literal service carries no fields.
     */
    public static Map<String, String> setEntityAuthNum() {
        return build("Entityauth.SetEntityAuthNum");
    }

    public static Map<String, String> smallVideoCheckMerch() {
        return build(TelderoMethods.SMALLVIDEO_CHECKMERCH);
    }

    /**
     * goodsid, isfavorite and type are strings passed through.
     */
    public static Map<String, String> ToggleFavoriteGoods(String goodsid, String isfavorite, String type) {
        return build(TelderoMethods.METHOD_TOGGLE_FAVORITE_GOODS, "goodsid", goodsid, "isfavorite", isfavorite, "type", type);
    }

    /**
     * avatar is the only field.
     */
    public static Map<String, String> updateUserAvater(String avatar) {
        return build(TelderoMethods.USERREPLACEAVATAR, "avatar", avatar);
    }

    /**
     * No fields beyond service and token.
     */
    public static Map<String, String> upLoad() {
        return build(TelderoMethods.SYSTEM_UPLOAD);
    }

    /** After-sale module by order type: 3 same-city, 4 group buying, others the mall order. */
    private static String afterSaleService(int afType, String order, String group, String sameCity) {
        // The arguments come in the order (order, group, sameCity) but are tested in the reverse
        // order. Tracing it: afType 3 returns sameCity, afType 4 returns group, and 0, 1, 2, 5 or
        // any other value fall through to order.
        return afType == 3 ? sameCity : afType == 4 ? group : order;
    }

    public static Map<String, String> getAfterSaleBeforeApplyParams(int afType, String orderid, String ordergoodsid) {
        // ordergoodsid is sent under the key order_goodsid.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_BEFORE, TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_BEFORE_GROUP, TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_BEFORE_SAMECITY), "orderid", orderid, "order_goodsid", ordergoodsid);
    }

    public static Map<String, String> getAfterSaleApplyParams(int afType, String type, String orderid, String ordergoodsid, String reason, String num, String images, String content, String money, String addressid) {
        // Ten fields; num is sent under goods_num and ordergoodsid under order_goodsid, so the
        // form keys differ from the parameter names.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST, TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_GROUP, TelderoMethods.METHOD_AFTERSALE_ADD_REQUEST_SAMECITY), "type", type, "orderid", orderid, "order_goodsid", ordergoodsid, "reason", reason, "goods_num", num, "images", images, "content", content, "money", money, "addressid", addressid);
    }

    public static Map<String, String> getAfterSaleDetailParams(int afType, String id) {
        // id is the only field; the service follows afType as in afterSaleService.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_REQUEST_DETAIL, TelderoMethods.METHOD_AFTERSALE_REQUEST_DETAIL_GROUP, TelderoMethods.METHOD_AFTERSALE_REQUEST_DETAIL_SAMECITY), "id", id);
    }

    public static Map<String, String> getAfterSaleCancelParams(int afType, String id) {
        // id is the only field; the service follows afType.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_CANCEL_REQUEST, TelderoMethods.METHOD_AFTERSALE_CANCEL_REQUEST_GROUP, TelderoMethods.METHOD_AFTERSALE_CANCEL_REQUEST_SAMECITY), "id", id);
    }

    public static Map<String, String> getAfterSaleEditGoodsNumParams(int afType, String orderid, String ordergoodsid, String num) {
        // num is sent as goods_num beside orderid and order_goodsid.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_EDIT_REQUESTNUM, TelderoMethods.METHOD_AFTERSALE_EDIT_REQUESTNUM_GROUP, TelderoMethods.METHOD_AFTERSALE_EDIT_REQUESTNUM_SAMECITY), "orderid", orderid, "order_goodsid", ordergoodsid, "goods_num", num);
    }

    public static Map<String, String> getAfterSaleExpressListParams(int afType) {
        // Only the service, chosen by afType, plus the token.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_EXPRESS_LIST, TelderoMethods.METHOD_AFTERSALE_EXPRESS_LIST_GROUP, TelderoMethods.METHOD_AFTERSALE_EXPRESS_LIST_SAMECITY));
    }

    public static Map<String, String> getAfterSaleRecordsParams(int afType, int page) {
        // type is sent as afType minus one: afType 3 gives "2", afType 1 gives "0" and afType 0
        // gives "-1"; page is converted from int.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_RECORDS, TelderoMethods.METHOD_AFTERSALE_RECORDS_GROUP, TelderoMethods.METHOD_AFTERSALE_RECORDS_SAMECITY), "page", String.valueOf(page), "type", String.valueOf(afType - 1));
    }

    public static Map<String, String> getAfterSaleCommentParams(int afType, String id, String level, String content) {
        // id, level and content are sent under the service chosen by afType.
        return build(afterSaleService(afType, TelderoMethods.METHOD_AFTERSALE_COMMENT, TelderoMethods.METHOD_AFTERSALE_COMMENT_GROUP, TelderoMethods.METHOD_AFTERSALE_COMMENT_SAMECITY), "id", id, "level", level, "content", content);
    }

    /** Orders to evaluate by order type: 0 bobi, 1 bodou, 2 niubodou, 3 group, 4/5 same-city; status 0 to do, 1 done. */
    public static Map<String, String> getEvaluateOrderListParams(int orderType, int status, int page) {
        // Any orderType not listed falls through to the bobi service: 5 and 4 go to same-city, but
        // 6 or -1 land on METHOD_ORDER_EVALUATE_BOBI, the same as 0.
        String service = orderType == 1 ? TelderoMethods.METHOD_ORDER_EVALUATE_BODOU : orderType == 2 ? TelderoMethods.METHOD_ORDER_EVALUATE_NIUBODOU
                : orderType == 3 ? TelderoMethods.METHOD_ORDER_EVALUATE_GROUP : orderType == 4 || orderType == 5 ? TelderoMethods.METHOD_ORDER_EVALUATE_SAMECITY
                : TelderoMethods.METHOD_ORDER_EVALUATE_BOBI;
        // status and page are converted from int, so a status of 0 is sent as "0".
        return build(service, "status", String.valueOf(status), "page", String.valueOf(page));
    }

    public static Map<String, String> getEvaluateDetailParams(String commentid) {
        // commentid is the only field.
        return build(TelderoMethods.METHOD_ORDER_EVALUATE_DETAIL, "commentid", commentid);
    }

    public static Map<String, String> getGoodsCommentsParams(String type, String goodsid, int page) {
        // page is converted; type and goodsid pass through.
        return build(TelderoMethods.METHOD_ORDER_EVALUATE_ITEM_LIST, "type", type, "goodsid", goodsid, "page", String.valueOf(page));
    }

    public static Map<String, String> getEvaluateSubmitParams(int orderType, String orderid, String goodsid, String level, String content) {
        // Unlike the list method, the service here is fixed and the order type travels as the
        // ordertype field, converted with String.valueOf.
        return build(TelderoMethods.METHOD_ORDER_EVALUATE_SUBMIT, "ordertype", String.valueOf(orderType), "orderid", orderid, "goodsid", goodsid, "level", level, "content", content);
    }

    public static Map<String, String> getEvaluateAppendParams(String commentid, String content) {
        return build(TelderoMethods.METHOD_ORDER_EVALUATE_APPEND, "commentid", commentid, "content", content);
    }

    /** teamid is empty when the goods are opened without a team. */
    public static Map<String, String> getGroupGoodsDetailsParams(String goodsid, String teamid) {
        // teamid is always put into the map; when it is empty the engine's empty-value rule keeps
        // it out of the sent form.
        return build(TelderoMethods.GROUPBUY_GOODS_DETAILS, "goodsid", goodsid, "teamid", teamid);
    }

    public static Map<String, String> getGroupGoodsTeamListParams(String goodsid) {
        // goodsid is the only field.
        return build(TelderoMethods.GROUPBUY_GOODSTEAMLIST, "goodsid", goodsid);
    }

    /** issingle "1" buys alone at the market price, "2" buys in a group of groupsnum (joining teamid when given). */
    public static Map<String, String> getGroupGoodsCreateParams(String goodsid, String optionid, String total, String issingle, String groupsnum, String teamid) {
        // Six fields in parameter order; teamid follows groupsnum.
        return build(TelderoMethods.GROUPBUY_GOODSCREATE, "goodsid", goodsid, "optionid", optionid, "total", total, "issingle", issingle, "groupsnum", groupsnum, "teamid", teamid);
    }

    /** status as the order list tabs: 99 all, 0 unpaid, 1 to ship, 2 to receive, -1 closed. */
    public static Map<String, String> getGroupOrderListParams(int status, int page) {
        // Converted with String.valueOf, a status of 99 is sent as "99" and -1 as "-1".
        return build(TelderoMethods.METHOD_GROUP_ORDER_LIST, "status", String.valueOf(status), "page", String.valueOf(page));
    }

    public static Map<String, String> getGroupOrderDetailParams(String orderid) {
        // orderid is the only field.
        return build(TelderoMethods.METHOD_GROUP_ORDER_DETAIL, "orderid", orderid);
    }

    public static Map<String, String> getGroupMyHostOrderParams(int page) {
        // page is converted from int.
        return build(TelderoMethods.METHOD_GROUP_MY_HOST_ORDER, "page", String.valueOf(page));
    }

    public static Map<String, String> getGroupCategoryGoodsParams(String cateid, int page) {
        // cateid is a string and page an int.
        return build(TelderoMethods.METHOD_GROUP_CATEGORY_GOODS, "cateid", cateid, "page", String.valueOf(page));
    }

    public static Map<String, String> getLikeGoodsListParams(String goodsid, String type, String page, String pagesize) {
        // goodsid, type, page and pagesize are strings.
        return build(TelderoMethods.METHOD_GET_LIKE_GOODS_LIST, "goodsid", goodsid, "type", type, "page", page, "pagesize", pagesize);
    }

    public static Map<String, String> getSameCityOrderDetailParams(String orderid) {
        return build(TelderoMethods.METHOD_SAME_CITY_ORDER_DETAIL, "orderid", orderid);
    }

    public static Map<String, String> getSameCityOrderListParams(String shoptype, int status, int page) {
        // shoptype is a string; status and page are ints converted.
        return build(TelderoMethods.GOODS_CITYRECEPTION_ORDER_LIST, "shoptype", shoptype, "status", String.valueOf(status), "page", String.valueOf(page));
    }

    /** Same-city shops of one type near lat/lng (nearest first). */
    public static Map<String, String> getSameCityShopListParams(int type, String lat, String lng, int page) {
        // lat and lng are already strings here and pass through unchanged, unlike the double
        // overload of getStoreShopVideoList.
        return build(TelderoMethods.METHOD_LOCAL_SHOP_LIST, "type", String.valueOf(type), "lat", lat, "lng", lng, "page", String.valueOf(page));
    }

    public static Map<String, String> getBrandGoodsParams(String brandid, int page) {
        // page is converted from int.
        return build(TelderoMethods.METHOD_BRAND_GOODS_LIST, "brandid", brandid, "page", String.valueOf(page));
    }

    public static Map<String, String> getAttentionShopListParams() {
        return build(TelderoMethods.METHOD_ATTENTION_SHOP_LIST);
    }

    public static Map<String, String> getBindUserNntbParams(String mobile) {
        // mobile is the only field.
        return build(TelderoMethods.METHOD_BIND_USER_NNTB, "mobile", mobile);
    }

    public static Map<String, String> getBoCheRegistParams() {
        // No fields beyond service and token.
        return build(TelderoMethods.METHOD_BOCHE_REGIST);
    }

    public static Map<String, String> getBoCheCreateContractParams(String orderid) {
        // The create and lock contract requests both send only orderid, under different services.
        return build(TelderoMethods.METHOD_BOCHE_CREATE_CONTRACT, "orderid", orderid);
    }

    public static Map<String, String> getBoCheLockContractParams(String orderid) {
        return build(TelderoMethods.METHOD_BOCHE_LOCK_CONTRACT, "orderid", orderid);
    }

    public static Map<String, String> getBobiWithdrawParams(String money, String type) {
        // money and type are strings.
        return build(TelderoMethods.BOBIWITHDRAW, "money", money, "type", type);
    }

    public static Map<String, String> getCollectionGoodsParams() {
        return build(TelderoMethods.METHOD_COLLECTION_GOODS);
    }

    public static Map<String, String> getConsultServiceListParams(String type) {
        // type is the only field.
        return build(TelderoMethods.METHOD_CONSULT_SERVICE_LIST, "type", type);
    }

    public static Map<String, String> getCouponCenterParams(String type) {
        return build(TelderoMethods.METHOD_COUPON_CENTER, "type", type);
    }

    public static Map<String, String> getCouponObtainParams(String id) {
        // id names the coupon to obtain.
        return build(TelderoMethods.METHOD_COUPON_OBTAIN, "id", id);
    }

    public static Map<String, String> getMyCouponParams() {
        return build(TelderoMethods.METHOD_COUPON_MINE);
    }

    public static Map<String, String> getEarningsDetailParams(String id) {
        // id is the only field.
        return build(TelderoMethods.MERCH_GET_EARNINGS_DETAIL, "id", id);
    }

    public static Map<String, String> getFilmCommentListParams(long id, String endid) {
        // The long id is converted; endid passes through as a string.
        return build(TelderoMethods.METHOD_FILM_COMMENT_LIST, "id", String.valueOf(id), "endid", endid);
    }

    public static Map<String, String> getLiveCouponReceiveParams(String roomid, String ids) {
        // ids is one string, joined by the caller.
        return build(TelderoMethods.METHOD_LIVE_COUPON_RECEIVE, "roomid", roomid, "ids", ids);
    }

    public static Map<String, String> getMemberAddressListParams() {
        return build(TelderoMethods.METHOD_MEMBER_ADDRESS);
    }

    public static Map<String, String> getMemberAddressSetDefaultParams(String id) {
        // The set-default and delete address requests each send only id, under different services.
        return build(TelderoMethods.METHOD_MEMBER_SET_DEFAULT_ADDRESS, "id", id);
    }

    public static Map<String, String> getMemberAddressDeleteParams(String id) {
        return build(TelderoMethods.METHOD_MEMBER_DELETE_ADDRESS, "id", id);
    }

    public static Map<String, String> getMemberSmallVideoListParams(String merchid) {
        // merchid is the only field.
        return build(TelderoMethods.MEMBER_FILM_LIST, "merchid", merchid);
    }

    public static Map<String, String> getMemberZhiboVideoListParams(String merchid, String vertical) {
        // vertical is a string beside merchid.
        return build(TelderoMethods.METHOD_MEMBER_ZHIBOVIDEO_LIST, "merchid", merchid, "vertical", vertical);
    }

    public static Map<String, String> getMerchDeleteSmallVideoParams(String id) {
        // id names the video to delete.
        return build(TelderoMethods.MERCH_DELETE_FILM, "id", id);
    }

    public static Map<String, String> getMerchFansListParams() {
        // No fields beyond service and token.
        return build(TelderoMethods.METHOD_MEMBER_FANS_LIST);
    }

    public static Map<String, String> getOrderCommentParams(String orderid, String level, String content) {
        // orderid, level and content are strings.
        return build(TelderoMethods.ORDER_COMMENT_ORDER, "orderid", orderid, "level", level, "content", content);
    }

    public static Map<String, String> getOrderCreateFromCartParams() {
        // No fields beyond service and token.
        return build(TelderoMethods.METHOD_CART_ORDER);
    }

    public static Map<String, String> getOrderExpressParams(String express, String expresssn, String mobile) {
        // express, expresssn and mobile are strings.
        return build(TelderoMethods.ORDER_GET_EXPRESSLIST, "express", express, "expresssn", expresssn, "mobile", mobile);
    }

    public static Map<String, String> getOrderExpressListParams(String orderid, boolean sameCity) {
        // sameCity true sends CITY_EXPRESSLIST and false ORDER_EXPRESSLIST; orderid is the only
        // field either way.
        return build(sameCity ? TelderoMethods.CITY_EXPRESSLIST : TelderoMethods.ORDER_EXPRESSLIST, "orderid", orderid);
    }

    public static Map<String, String> getRoomGetRoomBrowseListData(String roomid) {
        // roomid is the only field.
        return build(TelderoMethods.ROOM_GET_ROOM_BROWSE_LIST, "roomid", roomid);
    }

    public static Map<String, String> getShopmemberCartListParams() {
        // No fields beyond service and token.
        return build(TelderoMethods.METHOD_SHOPPING_CART_LIST);
    }

    public static Map<String, String> getShopmemberCartRemoveParams(String ids) {
        // ids is forwarded as one string.
        return build(TelderoMethods.METHOD_CART_REMOVE, "ids", ids);
    }

    public static Map<String, String> getSubmitComplaintParams(String id, String type, String content) {
        // id, type and content are strings.
        return build(TelderoMethods.GOODS_CITYRECEPTION_SUBIMIT_COMPLAINT, "id", id, "type", type, "content", content);
    }

    public static Map<String, String> getTCGoodsCreateParams(String goodsid, String optionid, String total) {
        // Uses the same service as getCityreceptionGoodsCreate but sends goodsid, optionid and
        // total instead of the region, title and content fields.
        return build(TelderoMethods.METHOD_CITYRECEPTION_GOODS_CREATE, "goodsid", goodsid, "optionid", optionid, "total", total);
    }

    public static Map<String, String> getTCGoodsDetailsParams(String goodsid) {
        // goodsid is the only field.
        return build(TelderoMethods.CITYRECEPTION_GOODSDETAILS, "goodsid", goodsid);
    }

    public static Map<String, String> getTCGoodsSpecsParams(String goodsid) {
        return build(TelderoMethods.CITYRECEPTION_GOODSSPECS, "goodsid", goodsid);
    }

    public static Map<String, String> getTCOrderSubmitParams(String addressid, String fromcart, String remark) {
        // Three string fields, addressid first.
        return build(TelderoMethods.CITY_ORDER_SUBMIT, "addressid", addressid, "fromcart", fromcart, "remark", remark);
    }

    public static Map<String, String> getTCToggleFavoriteGoodsParams(String goodsid, String isfavorite) {
        // goodsid and isfavorite are strings.
        return build(TelderoMethods.CITY_TOGGLEFAVORITEGOOSA, "goodsid", goodsid, "isfavorite", isfavorite);
    }

    public static Map<String, String> getUserSubPwdParams(String mobile, String code, String paypwd) {
        // paypwd is sent as given beside mobile and code.
        return build(TelderoMethods.METHOD_USER_SUB_PWD, "mobile", mobile, "code", code, "paypwd", paypwd);
    }

    public static Map<String, String> getVideoCityShopParams() {
        // No fields beyond service and token.
        return build(TelderoMethods.METHOD_VIDEO_CITY_SHOP);
    }

    public static Map<String, String> getRoomDashangParams(String roomid, String credit) {
        // credit is a string beside roomid.
        return build(TelderoMethods.ROOM_DASHANG, "roomid", roomid, "credit", credit);
    }

    public static Map<String, String> getSmallVideoGoodsParams(String id) {
        // id is the only field.
        return build(TelderoMethods.METHOD_SMALL_VIDEO_GOODS, "id", id);
    }
}
