/*
 * Models a shop-info response for Android data binding: DataBean's info field is an InfoData,
 * which extends BaseObservable so that views bound to it can be told of changes. Data is only a
 * container class with no fields of its own. Most InfoData fields are read-only strings filled
 * from the response; setIs_favorite is the one mutator, and it fires a property-change
 * notification after storing the value.
 */
package com.teldero.main.entity.shop;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoShopInfo extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean reaches InfoData through this class, as Data.InfoData.
     */
    public static class Data implements Serializable {

        /**
         * Being a BaseObservable lets layouts listen for property changes on this object, and only
         * changes made through setIs_favorite notify them.
         */
        public static class InfoData extends BaseObservable implements Serializable {
            private String is_favorite;
            private String address;
            private String company;
            private String delivery_fee;
            private String distance;
            private String introduction;
            /**
             * The coordinates are kept as text, so parse them before numeric use; they are null
             * when absent.
             */
            private String lat;
            private String lng;
            private String logo;
            private String notice;
            private String share_desc;
            private String share_icon;
            private String share_link;
            private String share_title;
            private String thumb;
            private String fansnum;
            private String mobile;
            private String is_live;
            private String roomid;
            private String msgnum;
            private String customer_service;

            public String getIs_favorite() {
                return is_favorite;
            }

            public String getAddress() {
                return address;
            }

            public String getCompany() {
                return company;
            }

            @Bindable
            public String getDelivery_fee() {
                return delivery_fee;
            }

            public String getDistance() {
                return distance;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getLogo() {
                return logo;
            }

            public String getNotice() {
                return notice;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public String getShare_icon() {
                return share_icon;
            }

            public String getShare_link() {
                return share_link;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getFansnum() {
                return fansnum;
            }

            public String getMobile() {
                return mobile;
            }

            public String getIs_live() {
                return is_live;
            }

            public String getRoomid() {
                return roomid;
            }

            public String getMsgnum() {
                return msgnum;
            }

            public String getCustomer_service() {
                return customer_service;
            }

            public void setIs_favorite(String is_favorite) {
                this.is_favorite = is_favorite;
                // Stores the new value first and then calls notifyPropertyChanged with the
                // generated BR.is_favorite id, so observers that re-read the getter during
                // notification get the updated value; reversing the two steps would let them read
                // the old one.
                notifyPropertyChanged(com.teldero.jiuyuanke.BR.is_favorite);
            }
        }
    }

    /**
     * Response wrapper whose info is typed as Data.InfoData, so it carries the observable object
     * directly.
     */
    public static class DataBean implements Serializable {
        private String msg;
        private Data.InfoData info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public Data.InfoData getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
