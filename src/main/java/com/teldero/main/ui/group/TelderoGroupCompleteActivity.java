/*
 * Confirms a formed group-buy team and lists its state. The start helper passes a type and a team
 * id: type 2 picks the "team started" title, and any other value the "payment done" title.
 * initData sets the title, the menu text and an empty string adapter. initRequest then loads the
 * team and fills the list with a status row, a member-count row and one row per member nickname.
 * The menu opens the group order list and closes this screen.
 */
package com.teldero.main.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.group.TelderoGroupListBean;
import com.teldero.main.entity.group.TelderoGroupTeam;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;

/**
 * Shown once a team is formed (type 1 after paying, 2 after a host started it): the team's state
 * (GroupBuy.GetTeamInfo) and its members; the menu opens the group orders.
 */
public class TelderoGroupCompleteActivity extends TelderoBaseActivity {

    private String teamId;
    private ArrayAdapter<String> adapter;

    /**
     * Callers pass 2 after a host started the team and another value after payment; only 2 is
     * tested later.
     */
    public static void startGroupCompleteActivity(Context context, int type, String teamId) {
        Intent intent = new Intent(context, TelderoGroupCompleteActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("teamid", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        teamId = getIntent().getStringExtra("teamid");
        // A missing type extra falls back to 1, which shows the payment-done title.
        setCommonTitle(getString(getIntent().getIntExtra("type", 1) == 2 ? R.string.groupbuy_team_started : R.string.groupbuy_pay_done));
        setCommonMenuText(getString(R.string.groupbuy_my_orders));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.listViewSimple)).setAdapter(adapter);
    }

    @Override
    public void onCommonMenuClicked() {
        TelderoGroupOrderListActivity.startGroupOrderListActivity(this);
        // Finishing makes Back from the order list skip this confirmation screen.
        finish();
    }

    @Override
    public void initRequest() {
        // teamId comes from the "teamid" extra. It is not checked for null before the request.
        postRequest(TelderoParams.getGroupOrderTeamParams(teamId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoGroupTeam>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoGroupTeam> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoGroupTeam>>) entity).getData();
                // Any failure, including a missing info object, shows a toast and leaves the list
                // empty, using the data message when data exists and the envelope message
                // otherwise.
                if (!entity.isSuccesses() || data == null || !data.isSuccess() || data.getInfo() == null) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                TelderoGroupTeam team = data.getInfo();
                // The rows are rebuilt from scratch, so a repeated load does not duplicate them.
                adapter.clear();
                adapter.add(team.getStatustitle());
                // The count row is formatted from the team's number and neednumber, for example a
                // "need" string filled with 1 and 3.
                adapter.add(getString(R.string.groupbuy_team_need, team.getNumber(), team.getNeednumber()));
                // A null member list just adds no member rows. The two header rows are still
                // shown.
                if (team.getGroupmember() != null) {
                    for (TelderoGroupListBean.Friend friend : team.getGroupmember()) {
                        adapter.add(friend.getNickname());
                    }
                }
                // The empty text is always hidden here, because the status and count rows
                // guarantee a non-empty list.
                findViewById(R.id.textViewListEmpty).setVisibility(View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
