package com.youth.banner;

/** Stand-in for youth banner (com.youth.banner): the indicator style the callers pass. */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
}
