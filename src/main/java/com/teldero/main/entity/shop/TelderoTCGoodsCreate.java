/*
 * Describes an order-creation response: data holds code, a message and an info block with the
 * goods lines, three price strings and a delivery address. Gson reads the JSON key "msg" into msgX
 * through @SerializedName, so the Java field name can differ from the key. All nested types only
 * expose getters.
 */
package com.teldero.main.entity.shop;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoTCGoodsCreate extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * Renaming this field without keeping the annotation would make Gson look for a "msgX" key
         * and leave the message null.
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
            private List<GoodsBean> goods;
            /**
             * The three prices are separate strings and this class does not relate them, so any
             * check that totalprice equals goods plus dispatch has to parse them first.
             */
            private String goodsprice;
            private String dispatchprice;
            private String totalprice;
            private AddressBean address;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public String getGoodsprice() {
                return goodsprice;
            }

            public String getDispatchprice() {
                return dispatchprice;
            }

            public String getTotalprice() {
                return totalprice;
            }

            public AddressBean getAddress() {
                return address;
            }

            public static class GoodsBean implements Serializable {
                private String title;
                /**
                 * Total is text, not a number, so quantity math needs a parse.
                 */
                private String total;

                public String getTitle() {
                    return title;
                }

                public String getTotal() {
                    return total;
                }
            }

            /**
             * One address per response; id identifies it and the rest are plain text parts split
             * into province, city, area and street address.
             */
            public static class AddressBean implements Serializable {
                private String address;
                private String area;
                private String city;
                private String id;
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

                public String getId() {
                    return id;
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
        }
    }
}
