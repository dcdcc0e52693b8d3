/*
 * Holds a response whose InfoBean carries an identifier and a usersig string, reached through
 * getData().getInfo() next to an int code. Every field has a getter and no setter, so the pair is
 * read as delivered and cannot be changed after loading.
 */
package com.teldero.main.entity.live;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoResetTimAccountBean extends TelderoBaseBean {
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
            private String identifier;
            private String usersig;

            public String getIdentifier() {
                return identifier;
            }

            public String getUsersig() {
                return usersig;
            }
        }
    }
}
