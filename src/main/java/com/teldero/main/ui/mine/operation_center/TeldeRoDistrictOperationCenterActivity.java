/*
 * Lists the district operation centres for the last known location, sending its province, city,
 * district and coordinates. When no location is known yet, it starts a location request and
 * retries itself every second through retryRequest until one arrives; onDestroy removes any
 * pending retry. A good reply replaces the centres list that the adapter reads. Each row holder
 * reports taps back through onReasonClickedListener, which opens the contact dialog.
 */
package com.teldero.main.ui.mine.operation_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoDistrictOperationCenterDialog;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.mine.TelderoOperationListBean;
import com.teldero.main.iface.TelderoOnReasonClickedListener;
import com.teldero.main.manager.TelderoLocationManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.mine.operation_center.holder.TelderoDistrictOpreationListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * District operation centres of the current location's city (Entity.GetCountyOperationList), nearest
 * first; a row or its phone icon opens the call dialog on this screen.
 */
public class TeldeRoDistrictOperationCenterActivity extends TelderoBaseActivity implements TelderoOnReasonClickedListener {

    /**
     * Backing list of the adapter. It is changed only in the success callback, which then calls
     * notifyDataSetChanged.
     */
    private final List<TelderoOperationListBean> centres = new ArrayList<>();
    private RecyclerView.Adapter<TelderoDistrictOpreationListHolder> adapter;
    /**
     * Kept in a field so the same instance can be posted and later removed in onDestroy.
     */
    private final Runnable retryRequest = this::initRequest;

    public static void startDistrictOperationCenterActivity(Context context) {
        context.startActivity(new Intent(context, TeldeRoDistrictOperationCenterActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_district_operation_center);
    }

    @Override
    public void initView() {
        setCommonTitle("区县运营中心");
        RecyclerView rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new RecyclerView.Adapter<TelderoDistrictOpreationListHolder>() {
            @Override
            public TelderoDistrictOpreationListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The activity is passed as the listener, so a tapped row calls back into
                // onReasonClickedListener.
                return new TelderoDistrictOpreationListHolder(TeldeRoDistrictOperationCenterActivity.this, parent, TeldeRoDistrictOperationCenterActivity.this);
            }

            @Override
            public void onBindViewHolder(TelderoDistrictOpreationListHolder holder, int position) {
                holder.bindData(position, centres.get(position));
            }

            @Override
            public int getItemCount() {
                return centres.size();
            }
        });
    }

    @Override
    public void initRequest() {
        BDLocation location = TelderoLocationManager.getInstance().getLaskKnownBdLocation();
        if (location == null) {
            TelderoLocationManager.getInstance().startRequestLocation();
            // The retry is posted on the list view. Each attempt that still has no location posts
            // another, so the loop runs until a location exists or the callbacks are removed.
            findViewById(R.id.rcv).postDelayed(retryRequest, 1000);
            return;
        }
        // Latitude and longitude are sent as decimal strings built by String.valueOf.
        postRequest(TelderoParams.getCountyOperationListParams(location.getProvince(), location.getCity(), location.getDistrict(),
                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoOperationListBean>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoOperationListBean>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoOperationListBean>>>) entity).getData();
                        // A failed envelope or inner result shows the inner message if data
                        // exists, otherwise the outer one, and leaves the list as it was.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data == null ? entity.getMsg() : data.getMsg());
                            return;
                        }
                        centres.clear();
                        // A missing info or list yields an empty list, which shows the empty text
                        // instead of old rows.
                        if (data.getInfo() != null && data.getInfo().getList() != null) centres.addAll(data.getInfo().getList());
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.textViewListEmpty).setVisibility(centres.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes a pending retry so it cannot run initRequest after the screen is destroyed.
        findViewById(R.id.rcv).removeCallbacks(retryRequest);
        super.onDestroy();
    }

    @Override
    public void onReasonClickedListener(Object item, String reason) {
        // The cast assumes the holder passes a TelderoOperationListBean as the item; the reason
        // text is not used.
        TelderoOperationListBean centre = (TelderoOperationListBean) item;
        TelderoDistrictOperationCenterDialog.getInstance().showDialog(this, centre.getRealname(), centre.getName(), centre.getMobile());
    }
}
