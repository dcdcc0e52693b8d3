/*
 * Namespace for Class, a category record with id, name, catename and advertisement image and link
 * strings, and for InfoBean, which holds a list of them with an int size.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;
import java.util.List;

public class TelderoHomePageClassBean implements Serializable {

    /**
     * This nested name shadows java.lang.Class inside this file, so any reflection code here must
     * spell java.lang.Class in full.
     */
    public static class Class implements Serializable {
        private String id;
        private String advimg;
        private String advurl;
        private String name;
        private String catename;
        public Class() {}

        public String getId() {
            return id;
        }

        public String getAdvimg() {
            return advimg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAdvurl() {
            return advurl;
        }

        public String getName() {
            return name;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class InfoBean implements Serializable {
        private List<Class> list;
        /**
         * size is stored separately from the list and nothing here keeps them equal; use
         * list.size() when the real count matters, guarding against a null list.
         */
        private int size;

        public List<Class> getList() {
            return list;
        }

        public int getSize() {
            return size;
        }
    }
}
