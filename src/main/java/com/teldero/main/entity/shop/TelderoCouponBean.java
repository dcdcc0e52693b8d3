/*
 * Holds a coupon summary as a Serializable BaseEntity: six string totals and a list of nested
 * Coupon entries. Most string getters turn a null field into an empty string, and getList returns
 * a fresh empty ArrayList when no list is set, so callers can read without null checks. Each
 * Coupon can carry a list of TelderoTCCartList cart items. getGood returns that list whole,
 * getGood(int) returns it trimmed, and goodSize gives a null-safe count. A Coupon's currentMoney
 * is transient, so it exists only in memory and is left out of Java serialization.
 */
package com.teldero.main.entity.shop;

import com.http.engine.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TelderoCouponBean extends BaseEntity implements Serializable {
    private String total_user1;
    private String total_user2;
    private String total_user3;
    private String total_unreceived;
    private String total1;
    private String total2;
    /**
     * May stay null, so read it through getList rather than directly.
     */
    private ArrayList<Coupon> list;

    public String getTotal_user1() {
        return total_user1 == null ? "" : total_user1;
    }

    public void setTotal_user1(String total_user1) {
        this.total_user1 = total_user1;
    }

    public String getTotal_user2() {
        return total_user2 == null ? "" : total_user2;
    }

    public void setTotal_user2(String total_user2) {
        this.total_user2 = total_user2;
    }

    public String getTotal_user3() {
        return total_user3 == null ? "" : total_user3;
    }

    public void setTotal_user3(String total_user3) {
        this.total_user3 = total_user3;
    }

    public String getTotal_unreceived() {
        return total_unreceived == null ? "" : total_unreceived;
    }

    public void setTotal_unreceived(String total_unreceived) {
        this.total_unreceived = total_unreceived;
    }

    public String getTotal1() {
        return total1 == null ? "" : total1;
    }

    public void setTotal1(String total1) {
        this.total1 = total1;
    }

    public String getTotal2() {
        return total2 == null ? "" : total2;
    }

    public void setTotal2(String total2) {
        this.total2 = total2;
    }

    /**
     * The empty list returned for a null field is not stored, so anything added to it never
     * reaches this bean; call setList to attach a list.
     */
    public ArrayList<Coupon> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(ArrayList<Coupon> list) {
        this.list = list;
    }

    public static class Coupon implements Serializable{
        /**
         * Named values for the type field: 0 and 1.
         */
        public static final int TYPE_WAIT_TO_GET = 0;
        public static final int TYPE_WATI_TO_USE = 1;
        private String id;
        private String couponname;
        /**
         * deduct and enough start as empty strings, and their getters also turn a later null back
         * into an empty string.
         */
        private String deduct = "";
        private String enough = "";
        private String gettime;
        private String usestarttime;
        private String useendtime;
        private String timestr;
        private String used;
        private String past;
        private String desctitle;


        private int mjtype;
        private int type;
        /**
         * Marked transient, so Java serialization skips it and it reads back as 0 after
         * deserialization.
         */
        private transient float currentMoney;
        /**
         * Holds cart items typed as TelderoTCCartList CartBean; getGood returns it raw, so it may
         * be null.
         */
        private List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> good;

        public List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> getGood() {
            return good;
        }

        public void setGood(List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> good) {
            this.good = good;
        }

        /**
         * Returns at most maxCount items. A null or empty list comes back as it is, and a list no
         * longer than maxCount comes back whole; otherwise the result is the first maxCount items.
         * For example, five items with maxCount 3 give items 0 to 2 as a subList view backed by
         * good, so a change to either list shows in the other.
         */
        public List<TelderoTCCartList.DataBean.InfoBean.ListBean.CartBean> getGood(int maxCount) {
            int goodSize = goodSize();
            // This branch also covers a null list, so the result of getGood(int) can still be
            // null.
            if(goodSize <= 0){
                return good;
            }
            if(goodSize <= maxCount){
                return good;
            }
            return good.subList(0, maxCount);
        }

        public int goodSize(){
            return good == null ? 0 : good.size();
        }

        /**
         * Unlike most getters in this class, this one and getUseendtime return the field as it is,
         * so they can return null.
         */
        public String getUsestarttime() {
            return usestarttime;
        }

        public String getUseendtime() {
            return useendtime;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponname() {
            return couponname == null ? "" : couponname;
        }

        public void setCouponname(String couponname) {
            this.couponname = couponname;
        }

        public String getDeduct() {
            return deduct == null ? "" : deduct;
        }

        public void setDeduct(String deduct) {
            this.deduct = deduct;
        }

        public String getEnough() {
            return enough == null ? "" : enough;
        }

        public void setEnough(String enough) {
            this.enough = enough;
        }

        public String getGettime() {
            return gettime == null ? "" : gettime;
        }

        public void setGettime(String gettime) {
            this.gettime = gettime;
        }

        public String getTimestr() {
            return timestr == null ? "" : timestr;
        }

        public void setTimestr(String timestr) {
            this.timestr = timestr;
        }

        public String getUsed() {
            return used == null ? "" : used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getPast() {
            return past == null ? "" : past;
        }

        public void setPast(String past) {
            this.past = past;
        }

        public String getDesctitle() {
            return desctitle == null ? "" : desctitle;
        }

        public void setDesctitle(String desctitle) {
            this.desctitle = desctitle;
        }

        /**
         * A plain float with no null case; it stays 0 until setCurrentMoney is called.
         */
        public float getCurrentMoney() {
            return currentMoney;
        }

        public void setCurrentMoney(float currentMoney) {
            this.currentMoney = currentMoney;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMjtype() {
            return mjtype;
        }

        public void setMjtype(int mjtype) {
            this.mjtype = mjtype;
        }
    }
}
