package com.teldero.main.ui.mine.operation_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * District operation centres; its rows (TelderoDistrictOpreationListHolder) open the call dialog
 * on this screen.
 */
public class TeldeRoDistrictOperationCenterActivity extends TelderoBaseActivity {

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
    }
}
