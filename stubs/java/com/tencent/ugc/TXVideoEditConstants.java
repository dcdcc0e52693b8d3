// Stand-in for Tencent UGC SDK: the editor's data holders the app reads and fills.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {
    public static class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }
}
