/*
 * Nests a category record three classes deep under otherwise empty wrapper classes. The category
 * extends BaseObservable and marks its getters @Bindable, so data-binding layouts can bind to its
 * id and name.
 */
package com.teldero.main.entity.shop;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import java.io.Serializable;

public class TelderoStoreCategory implements Serializable {

    public static class Data implements Serializable {

        public static class InfoData implements Serializable {

            public static class Category extends BaseObservable implements Serializable {
                private String id;
                private String name;

                @Bindable
                public String getId() {
                    return id;
                }

                @Bindable
                public String getName() {
                    return name;
                }
            }
        }
    }
}
