package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * The user's message box, opened from the mine tab and the bobao shop menu.
 */
public class TelderoMessageBoxActivity extends TelderoBaseActivity {

    public static void startMessageBoxActivity(Context context) {
        Intent intent = new Intent(context, TelderoMessageBoxActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_message_box);
    }

    @Override
    public void initView() {
        setCommonTitle("消息");
    }
}
