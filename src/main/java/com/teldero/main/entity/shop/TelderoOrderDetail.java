/*
 * Models an order-detail response: DataBean wraps a status code, a message and an InfoBean that
 * groups the order lines, the delivery address, discount data and several price strings. Gson
 * fills the fields by name, and @SerializedName maps a key that differs from its field name. Only
 * AddressBean can be built and changed by callers, through its public constructor and setters; the
 * other classes are read-only here. Two helpers soften bad data: getEdunareasNotEmpty turns null
 * into an empty string, and getCouponcountInt turns unparsable counts into 0.
 */
package com.teldero.main.entity.shop;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoOrderDetail extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * The JSON key "msg" lands in msgX because of this annotation; renaming the field alone
         * does not change what is read, but changing the annotation value does.
         */
        @SerializedName("msg")
        private String msgX;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public String getMsgX() {
            return msgX;
        }

        public static class InfoBean implements Serializable {
            private List<DataBean.InfoBean.GoodsBean> goods;
            private DataBean.InfoBean.AddressBean address;
            private DataBean.InfoBean.DiscountBean discount;
            /**
             * All money values are strings exactly as sent, so arithmetic needs parsing, and a
             * missing key leaves null rather than zero.
             */
            private String deduction_price_remain;
            private String deduction_price_use;
            private String orderprice;
            private String canpay;
            private String deduction_price;
            private String dispatchprice;
            private String deduction_price_max;

            public List<DataBean.InfoBean.GoodsBean> getGoods() {
                return goods;
            }

            public DataBean.InfoBean.AddressBean getAddress() {
                return address;
            }

            public DataBean.InfoBean.DiscountBean getDiscount() {
                return discount;
            }

            public String getDeduction_price_remain() {
                return deduction_price_remain;
            }

            public String getDeduction_price_use() {
                return deduction_price_use;
            }

            public String getOrderprice() {
                return orderprice;
            }

            public String getCanpay() {
                return canpay;
            }

            public String getDeduction_price() {
                return deduction_price;
            }

            public String getDispatchprice() {
                return dispatchprice;
            }

            public String getDeduction_price_max() {
                return deduction_price_max;
            }

            /**
             * Unlike the other nested beans, this one has a no-argument constructor and setters,
             * so an address can be built or edited on the client and still have the same shape as
             * one read from the response.
             */
            public static class AddressBean implements Serializable {
                private String address;
                private String area;
                private String city;
                private String mobile;
                private String province;
                private String realname;
                private String id;
                public AddressBean() {}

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

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getId() {
                    return id;
                }
            }

            /**
             * One order line; counts, prices and flags such as is_deduction are all strings, so
             * comparisons and sums depend on the caller's own parsing.
             */
            public static class GoodsBean implements Serializable {
                private String fromtype;
                private String count;
                private String fromid;
                private String goodsid;
                private String optionid;
                private String is_deduction;
                private String reduceCurrentInput;
                private String groupid;
                private String optionname;
                private String realprice;
                private String thumb;
                private String title;
                private String total;
                private String total_money;
                /**
                 * The only GoodsBean field with a null-safe getter; its raw value is not exposed.
                 */
                private String edunareas;

                public String getFromtype() {
                    return fromtype;
                }

                public String getCount() {
                    return count;
                }

                public String getFromid() {
                    return fromid;
                }

                public String getGoodsid() {
                    return goodsid;
                }

                public String getOptionid() {
                    return optionid;
                }

                public String getIs_deduction() {
                    return is_deduction;
                }

                public String getReduceCurrentInput() {
                    return reduceCurrentInput;
                }

                public String getGroupid() {
                    return groupid;
                }

                public String getOptionname() {
                    return optionname;
                }

                public String getRealprice() {
                    return realprice;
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

                public String getTotal_money() {
                    return total_money;
                }

                /**
                 * Returns the stored text, or "" when the key was missing or null, so callers can
                 * call length() or equals() without a null check; for example, an absent edunareas
                 * yields "".
                 */
                public String getEdunareasNotEmpty() {
                    return edunareas == null ? "" : edunareas;
                }
            }

            public static class DiscountBean implements Serializable {
                private String discountprice;
                /**
                 * Stored as text and read only through getCouponcountInt, which converts it to an
                 * int.
                 */
                private String couponcount;

                /**
                 * Parses couponcount with Integer.parseInt and falls back to 0 whenever parsing
                 * throws: "3" gives 3 and "-1" gives -1, while null, "", "2.0" or "3000000000"
                 * (beyond int range) all give 0, so a 0 cannot tell "no coupons" apart from bad
                 * data.
                 */
                public int getCouponcountInt() {
                    try {
                        return Integer.parseInt(couponcount);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }

                public String getDiscountprice() {
                    return discountprice;
                }
            }
        }
    }
}
