/*
 * The fragment's whole view is a TelderoHomeVideoCityShop built in code. initRequest hands it the
 * same-city params, and updateFragmentTag asks it to refresh.
 */
package com.teldero.main.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.main.common.TelderoParams;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.view.TelderoHomeVideoCityShop;

/**
 * Same-city tab of the video page: the same-city shops (Merch.GetMerchEntityList) in
 * TelderoHomeVideoCityShop.
 */
public class TelderoCityFragment extends TelderoBaseFragment {

    private TelderoHomeVideoCityShop cityShop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cityShop = new TelderoHomeVideoCityShop(inflater.getContext());
        // Keeps the base fragment's view field pointing at the same view that is returned.
        view = cityShop;
        return cityShop;
    }

    @Override
    public void initRequest() {
        cityShop.initViewData(TelderoParams.getVideoCityShopParams());
    }

    /** Opened from a same-city shortcut (TAG_VIDEO_CITY_SHOP / _SOURCE): reloads the first page. */
    public void updateFragmentTag(String tag) {
        // cityShop is null before onCreateView. The tag argument is not read, so any tag triggers
        // the refresh.
        if (cityShop != null) {
            cityShop.refreshViewData();
        }
    }
}
