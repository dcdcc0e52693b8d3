package com.teldero.main.ui.easybuy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBinding;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.util.TelderoResUtil;

/**
 * Screen that only sets its title; the list and refresh views come from the shared layout.
 */
public class HometownGongxianzhiActivity extends TelderoBaseBindingActivity<TelderoLayoutOnlyCommmontitleRefreshloadRecyclerviewBinding> {

    /**
     * Outside an Activity, FLAG_ACTIVITY_NEW_TASK is required to start an activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HometownGongxianzhiActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_layout_only_commmontitle_refreshload_recyclerview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommonTitle(TelderoResUtil.getString(R.string.hometown_gongxian));
    }
}
