/*
 * Offers three map apps for driving directions to a point. setArgs stores the coordinates in the
 * arguments, and onCreateDialog builds one route URI per app in the same index order as NAMES and
 * PACKAGES. The picked index is first checked for an installed package and then opened with an
 * intent limited to that package.
 */
package com.teldero.main.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.teldero.main.common.TelderoTools;

/**
 * Lets the user pick a map app (Baidu, Amap, Tencent) to navigate to the given place; an app that
 * is not installed gets a toast.
 */
public class TelderoMapChooseDialogFragment extends DialogFragment {

    /**
     * NAMES, PACKAGES and the uris array share one index: entry i of each belongs to the same app.
     */
    private static final String[] NAMES = {"百度地图", "高德地图", "腾讯地图"};
    private static final String[] PACKAGES = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};

    /** Returns this, to be shown next. */
    public TelderoMapChooseDialogFragment setArgs(double lat, double lng) {
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putDouble("lng", lng);
        setArguments(args);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read unguarded, so setArgs must be called before the dialog is shown.
        double lat = getArguments().getDouble("lat");
        double lng = getArguments().getDouble("lng");
        // Coordinates are joined with Double's default text form. For lat 30.5 and lng 120.1, the
        // first and third apps get "30.5,120.1", while the second app takes dlat and dlon
        // separately.
        String[] uris = {
                "baidumap://map/direction?destination=" + lat + "," + lng + "&coord_type=gcj02&mode=driving",
                "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0",
                "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng};
        return new AlertDialog.Builder(getActivity())
                .setItems(NAMES, (d, which) -> {
                    // A missing app only gets a toast naming it, and no intent is sent.
                    if (!TelderoTools.checkApkExist(getActivity(), PACKAGES[which])) {
                        TelderoTools.showToast(getActivity(), "请先安装" + NAMES[which]);
                        return;
                    }
                    // setPackage makes only the chosen app handle the URI, with no system chooser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uris[which])).setPackage(PACKAGES[which]));
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
