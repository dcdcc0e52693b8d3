package com.teldero.main.ui.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * QR scanner opened from the home page (request code 11002, camera permission already granted).
 */
public class TelderoCaptureActivity extends TelderoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_capture);
    }

    @Override
    public void initView() {
        setCommonTitle("扫一扫");
    }
}
