/*
 * Holds one tag label, formatTitle, and a nested Info wrapper around a list of such tags.
 */
package com.teldero.main.entity.evaluate;

import java.io.Serializable;
import java.util.List;

public class TelderoEvaluateTag implements Serializable {
    private String formatTitle;

    public String getFormatTitle() {
        return formatTitle;
    }

    public static class Info implements Serializable {
        private List<com.teldero.main.entity.evaluate.TelderoEvaluateTag> list;

        public List<com.teldero.main.entity.evaluate.TelderoEvaluateTag> getList() {
            return list;
        }

        /**
         * Treats a null list the same as an empty one, so callers can test once before iterating.
         */
        public boolean isEmpty() {
            return list == null || list.isEmpty();
        }
    }
}
