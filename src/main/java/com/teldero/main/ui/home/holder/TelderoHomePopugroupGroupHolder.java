/*
 * Renders a header row with three sort tabs, plus links to the group home screen and the group
 * category screen. The holder's Param object keeps the chosen tab index across rebinds. A tab tap
 * writes the index into that Param, then reports a numeric type to the listener. On rebind, the
 * stored index is pushed back into the tab layout without animation.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoTabEntity;
import com.teldero.main.ui.group.activity.TelderoGroupCategoryGoodsActivity;
import com.teldero.main.ui.group.activity.TelderoGroupHomeActivity;
import com.teldero.main.util.TelderoResUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class TelderoHomePopugroupGroupHolder extends TelderoBaseRvViewHolder<TelderoHomePopugroupGroupHolder.Param>
        implements OnTabSelectListener {

    private CommonTabLayout tab;
    private TextView tvCategory, tvSeeMore, tvPopu;
    private ConstraintLayout clTitle;

    public TelderoHomePopugroupGroupHolder(Context c, ViewGroup parent, Object listener) {
        super(c, R.layout.teldero_holder_home_popugroup_group, parent, listener);
        initView(itemView);
        // The tab order is fixed. Index 0 is most people grouped, 1 is newest goods, 2 is lowest
        // price. onTabSelect maps these indices to types.
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TelderoTabEntity(TelderoResUtil.getString(R.string.string_most_people_group), 0, 0));
        list.add(new TelderoTabEntity(TelderoResUtil.getString(R.string.string_newst_good), 0, 0));
        list.add(new TelderoTabEntity(TelderoResUtil.getString(R.string.string_lowest_price), 0, 0));
        tab.setTabData(list);
        tab.setOnTabSelectListener(this);
    }

    @Override
    public void bindData(int position, Param param) {
        super.bindData(position, param);
        // The tab is moved only when the stored index differs from the current tab and is below
        // the tab count. The indicator animation is turned off first, so a recycled row jumps
        // straight to its tab. It is turned back on in a posted runnable, after this bind has been
        // handled.
        if (param.getSelectPos() != tab.getCurrentTab() && param.getSelectPos() < tab.getTabCount()) {
            tab.setIndicatorAnimEnable(false);
            tab.setCurrentTab(param.getSelectPos());
            tab.post(() -> tab.setIndicatorAnimEnable(true));
        }

        tvSeeMore.setOnClickListener(v -> {
            TelderoGroupHomeActivity.startTelderoGroupHomeActivity(context);
        });

        tvCategory.setOnClickListener(v -> {
            TelderoGroupCategoryGoodsActivity.startActivity(context);
        });

    }

    private void initView(View v) {
        tvPopu = v.findViewById(R.id.tv_popu);
        clTitle = v.findViewById(R.id.cl_title);
        tab = v.findViewById(R.id.tab);
        tvCategory = v.findViewById(R.id.tv_category);
        tvSeeMore = v.findViewById(R.id.tv_see_more);
    }

    @Override
    public void onTabSelect(int position) {
        // The selection is saved into the bound Param first. Without this, scrolling the row off
        // screen and back would reset the tab.
        data.setSelectPos(position);
        if (listener != null && listener instanceof Listener) {
            // Maps the tab index to a listener type: 0 gives 3, 1 gives 4, 2 gives 5. Any other
            // index keeps the default of 3.
            int type = 3;
            if (position == 0) {
                type = 3;
            } else if (position == 1) {
                type = 4;
            } else if (position == 2) {
                type = 5;
            }
            ((Listener) listener).onSelectPopuGroup(type);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Per-row state owned by the adapter's item. selectPos is the tab index that bindData
     * restores.
     */
    public static class Param {
        private int selectPos;
        private boolean refresh;

        public int getSelectPos() {
            return selectPos;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
        }

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Implemented by the host that loads goods for the chosen sort type.
     */
    public interface Listener {
        void onSelectPopuGroup(int type);
    }
}
