/*
 * Builds a horizontal row with a logo image and a VScrollView of announcements, then fills the row
 * from a POST request. The constructor lays out both children, initLogoView sets the logo, and
 * initRequest fetches the list. On success the callback hands the list to the scroll view and
 * shows the row. A failed call, a non-zero code or an empty info hides it instead. Nothing is
 * loaded until initRequest runs, so the row keeps its default visibility until the first answer.
 */
package com.teldero.main.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;
import com.teldero.main.view.viewflipper.VScrollView;

import java.util.Map;

/**
 * Announcement row of the group-buy page: a logo left of the rolling announcement titles, loaded
 * from the given request (Home.GetAnnouncementList). Hidden while there is none.
 */
public class TelderoGroupAnnouncement extends LinearLayout {

    private final ImageView imageViewLogo;
    private final VScrollView scrollViewAnnouncement;

    public TelderoGroupAnnouncement(Context context) {
        this(context, null);
    }

    public TelderoGroupAnnouncement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Ten dp, halved for top and bottom, pads the row 10 dp at the sides and 5 dp vertically;
        // the same value indents the scroll view from the logo.
        int padding = TelderoTools.dip2px(context, 10);
        setPadding(padding, padding / 2, padding, padding / 2);
        imageViewLogo = new ImageView(context);
        addView(imageViewLogo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        scrollViewAnnouncement = new VScrollView(context);
        scrollViewAnnouncement.setPadding(padding, 0, 0, 0);
        // Zero width with weight 1 lets the scroll view take all the width the logo leaves, at a
        // fixed 30 dp height.
        addView(scrollViewAnnouncement, new LayoutParams(0, TelderoTools.dip2px(context, 30), 1));
    }

    public void initLogoView(int resId) {
        imageViewLogo.setImageResource(resId);
    }

    public void initRequest(Map<String, String> params) {
        HttpRequestEngine.getInstance().postRequest(getContext(), params,
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String result) {
                        TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>>>) entity;
                        // Each link of the nested response is checked before use, so a partial
                        // body hides the row rather than throwing; a successful call with an empty
                        // list hides it too.
                        if (response.isSuccesses() && response.getData() != null && response.getData().getCode() == 0
                                && response.getData().getInfo() != null && !response.getData().getInfo().isEmpty()) {
                            scrollViewAnnouncement.setDataList(response.getData().getInfo().getList());
                            setVisibility(VISIBLE);
                        } else {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        setVisibility(GONE);
                    }
                });
    }
}
