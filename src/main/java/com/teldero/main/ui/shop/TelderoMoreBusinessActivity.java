/*
 * Shows a paged list of rooms in a TelderoHomePageVideoLive inside a scroll view and opens the
 * tapped one in a player. onCreate sets the title from getListTitle, initRequest hands
 * getListParams to the list view for the first page, and reaching the bottom of the scroll view
 * asks it for the next page. Subclasses change the list by overriding the title, the params and
 * openVideo.
 */
package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.view.TelderoHomePageVideoLive;
import com.teldero.main.view.TelderoNestedScrollView;

import java.util.Map;

/**
 * "More" of the home page's merchant section: the newest horizontal rooms, paged; an item opens the
 * horizontal player. The enjoyment and purchases lists are this screen with their own title,
 * request and player.
 */
public class TelderoMoreBusinessActivity extends TelderoBaseActivity {
    private TelderoNestedScrollView nestedScrollView;
    private TelderoHomePageVideoLive homePageVideoLive;

    /**
     * Launches this screen with no extras; subclasses declare launchers of their own that start
     * their own class.
     */
    public static void startMoreEnjoymentActivity(Context context) {
        context.startActivity(new Intent(context, TelderoMoreBusinessActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_more_business);
        setCommonTitle(getListTitle());
    }

    /**
     * Title hook overridden by subclasses; called once from onCreate.
     */
    protected String getListTitle() {
        return "商家";
    }

    /**
     * Params for the list request, handed over once in initRequest; subclasses override it to ask
     * for a different list.
     */
    protected Map<String, String> getListParams() {
        return TelderoParams.getVideoListParams("", "0", "", "", "", "", "1", "", "", "", "", "", "1", "10");
    }

    protected void openVideo(TelderoHomePageVideoBean.Video video) {
        TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(mContext, video.getId());
    }

    @Override
    public void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        homePageVideoLive = findViewById(R.id.homePageVideoLive);
    }

    @Override
    public void initListener() {
        homePageVideoLive.initListener(new TelderoInterfaces.ListClickCallback() {
            @Override
            public void onItemClick(int position) {
                // Maps the tapped position back to its room through the list view and hands it to
                // openVideo, so the subclass decides which player opens.
                openVideo(homePageVideoLive.getLiveData(position));
            }

            @Override
            public void onViewClick(int position, View view) {
            }
        });
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // Loads the next page only when the scroll offset equals the content height minus the
            // viewport height, that is, exactly at the bottom; e.g. content of 3000 px in a 1800
            // px viewport fires at y = 1200.
            if (y == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) homePageVideoLive.loadViewData();
        });
    }

    @Override
    public void initRequest() {
        homePageVideoLive.initViewData(getListParams());
    }
}
