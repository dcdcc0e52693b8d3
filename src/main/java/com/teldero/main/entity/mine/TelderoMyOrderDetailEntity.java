/*
 * Holds an order detail response and one helper that turns an after-sale code into display text.
 * getData().getInfo() leads to an InfoBean that gathers the order record (LogBean), a skill team
 * bean, the list of goods and the delivery address. Every money, time and status field is kept as
 * a String, so callers format or parse them. A GoodsBean's can_aftersale string can be passed to
 * CanAfterSaleStatus.getCanAftersaleText, and setCan_aftersale changes that value on a loaded item
 * so the text can be recomputed.
 */
package com.teldero.main.entity.mine;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.util.TelderoResUtil;
import java.io.Serializable;
import java.util.List;

public class TelderoMyOrderDetailEntity extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds no state and only groups the static mapping below, so it is used without creating an
     * instance.
     */
    public static class CanAfterSaleStatus implements Serializable {

        /** "1" may request, "2"/"4" in progress, "3" done; anything else shows no button. */
        public static String getCanAftersaleText(String canAftersale) {
            // Putting the literal on the left keeps a null code from throwing, so null falls
            // through to the empty string. The texts are looked up by R.string id, so the wording
            // lives in resources, not here.
            if ("1".equals(canAftersale))
                return TelderoResUtil.getString(R.string.string_request_aftersale);
            // "2" and "4" both produce the in-progress text, so a caller cannot tell them apart
            // from this result.
            if ("2".equals(canAftersale) || "4".equals(canAftersale))
                return TelderoResUtil.getString(R.string.string_aftersale_ing);
            if ("3".equals(canAftersale))
                return TelderoResUtil.getString(R.string.string_aftersale_success);
            // Returns an empty string rather than null, so callers can use the result without a
            // null check; for example "0", "5" and null all land here.
            return "";
        }
    }

    /**
     * Unlike the other responses in these files, this DataBean exposes only info, with no code or
     * msg at this level.
     */
    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        /**
         * Aggregates four parts of one order; each getter returns null when that part was not
         * filled.
         */
        public static class InfoBean implements Serializable {
            private DataBean.InfoBean.LogBean log;
            private com.teldero.main.entity.mine.TelderoSkillTeamBean skill;
            private List<DataBean.InfoBean.GoodsBean> goods;
            private DataBean.InfoBean.AddressBean address;

            public DataBean.InfoBean.LogBean getLog() {
                return log;
            }

            public com.teldero.main.entity.mine.TelderoSkillTeamBean getSkill() {
                return skill;
            }

            public List<DataBean.InfoBean.GoodsBean> getGoods() {
                return goods;
            }

            public DataBean.InfoBean.AddressBean getAddress() {
                return address;
            }

            /**
             * The delivery address is split into province, city, area and street text, plus the
             * recipient's name and mobile; joining them for display is left to callers.
             */
            public static class AddressBean implements Serializable {
                private String address;
                private String area;
                private String city;
                private String mobile;
                private String province;
                private String realname;

                public String getAddress() {
                    return address;
                }

                public String getArea() {
                    return area;
                }

                public String getCity() {
                    return city;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getProvince() {
                    return province;
                }

                public String getRealname() {
                    return realname;
                }
            }

            /**
             * One ordered goods line. count and credit are strings, so a line total needs parsing:
             * count "2" and credit "15" give 30 only after both are converted.
             */
            public static class GoodsBean implements Serializable {
                private String goodsid;
                private String count;
                private String credit;
                private String thumb;
                private String title;
                /**
                 * A string that can be passed to CanAfterSaleStatus.getCanAftersaleText; for
                 * example, "1" maps to the request text and "4" to the in-progress text.
                 */
                private String can_aftersale;
                private String commentstatus;
                private String order_goodsid;
                private String refundid;
                /**
                 * commentstatus and commentStatusString are separate fields, and nothing here
                 * derives one from the other.
                 */
                private String commentStatusString;
                private String optiontitle;

                public String getGoodsid() {
                    return goodsid;
                }

                public String getCount() {
                    return count;
                }

                public String getCredit() {
                    return credit;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getTitle() {
                    return title;
                }

                public String getCan_aftersale() {
                    return can_aftersale;
                }

                public String getCommentstatus() {
                    return commentstatus;
                }

                public String getOrder_goodsid() {
                    return order_goodsid;
                }

                public String getRefundid() {
                    return refundid;
                }

                public String getCommentStatusString() {
                    return commentStatusString;
                }

                public String getOptiontitle() {
                    return optiontitle;
                }

                /**
                 * Changes the code on an already loaded item. For example, changing it from "1" to
                 * "2" makes getCanAftersaleText return the in-progress text instead of the request
                 * text.
                 */
                public void setCan_aftersale(String can_aftersale) {
                    this.can_aftersale = can_aftersale;
                }
            }

            /**
             * The order record: ids, serial numbers, timestamps, prices, express details and a
             * status with its title, all held as strings.
             */
            public static class LogBean implements Serializable {
                private String id;
                private String couponprice;
                private String createtime;
                private String deduction_price;
                private String dispatchprice;
                private String donetime;
                private String paytime;
                /**
                 * status and statustitle arrive as a pair of strings; nothing here derives the
                 * title from the status.
                 */
                private String status;
                private String totalcredit;
                private String addressid;
                private String express_total;
                private String logno;
                private String statustitle;
                private String express;
                private String expresscom;
                private String expresssn;
                private String merchname;
                /**
                 * orderprice, price, couponprice, deduction_price, dispatchprice and express_total
                 * are strings, so "10.5" plus "2" gives 12.5 only after Double.parseDouble on
                 * each.
                 */
                private String orderprice;
                private String ordersn;
                private String price;
                private String total_credit;

                public String getId() {
                    return id;
                }

                public String getCouponprice() {
                    return couponprice;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getDeduction_price() {
                    return deduction_price;
                }

                public String getDispatchprice() {
                    return dispatchprice;
                }

                public String getDonetime() {
                    return donetime;
                }

                public String getPaytime() {
                    return paytime;
                }

                public String getStatus() {
                    return status;
                }

                public String getTotalcredit() {
                    return totalcredit;
                }

                public String getAddressid() {
                    return addressid;
                }

                public String getExpress_total() {
                    return express_total;
                }

                public String getLogno() {
                    return logno;
                }

                public String getStatustitle() {
                    return statustitle;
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

                public String getMerchname() {
                    return merchname;
                }

                public String getOrderprice() {
                    return orderprice;
                }

                public String getOrdersn() {
                    return ordersn;
                }

                public String getPrice() {
                    return price;
                }

                public String getTotal_credit() {
                    return total_credit;
                }
            }
        }
    }
}
