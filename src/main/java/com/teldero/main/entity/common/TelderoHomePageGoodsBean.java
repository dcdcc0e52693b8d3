/*
 * Reply entity for home-page goods in two shapes. One is a TelderoBaseBean with a DataBean of msg,
 * code and Goods.InfoList. The other is Goods.Response, a TelderoBaseResponseT whose data is a
 * TelderoBaseData of the same InfoList. Goods itself is observable for data binding, holds mostly
 * read-only strings, and has setters only for selected, groupTypeVtFlag and type.
 */
package com.teldero.main.entity.common;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import java.io.Serializable;
import java.util.List;

public class TelderoHomePageGoodsBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class Goods extends BaseObservable implements Serializable {
        private String id;
        private String title;
        private String waretype;
        private String thumb;
        private String presellstatus;
        private boolean selected;
        private String credit;
        private String profit;
        private String vip_price;
        private int groupTypeVtFlag;
        private String marketprice;
        private String type;
        private String productprice;
        /**
         * Has no setter, so it stays false unless the source sets it reflectively.
         */
        private boolean theSecond;

        public String getId() {
            return id;
        }

        @Bindable
        public String getTitle() {
            return title;
        }

        public String getWaretype() {
            return waretype;
        }

        @Bindable
        public String getThumb() {
            return thumb;
        }

        public String getPresellstatus() {
            return presellstatus;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getCredit() {
            return credit;
        }

        public String getProfit() {
            return profit;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setGroupTypeVtFlag(int groupTypeVtFlag) {
            this.groupTypeVtFlag = groupTypeVtFlag;
        }

        @Bindable
        public String getMarketprice() {
            return marketprice;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getType() {
            return type;
        }

        public int getGroupTypeVtFlag() {
            return groupTypeVtFlag;
        }

        public String getProductprice() {
            return productprice;
        }

        public boolean isTheSecond() {
            return theSecond;
        }

        /**
         * Changing type does not notify observers either.
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * This concrete subclass fixes the generic element type to Goods, which lets a reflective
         * parser such as Gson read the element type from the superclass.
         */
        public static class InfoList extends TelderoBaseInfoList<Goods> {
        }

        public static class Response extends TelderoBaseResponseT<TelderoBaseData<InfoList>> {
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        /**
         * Typed as Goods.InfoList, so isEmpty() and size() are available, and both treat a null
         * list as empty.
         */
        private Goods.InfoList info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public Goods.InfoList getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
