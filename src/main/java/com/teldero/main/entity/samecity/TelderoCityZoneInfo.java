/*
 * Extends a city list with a hot-city list and derives two views from the main list: cities
 * grouped by sort key, and a lookup by region name.
 */
package com.teldero.main.entity.samecity;

import android.text.TextUtils;

import com.teldero.main.entity.base.TelderoBaseInfoList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TelderoCityZoneInfo extends TelderoBaseInfoList<TelderoCity> {
    private List<TelderoCity> hot_list;

    public List<TelderoCity> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<TelderoCity> hot_list) {
        this.hot_list = hot_list;
    }

    public boolean isHotEmpty() {
        return hot_list == null || hot_list.isEmpty();
    }

    public int hotSize() {
        return hot_list == null ? 0 : hot_list.size();
    }

    /**
     * Groups only runs of consecutive equal sort keys, so the list is expected in sort order.
     * A,A,B gives {A:[1,2], B:[3]}, but A,B,A gives {A:[3], B:[2]}, because the second A run
     * replaces the first list while keeping its map position.
     */
    public Map<String, List<TelderoCity>> getCitySortedMap() {
        Map<String, List<TelderoCity>> rets = new LinkedHashMap<>();
        if (!isEmpty()) {
            // Starting at "" means cityList is never used while null, because cities with an empty
            // sort are skipped before the comparison.
            String groupSort = "";
            List<TelderoCity> cityList = null;
            for (TelderoCity city : getList()) {
                if (TextUtils.isEmpty(city.getSort())) {
                    continue;
                }
                if (city.getSort().equals(groupSort)) {
                    cityList.add(city);
                } else {
                    groupSort = city.getSort();
                    cityList = new ArrayList<>();
                    cityList.add(city);
                    rets.put(groupSort, cityList);
                }
            }
        }
        return rets;
    }

    /**
     * Returns the first city whose region name contains name as a substring, or null when none
     * matches or the list is empty.
     */
    public TelderoCity getCityByName(String name) {
        if (isEmpty()) {
            return null;
        }
        TelderoCity target = null;
        for (TelderoCity city : getList()) {
            if (!TextUtils.isEmpty(city.getRegion_name()) && city.getRegion_name().contains(name)) {
                target = city;
                break;
            }
        }
        return target;
    }
}
