/*
 * Inflates the bar layout and gives the four tab views and the live button one click handler. The
 * selected tab is kept only in the views' selected state. A tap on a tab selects that tab and
 * reports its index. A tap on the live button reports 4 and leaves the selection as it was. The
 * callback is optional: taps made before initHomeNavigationCallback still move the selection but
 * report nothing.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teldero.jiuyuanke.R;

/**
 * Bottom bar of the main screen: home, farmer shop, easybuy and mine tabs (positions 0 to 3)
 * and the start-live button (position 4), reported through HomeNavigationCallback.
 */
public class TelderoHomeNavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * Tab views in position order; onClick finds a tapped tab's position by its index in this
     * array.
     */
    private View[] items;
    private View imageViewLive;
    private HomeNavigationCallback homeNavigationCallback;

    public TelderoHomeNavigationBar(Context context) {
        this(context, null);
    }

    public TelderoHomeNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelderoHomeNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_view_home_navigation_bar, this);
        // The array order sets the positions the callback receives, so reordering these lookups
        // renumbers the tabs.
        items = new View[]{view.findViewById(R.id.home_navigation_home), view.findViewById(R.id.home_navigation_shop),
                view.findViewById(R.id.home_navigation_easybuy), view.findViewById(R.id.home_navigation_mine)};
        imageViewLive = view.findViewById(R.id.home_navigation_live);
        for (View item : items) {
            item.setOnClickListener(this);
        }
        imageViewLive.setOnClickListener(this);
        // The bar starts with the home tab selected.
        updateNavigationItem(0);
    }

    public void initHomeNavigationCallback(HomeNavigationCallback homeNavigationCallback) {
        this.homeNavigationCallback = homeNavigationCallback;
    }

    /** Marks the tab at position (0 to 3) as the selected one. */
    public void updateNavigationItem(int position) {
        // Selects exactly one tab and clears the others; a position outside 0 to 3 leaves all four
        // unselected.
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == position);
        }
    }

    public void setImageViewLiveVisibility(int visibility) {
        imageViewLive.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Starts at 4 because the live button is not in items, so the loop never changes it for
        // that view. For example, a tap on the shop view sets 1, selects it and reports 1.
        int position = 4;
        for (int i = 0; i < items.length; i++) {
            if (items[i] == v) {
                position = i;
                updateNavigationItem(i);
            }
        }
        // Without a callback, a tap only updates the selection.
        if (homeNavigationCallback != null) {
            homeNavigationCallback.onHomeNavigationUpdate(position);
        }
    }

    public interface HomeNavigationCallback {
        void onHomeNavigationUpdate(int position);
    }
}
