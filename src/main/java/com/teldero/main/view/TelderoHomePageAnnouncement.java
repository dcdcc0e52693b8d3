/*
 * Builds one horizontal row with the logo on the left and a vertical column of titles that takes
 * the remaining width. The reply type and getList tell the section base class how to read
 * announcements. showItems rebuilds one single-line title per entry in the inherited items list,
 * and each title passes its index to onItemClick. The logo stays empty until initLogoView is
 * called.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Home section: a logo beside the titles of the announcements; a tap on a title reports its
 * position.
 */
public class TelderoHomePageAnnouncement extends TelderoHomePageSection<TelderoHomePageAnnouncementBean.Announcement> {

    private final ImageView imageViewLogo;
    private final LinearLayout linearLayoutTitles;

    public TelderoHomePageAnnouncement(Context context) {
        this(context, null);
    }

    public TelderoHomePageAnnouncement(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        imageViewLogo = new ImageView(context);
        row.addView(imageViewLogo);
        linearLayoutTitles = new LinearLayout(context);
        linearLayoutTitles.setOrientation(VERTICAL);
        // Width 0 with weight 1 makes the title column fill whatever width the logo leaves.
        row.addView(linearLayoutTitles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initLogoView(int resId) {
        imageViewLogo.setImageResource(resId);
    }

    /**
     * Returns the inherited list itself, not a copy, so a caller that edits it changes what this
     * section holds.
     */
    public List<TelderoHomePageAnnouncementBean.Announcement> getAnnouncementListData() {
        return items;
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full nested generic type for Gson; getList
        // must cast to the same innermost info type.
        return new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>>>>() {
        }.getType();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<TelderoHomePageAnnouncementBean.Announcement> getList(Object info) {
        // The cast matches the TelderoBaseInfoList layer named in getResponseType.
        return ((TelderoBaseInfoList<TelderoHomePageAnnouncementBean.Announcement>) info).getList();
    }

    @Override
    protected void showItems() {
        // Clears earlier titles so a repeated call replaces them instead of appending duplicates.
        linearLayoutTitles.removeAllViews();
        // 8 dp converted to pixels; at density 2 this gives 16 px on the sides and 8 px above and
        // below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView title = new TextView(getContext());
            title.setSingleLine(true);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            title.setTextColor(Color.parseColor("#212121"));
            title.setText(items.get(i).getTitle());
            // A final copy of i for the listener, so the third title reports 2.
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            linearLayoutTitles.addView(title);
        }
    }
}
