/*
 * Holds a merchant profile response. getData() gives a DataBean with code, msg and an InfoBean
 * carrying the merchant's name, logo, user id, the counts of videos, fans and favorites, and an
 * is_favorites flag. Counts are strings. is_favorites is an int and the only field with a setter,
 * so the follow state can be updated on the loaded object.
 */
package com.teldero.main.entity.mine;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoMerchEntity extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * Gson maps the JSON key "msg" onto msgX.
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
            /**
             * The three video counts and fans are held as strings, so parsing them needs a guard
             * against null or non-digit text.
             */
            private String video_heng_num;
            private String video_shu_num;
            private String video_small_num;
            private String fans;
            /**
             * A primitive int, so an absent key reads as 0, whereas the favorites count beside it
             * is a string that can be null.
             */
            private int is_favorites;
            private String merchname;
            private String realname;
            private String certified_host;
            private String favorites;
            private String groupname;
            private String logo;
            private String userid;

            public String getVideo_heng_num() {
                return video_heng_num;
            }

            public String getVideo_shu_num() {
                return video_shu_num;
            }

            public String getVideo_small_num() {
                return video_small_num;
            }

            public String getFans() {
                return fans;
            }

            public int getIs_favorites() {
                return is_favorites;
            }

            public String getMerchname() {
                return merchname;
            }

            public String getRealname() {
                return realname;
            }

            public void setIs_favorites(int is_favorites) {
                this.is_favorites = is_favorites;
            }

            public String getCertified_host() {
                return certified_host;
            }

            public String getFavorites() {
                return favorites;
            }

            public String getGroupname() {
                return groupname;
            }

            public String getLogo() {
                return logo;
            }

            public String getUserid() {
                return userid;
            }
        }
    }
}
