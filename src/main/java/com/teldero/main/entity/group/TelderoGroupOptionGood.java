/*
 * Holds one option in a list parsed from JSON, with a transient theLast flag that the list code
 * sets after parsing. The nested Info adds an advertisement object beside the list, and Ad carries
 * its link and picture.
 */
package com.teldero.main.entity.group;

import com.teldero.main.entity.base.TelderoBaseInfoList;

public class TelderoGroupOptionGood {
    private String gid;//是列表项id
    private String thumb;//商品缩略图320x320
    private String title;//商品标题
    private String groupsprice;//团购价格
    private String groupnum;//团购人数
    /**
     * remainnum and groupstock are ints, so Gson parses them as numbers and fails on a non-numeric
     * value, unlike the String fields around them.
     */
    private int remainnum;//剩余份数
    private int groupstock;//商品库存
    private String rate;//开团比
    private String marketprice;//市场价格
    private String goodsbigthumb;//商品详情缩率不。
    //在列表的时候需要知道当前是否是最后一个，因为最后一个需要特殊的底边间隔及衬。
    private transient boolean theLast;

    public String getGid() {
        return gid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupsprice() {
        return groupsprice;
    }

    public void setGroupsprice(String groupsprice) {
        this.groupsprice = groupsprice;
    }

    public String getGroupnum() {
        return groupnum;
    }

    public void setGroupnum(String groupnum) {
        this.groupnum = groupnum;
    }

    public int getRemainnum() {
        return remainnum;
    }

    public void setRemainnum(int remainnum) {
        this.remainnum = remainnum;
    }

    public int getGroupstock() {
        return groupstock;
    }

    public void setGroupstock(int groupstock) {
        this.groupstock = groupstock;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getGoodsbigthumb() {
        return goodsbigthumb;
    }

    /**
     * theLast is transient, so Gson never fills it; it stays false until setTheLast is called.
     */
    public boolean isTheLast() {
        return theLast;
    }

    public void setTheLast(boolean theLast) {
        this.theLast = theLast;
    }

    /**
     * Reads the "adv" object from the same data object that holds the list, as the example below
     * shows.
     */
    public static class Info extends TelderoBaseInfoList<TelderoGroupOptionGood> {
        private Ad adv;//广告
        /*
        Eg:       data {
        list : [],//拼团列表
        adv : {url : , pic : }
    },*/

        public Ad getAdv() {
            return adv;
        }

        public void setAdv(Ad adv) {
            this.adv = adv;
        }

        /**
         * Plain link and picture pair; both strings stay null if the keys are absent.
         */
        public static class Ad {
            private String url;//跳转链接
            private String pic;//图片

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
