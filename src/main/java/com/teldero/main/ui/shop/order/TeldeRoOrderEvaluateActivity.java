/*
 * Collects a star rating and a text for an order and sends them with the orderid extra. The screen
 * closes only when the server answers with code 0; otherwise it shows the message and stays open.
 */
package com.teldero.main.ui.shop.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.RatingBar;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseResponse;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Evaluates a finished order (extras "orderid", "orderType", "goods"): stars and a text, sent with
 * Order.CommentOrder; the screen closes once the server took it.
 */
public class TeldeRoOrderEvaluateActivity extends TelderoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_order_evaluate);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_order_evaluate));
        RatingBar rating = findViewById(R.id.rb_order_evaluate);
        EditText content = findViewById(R.id.et_order_evaluate);
        // The rating is truncated to a whole number, so 3.5 stars is sent as "3"; the text is sent
        // as typed, even when it is empty.
        findViewById(R.id.tv_order_evaluate_submit).setOnClickListener(v -> postRequest(
                TelderoParams.getOrderCommentParams(getIntent().getStringExtra("orderid"), String.valueOf((int) rating.getRating()), content.getText().toString()),
                TelderoBaseResponse.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseResponse r = (TelderoBaseResponse) entity;
                        if (entity.isSuccesses() && r.getData() != null && r.getData().getCode() == 0) {
                            finish();
                        } else {
                            // Uses the inner data's message, falling back to the outer message
                            // when the data is missing.
                            showToast(r.getData() == null ? entity.getMsg() : r.getData().getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                }));
    }
}
