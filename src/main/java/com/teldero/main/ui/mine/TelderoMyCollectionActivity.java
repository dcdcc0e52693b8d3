/*
 * Hosts the collection fragment in the single container of its layout and adds it only when the
 * container is empty.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * 我的收藏: hosts TelderoCollectionVideoFragment (live, record and film collections).
 */
public class TelderoMyCollectionActivity extends TelderoBaseActivity {

    public static void startMyCollectionActivity(Context context) {
        context.startActivity(new Intent(context, TelderoMyCollectionActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_mine_fragment_host_activity);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.mine_collection_title));
        // After a configuration change the fragment manager restores the earlier fragment into the
        // container. Adding only when none is found avoids stacking a second copy.
        // commitAllowingStateLoss lets the commit run even after state was saved, though such a
        // commit is lost if the activity is then restored.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_mine_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_mine_content, new TelderoCollectionVideoFragment()).commitAllowingStateLoss();
        }
    }
}
