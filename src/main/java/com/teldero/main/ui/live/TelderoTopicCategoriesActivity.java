/*
 * Lets the user pick one topic category from a server list and returns it to the caller. initData
 * starts the category request. On a successful reply with code 0, the categories are appended to
 * mList and initFlowLayout turns each one into a fixed-size TextView in the flow layout. Tapping a
 * view marks it as the only selected one and records its id and name in cateId and cateName. The
 * title-bar menu action then sends these back with RESULT_OK before finishing.
 */
package com.teldero.main.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.live.TelderoCateList;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择话题分类
 */
public class TelderoTopicCategoriesActivity extends TelderoBaseActivity {

    private View viewLoading;
    private FlowLayout flCate;

    private List<TelderoCateList.DataBean.InfoBean.ListData> mList;

    /**
     * Stays 0 (and cateName null) until a category is tapped; the menu action returns whatever
     * these hold at that moment.
     */
    private int cateId;
    private String cateName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_topic_cate);
    }

    @Override
    public void initView() {
        viewLoading = findViewById(R.id.view_loading);
        flCate = (FlowLayout) findViewById(R.id.fl_cate);
        setCommonTitle("添加话题分类");
        setCommonMenuText("选择");
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
       getCate();
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void onCommonMenuClicked() {
        super.onCommonMenuClicked();
        Intent intent = new Intent();
        intent.putExtra("cate_id", cateId);
        intent.putExtra("cate_name", cateName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initListener() {

    }

    private void getCate() {
        postRequest(TelderoParams.getCate("1"), TelderoCateList.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String decryptJson) {
                TelderoLogger.i(TAG, decryptJson);
                // A null entity ends silently, a failed entity shows its message, and a successful
                // entity that is not a TelderoCateList is ignored.
                if (entity != null) {
                    if (entity.isSuccesses()) {
                        if (entity instanceof TelderoCateList) {
                            TelderoCateList cateList = (TelderoCateList) entity;
                            // A missing data block or any code other than 0 counts as failure: the
                            // server message is shown when data exists, and the flow layout is not
                            // built.
                            if (cateList == null || cateList.getData() == null || cateList.getData().getCode() != 0) {
                                if (cateList != null && cateList.getData() != null) {
                                    showToast(cateList.getData().getMsgX());
                                }
                                return;
                            }
                            // Categories are appended rather than replaced, and the layout is
                            // built only when a list is present, so an empty info block leaves the
                            // flow layout empty with no message.
                            if(cateList.getData().getInfo() != null && cateList.getData().getInfo().getList() != null) {
                                mList.addAll(cateList.getData().getInfo().getList());
                                initFlowLayout();
                            }
                        }
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String error) {
                // Dismisses any progress dialog before reporting the error text.
                closeProgressDialog();
                showToast(error);
            }
        });
    }

    private void initFlowLayout() {
        // Adds one child per entry in mList on each call, so it relies on being called once after
        // the single request.
        for (int i = 0; i < mList.size(); i++) {
            final TextView tvChild = new TextView(this);
            // The sizes 95 by 36 and the margin 9 pass through dip2px before use as pixel layout
            // parameters; only the left and right margins are set.
            int itemHeight = dip2px(this, 36);
            int itemWidth = dip2px(this, 95);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
            int topicMargin = dip2px(this, 9);
            layoutParams.setMargins(topicMargin,0, topicMargin,0);
            tvChild.setGravity(Gravity.CENTER);
            tvChild.setTextColor(ContextCompat.getColor(this, R.color.bottom_small_character));
            tvChild.setBackgroundResource(R.drawable.teldero_selector_cate_item);
            tvChild.setTextSize(14);
            tvChild.setText(mList.get(i).getName());
            // The click handler reads this tag back with an int cast, so the stored id must be an
            // Integer.
            tvChild.setTag(R.id.tag_cate, mList.get(i).getId());
            tvChild.setGravity(Gravity.CENTER);
            tvChild.setLines(1);
            tvChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets every child first so that only one item stays selected; the loop
                    // casts each child to TextView, so the flow layout must hold only these views.
                    for(int i = 0; i < flCate.getChildCount(); i++) {
                        TextView textView = (TextView) flCate.getChildAt(i);
                        textView.setSelected(false);
                        textView.setTextColor(ContextCompat.getColor(TelderoTopicCategoriesActivity.this, R.color.bottom_small_character));
                    }
                    view.setSelected(true);
                    ((TextView) view).setTextColor(ContextCompat.getColor(TelderoTopicCategoriesActivity.this, R.color.white));
                    cateId = (int) view.getTag(R.id.tag_cate);
                    // The name is taken from the displayed text, which is the category name set
                    // when the view was built.
                    cateName = ((TextView) view).getText().toString();
                }
            });
            flCate.addView(tvChild, layoutParams);
        }
    }
}
