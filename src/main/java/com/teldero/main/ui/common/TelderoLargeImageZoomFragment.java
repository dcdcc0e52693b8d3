/*
 * Page fragment that shows one image URL in a zoomable PhotoView. The base class inflates the
 * layout passed to its onCreateView overload, initView finds the PhotoView, and initData loads the
 * "thumb" argument into it through ImageEngine.
 */
package com.teldero.main.ui.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.view.photoview.PhotoView;
import com.glide.engine.ImageEngine;

public class TelderoLargeImageZoomFragment extends TelderoBaseFragment {
    private PhotoView photoViewZoom;
    private String thumb;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_large_image_zoom_fragment);
    }

    @Override
    public void initView() {
        // The view is looked up in the layout inflated by onCreateView.
        photoViewZoom = (PhotoView) findViewById(R.id.pv_zoom);
    }

    @Override
    public void initData() {
        // Arguments must be set; TelderoLargeImageZoomActivity always sets them. A null or empty
        // thumb leaves the view blank.
        thumb = getArguments().getString("thumb");
        if (!TelderoTools.isEmpty(thumb)) {
            ImageEngine.display(getContext(), photoViewZoom, thumb);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }
}
