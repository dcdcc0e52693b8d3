/*
 * Models a list response whose info holds RedPacket entries with create_time, id and name, wrapped
 * with a code but no message field.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoRedPacketRemain extends TelderoBaseBean {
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
            /**
             * Null if the response omits the list; an empty list and a null list are different
             * cases for callers.
             */
            private List<DataBean.InfoBean.RedPacket> list;

            public List<DataBean.InfoBean.RedPacket> getList() {
                return list;
            }

            public static class RedPacket implements Serializable {
                /**
                 * Kept as text, so ordering by time needs parsing; the class imposes no order on
                 * the list.
                 */
                private String create_time;
                private String id;
                private String name;

                public String getCreate_time() {
                    return create_time;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
