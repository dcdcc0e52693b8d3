/*
 * Room details wrapped as a response: the root holds a DataBean with code, msg and an InfoBean,
 * and InfoBean carries the room's fields, including categories, start time, permission flags,
 * video codes, chat room ids, store and share data, favourite and follow states, counts, hot
 * words, password and a map of extra properties. Almost every member is a plain getter/setter pair
 * with no validation. Only getUserid adds logic, substituting "0" for a null or empty id. getInfo
 * on the root is a null-safe shortcut to data.info, so callers can reach the room fields without
 * checking data first.
 */
package com.teldero.main.entity.video;

import com.http.engine.BaseEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of this object also writes data, its InfoBean and everything they reference.
 * DataBean and InfoBean both implement Serializable, but the list in hotwords and every value in
 * additionalProperties must be serializable too, or writing fails.
 */
public class TelderoRoomInfo extends BaseEntity implements Serializable{
    /**
     * InfoBean is a non-static inner class. Each instance keeps a reference to its enclosing
     * TelderoRoomInfo, which is serialized along with it, and it can only be created through an
     * enclosing instance.
     */
    public class InfoBean implements Serializable{

        private String id;
        private String pcate;
        private String pcatename;
        /**
         * mcateid is an int while pcate is a String, so the two category levels are stored with
         * different types.
         */
        private int mcateid;
        private int start_time; //直播开始时间
        private int allowtype; //0全员，1禁言，2踢出
        private int is_allow; //是否有权限直播
        private String mcatename;
        private String title;
        private String subtitle;
        private String videotype;
        private String coverpic;
        private String thumb;
        private int viewcount;
        private int goods;
        private int sales;
        private String province;
        private String city;
        private String livevideocode;
        private String cloudvideocode;
        private String traivideocode;
        private String chatroomid;
        private String chatroomid_tim;
        private String storename;
        private String storelogo;
        private String share_title;
        private String share_icon;
        private String share_url;
        private String share_des;
        private String zan_icon;
        /**
         * Starts as "" rather than null, so getMerch_favorite returns "" until a value is set;
         * zhibo_favorite has no default and returns null.
         */
        private String merch_favorite = "";
        private String zhibo_favorite;
        /**
         * A long, unlike start_time, which is stored as an int.
         */
        private long logintime;
        private String isfavorite;

      private String userid;
      private String merchid;
      private int merch_loves;
      private String isentity;

      /**
       * Counts such as giftcount, viewcount, goods and sales default to 0 when never set, whereas
       * the String fields default to null.
       */
      private int giftcount;
      private String paycredit1;

      /**
       * Flags such as is_follow, need_favorite, havecoupon, isentity and isfavorite are Strings,
       * so callers must compare text, and an unset flag is null, not false.
       */
      private String is_follow;
      private String contenturl;
      private String need_favorite;
      private String havecoupon;
      private String shopid; //是否有关联的小店
      private String password;//房间密码


      /**
       * Stays null until setHotwords is called, so readers must handle a null list.
       */
      private List<String> hotwords = null;

      /**
       * Begins as an empty HashMap, so getAdditionalProperties is non-null until
       * setAdditionalProperties replaces it.
       */
      private Map<String, Object> additionalProperties = new HashMap<String, Object>();

       public String getNeed_favorite() {
         return need_favorite;
       }

       public void setNeed_favorite(String need_favorite) {
         this.need_favorite = need_favorite;
       }

       public String getShopid() {
         return shopid;
       }

       public void setShopid(String shopid) {
         this.shopid = shopid;
       }

       public String getChatroomid_tim() {
       return chatroomid_tim;
    }

     public String getIsentity() {
       return isentity;
    }

     public void setIsentity(String isentity) {
       this.isentity = isentity;
    }

    /**
     * Returns the stored map itself, so a caller's put or remove changes this bean's contents.
     */
    public Map<String, Object> getAdditionalProperties() {
      return this.additionalProperties;
    }

     public void setChatroomid_tim(String chatroomid_tim) {
       this.chatroomid_tim = chatroomid_tim;
     }

        public String getPcatename() {
            return pcatename;
        }

        public void setPcatename(String pcatename) {
            this.pcatename = pcatename;
        }

        public String getMcatename() {
            return mcatename;
        }

        public void setMcatename(String mcatename) {
            this.mcatename = mcatename;
        }

       public String getPassword() {
         return password;
       }

       public void setPassword(String password) {
         this.password = password;
       }

       public int getMcateid() {
            return mcateid;
        }

        public void setMcateid(int mcateid) {
            this.mcateid = mcateid;
        }

              public int getStart_time() {
                return start_time;
              }

              public void setStart_time(int start_time) {
                this.start_time = start_time;
              }

              public String getPaycredit1() {
                return paycredit1;
              }

              public void setPaycredit1(String paycredit1) {
                this.paycredit1 = paycredit1;
              }

              public int getAllowtype() {
                return allowtype;
              }

              public void setAllowtype(int allowtype) {
                this.allowtype = allowtype;
              }

              public int getIs_allow() {
                return is_allow;
              }

              public void setIs_allow(int is_allow) {
                this.is_allow = is_allow;
              }

              public String getMerch_favorite() {
                return merch_favorite;
              }

              public void setMerch_favorite(String merch_favorite) {
                this.merch_favorite = merch_favorite;
              }

              public String getZhibo_favorite() {
                return zhibo_favorite;
              }

              public void setZhibo_favorite(String zhibo_favorite) {
                this.zhibo_favorite = zhibo_favorite;
              }

              public String getMerchid() {
                return merchid;
              }

              public void setMerchid(String merchid) {
                this.merchid = merchid;
              }

              public int getMerch_loves() {
                return merch_loves;
              }

              public void setMerch_loves(int merch_loves) {
                this.merch_loves = merch_loves;
              }

              public String getShare_des() {
                return share_des;
              }

              public void setShare_des(String share_des) {
                this.share_des = share_des;
              }

              public String getContenturl() {
                return contenturl;
              }

              public void setContenturl(String contenturl) {
                this.contenturl = contenturl;
              }

              public long getLogintime() {
                return logintime;
              }

              public void setLogintime(long logintime) {
                this.logintime = logintime;
              }

              public int getGiftcount() {
                return giftcount;
              }

              public void setGiftcount(int giftcount) {
                this.giftcount = giftcount;
              }

              public String getIsfavorite() {
                return isfavorite;
              }

              public void setIsfavorite(String isfavorite) {
                this.isfavorite = isfavorite;
              }

        /**
         * Falls back to "0" for a null or "" id, e.g. null gives "0" and "57" gives "57";
         * whitespace such as " " is not empty and is returned as-is.
         */
        public String getUserid() {
          if(userid != null && !"".equals(userid)){
            return userid;
          }else{
            return "0";
          }

        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getIs_follow() {
          return is_follow;
        }

        public void setIs_follow(String is_follow) {
          this.is_follow = is_follow;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPcate() {
            return pcate;
        }

        public void setPcate(String pcate) {
            this.pcate = pcate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public int getGoods() {
            return goods;
        }

        public void setGoods(int goods) {
            this.goods = goods;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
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

        public void setCity(String city) {
            this.city = city;
        }

        public String getLivevideocode() {
            return livevideocode;
        }

        public void setLivevideocode(String livevideocode) {
            this.livevideocode = livevideocode;
        }

        public String getCloudvideocode() {
            return cloudvideocode;
        }

        public void setCloudvideocode(String cloudvideocode) {
            this.cloudvideocode = cloudvideocode;
        }

        public String getTraivideocode() {
            return traivideocode;
        }

        public void setTraivideocode(String traivideocode) {
            this.traivideocode = traivideocode;
        }

        public String getChatroomid() {
            return chatroomid;
        }

        public void setChatroomid(String chatroomid) {
            this.chatroomid = chatroomid;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getStorelogo() {
            return storelogo;
        }

        public void setStorelogo(String storelogo) {
            this.storelogo = storelogo;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getZan_icon() {
            return zan_icon;
        }

        public void setZan_icon(String zan_icon) {
            this.zan_icon = zan_icon;
        }

    /**
     * Replaces the map reference outright; passing null makes getAdditionalProperties return null
     * afterwards.
     */
    public void setAdditionalProperties(
      Map<String, Object> additionalProperties) {
      this.additionalProperties = additionalProperties;
    }

    public List<String> getHotwords() {
      return hotwords;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getHotwords.
     */
    public void setHotwords(List<String> hotwords) {
      this.hotwords = hotwords;
    }

      public String getHavecoupon() {
        return havecoupon;
      }

      public void setHavecoupon(String havecoupon) {
        this.havecoupon = havecoupon;
      }
    }

    /**
     * Static, so it can be created and deserialized without an enclosing TelderoRoomInfo, unlike
     * InfoBean.
     */
    public static class DataBean implements Serializable{

        private int code;
        private String msg;
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }
    }

    /**
     * Null until setData is called; getInfo guards against that case.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Yields null when data is null, and also when data exists but its info was never set.
     */
    public InfoBean getInfo() {
    return data == null ? null : data.getInfo();
  }
}
