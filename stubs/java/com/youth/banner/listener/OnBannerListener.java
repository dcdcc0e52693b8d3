package com.youth.banner.listener;

/** Stand-in for youth banner (com.youth.banner): told which page was clicked. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
