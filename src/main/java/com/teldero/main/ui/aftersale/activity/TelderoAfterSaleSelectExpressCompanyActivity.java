/*
 * Lets the user pick an express company and returns it to the calling activity. The caller starts
 * it with startActivityForResult, and initRequest asks the presenter for the express list of the
 * after-sale type. asCallback fills an expandable adapter with one group header per map key and
 * that key's companies beneath it. A tap on a company reaches onSelectExpress, which returns it
 * under KEY_RESULT_EXPRESS with RESULT_OK and finishes the activity.
 */
package com.teldero.main.ui.aftersale.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.aftersale.TelderoAfterSaleAdapter;
import com.teldero.main.entity.aftersale.TelderoExpress;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.aftersale.holder.TelderoAfterSaleExpressTextHolder;
import com.teldero.main.ui.aftersale.presenter.TelderoAfterSalePresenter;
import com.teldero.main.ui.aftersale.presenter.iview.impl.TelderoAfterSaleImpl;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoResUtil;
import com.qbw.recyclerview.expandable.ExpandableAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements the holder listener so taps on company rows arrive in onSelectExpress.
 */
public class TelderoAfterSaleSelectExpressCompanyActivity extends TelderoBaseActivity implements TelderoAfterSaleExpressTextHolder.Listener {

    private static final String KEY_AFTERSALE_TYPE = "key_aftersale_type";
    /**
     * Public so the caller can read the chosen TelderoExpress from the result intent in
     * onActivityResult.
     */
    public static final String KEY_RESULT_EXPRESS = "key_result_express";

    private RecyclerView rcv;
    private TelderoAfterSaleAdapter adapter;
    private TelderoAfterSalePresenter presenter;
    private int afType;

    public static void startActivityForResult(Activity activity, int afType, int requestCode) {
        Intent intent = new Intent(activity, TelderoAfterSaleSelectExpressCompanyActivity.class);
        intent.putExtra(KEY_AFTERSALE_TYPE, afType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restores the type from saved state after recreation, or reads it from the intent; it
        // defaults to 1.
        Bundle args = (savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        afType = args.getInt(KEY_AFTERSALE_TYPE, 1);
        presenter = new TelderoAfterSalePresenter(asCallback);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_select_express_company);
    }

    @Override
    public void initView() {
        setCommonTitle(TelderoResUtil.getString(R.string.string_input_back_express));
        rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new InnerDecoration());
        adapter = new TelderoAfterSaleAdapter(this);
        rcv.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {
        presenter.getExpressList(afType);
    }

    @Override
    public void onSelectExpress(TelderoExpress info) {
        Intent intent = new Intent();
        // The TelderoExpress object travels inside the result intent, so the caller gets its own
        // instance rather than a shared reference.
        intent.putExtra(KEY_RESULT_EXPRESS, info);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putInt(KEY_AFTERSALE_TYPE, afType);
    }

    /**
     * Draws a 2px divider along the top edge of each company row, inset px32dp from the left;
     * group header rows get no line.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {
        private Paint paint;
        private int space;

        public InnerDecoration() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#e2e2e2"));
            space = TelderoResUtil.getDimension(R.dimen.px32dp);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            // The cast relies on the adapter set in initView being an ExpandableAdapter.
            ExpandableAdapter adAdapter = (ExpandableAdapter) parent.getAdapter();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(view);
                // Views that are being removed or are not yet bound report NO_POSITION, and they
                // are skipped so getItem is never called with -1.
                if (pos == RecyclerView.NO_POSITION)
                    continue;
                if (adAdapter.getItem(pos) instanceof TelderoExpress) {
                    // The rectangle runs from x = space to the row's right edge and from its top
                    // to top + 2, and is drawn over the row contents.
                    c.drawRect(space, view.getTop(), view.getRight(), view.getTop() + 2, paint);
                } else {
                    continue;
                }
            }
        }
    }

    private TelderoAfterSaleImpl asCallback = new TelderoAfterSaleImpl() {

        @Override
        public void onExpressAZListSuccess(LinkedHashMap<String, ArrayList> map) {
            super.onExpressAZListSuccess(map);
            // LinkedHashMap iterates in insertion order, so groups appear in the order the map was
            // built. Each key becomes a header with view type 5, and its list is added as the
            // children of the group index that addGroup returned.
            for (Map.Entry<String, ArrayList> cursor : map.entrySet()) {
                int groupPos = adapter.addGroup(new TelderoViewType(5, cursor.getKey()));
                adapter.addGroupChild(groupPos, cursor.getValue());
            }
        }
    };
}
