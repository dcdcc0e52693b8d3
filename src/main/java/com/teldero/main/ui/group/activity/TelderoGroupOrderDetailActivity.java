/*
 * Loads one group-buy order by the id passed in the "id" extra and shows its fields as text rows,
 * with an optional team row last. initData reads the id and sets up the adapter and click handler.
 * initRequest fetches the detail, stores it in detail, rebuilds every row, and labels the menu for
 * payment when status is "0" or hides it otherwise. The menu opens the pay dialog for the stored
 * detail, and the dialog's callback reruns initRequest so rows and menu follow the new state.
 * Tapping the last row of an order with a team id fetches that team and shows it in a dialog.
 */
package com.teldero.main.ui.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTeamCheckDialog;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.group.TelderoGroupOrderDetail;
import com.teldero.main.entity.group.TelderoGroupOrderTeamBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.mine.TelderoOderPayDialog;

import java.util.ArrayList;

/**
 * One group-buy order (GroupBuy.OrderDetail): goods, option, count, price, team and state; an
 * unpaid order (status "0") can be paid from the menu, after which the order reloads; the team row
 * opens the team dialog.
 */
public class TelderoGroupOrderDetailActivity extends TelderoBaseActivity {

    /**
     * Read from the intent in initData and posted as is by initRequest, so it is null when the
     * extra is missing.
     */
    private String orderId;
    /**
     * Last successfully loaded order; null until then, and both the menu and the team-row tap do
     * nothing while it is null.
     */
    private TelderoGroupOrderDetail detail;
    private ArrayAdapter<String> adapter;

    public static void startGroupOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, TelderoGroupOrderDetailActivity.class);
        intent.putExtra("id", orderId);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity
        // context launches into its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("id");
        setCommonTitle(getString(R.string.groupbuy_order_detail));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        // the team row (last) shows the order's team in the team dialog
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The team row exists only when teamid is non-empty, so both checks are needed: with a
            // team there are 7 rows and position 6 matches; without one there are 6 rows, and
            // position 5 is the creation time, rejected by the empty-id check.
            if (detail != null && !TextUtils.isEmpty(detail.getTeamid()) && position == adapter.getCount() - 1) {
                showTeam(detail.getTeamid());
            }
        });
    }

    private void showTeam(String teamId) {
        // The team reply counts as a success only when the outer flag is set, the inner code is 0
        // and info is present.
        postRequest(TelderoParams.getGroupOrderTeamParams(teamId), TelderoGroupOrderTeamBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoGroupOrderTeamBean team = (TelderoGroupOrderTeamBean) entity;
                if (entity.isSuccesses() && team.getData() != null && team.getData().getCode() == 0 && team.getData().getInfo() != null) {
                    // The shared dialog helper recycles any earlier team dialog before showing
                    // this team.
                    TelderoTeamCheckDialog.getInstance().recycleGroupOrderTeamDialog();
                    TelderoTeamCheckDialog.getInstance().showGroupOrderTeamDialog(mContext, team);
                } else {
                    // Shows the inner message when the reply has data and the outer message
                    // otherwise.
                    showToast(team.getData() == null ? entity.getMsg() : team.getData().getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onCommonMenuClicked() {
        if (detail != null) {
            // Passes the stored detail and its price; after payment the callback reloads the order
            // and returns true.
            TelderoOderPayDialog.showGroupOrderDialog(this, detail, detail.getPrice(), msg -> {
                initRequest();
                return true;
            });
        }
    }

    @Override
    public void initRequest() {
        postRequest(TelderoParams.getGroupOrderDetailParams(orderId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoGroupOrderDetail>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoGroupOrderDetail> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoGroupOrderDetail>>) entity).getData();
                // A missing info is treated as a failure too, so detail is never replaced with
                // null.
                if (!entity.isSuccesses() || data == null || !data.isSuccess() || data.getInfo() == null) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                detail = data.getInfo();
                // Clearing first keeps a reload after payment from adding a second copy of every
                // row.
                adapter.clear();
                adapter.add(detail.getStatustitle());
                adapter.add(detail.getMerchname());
                // The goods row reads, for example, "name  option  x2": name, option, then the
                // count after "x".
                adapter.add(detail.getGoodname() + "  " + detail.getOptionname() + "  x" + detail.getGoodnum());
                // The price is prefixed with the fullwidth yen sign.
                adapter.add("\uffe5" + detail.getPrice());
                adapter.add(getString(R.string.groupbuy_order_no, detail.getOrderno()));
                adapter.add(detail.getCreatetime());
                // Added last, after the creation time, which is what the click handler's
                // last-position check relies on.
                if (!TextUtils.isEmpty(detail.getTeamid())) {
                    adapter.add(getString(R.string.groupbuy_team_need, detail.getGroupnum(), detail.getNeednum()));
                }
                // Status is compared as the string "0"; any other value, including null, hides the
                // menu.
                if ("0".equals(detail.getStatus())) {
                    setCommonMenuText(getString(R.string.groupbuy_pay));
                } else {
                    setCommonMenuVisible(false);
                }
                // At least six rows were just added, so the empty text is always hidden here.
                findViewById(R.id.textViewListEmpty).setVisibility(View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
