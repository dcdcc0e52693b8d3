/*
 * Holds a city with a name, a sort value and a county flag, plus Area for a smaller region with an
 * id and a name. All values are strings. The outer class can be built empty and filled through its
 * two setters; Area has getters only.
 */
package com.teldero.main.entity.samecity;

import java.io.Serializable;

public class TelderoCity implements Serializable {
    private String region_name;
    private String sort;
    /**
     * A string, not a boolean, so a check compares its text.
     */
    private String hasCountyOperation;
    private String region_id;
    /**
     * Leaves all four fields null; setRegion_id and setRegion_name are the only ways to fill
     * fields on an object built this way.
     */
    public TelderoCity() {}

    public String getRegion_name() {
        return region_name;
    }

    public String getSort() {
        return sort;
    }

    public String getHasCountyOperation() {
        return hasCountyOperation;
    }

    /**
     * The outer class offers no getter for region_id; the value is reachable only through the
     * field itself.
     */
    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    /**
     * Separate from the outer class, with its own id and name fields that have getters only.
     */
    public static class Area implements Serializable {
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }
}
