/*
 * Holds a response whose DataBean carries a code and an InfoBean listing RedPacket entries. The
 * element type is reused from TelderoRedPacketRemain's nested InfoBean, so both responses share
 * one item shape, and a change to RedPacket affects both.
 */
package com.teldero.main.entity.live;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoMessageRecordBean extends TelderoBaseBean {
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
            private List<com.teldero.main.entity.video.TelderoRedPacketRemain.DataBean.InfoBean.RedPacket> list;

            public List<com.teldero.main.entity.video.TelderoRedPacketRemain.DataBean.InfoBean.RedPacket> getList() {
                return list;
            }
        }
    }
}
