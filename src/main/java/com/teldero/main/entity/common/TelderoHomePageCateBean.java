/*
 * Namespace for Group, a category with an id, a name and a selection flag, plus its typed list and
 * reply wrappers. Response resolves to a reply whose data is a TelderoBaseData of InfoList, so
 * getData().getInfo().getList() yields the groups and getData().isSuccess() tests for code 0.
 */
package com.teldero.main.entity.common;

import com.teldero.main.entity.base.TelderoBaseBean;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import java.io.Serializable;
import java.util.List;

public class TelderoHomePageCateBean extends TelderoBaseBean {

    public static class Group implements Serializable {
        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class InfoList extends TelderoBaseInfoList<Group> {
        }

        public static class Response extends TelderoBaseResponseT<TelderoBaseData<InfoList>> {
        }
    }
}
