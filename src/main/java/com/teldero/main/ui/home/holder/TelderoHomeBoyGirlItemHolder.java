/*
 * Fills one card of the home video grid: optional badge icon, rounded thumbnail, title, store
 * name, view count and a type label. Whether the entry counts as live is decided by logicId being
 * 0. That choice sets the live badge, the thumbnail's aspect ratio and what a tap does. A live tap
 * opens the vertical visitor screen directly; any other tap goes to a Listener, and the hosting
 * context is checked for that interface before the listener passed in the constructor.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.common.CommonDataBindingAdapter;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.glide.engine.ImageEngine;

public class TelderoHomeBoyGirlItemHolder extends TelderoBaseRvViewHolder<TelderoHomePageVideoBean.Video> {

    /**
     * Badge image, shown only when the bean has a non-empty icon URL.
     */
    private ImageView iv_zhibo_icon;

    private ImageView ivThumb;

    private LinearLayout tvLiving;

    private TextView tvTitle;

    private TextView tvName;

    private TextView tvNum;

    /**
     * Dot shown only for video type "0".
     */
    protected View vCircle;

    protected TextView tvLiveValue;

    public TelderoHomeBoyGirlItemHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_home_boygirl_item, parent, listener);
        initView(itemView);
    }

    @Override
    public void bindData(int position, TelderoHomePageVideoBean.Video data) {
        super.bindData(position, data);

        if (!TelderoTools.isEmpty(data.getZhibo_icon())) {
            iv_zhibo_icon.setVisibility(View.VISIBLE);
            ImageEngine.display(context, iv_zhibo_icon, data.getZhibo_icon());
        } else {
            iv_zhibo_icon.setVisibility(View.GONE);
        }
        CommonDataBindingAdapter.setImageCorner3(ivThumb, data.getThumb());
        tvTitle.setText(data.getTitle());
        tvName.setText(data.getStorename());
        tvNum.setText(data.getViewcount());

        // The same "0" code also picks the first label in getVideoState.
        if ("0".equals(data.getVideotype())) {
            vCircle.setVisibility(View.VISIBLE);
        } else {
            vCircle.setVisibility(View.GONE);
        }
        tvLiveValue.setText(getVideoState(data.getVideotype()));

        //是否正在直播
        boolean isLiving = data.getLogicId() == 0;
        // Live badge and taller thumbnail both follow logicId == 0, not the video type.
        tvLiving.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        // The ratio changes height for a given width: at 167 px wide a live card's thumbnail is
        // 150 px high, any other card's 110 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivThumb.getLayoutParams();
        if (isLiving) {
            layoutParams.dimensionRatio = "167:150";
        } else {
            layoutParams.dimensionRatio = "167:110";
        }

        // A live entry opens the visitor screen with the item id, false and the thumbnail URL. Any
        // other entry is handed to a Listener.
        itemView.setOnClickListener(v -> {
            if (isLiving) {
                TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(context, data.getId(), false, data.getThumb());
            } else {
                // The context wins when both it and the constructor listener implement Listener;
                // if neither does, the tap does nothing.
                if (context instanceof Listener) {
                    ((Listener) context).onClickSmallVideo(data);
                } else if (listener instanceof Listener) {
                    ((Listener) listener).onClickSmallVideo(data);
                }
            }
        });
    }

    private void initView(View convertView) {
        iv_zhibo_icon = convertView.findViewById(R.id.iv_zhibo_icon);
        ivThumb = convertView.findViewById(R.id.iv_thumb);
        tvLiving = convertView.findViewById(R.id.tv_living);
        tvTitle = convertView.findViewById(R.id.tv_title);
        tvName = convertView.findViewById(R.id.tv_name);
        tvNum = convertView.findViewById(R.id.tv_num);
        vCircle = convertView.findViewById(R.id.v_circle);
        tvLiveValue = convertView.findViewById(R.id.tv_live_value);
    }

    //    全部:0直播中回放 1非直播录播 2即将执行的直播
    private String getVideoState(String videotype) {
        // Maps "0", "1" and "2" to their own labels; any other code falls back to the same label
        // as "0".
        switch (videotype) {
            case "0":
                return "直播中";
            case "1":
                return "点播";
            case "2":
                return "预告";
        }
        return "直播中";
    }

    /**
     * Receives taps on entries that are not live.
     */
    public interface Listener {
        public void onClickSmallVideo(TelderoHomePageVideoBean.Video data);
    }
}
