/*
 * Shared sort-order strings and page sizes for paged list requests; the sort values are the
 * literal strings asc and desc.
 */
package com.teldero.main.common;

public class TelderoConstant {
    public static final String SORT_ASC = "asc";
    public static final String SORT_DESC = "desc";
    public static final int PAGE_SIZE_6 = 6;
    public static final int PAGE_SIZE_8 = 8;
    public static final int PAGE_SIZE_9 = 9;
    public static final int PAGE_SIZE_10 = 10; //获取分页数据
    public static final int PAGE_SIZE_12 = 12;
}
