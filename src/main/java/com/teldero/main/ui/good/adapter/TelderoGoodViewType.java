/*
 * View-type ids for TelderoGoodAdapter; all five values are distinct.
 */
package com.teldero.main.ui.good.adapter;

public class TelderoGoodViewType {

    public static final int VT_EMPTY = 1;
    public static final int VT_LOAD = 2;

    public static final int VT_GOOD = 3;
    public static final int VT_BANNER = 4;
    public static final int VT_GOOD_CATEGORIES = 5;
}
