package com.teldero.main.util;

import java.util.Map;

public class TelderoCollectionUtil {

    /** The value under key, or "" when the map or the value is missing. */
    public static String getMapStringValueOrDefault(Map<String, String> map, String key) {
        if (map == null || map.get(key) == null) {
            return "";
        }
        return map.get(key);
    }
}
