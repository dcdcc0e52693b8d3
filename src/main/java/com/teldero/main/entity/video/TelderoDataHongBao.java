/*
 * Models a detail response that uses one record type in two places: info has a single hongbao
 * record and a hongbaolists list of the same TelderoHongbaolists type, plus a TelderoHongbaoinfo
 * summary and two integer flags, isget and qiang. TelderoHongbaolists is declared at the outer
 * level, so both the single field and the list reuse it.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoDataHongBao extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each instance is one record; money, taketime and isbest are all strings, so sorting or
     * summing needs explicit parsing.
     */
    public static class TelderoHongbaolists implements Serializable {
        private String headimgurl;
        private String isbest;
        private String money;
        private String taketime;
        private String uname;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getIsbest() {
            return isbest;
        }

        public String getMoney() {
            return money;
        }

        public String getTaketime() {
            return taketime;
        }

        public String getUname() {
            return uname;
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.InfoBean info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public static class InfoBean implements Serializable {
            /**
             * Both isget and qiang are primitive ints, so absent values read as 0; the class gives
             * no meaning to any other value.
             */
            private int isget;
            private TelderoHongbaolists hongbao;
            private List<TelderoHongbaolists> hongbaolists;
            private com.teldero.main.entity.video.TelderoHongbaoinfo hongbaoinfo;
            private int qiang;

            public int getIsget() {
                return isget;
            }

            public TelderoHongbaolists getHongbao() {
                return hongbao;
            }

            public List<TelderoHongbaolists> getHongbaolists() {
                return hongbaolists;
            }

            public com.teldero.main.entity.video.TelderoHongbaoinfo getHongbaoinfo() {
                return hongbaoinfo;
            }

            public int getQiang() {
                return qiang;
            }
        }
    }
}
