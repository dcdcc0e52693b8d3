package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout (com.flyco.tablayout): one tab of a CommonTabLayout (0 = no icon). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
