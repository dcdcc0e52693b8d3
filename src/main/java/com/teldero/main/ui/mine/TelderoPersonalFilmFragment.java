/*
 * Reuses the vertical-videos tab with its own kind, list request and delete request. It adds a
 * method that swaps a changed video into the shared list.
 */
package com.teldero.main.ui.mine;

import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;

import java.util.Map;

/**
 * Small-video tab of the personal page (Member.MemberSmallVideoList); deletes go to
 * Merch.DeleteSmallVideo. onUpdateFilmVideo takes over a changed video of the list.
 */
public class TelderoPersonalFilmFragment extends TelderoPersonalVerticalVideosFragment {

    public static TelderoPersonalFilmFragment newInstance(String merchId, boolean fromAudience) {
        return withArguments(new TelderoPersonalFilmFragment(), merchId, fromAudience);
    }

    @Override
    protected String getKind() {
        return "small";
    }

    @Override
    protected Map<String, String> getListParams() {
        return TelderoParams.getMemberSmallVideoListParams(merchId);
    }

    @Override
    protected Map<String, String> getDeleteParams(TelderoHomePageVideoBean.Video video) {
        return TelderoParams.getMerchDeleteSmallVideoParams(video.getId());
    }

    /**
     * Replaces every entry whose non-null id equals the given video's id, then redraws; if no id
     * matches, the list is unchanged. refresh skips drawing while the views are not built yet, so
     * this may be called before the tab is shown.
     */
    public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId() != null && videos.get(i).getId().equals(video.getId())) {
                videos.set(i, video);
            }
        }
        refresh();
    }
}
