/*
 * Models a creation response whose info returns an id and four share fields (description, icon,
 * title and url), with Gson mapping the "msg" key to msgX.
 */
package com.teldero.main.entity.video.smallvideo;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoCreateSmallVideo extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * The annotation ties this field to the "msg" key, so the field can be renamed as long as
         * the annotation stays.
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
             * Unannotated fields use their own names as keys, so renaming these underscore fields
             * changes which JSON keys Gson reads.
             */
            private String share_des;
            private String share_icon;
            private String share_title;
            private String share_url;
            private String id;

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

            public String getId() {
                return id;
            }
        }
    }
}
