/*
 * Passes TXCloudVideoView's two constructors through unchanged, so the anchor preview can be
 * placed in layouts under its own type.
 */
package com.teldero.main.view.player;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The anchor's camera preview surface, handed to TXLivePusher.startCameraPreview.
 */
public class TelderoAnchorPlayerView extends TXCloudVideoView {

    public TelderoAnchorPlayerView(Context context) {
        super(context);
    }

    public TelderoAnchorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
