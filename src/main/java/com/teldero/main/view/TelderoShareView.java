/*
 * Row of five equal-width share targets built from three parallel arrays: the share medium, the
 * label and the app's package name, matched by index. A tap toggles the choice: picking a target
 * stores its medium and package, and tapping the chosen one again clears both. updateShareView
 * repaints the labels from shareMedia; the setters change the choice without repainting, so
 * updateShareView has to be called after them.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Row of share targets for a published video. Tapping one chooses it (its media and the app's
 * package name), tapping the chosen one again clears the choice.
 */
public class TelderoShareView extends LinearLayout implements View.OnClickListener {

    /**
     * MEDIAS, TITLES and PACKAGES must keep the same length and order, since index i of each
     * describes one target.
     */
    private static final SHARE_MEDIA[] MEDIAS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    private static final String[] TITLES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    /**
     * Two targets share each of the first two package names, so shareName alone does not tell
     * which medium was chosen.
     */
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm",
            "com.tencent.mobileqq", "com.tencent.mobileqq", "com.sina.weibo"};
    private final TextView[] items = new TextView[MEDIAS.length];
    /**
     * The chosen medium, or null for none.
     */
    private SHARE_MEDIA shareMedia;
    private String shareName;

    public TelderoShareView(Context context) {
        this(context, null);
    }

    public TelderoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MEDIAS.length; i++) {
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            // The index is stored as the tag so onClick can find the target in the arrays.
            item.setTag(i);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items[i] = item;
        }
        updateShareView();
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    /** Marks the chosen target. */
    public void updateShareView() {
        for (int i = 0; i < items.length; i++) {
            // With shareMedia null no item is marked, which is the state after construction.
            boolean selected = MEDIAS[i] == shareMedia;
            items[i].setSelected(selected);
            items[i].setTextColor(Color.parseColor(selected ? "#E8383D" : "#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Tapping the chosen target again clears both values, so getShareMedia and getShareName
        // then return null.
        if (shareMedia == MEDIAS[index]) {
            shareMedia = null;
            shareName = null;
        } else {
            shareMedia = MEDIAS[index];
            shareName = PACKAGES[index];
        }
        updateShareView();
    }
}
