package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Shown once by the main screen when the account's profile is not complete (is_binding_level
 * "0"): asks the user to complete it and leads to the settings screen.
 */
public class TelderoBindUpActivity extends TelderoBaseActivity {

    public static void startBindUpActivity(Context context) {
        context.startActivity(new Intent(context, TelderoBindUpActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_bind_up);
    }

    @Override
    public void initView() {
        setCommonTitle("完善资料");
    }

    @Override
    public void initListener() {
        findViewById(R.id.textViewBindUp).setOnClickListener(v -> {
            startActivity(new Intent(this, TelderoMineSettingsActivity.class));
            finish();
        });
    }
}
