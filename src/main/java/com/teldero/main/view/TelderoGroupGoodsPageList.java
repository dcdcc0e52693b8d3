package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.teldero.main.entity.common.TelderoHomePageGoodsBean;

/**
 * The shop's recommended goods on a group goods page: the goods list of the home page under the
 * caller's title bar.
 */
public class TelderoGroupGoodsPageList extends TelderoHomePageGoods {

    public TelderoGroupGoodsPageList(Context context) {
        this(context, null);
    }

    public TelderoGroupGoodsPageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter("0");
    }

    public TelderoHomePageGoodsBean.Goods getGroupData(int position) {
        return getGoodsData(position);
    }
}
