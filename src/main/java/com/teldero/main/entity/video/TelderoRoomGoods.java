/*
 * Models a goods list response. Each ListBean has text fields such as goodtype, presellstatus and
 * marketprice, a specs list that reuses the Specs type from TelderoGoodsSpecs, and a
 * CountDownTimer slot. The timer is runtime-only state kept beside the response data, so a caller
 * can attach a timer to the item it belongs to.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoRoomGoods extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            private List<DataBean.InfoBean.ListBean> list;

            public List<DataBean.InfoBean.ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String goodtype;
                private String presellstatus;
                private String title;
                private String id;
                private String thumb;
                private String marketprice;
                private List<com.teldero.main.entity.shop.TelderoGoodsSpecs.DataBean.InfoBean.Specs> specs;
                /**
                 * transient keeps the timer out of Java serialization, which is needed because the
                 * class is Serializable and CountDownTimer is not; after a serialize and restore
                 * round trip the field is null.
                 */
                private transient android.os.CountDownTimer countDownTimer;

                public String getGoodtype() {
                    return goodtype;
                }

                public String getPresellstatus() {
                    return presellstatus;
                }

                public String getTitle() {
                    return title;
                }

                public String getId() {
                    return id;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getMarketprice() {
                    return marketprice;
                }

                public List<com.teldero.main.entity.shop.TelderoGoodsSpecs.DataBean.InfoBean.Specs> getSpecs() {
                    return specs;
                }

                public android.os.CountDownTimer getCountDownTimer() {
                    return countDownTimer;
                }

                /**
                 * Storing a new timer does nothing to the previous one, so the caller cancels the
                 * old timer first if it should stop.
                 */
                public void setCountDownTimer(android.os.CountDownTimer countDownTimer) {
                    this.countDownTimer = countDownTimer;
                }
            }
        }
    }
}
