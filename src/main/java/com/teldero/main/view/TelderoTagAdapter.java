/*
 * Holds the items shown as tags and the positions to check when a TelderoTagFlowLayout takes this
 * adapter. The layout reads getCount, getItem, getView and the pre-checked set once, in
 * setAdapter. Changes made later show only after setAdapter is called again.
 */
package com.teldero.main.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TelderoTagFlowLayout: one view per item, and the positions checked at
 * first.
 */
public abstract class TelderoTagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();

    public TelderoTagAdapter(List<T> datas) {
        // A null list becomes an empty one. A non-null list is kept as given, so changes the
        // caller makes to it later are seen through this adapter.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public TelderoTagAdapter(T[] datas) {
        this(datas == null ? null : new ArrayList<>(Arrays.asList(datas)));
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Replaces any earlier selection. Duplicate positions collapse into one, and positions are not
     * checked against getCount.
     */
    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
    }

    /**
     * Returns the live set rather than a copy. It is read by setAdapter to check tags on first
     * build.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public abstract View getView(TelderoFlowLayout parent, int position, T t);
}
