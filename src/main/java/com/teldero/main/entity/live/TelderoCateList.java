/*
 * Response wrapper whose data holds a code, a message and an InfoBean listing ListData entries,
 * and each entry gives an int id and a name.
 */
package com.teldero.main.entity.live;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoCateList extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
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
            private List<DataBean.InfoBean.ListData> list;

            public List<DataBean.InfoBean.ListData> getList() {
                return list;
            }

            public static class ListData implements Serializable {
                /**
                 * id is an int here, unlike most ids in these beans, so it reads 0 when absent.
                 */
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
