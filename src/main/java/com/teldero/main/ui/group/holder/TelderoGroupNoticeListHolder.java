/*
 * Wraps an announcement view in a list row. The bound bean is used only by the base bind. Each
 * bind sets the announcement logo and starts an announcement request with the fixed argument "2".
 */
package com.teldero.main.ui.group.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;
import com.teldero.main.view.group.TelderoGroupAnnouncement;

/**
 * 公告
 */

public class TelderoGroupNoticeListHolder extends TelderoBaseRvViewHolder<TelderoHomePageAnnouncementBean> {

    private TelderoGroupAnnouncement groupAnnouncement;

    public TelderoGroupNoticeListHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_group_notice, parent);
        initView(itemView);
    }

    private void initView(View view) {
        groupAnnouncement = view.findViewById(R.id.groupAnnouncement);
    }

    @Override
    public void bindData(int position, TelderoHomePageAnnouncementBean data) {
        super.bindData(position, data);
        // Both calls repeat on every bind, so binding this row again issues a fresh announcement
        // request.
        groupAnnouncement.initLogoView(R.mipmap.teldero_group_announcement_logo_home);
        groupAnnouncement.initRequest(TelderoParams.getAnnouncementListParams("2"));
    }
}
