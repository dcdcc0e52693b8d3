/*
 * Runs the same list and delete flow as the vertical tab, overriding only the kind and the list
 * request, which passes "0" where the vertical tab passes "1"; deletes still use the parent's
 * delete request.
 */
package com.teldero.main.ui.mine;

import com.teldero.main.common.TelderoParams;

import java.util.Map;

/**
 * Horizontal tab of the personal page: the merch's horizontal live videos.
 */
public class TelderoPersonalHorizontalVideosFragment extends TelderoPersonalVerticalVideosFragment {

    public static TelderoPersonalHorizontalVideosFragment newInstance(String merchId, boolean fromAudience) {
        return withArguments(new TelderoPersonalHorizontalVideosFragment(), merchId, fromAudience);
    }

    @Override
    protected String getKind() {
        return "horizontal";
    }

    @Override
    protected Map<String, String> getListParams() {
        return TelderoParams.getMemberZhiboVideoListParams(merchId, "0");
    }
}
