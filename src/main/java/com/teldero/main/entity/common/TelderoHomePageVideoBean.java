/*
 * Models a response that carries a list of video entries. The top-level bean holds a DataBean with
 * a code, a message and an InfoBean, and the InfoBean holds the Video list and a total.
 * getDataCode and getVideoList walk that chain and check for null, so callers need not test each
 * level. Each Video is a BaseObservable whose counts and flags arrive as strings; helper methods
 * turn the "1"/"0" flags into booleans and turn unparseable numbers into zero. Only the thumb,
 * title and updatetime getters are marked @Bindable.
 */
package com.teldero.main.entity.common;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoHomePageVideoBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The data block's code (-1 without one). */
    public int getDataCode() {
        return data == null ? -1 : data.getCode();
    }

    /** The data block's list, or null. */
    public List<Video> getVideoList() {
        return data == null || data.getInfo() == null ? null : data.getInfo().getList();
    }

    public static class DataBean implements Serializable {
        private String msg;
        private int code;
        private InfoBean info;

        public String getMsg() {
            return msg;
        }

        public int getCode() {
            return code;
        }

        public InfoBean getInfo() {
            return info;
        }
    }

    public static class InfoBean implements Serializable {
        private List<Video> list;
        /**
         * total is text, not a number, so parse it before comparing it with the list size.
         */
        private String total;

        public List<Video> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * Extends BaseObservable so data binding can observe it, but none of the setters here calls
     * notifyPropertyChanged, so changing a field through them does not by itself refresh bound
     * views.
     */
    public static class Video extends BaseObservable implements Serializable {
        private String id;
        private String thumb;
        private String merchid;
        /**
         * goodslist reuses the Video type for its entries, so each goods item exposes the same
         * fields as a video.
         */
        private List<Video> goodslist;
        private String room_type;
        private String title;
        private String videotype;
        private String merchtype;
        private String zhibo_icon;
        /**
         * isfocus and isfavorite hold "1" for true; isFocus and isFavorite treat any other value,
         * including null, as false, and setFocus and setFavorite write back "1" or "0".
         */
        private String isfocus;
        private String mutitle;
        private String storename;
        private String viewcount;
        private String logo;
        private String share_des;
        private String share_icon;
        private String share_title;
        private String share_url;
        private String zhiboid;
        private Video.CitymerchBean citymerch;
        private String commentcount;
        private String downloadurl;
        private String favcount;
        private String sharecount;
        private String isfavorite;
        private String description;
        private String hasGoods;
        private String is_past;
        /**
         * logicId is the only int field among the plain values and has its own setter, so it reads
         * 0 until set.
         */
        private int logicId;
        private String muthumb;
        private String second;
        private String updatetime;
        private String videourl;
        private String price;

        public String getId() {
            return id;
        }

        @Bindable
        public String getThumb() {
            return thumb;
        }

        public String getMerchid() {
            return merchid;
        }

        public List<Video> getGoodslist() {
            return goodslist;
        }

        public String getRoom_type() {
            return room_type;
        }

        @Bindable
        public String getTitle() {
            return title;
        }

        public String getVideotype() {
            return videotype;
        }

        public String getMerchtype() {
            return merchtype;
        }

        public String getZhibo_icon() {
            return zhibo_icon;
        }

        /**
         * Raw setter that stores any string; a value other than "1" makes isFocus return false.
         */
        public void setIsfocus(String isfocus) {
            this.isfocus = isfocus;
        }

        public String getMutitle() {
            return mutitle;
        }

        public boolean isFavorite() {
            return "1".equals(isfavorite);
        }

        public String getIsfocus() {
            return isfocus;
        }

        public String getStorename() {
            return storename;
        }

        public String getViewcount() {
            return viewcount;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Parses id as a long; a null or non-numeric id yields 0 instead of throwing, for example
         * "42" gives 42 and "abc" gives 0.
         */
        public long getIdLong() {
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getShare_des() {
            return share_des;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getZhiboid() {
            return zhiboid;
        }

        public boolean isFocus() {
            return "1".equals(isfocus);
        }

        public void setFocus(boolean focus) {
            isfocus = focus ? "1" : "0";
        }

        public Video.CitymerchBean getCitymerch() {
            return citymerch;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getFavcount() {
            return favcount;
        }

        public String getSharecount() {
            return sharecount;
        }

        public void setIsfavorite(String isfavorite) {
            this.isfavorite = isfavorite;
        }

        /**
         * Adds step to the parsed favorite count, clamps the sum at zero and stores it back as
         * text: "5" with -1 gives "4", "0" with -1 gives "0", and a null or unparseable count
         * starts from 0.
         */
        public void addFavoriteCount(int step) {
            favcount = String.valueOf(Math.max(0, toInt(favcount) + step));
        }

        /**
         * Sharing needs a share_url that is neither null nor empty; a string of spaces still
         * counts as shareable.
         */
        public boolean canShare() {
            return share_url != null && !share_url.isEmpty();
        }

        /**
         * Numeric view of commentcount through toInt, so null or non-numeric text reads as 0.
         */
        public int getCommentcountInt() {
            return toInt(commentcount);
        }
        
        /**
         * Shared counter parser: Integer.parseInt throws NumberFormatException for null, empty,
         * non-numeric or out-of-range input, and every such case becomes 0.
         */
        private static int toInt(String s) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getDescription() {
            return description;
        }

        public String getHasGoods() {
            return hasGoods;
        }

        public String getIs_past() {
            return is_past;
        }

        public int getLogicId() {
            return logicId;
        }

        public String getMuthumb() {
            return muthumb;
        }

        public String getSecond() {
            return second;
        }

        @Bindable
        public String getUpdatetime() {
            return updatetime;
        }

        public String getVideourl() {
            return videourl;
        }

        /**
         * Stores the new count as text; getCommentcountInt parses it again on each call.
         */
        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

        public void setFavorite(boolean favorite) {
            isfavorite = favorite ? "1" : "0";
        }

        public void setLogicId(int logicId) {
            this.logicId = logicId;
        }

        public void setSharecount(String sharecount) {
            this.sharecount = sharecount;
        }

        /**
         * One of the few fields a caller can replace after the object has been built.
         */
        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Holds a merchant's company name, reached through getCitymerch, which returns null unless
         * citymerch was filled.
         */
        public static class CitymerchBean implements Serializable {
            private String company;

            public String getCompany() {
                return company;
            }
        }
    }
}
