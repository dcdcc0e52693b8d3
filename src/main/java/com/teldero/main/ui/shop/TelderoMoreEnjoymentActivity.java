/*
 * Reuses the paged room list of TelderoMoreBusinessActivity with its own title, a different second
 * list parameter and the vertical player for taps.
 */
package com.teldero.main.ui.shop;

import android.content.Context;
import android.content.Intent;

import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;

import java.util.Map;

/**
 * "More" of the home page's leisure section: the newest vertical rooms, opened in the vertical player.
 */
public class TelderoMoreEnjoymentActivity extends TelderoMoreBusinessActivity {

    /**
     * Hides the parent's static launcher of the same name, so calling it on this class starts this
     * class.
     */
    public static void startMoreEnjoymentActivity(Context context) {
        context.startActivity(new Intent(context, TelderoMoreEnjoymentActivity.class));
    }

    @Override
    protected String getListTitle() {
        return "休闲娱乐";
    }

    @Override
    protected Map<String, String> getListParams() {
        return TelderoParams.getVideoListParams("", "1", "", "", "", "", "1", "", "", "", "", "", "1", "10");
    }

    @Override
    protected void openVideo(TelderoHomePageVideoBean.Video video) {
        // Passes false and the room's thumbnail to the vertical player along with the id.
        TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(mContext, video.getId(), false, video.getThumb());
    }
}
