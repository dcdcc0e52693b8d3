/*
 * Renders the title bar for one home-list section, choosing its text and its "see more" target
 * from the view type code. Codes 8, 17, 18, 20, 24 and 26 each set their own title string. Code 26
 * hides "see more"; the other known codes open either the live/short-video screen or the goods
 * list, with a mode number that depends on the code. Any other code leaves the title text from an
 * earlier bind and gives a click that does nothing.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.good.activity.TelderoGoodListActivity;
import com.teldero.main.ui.home.activity.LiveSmallVideoActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TelderoHomeBoyGirlGroupHolder extends TelderoBaseRvViewHolder<TelderoViewType> implements OnTabSelectListener {

    /**
     * Section title; only the type codes handled in bindData change it.
     */
    private TextView tvPopu;

    private ConstraintLayout clTitle;

    private TextView tvSeeMore;

    public TelderoHomeBoyGirlGroupHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_boygirl_group, parent);
        initView(itemView);
    }

    @Override
    public void bindData(int position, TelderoViewType data) {
        super.bindData(position, data);

        Object dataObj = data.getData();
        if (dataObj != null) {
            boolean isEmpty;
            if (dataObj instanceof Boolean) {
                isEmpty = !((Boolean) dataObj).booleanValue();
            }
        }

        // Maps the section type code to its title string resource.
        switch (data.getType()) {
            case 8:
                //直播推荐
                tvPopu.setText(R.string.live_sell_good);
                break;
            case 17:
                //最热单品
                tvPopu.setText(R.string.best_sell_good);
                break;
            case 18:
                //短视频推荐
                tvPopu.setText(R.string.small_video_sell_good);
                break;
            case 20:
                //热销单品
                tvPopu.setText(R.string.hot_selling_good);
                break;
            case 24:
                //热销推荐
                tvPopu.setText(R.string.hot_selling_recommend);
                break;
            case 26:
                //首页精选
                tvPopu.setText(R.string.string_home_page_selection);
                break;
        }

        // Only code 26 hides the link, which is why its branch in the click handler is empty.
        tvSeeMore.setVisibility(data.getType() == 26 ? View.GONE : View.VISIBLE);
        // The lambda captures this bind's data and is replaced on each rebind. Codes 8 and 18 open
        // the video screen (18 with mode 1); 17, 24 and 20 open the goods list with modes 1, 2 and
        // 3.
        tvSeeMore.setOnClickListener(view -> {
            switch (data.getType()) {
                case 8:
                    LiveSmallVideoActivity.startActivity(context);
                    break;
                case 17:
                    TelderoGoodListActivity.startActivity(context, 1);
                    break;
                case 18:
                    LiveSmallVideoActivity.startActivity(context, 1);
                    break;
                case 20:
                    TelderoGoodListActivity.startActivity(context, 3);
                    break;
                case 24:
                    TelderoGoodListActivity.startActivity(context, 2);
                    break;
                case 26:
                    break;
            }
        });
    }

    private void initView(View convertView) {
        tvPopu = convertView.findViewById(R.id.tv_popu);
        clTitle = convertView.findViewById(R.id.cl_title);
        tvSeeMore = convertView.findViewById(R.id.tv_see_more);
    }

    @Override
    public void onTabSelect(int i) {

    }

    @Override
    public void onTabReselect(int i) {

    }
}
