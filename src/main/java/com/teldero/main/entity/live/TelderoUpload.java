/*
 * Holds an upload result. getData() returns a DataBean carrying only a url string, with no code or
 * message field at that level.
 */
package com.teldero.main.entity.live;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;

public class TelderoUpload extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
