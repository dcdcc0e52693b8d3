package com.qbw.bar;

/** Stand-in for the qbw bar library's R (com.qbw.bar): its app_name is the app's own string. */
public final class R {
    public static final class string {
        public static final int app_name = com.teldero.jiuyuanke.R.string.app_name;
    }
}
