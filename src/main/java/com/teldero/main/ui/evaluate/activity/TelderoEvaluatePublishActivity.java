/*
 * Writes either a new evaluation for one ordered goods or a follow-up to an existing comment. The
 * mode depends only on whether the intent carries commentId: startActivity sets the order fields,
 * and startActivityAppend sets commentId alone. submit checks the text, builds the matching params
 * and posts them. On success a new evaluation is announced through TelderoDataChangeManager with
 * its EvaluateParam, while a follow-up announces nothing, and the screen then finishes. The
 * progress dialog opened before the post is closed on both the success and failure paths.
 */
package com.teldero.main.ui.evaluate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.glide.engine.ImageEngine;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.manager.TelderoDataChangeManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.evaluate.presenter.TelderoEvaluatePresenter;

import java.util.Map;

/**
 * Writes the evaluation of one ordered goods (rating and text), or a follow-up to an existing
 * evaluation (commentId). A published evaluation is announced as "Evaluate.SubmitComment" with its
 * EvaluateParam (orderType, orderId, goodid).
 */
public class TelderoEvaluatePublishActivity extends TelderoBaseActivity {

    /**
     * Read from the intent in initView. In follow-up mode orderType is 0 and the order and goods
     * ids are null.
     */
    private int orderType;
    private String orderId;
    private String goodsId;
    /**
     * Non-null only when the screen was opened through startActivityAppend, which marks follow-up
     * mode.
     */
    private String commentId;
    private RatingBar rbLevel;
    private EditText etContent;

    public static void startActivity(Context context, int orderType, String orderId, String goodsId, String thumb, String title) {
        Intent i = intent(context, thumb, title);
        i.putExtra("orderType", orderType);
        i.putExtra("orderId", orderId);
        i.putExtra("goodsId", goodsId);
        context.startActivity(i);
    }

    public static void startActivityAppend(Context context, String commentId, String thumb, String title) {
        Intent i = intent(context, thumb, title);
        i.putExtra("commentId", commentId);
        context.startActivity(i);
    }

    private static Intent intent(Context context, String thumb, String title) {
        Intent i = new Intent(context, TelderoEvaluatePublishActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("thumb", thumb);
        i.putExtra("title", title);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_evaluate_publish);
    }

    @Override
    public void initView() {
        Intent i = getIntent();
        orderType = i.getIntExtra("orderType", 0);
        orderId = i.getStringExtra("orderId");
        goodsId = i.getStringExtra("goodsId");
        commentId = i.getStringExtra("commentId");
        // startActivity never puts commentId, so it is null there and the screen is in
        // new-evaluation mode.
        boolean append = commentId != null;
        setCommonTitle(getString(append ? R.string.groupbuy_evaluate_append : R.string.groupbuy_evaluate_publish));
        ImageEngine.display(this, (ImageView) findViewById(R.id.iv_thumb), i.getStringExtra("thumb"));
        ((TextView) findViewById(R.id.tv_name)).setText(i.getStringExtra("title"));
        rbLevel = findViewById(R.id.rb_level);
        // The rating is hidden in follow-up mode because the append params carry only the comment
        // id and the text.
        rbLevel.setVisibility(append ? android.view.View.GONE : android.view.View.VISIBLE);
        etContent = findViewById(R.id.et_content);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty and is refused with a toast.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.groupbuy_evaluate_empty);
            return;
        }
        Map<String, String> params = commentId != null ? TelderoParams.getEvaluateAppendParams(commentId, content)
                : TelderoParams.getEvaluateSubmitParams(orderType, orderId, goodsId, String.valueOf((int) rbLevel.getRating()), content);
        showProgressDialog("");
        postRequest(params, new TypeToken<TelderoBaseResponseT<TelderoBaseData<Object>>>() {
        }.getType(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                closeProgressDialog();
                // The reply is read as a raw TelderoBaseData, since only its success flag and
                // message are used.
                TelderoBaseData data = ((TelderoBaseResponseT<TelderoBaseData>) entity).getData();
                // Fails on an outer error, missing data or an inner failure flag. The toast
                // prefers the inner message when data exists.
                if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                    showToast(data == null ? entity.getMsg() : data.getMsg());
                    return;
                }
                // Only new evaluations are announced, under METHOD_ORDER_EVALUATE_SUBMIT, with the
                // order type, order id and goods id.
                if (commentId == null) {
                    TelderoEvaluatePresenter.EvaluateParam param = new TelderoEvaluatePresenter.EvaluateParam();
                    param.orderType = orderType;
                    param.orderId = orderId;
                    param.goodid = goodsId;
                    TelderoDataChangeManager.getInstance().notifyDataChanged(TelderoMethods.METHOD_ORDER_EVALUATE_SUBMIT, param, null);
                }
                // The screen finishes only after success. On any failure it stays open with the
                // text kept, so the user can send again.
                finish();
            }

            @Override
            public void onRequestFailed(String msg) {
                closeProgressDialog();
                showToast(msg);
            }
        });
    }
}
