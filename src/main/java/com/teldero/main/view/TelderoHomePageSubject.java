/*
 * Home section that lists special topics vertically, each a full-width picture above its name and
 * description. The base class sends the request; this class supplies the reply type, unwraps
 * TelderoBaseInfoList into items, and rebuilds one vertical block per item in showItems. Taps go
 * through the base onItemClick by position, and getSubjectData maps a position back to its topic.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.google.gson.reflect.TypeToken;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageSpecialBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Home section: the special topics, each its picture over its name and description.
 */
public class TelderoHomePageSubject extends TelderoHomePageSection<TelderoHomePageSpecialBean.Special> {

    /**
     * Holds one child block per item in items order, so a child's index equals its item position.
     */
    private final LinearLayout linearLayoutContent;

    public TelderoHomePageSubject(Context context) {
        this(context, null);
    }

    public TelderoHomePageSubject(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added in the constructor, so a title bar given later through initTitleBar goes in at
        // index 0, above it.
        linearLayoutContent = new LinearLayout(context);
        linearLayoutContent.setOrientation(VERTICAL);
        addView(linearLayoutContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns null for a position outside items, as getItem does.
     */
    public TelderoHomePageSpecialBean.Special getSubjectData(int position) {
        return getItem(position);
    }

    @Override
    protected Type getResponseType() {
        // Must match the cast in getList: the info block is parsed as a TelderoBaseInfoList of
        // Special.
        return new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageSpecialBean.Special>>>>() {
        }.getType();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<TelderoHomePageSpecialBean.Special> getList(Object info) {
        // Unchecked cast that relies on getResponseType; a null list leaves the section empty.
        return ((TelderoBaseInfoList<TelderoHomePageSpecialBean.Special>) info).getList();
    }

    @Override
    protected void showItems() {
        // Clearing first keeps the blocks in step with items when a new reply arrives.
        linearLayoutContent.removeAllViews();
        // Picture height is a third of the screen width in pixels, whatever this view's own width
        // is; e.g. 1080 px gives 360 px tall pictures.
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < items.size(); i++) {
            TelderoHomePageSpecialBean.Special special = items.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageEngine.display(getContext(), imageView, special.getLogo());
            item.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, width / 3));
            TextView name = new TextView(getContext());
            name.setTextColor(Color.parseColor("#212121"));
            name.setText(special.getTopicname());
            item.addView(name);
            TextView desc = new TextView(getContext());
            desc.setTextColor(Color.parseColor("#999999"));
            desc.setText(special.getDesc());
            item.addView(desc);
            // Final copy of i for the listener, so each block reports its own position.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            linearLayoutContent.addView(item);
        }
    }
}
