/*
 * Models a sort list response whose info is a Sort.InfoList, a typed subclass of
 * TelderoBaseInfoList<Sort>. Each Sort carries id, name and room_type from the response, plus a
 * selected flag that callers toggle through setSelected.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import java.io.Serializable;
import java.util.List;

public class TelderoHomeVideoSortBean extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class Sort implements Serializable {
        private String id;
        /**
         * Defaults to false and is changed only through setSelected.
         */
        private boolean selected;
        private String name;
        private String room_type;

        public String getId() {
            return id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public String getRoom_type() {
            return room_type;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The empty subclass fixes the type argument to Sort, giving a concrete class to use as
         * the info field type.
         */
        public static class InfoList extends TelderoBaseInfoList<Sort> {
        }
    }

    public static class DataBean implements Serializable {
        private String msg;
        private Sort.InfoList info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public Sort.InfoList getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }
    }
}
