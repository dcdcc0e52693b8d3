/*
 * Shows an ad image from the intent's URL with a skip label that counts down from SHOW_SECONDS,
 * then opens the main or login screen and finishes. Three routes lead out: the timer ending, a
 * skip tap and an image tap. All three go through goNext, whose gone flag lets only the first one
 * act.
 */
package com.teldero.main.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.home.TelderoBeanAdvertisement;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.main.TelderoMainActivity;

import java.util.List;

/**
 * Launch ad started by the splash: shows the first ad image for a few seconds, then goes on to the
 * screen named by "gotoActivity" (main or login). Tapping the image goes on at once and hands the
 * ad over as "data", which that screen turns into its jump.
 */
public class TelderoAdvertisementActivity extends TelderoBaseActivity implements View.OnClickListener {

    /**
     * Sets both the timer length and the first label value.
     */
    private static final int SHOW_SECONDS = 3;

    private ImageView imageViewAdvertisement;
    private TextView textViewSkip;
    private List<TelderoBeanAdvertisement.DataBean.InfoBean.ListBean> listBeans;
    private String gotoActivity;
    private CountDownTimer timer;
    /**
     * Set by the first goNext call, so later calls do nothing.
     */
    private boolean gone = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_advertisement);
    }

    @Override
    public void initView() {
        imageViewAdvertisement = (ImageView) findViewById(R.id.imageViewAdvertisement);
        textViewSkip = (TextView) findViewById(R.id.textViewSkip);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        // Unchecked cast. The list is null when the extra is missing, and onClick checks for that
        // before using it.
        listBeans = (List<TelderoBeanAdvertisement.DataBean.InfoBean.ListBean>) getIntent().getSerializableExtra("listBeans");
        gotoActivity = getIntent().getStringExtra("gotoActivity");
        // The extra key has to match the sender's spelling exactly, or the image gets a null URL.
        ImageEngine.display(this, imageViewAdvertisement, getIntent().getStringExtra("imgaeUrl"));
        textViewSkip.setText("跳过 " + SHOW_SECONDS);
        timer = new CountDownTimer(SHOW_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one gives 3, 2, 1 instead of 2, 1, 0. For example, 2400 ms
                // becomes 2 + 1 = 3.
                textViewSkip.setText("跳过 " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                goNext(null);
            }
        };
        timer.start();
    }

    @Override
    public void initListener() {
        imageViewAdvertisement.setOnClickListener(this);
        textViewSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only an image tap with a non-empty list passes the first ad. A skip tap, or an image tap
        // with no ads, goes on with null.
        if (v.getId() == R.id.imageViewAdvertisement && listBeans != null && !listBeans.isEmpty()) {
            goNext(listBeans.get(0));
        } else {
            goNext(null);
        }
    }

    private void goNext(TelderoBeanAdvertisement.DataBean.InfoBean.ListBean data) {
        // The timer's finish and a tap can both arrive; this return stops a second screen from
        // starting.
        if (gone) {
            return;
        }
        gone = true;
        // Stops ticks that are still pending, so the label is not updated after the activity has
        // left.
        timer.cancel();
        // Any value other than exactly "GOTO_MAINACTIVITY", including null, leads to login.
        Class<?> target = "GOTO_MAINACTIVITY".equals(gotoActivity) ? TelderoMainActivity.class : TelderoLoginActivity.class;
        Intent intent = new Intent(this, target);
        if (data != null) {
            intent.putExtra("data", data);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // timer is null if initData never ran. Cancelling keeps onFinish from starting a screen
        // after destroy.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
