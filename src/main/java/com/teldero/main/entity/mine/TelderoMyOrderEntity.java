/*
 * Holds the "my orders" reply as nested beans, read from the top down: getData, then getInfo, then
 * getList for the orders, then getGoods or getGoodslist for each order's items. Every level is a
 * separate static class that implements Serializable, so a whole order or item can be passed along
 * as a serialized object. All values, including prices and counts, are kept as strings, and
 * callers must parse them themselves. Any level can be null when the reply lacks it, so readers
 * should check each step of the chain.
 */
package com.teldero.main.entity.mine;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoMyOrderEntity extends TelderoBaseBean {
    /**
     * The only content this class adds to the base bean; it stays null until something fills it,
     * because no setter exists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only wraps info, so a caller always goes through one more getter before reaching the order
     * list.
     */
    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        /**
         * Holds the list of orders; the list is null, not empty, when no list was filled in.
         */
        public static class InfoBean implements Serializable {
            private List<DataBean.InfoBean.ListItem> list;

            public List<DataBean.InfoBean.ListItem> getList() {
                return list;
            }

            /**
             * One order. Apart from price and dispatchprice, which have setters, its fields have
             * only getters, so they are filled either by the three-argument constructor or by
             * something that writes the private fields directly.
             */
            public static class ListItem implements Serializable {
                private String status;
                private String id;
                /**
                 * goods and goodslist are separate fields of the same item type; each getter
                 * returns its own list, and one can be null while the other holds items.
                 */
                private List<DataBean.InfoBean.ListItem.GoodsItem> goods;
                /**
                 * Money and count values such as price_total, price and dispatchprice are strings,
                 * so adding them up needs parsing first; a null or non-numeric value has to be
                 * handled by the caller.
                 */
                private String price_total;
                private String dispatchprice;
                private List<DataBean.InfoBean.ListItem.GoodsItem> goodslist;
                private String price;
                private String express_total;
                private String logno;
                private String merchGroupName;
                private String skillGroup;
                private String statustitle;
                private String addressid;
                private String createtime;
                private String express;
                private String expresscom;
                private String expresssn;
                private String goodscount;
                private String kf_mobile;
                private String merchname;
                private String mobile;
                private String number_total;
                private String open_status;
                private String ordersn;
                private String url;
                /**
                 * Fills only three fields, in this argument order: new ListItem("7", "19.90", "3")
                 * gives id "7", price "19.90" and addressid "3", and every other field stays null.
                 */
                public ListItem(String a0, String a1, String a2) { id = a0; price = a1; addressid = a2; }
                /**
                 * Leaves every field null; used where the fields are filled afterwards, by the
                 * setters or from outside.
                 */
                public ListItem() {}

                public String getStatus() {
                    return status;
                }

                public String getId() {
                    return id;
                }

                public List<DataBean.InfoBean.ListItem.GoodsItem> getGoods() {
                    return goods;
                }

                public String getPrice_total() {
                    return price_total;
                }

                public String getDispatchprice() {
                    return dispatchprice;
                }

                public List<DataBean.InfoBean.ListItem.GoodsItem> getGoodslist() {
                    return goodslist;
                }

                public String getPrice() {
                    return price;
                }

                /**
                 * One of only two mutators on an order, so price can be overwritten after
                 * construction while price_total keeps its old value.
                 */
                public void setPrice(String price) {
                    this.price = price;
                }

                public String getExpress_total() {
                    return express_total;
                }

                public String getLogno() {
                    return logno;
                }

                public String getMerchGroupName() {
                    return merchGroupName;
                }

                public String getSkillGroup() {
                    return skillGroup;
                }

                public String getStatustitle() {
                    return statustitle;
                }

                public String getAddressid() {
                    return addressid;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getExpress() {
                    return express;
                }

                public String getExpresscom() {
                    return expresscom;
                }

                public String getExpresssn() {
                    return expresssn;
                }

                public String getGoodscount() {
                    return goodscount;
                }

                public String getKf_mobile() {
                    return kf_mobile;
                }

                public String getMerchname() {
                    return merchname;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getNumber_total() {
                    return number_total;
                }

                public String getOpen_status() {
                    return open_status;
                }

                public String getOrdersn() {
                    return ordersn;
                }

                public String getUrl() {
                    return url;
                }

                /**
                 * The other mutator on an order; setting dispatchprice leaves price and
                 * price_total unchanged, so any totals shown elsewhere are not recomputed here.
                 */
                public void setDispatchprice(String dispatchprice) {
                    this.dispatchprice = dispatchprice;
                }

                /**
                 * One item of an order. Most fields have both a setter and a getter, so items can
                 * be built by hand. optiontitle has a getter only, so it stays null unless filled
                 * directly.
                 */
                public static class GoodsItem implements Serializable {
                    private String goodsid;
                    private String price;
                    private String thumb;
                    private String title;
                    private String total;
                    private String count;
                    private String credit;
                    private String optiontitle;
                    /**
                     * Starts with every field null; the setters fill it one field at a time.
                     */
                    public GoodsItem() {}

                    public void setGoodsid(String goodsid) {
                        this.goodsid = goodsid;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setThumb(String thumb) {
                        this.thumb = thumb;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setTotal(String total) {
                        this.total = total;
                    }

                    public String getCount() {
                        return count;
                    }

                    public String getCredit() {
                        return credit;
                    }

                    public String getOptiontitle() {
                        return optiontitle;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getThumb() {
                        return thumb;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getTotal() {
                        return total;
                    }

                    public void setCount(String count) {
                        this.count = count;
                    }

                    public void setCredit(String credit) {
                        this.credit = credit;
                    }
                }
            }
        }
    }
}
