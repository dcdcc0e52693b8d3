/*
 * The outer class has no fields of its own; it only namespaces Service, a read-only title holder.
 */
package com.teldero.main.entity.mine;

import java.io.Serializable;

public class TelderoConsultServiceListBean implements Serializable {

    public static class Service implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
