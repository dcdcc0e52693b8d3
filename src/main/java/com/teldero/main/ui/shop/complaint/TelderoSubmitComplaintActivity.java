/*
 * Lets the buyer write a complaint about an after-sale record and submits it with the type and id
 * passed in the launching intent. The screen closes only after the server answers with code 0;
 * otherwise it shows the message and stays open so the buyer can try again.
 */
package com.teldero.main.ui.shop.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseResponse;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Complaint about an after-sale record (type and record id from TelderoAfterSaleDetailActivity):
 * the buyer writes it and it goes to Cityreception.SubimitComplaint; the screen closes when taken.
 */
public class TelderoSubmitComplaintActivity extends TelderoBaseActivity {

    /**
     * afType travels as an int extra and is turned into a string only when the request is built.
     */
    public static void startSubmitComplaintActivity(Context context, int afType, String id) {
        context.startActivity(new Intent(context, TelderoSubmitComplaintActivity.class).putExtra("type", afType).putExtra("id", id));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_submit_complaint);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_submit_complaint));
        EditText content = findViewById(R.id.et_complaint_content);
        findViewById(R.id.tv_complaint_submit).setOnClickListener(v -> {
            // Blank or whitespace-only text is refused before any request is made, but the text
            // that is sent is the input as typed, without trimming.
            if (content.getText().toString().trim().isEmpty()) {
                showToast(R.string.string_complaint_empty);
                return;
            }
            // A missing type extra reads as 0 and is sent as "0".
            postRequest(TelderoParams.getSubmitComplaintParams(getIntent().getStringExtra("id"),
                    String.valueOf(getIntent().getIntExtra("type", 0)), content.getText().toString()),
                    TelderoBaseResponse.class, new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity entity, String json) {
                            TelderoBaseResponse r = (TelderoBaseResponse) entity;
                            if (entity.isSuccesses() && r.getData() != null && r.getData().getCode() == 0) {
                                finish();
                            } else {
                                // Uses the inner data's message, falling back to the outer message
                                // only when the data is absent.
                                showToast(r.getData() == null ? entity.getMsg() : r.getData().getMsg());
                            }
                        }

                        @Override
                        public void onRequestFailed(String msg) {
                            showToast(msg);
                        }
                    });
        });
    }
}
