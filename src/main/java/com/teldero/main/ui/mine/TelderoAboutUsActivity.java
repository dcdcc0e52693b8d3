/*
 * Shows the about-us title and a line made of the app name, " V" and the version text from
 * getVersion.
 */
package com.teldero.main.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * About us: app name and installed version.
 */
public class TelderoAboutUsActivity extends TelderoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_about_us);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_about_us));
        ((TextView) findViewById(R.id.textViewVersion)).setText(getString(R.string.app_name) + " V" + getVersion());
    }
}
