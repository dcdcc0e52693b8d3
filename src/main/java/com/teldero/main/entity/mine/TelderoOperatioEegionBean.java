/*
 * Declares region beans that carry an id and a name, plus two named subclasses tied to that bean
 * type. ActionProvinceChanged stores one region and returns itself from setAction, so a caller can
 * build and fill it in a single expression. InfoList extends a generic base list class with
 * InfoBean fixed as the element type.
 */
package com.teldero.main.entity.mine;

import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.ui.common.action.TelderoActionT;
import java.io.Serializable;
import java.util.List;

public class TelderoOperatioEegionBean implements Serializable {

    public static class InfoBean implements Serializable {
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        /**
         * Pairs a region with the generic action base type; the region is kept in this class's own
         * action field.
         */
        public static class ActionProvinceChanged extends TelderoActionT<InfoBean> implements Serializable {
            private InfoBean action;
            public ActionProvinceChanged() {}

            public InfoBean getAction() {
                return action;
            }

            /**
             * Returns this, so new ActionProvinceChanged().setAction(region) yields the filled
             * object in one expression.
             */
            public ActionProvinceChanged setAction(InfoBean action) {
                this.action = action;
                return this;
            }
        }

        /**
         * Adds no members; it exists only to name the base list type with InfoBean as its fixed
         * type argument.
         */
        public static class InfoList extends TelderoBaseInfoList<InfoBean> {
        }
    }
}
