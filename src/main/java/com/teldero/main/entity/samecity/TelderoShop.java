/*
 * Holds one shop's listing data and, by extending BaseObservable, lets data-binding layouts read
 * the getters marked @Bindable. Alongside the raw fields it derives display strings for distance
 * and city, and gives bounds-checked access to the shop's goods list. Nested types add a group
 * wrapper over a list of shops, a goods record and a Popularity subtype. A view-side flag kept out
 * of serialization sits on both the shop and the group.
 */
package com.teldero.main.entity.samecity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.teldero.main.entity.base.TelderoBaseInfoList;

import java.util.ArrayList;
import java.util.List;

public class TelderoShop extends BaseObservable {

    private String shopid;
    private String company;
    private String logo;
    private String thumb;
    /**
     * Read as kilometres by getSameCityFormatDistance, which multiplies by 1000 before comparing
     * with 500 metres.
     */
    private double distance;

    private String lat;
    private String lng;
    private String province;
    private String city;
    private String area;
    private String displayorder;

    private String new_shop_img;
    private String popularity_shop_img;
    private String sales;
    private String viewcount;
    private int is_live;
    private String room_type;
    private String roomid;
    private String chatroomid;
    private String chatroomid_tim;
    private float star;
    private String is_favorite;

    private String videotype;
    private String notice;
    private int isbigImg;

    //view use
    private transient int groupTypeVtFlag;

    public int getGroupTypeVtFlag() {
        return groupTypeVtFlag;
    }

    public void setGroupTypeVtFlag(int groupTypeVtFlag) {
        this.groupTypeVtFlag = groupTypeVtFlag;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    @Bindable
    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    /**
     * A list of shops that carries its own transient view flag, kept apart from the flags on the
     * shops inside it.
     */
    public static class BobaoShopGroup extends TelderoBaseInfoList<TelderoShop> {
        private transient int groupTypeVtFlag;

        public int getGroupTypeVtFlag() {
            return groupTypeVtFlag;
        }

        public void setGroupTypeVtFlag(int groupTypeVtFlag) {
            this.groupTypeVtFlag = groupTypeVtFlag;
        }
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    @Bindable
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @Bindable
    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Bindable
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Bindable
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Bindable
    public double getDistance() {
        return distance;
    }

    public String getSameCityFormatDistance() {
        // A distance of 0.3 becomes 300 and so gives "<500m", while 1.234 gives "1.23km".
        // String.format uses the default locale, so the decimal separator may be a comma.
        return distance * 1000 < 500 ? "<500m" : String.format("%.2fkm", distance);
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public String getLimitedCity() {
        // A null city counts as length 0 and is returned as null. Up to three characters pass
        // through unchanged, and "Guangzhou" becomes "Gua...".
        return ((city == null ? 0 : city.length()) <= 3) ? city : city.substring(0, 3) + "...";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getNew_shop_img() {
        return new_shop_img;
    }

    public void setNew_shop_img(String new_shop_img) {
        this.new_shop_img = new_shop_img;
    }

    public String getPopularity_shop_img() {
        return popularity_shop_img;
    }

    public void setPopularity_shop_img(String popularity_shop_img) {
        this.popularity_shop_img = popularity_shop_img;
    }

    @Bindable
    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getChatroomid() {
        return chatroomid;
    }

    public void setChatroomid(String chatroomid) {
        this.chatroomid = chatroomid;
    }

    public String getChatroomid_tim() {
        return chatroomid_tim;
    }

    public void setChatroomid_tim(String chatroomid_tim) {
        this.chatroomid_tim = chatroomid_tim;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public int getIsbigImg() {
        return isbigImg;
    }

    public void setIsbigImg(int isbigImg) {
        this.isbigImg = isbigImg;
    }

    /**
     * One item in goods_list: id, title, thumbnail and market price as strings, plus an int that
     * is only stored and read back here.
     */
    public static class Good {
        private String id;
        private String title;
        private String thumb;
        private String marketprice;
        private int imageresouce;

        public int getImageresouce() {
            return imageresouce;
        }

        public void setImageresouce(int imageresouce) {
            this.imageresouce = imageresouce;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }
    }

    private List<Good> goods_list;

    public List<Good> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Good> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Treats a missing goods list as empty, which lets getGood and getGoodThumbs run without their
     * own null checks.
     */
    public int getGoodsSize() {
        return goods_list == null ? 0 : goods_list.size();
    }

    /**
     * Returns null for any position at or past the size, which covers every position when the list
     * is null. A negative position still reaches List.get and throws.
     */
    public Good getGood(int position) {
        if (position >= getGoodsSize()) {
            return null;
        }
        return goods_list.get(position);
    }

    /**
     * Builds a new list of each good's thumb in order. getGood cannot return null here because i
     * stays below the size, but a good with no thumb adds a null entry.
     */
    public List<String> getGoodThumbs() {
        int size = getGoodsSize();
        List<String> thumbs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            thumbs.add(getGood(i).thumb);
        }
        return thumbs;
    }

    /**
     * Adds nothing to TelderoShop and exists only as a distinct type.
     */
    public static class Popularity extends TelderoShop {

    }

}
