package com.teldero.main.adapter.base;

import android.widget.LinearLayout;

import com.teldero.main.view.SpaceItemDecoration;

/**
 * Gap of space pixels between the items of a linear list, along its orientation
 * (LinearLayout.VERTICAL or HORIZONTAL).
 */
public class TelderoSpacesItemDecoration extends SpaceItemDecoration {

    public TelderoSpacesItemDecoration(int space, int orientation) {
        super(orientation == LinearLayout.VERTICAL ? 0 : space, orientation == LinearLayout.VERTICAL ? space : 0);
    }
}
