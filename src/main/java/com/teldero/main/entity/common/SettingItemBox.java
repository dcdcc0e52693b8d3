/*
 * Groups settings items under a title with a column count. The three-argument constructor takes
 * title, items and column count in that order, and Item's takes image, then name.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;
import java.util.List;

public class SettingItemBox implements Serializable {
    private int columnCount;
    private List<Item> items;
    private String title;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * getItems.
     */
    public SettingItemBox(String a0, List<Item> a1, int a2) { title = a0; items = a1; columnCount = a2; }
    public SettingItemBox() {}

    public int getColumnCount() {
        return columnCount;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public static class Item implements Serializable {
        private String name;
        private int image;
        public Item(int a0, String a1) { image = a0; name = a1; }
        public Item() {}

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }
    }
}
