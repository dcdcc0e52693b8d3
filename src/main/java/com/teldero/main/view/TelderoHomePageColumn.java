/*
 * Requests goods categories with the caller's parameters and shows each name as a padded tag in a
 * white flow layout. ColumnCallback checks the reply in layers: transport success and type, then
 * code 0 in the data, then a present list. When a layer fails, its message is shown as a toast if
 * it has one. Taps report only the index in the reply's list, and the view keeps no copy of that
 * list, so the caller needs the same list to map an index back to a category.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoWareGoodsType;

import java.util.List;
import java.util.Map;

/**
 * Goods categories as tags, loaded with the caller's parameters; a tap reports the category's
 * position in the reply.
 */
public class TelderoHomePageColumn extends TelderoCustomView {

    private final TelderoFlowLayout flowLayoutColumn;
    private TelderoInterfaces.ListClickCallback listClickCallback;

    public TelderoHomePageColumn(Context context) {
        this(context, null);
    }

    public TelderoHomePageColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        flowLayoutColumn = new TelderoFlowLayout(context);
        // 8 dp in pixels, used as the padding around all the tags.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        flowLayoutColumn.setPadding(padding, padding, padding, padding);
        flowLayoutColumn.setBackgroundColor(Color.WHITE);
        addView(flowLayoutColumn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback) {
        this.listClickCallback = listClickCallback;
    }

    public void initRequest(Map<String, String> param) {
        // Sends the map exactly as given; unlike the goods list, no page key is added.
        postRequest(getContext(), param, TelderoWareGoodsType.class, new ColumnCallback());
    }

    private void showColumns(List<TelderoWareGoodsType.DataBean.InfoBean.ListData> list) {
        // Clears earlier tags so each reply replaces them.
        flowLayoutColumn.removeAllViews();
        // 6 dp in pixels, doubled on the sides; at density 2 each tag gets 24 px on the sides and
        // 12 px above and below.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            TextView column = new TextView(getContext());
            column.setGravity(Gravity.CENTER);
            column.setPadding(padding * 2, padding, padding * 2, padding);
            column.setText(list.get(i).getName());
            // A final copy of i, so the tap on the first tag reports 0.
            final int position = i;
            column.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listClickCallback != null) {
                        listClickCallback.onItemClick(position);
                    }
                }
            });
            flowLayoutColumn.addView(column);
        }
    }

    private class ColumnCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity entity, String result) {
            // The instanceof check guards the cast below; any other outcome falls back to the
            // entity's own message.
            if (entity.isSuccesses() && entity instanceof TelderoWareGoodsType) {
                TelderoWareGoodsType bean = (TelderoWareGoodsType) entity;
                // Code 0 in the data marks success; any other code shows msgX when it is present.
                if (bean.getData() != null && bean.getData().getCode() == 0) {
                    // If the info or list is missing, the tags from the last reply stay as they
                    // are.
                    if (bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null) {
                        showColumns(bean.getData().getInfo().getList());
                    }
                } else if (bean.getData() != null && bean.getData().getMsgX() != null) {
                    TelderoTools.showToast(getContext(), bean.getData().getMsgX());
                }
            } else if (entity.getMsg() != null) {
                TelderoTools.showToast(getContext(), entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String msg) {
            // A failed request only shows its message; the tags already shown are left unchanged.
            TelderoTools.showToast(getContext(), msg);
        }
    }
}
