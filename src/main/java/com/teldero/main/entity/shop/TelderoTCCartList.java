/*
 * Models a shopping-cart response mapped for Gson. TelderoTCCartList wraps a DataBean that holds a
 * code, a message and an InfoBean, and the InfoBean carries the cart totals and a list of
 * per-merchant ListBean groups. Each ListBean holds that merchant's CartBean items and an optional
 * ShopInfo; when the ShopInfo is present, the merchant id, name and logo getters read from it
 * instead of the flat fields. ListBean also holds a transient coupon, which is set only through
 * setCoupon, and getGoodIds joins its items' goods ids into one comma-separated string. Every
 * CartBean field is a string, and getTotal supplies a default quantity of one.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TelderoTCCartList extends TelderoBaseBean {
    /**
     * Null until it is set or filled from the response, and getData returns it without a null
     * check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries a status code and message next to info, and this class reads info without checking
     * the code first.
     */
    public static class DataBean {
        private int code;
        /**
         * Gson fills msgX from the JSON key msg, so renaming the field does not change the key it
         * reads.
         */
        @SerializedName("msg")
        private String msgX;
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Holds the cart-wide figures and the merchant groups, all kept as received.
         */
        public static class InfoBean {
            /**
             * The totals and the check-all flag are kept as strings exactly as received, and
             * nothing here parses them into numbers.
             */
            private String total_goods;
            private String total;
            private String ischeckall;
            private String totalprice;
            /**
             * getList returns this list unchanged, so unlike ListBean.getCart it can return null.
             */
            private List<ListBean> list;
            private String url;

            public String getIscheckall() {
                return ischeckall;
            }

            public void setIscheckall(String ischeckall) {
                this.ischeckall = ischeckall;
            }

            public String getTotalprice() {
                return totalprice;
            }

            public void setTotalprice(String totalprice) {
                this.totalprice = totalprice;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getTotal_goods() {
                return total_goods;
            }

            public void setTotal_goods(String total_goods) {
                this.total_goods = total_goods;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                /**
                 * Gson reads this list from either a cart key or a list key, and writes it back
                 * under cart.
                 */
                @SerializedName(value = "cart", alternate = "list")
                private List<CartBean> cart;
                /**
                 * When present, its values take priority over merchid, merchname and merchlogo in
                 * the three merchant getters below.
                 */
                private ShopInfo comp;
                /**
                 * 领取优惠券
                 */
                private int lq;


                /**
                 *  店铺优惠信息
                 * */
                private transient TelderoCouponBean.Coupon coupon;
                /**
                 * 是否为头部
                 */
                private boolean isHeader;
                /**
                 * 商户id
                 */
                private String merchid;
                /**
                 * 商户名称
                 */
                private String merchname;
                /**
                 * 商家logo
                 */
                private String merchlogo;

                /**
                 * Returns comp's id whenever comp is non-null, even if that id is null, and falls
                 * back to the merchid field only when comp itself is missing; this means
                 * setMerchid has no visible effect while comp is set.
                 */
                public String getMerchid() {
                    if(comp != null){
                        return comp.getId();
                    }
                    return merchid;
                }

                public void setMerchid(String merchid) {
                    this.merchid = merchid;
                }

                /**
                 * Uses the same priority as getMerchid: comp's name wins whenever comp exists.
                 */
                public String getMerchname() {
                    if(comp != null){
                        return comp.getName();
                    }
                    return merchname;
                }

                public void setMerchname(String merchname) {
                    this.merchname = merchname;
                }


                /**
                 * Uses the same priority as getMerchid: comp's logo wins whenever comp exists,
                 * even if that logo is null.
                 */
                public String getMerchlogo() {
                    if(comp != null){
                        return comp.getMerchlogo();
                    }
                    return merchlogo;
                }

                public void setMerchlogo(String merchlogo) {
                    this.merchlogo = merchlogo;
                }

                /**
                 * The empty list created for a null field is not kept, so items added to it are
                 * lost; use setCart to attach a list.
                 */
                public List<CartBean> getCart() {
                    return cart == null ? new ArrayList<>() : cart;
                }

                public void setCart(List<CartBean> cart) {
                    this.cart = cart;
                }

                /**
                 * Gives a null-safe count without allocating a list, unlike getCart; getGoodIds
                 * relies on it.
                 */
                public int cartSize(){
                    return cart == null ? 0 : cart.size();
                }

                public ShopInfo getComp() {
                    return comp;
                }

                /**
                 * The coupon field is transient, so Gson leaves it out when parsing and when
                 * writing; it holds only what setCoupon stores, and is null otherwise.
                 */
                public TelderoCouponBean.Coupon getCoupon() {
                    return coupon;
                }

                public void setCoupon(TelderoCouponBean.Coupon coupon) {
                    this.coupon = coupon;
                }

                public void setHeader(boolean header) {
                    isHeader = header;
                }

                /**
                 * Returns false until setHeader(true) is called. Because the field is not
                 * transient, Gson can also fill it from an isHeader key.
                 */
                public boolean isHeader() {
                    return isHeader;
                }

                /**
                 * Joins every item's goods id with commas and no trailing comma: the loop appends
                 * the first cartSize - 1 ids, each followed by a comma, and then the last id is
                 * appended alone. For three items with ids 4, 9 and 12 the result is 4,9,12; one
                 * item gives just its id, and no items give an empty string. A null goods id is
                 * appended as the text null.
                 */
                public String getGoodIds(){
                    int cartSize = cartSize();
                    if(cartSize <= 0){
                        return "";
                    }
                    StringBuilder builder = new StringBuilder();
                    for(int i = 0; i < cartSize - 1; i++){
                        builder.append(cart.get(i).getGoodsid()).append(",");
                    }
                    return builder.append(cart.get(cartSize - 1).getGoodsid()).toString();
                }

                /**
                 * Stored as an int, so a missing lq key leaves it at 0.
                 */
                public int getLq() {
                    return lq;
                }

                public void setLq(int lq) {
                    this.lq = lq;
                }

                /**
                 * Represents one cart item as received, with every value, including prices, stock
                 * and flags, held as a string; only getTotal adds a default.
                 */
                public static class CartBean {
                    private String total;
                    private String marketprice;
                    private String optionthumb;
                    private String title;
                    /**
                     * Starts as 1, and because Gson builds CartBean through its implicit no-arg
                     * constructor, the value stays 1 when the JSON has no selected key; an
                     * explicit JSON null still overwrites it.
                     */
                    private String selected = "1";
                    private String goodsid;
                    private String optionid;
                    private String groupid;
                    private String stock;
                    private String optionstock;
                    /**
                     * 最大购买数
                     */
                    private String maxbuy;
                    /**
                     * 商品缩略图
                     * */
                    private String thumb;
                    private String gmarketprice;
                    /**
                     * 商品原价
                     * */
                    private String productprice;
                    /**
                     * 商品状态
                     * */
                    private String status;

                    /**
                     * 商品是否已删除
                     * */
                    private String deleted;
                    /**
                     * 商品是否已选中
                     * */
                    private String checked;
                    /**
                     * 商品规格标题
                     * */
                    private String optiontitle;
                    private String omarketprice;
                    /**
                     * 商品数量单位
                     * */
                    private String unit;
                    /**
                     * 该商品如果有预售已进入期数状态
                     * */
                    private String presellstatus;
                    /**
                     * 该商品预售期是否以结束
                     * */
                    private String is_past;
                    /**
                     * 该商品最大购买数量
                     * */
                    private String totalmaxbuy;
                    /**
                     * 购买数量无货提醒
                     * */
                    private String is_nogoods;
                    /**
                     * 最低消费金额
                     * */
                    private String manbuy;
                    /**
                     * 最低消费金额提醒消息
                     * */
                    private String manbuystr;
                    /**
                     * 数据库id
                     * */
                    private String id;
                    /**
                     * 消息内容
                     * */
                    private String message;

                    /**
                     * manbuy and manbuystr are returned raw, with no numeric parsing and no
                     * empty-string default.
                     */
                    public String getManbuy() {
                        return manbuy;
                    }

                    public void setManbuy(String manbuy) {
                        this.manbuy = manbuy;
                    }

                    public String getMessage() {
                        return message;
                    }

                    public void setMessage(String message) {
                        this.message = message;
                    }

                    public String getManbuystr() {
                        return manbuystr;
                    }

                    public void setManbuystr(String manbuystr) {
                        this.manbuystr = manbuystr;
                    }

                    /**
                     * This id is separate from goodsid and optionid, and getGoodIds uses goodsid
                     * rather than this field.
                     */
                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    /**
                     * Falls back to "1" when TelderoTools.isEmpty(total) holds, so a missing
                     * quantity reads as one item. The stored field is left unchanged, and setTotal
                     * still accepts null.
                     */
                    public String getTotal() {
                        if(TelderoTools.isEmpty(total)){
                            return "1";
                        }
                        return total;
                    }

                    public void setTotal(String total) {
                        this.total = total;
                    }


                    /**
                     * Supplies the ids that ListBean.getGoodIds joins.
                     */
                    public String getGoodsid() {
                        return goodsid;
                    }

                    public void setGoodsid(String goodsid) {
                        this.goodsid = goodsid;
                    }

                    public String getOptionid() {
                        return optionid;
                    }

                    public void setOptionid(String optionid) {
                        this.optionid = optionid;
                    }

                    /**
                     * Returns the stored string with no default, so it reads 1 only until the
                     * initial value has been replaced.
                     */
                    public String getSelected() {
                        return selected;
                    }

                    public void setSelected(String selected) {
                        this.selected = selected;
                    }

                    public String getGroupid() {
                        return groupid;
                    }

                    public void setGroupid(String groupid) {
                        this.groupid = groupid;
                    }

                    public String getStock() {
                        return stock;
                    }

                    public void setStock(String stock) {
                        this.stock = stock;
                    }

                    public String getOptionstock() {
                        return optionstock;
                    }

                    public void setOptionstock(String optionstock) {
                        this.optionstock = optionstock;
                    }

                    public String getMaxbuy() {
                        return maxbuy;
                    }

                    public void setMaxbuy(String maxbuy) {
                        this.maxbuy = maxbuy;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getThumb() {
                        return thumb;
                    }

                    public void setThumb(String thumb) {
                        this.thumb = thumb;
                    }

                    public String getOptionthumb() {
                        return optionthumb;
                    }

                    public void setOptionthumb(String optionthumb) {
                        this.optionthumb = optionthumb;
                    }

                    public String getMarketprice() {
                        return marketprice;
                    }

                    public void setMarketprice(String marketprice) {
                        this.marketprice = marketprice;
                    }

                    public String getGmarketprice() {
                        return gmarketprice;
                    }

                    public void setGmarketprice(String gmarketprice) {
                        this.gmarketprice = gmarketprice;
                    }

                    public String getProductprice() {
                        return productprice;
                    }

                    public void setProductprice(String productprice) {
                        this.productprice = productprice;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public String getDeleted() {
                        return deleted;
                    }

                    public void setDeleted(String deleted) {
                        this.deleted = deleted;
                    }

                    public String getChecked() {
                        return checked;
                    }

                    public void setChecked(String checked) {
                        this.checked = checked;
                    }

                    public String getOptiontitle() {
                        return optiontitle;
                    }

                    public void setOptiontitle(String optiontitle) {
                        this.optiontitle = optiontitle;
                    }

                    public String getOmarketprice() {
                        return omarketprice;
                    }

                    public void setOmarketprice(String omarketprice) {
                        this.omarketprice = omarketprice;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public void setUnit(String unit) {
                        this.unit = unit;
                    }

                    public String getPresellstatus() {
                        return presellstatus;
                    }

                    public void setPresellstatus(String presellstatus) {
                        this.presellstatus = presellstatus;
                    }

                    public String getIs_past() {
                        return is_past;
                    }

                    public void setIs_past(String is_past) {
                        this.is_past = is_past;
                    }

                    public String getTotalmaxbuy() {
                        return totalmaxbuy;
                    }

                    public void setTotalmaxbuy(String totalmaxbuy) {
                        this.totalmaxbuy = totalmaxbuy;
                    }

                    public String getIs_nogoods() {
                        return is_nogoods;
                    }

                    public void setIs_nogoods(String is_nogoods) {
                        this.is_nogoods = is_nogoods;
                    }
                }

                /**
                 * Holds the merchant data nested under comp. It has getters only, so its values
                 * come from parsing, and ListBean reads them in preference to its own merchant
                 * fields.
                 */
                public static class ShopInfo{
                    private String id;
                    private String name;
                    private String merchlogo;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getMerchlogo() {
                        return merchlogo;
                    }
                }
            }
        }
    }
}
