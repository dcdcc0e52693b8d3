/*
 * Lists consulting questions for the type passed in the intent, and any tapped question offers the
 * service phone numbers. The services list is shared with the adapter. Each successful reply
 * clears and refills it, then notifies the adapter. The service numbers are requested alongside
 * the questions, and onItemClick later reads them through getTelsData.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.mine.TelderoConsultServiceListAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.mine.TelderoConsultServiceListBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.cservice.TelderoCustomService;

import java.util.ArrayList;
import java.util.List;

/**
 * Consulting questions (Skill.GetSkillAskList) for type 1 customer service or 2 investment
 * consulting; tapping a question offers the service phone numbers.
 */
public class TelderoConsultServiceActivity extends TelderoBaseActivity implements TelderoConsultServiceListAdapter.ListClickListener {
    /**
     * Shared with the adapter, which reads this same list instead of a copy.
     */
    private final List<TelderoConsultServiceListBean.Service> services = new ArrayList<>();
    private TelderoConsultServiceListAdapter adapter;
    private TextView tvEmpty;
    private int type;

    public static void startConsultServiceActivity(Context context, int type) {
        Intent intent = new Intent(context, TelderoConsultServiceActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_list_activity);
    }

    @Override
    public void initView() {
        // A missing extra defaults to type 1, the customer service title.
        type = getIntent().getIntExtra("type", 1);
        setCommonTitle(getString(type == 2 ? R.string.mine_consult_title_2 : R.string.mine_consult_title_1));
        tvEmpty = findViewById(R.id.tv_mine_list_empty);
        RecyclerView rv = findViewById(R.id.rv_mine_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TelderoConsultServiceListAdapter(this) {
            {
                // The instance initializer points the adapter's data at services, so later changes
                // to services show after notifyDataSetChanged.
                data = services;
            }
        };
        adapter.setOnListClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        // The phone numbers are fetched along with the question list, for use in onItemClick.
        getServiceTels();
        postRequest(TelderoParams.getConsultServiceListParams(String.valueOf(type)),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoConsultServiceListBean.Service>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoConsultServiceListBean.Service>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoConsultServiceListBean.Service>>>) entity).getData();
                        // A transport failure, a missing body or an inner failure all show a toast
                        // and leave the list as it was.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data != null ? data.getMsg() : entity.getMsg());
                            return;
                        }
                        // Clearing first means a repeated request replaces the rows instead of
                        // appending them.
                        services.clear();
                        // An empty or missing info leaves the list empty, which shows the empty
                        // label.
                        if (data.getInfo() != null && !data.getInfo().isEmpty()) {
                            services.addAll(data.getInfo().getList());
                        }
                        tvEmpty.setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onViewClick(View view, int position) {
    }

    @Override
    public void onItemClick(int position) {
        // Every row opens the same dialog of service numbers, whatever its position.
        new TelderoCustomService(this).showDialog(getTelsData());
    }
}
