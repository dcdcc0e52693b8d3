/*
 * Wraps a single TelderoHomePageVideoBean.Video as info together with a code, reusing that home
 * page type instead of declaring its own, so its info can be handled wherever that Video type is
 * used.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoHomeVideoFilmBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private com.teldero.main.entity.common.TelderoHomePageVideoBean.Video info;
        private int code;

        public com.teldero.main.entity.common.TelderoHomePageVideoBean.Video getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
