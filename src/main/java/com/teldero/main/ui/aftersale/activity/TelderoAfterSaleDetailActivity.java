/*
 * Shows one after-sale request. The type and record id come from the launch intent or from saved
 * state, and initRequest asks TelderoAfterSalePresenter for the detail. On success the result is
 * stored in infoDetail and updateUiAfterGetDetail fills the page. The page's buttons cancel the
 * request through the presenter or open the modify, rating, re-request and dispute screens;
 * re-request and dispute do nothing until infoDetail is loaded. A TelderoDataChangeManager
 * listener, added in onCreate and removed in onDestroy, reloads the detail when an
 * "action_aftersale_modify" event names this same record.
 */
package com.teldero.main.ui.aftersale.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.TelderoAddPictureAdapter;
import com.teldero.main.entity.aftersale.TelderoRecordDetailInfo;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.manager.TelderoDataChangeManager;
import com.teldero.main.ui.aftersale.adapter.TelderoAftersaleAdapter;
import com.teldero.main.ui.aftersale.fragment.TelderoAfterSaleCommentDFragment;
import com.teldero.main.ui.aftersale.presenter.TelderoAfterSalePresenter;
import com.teldero.main.ui.aftersale.presenter.iview.impl.TelderoAfterSaleImpl;
import com.teldero.main.ui.aftersale.view.TelderoAfterSaleStepView;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.common.holder.TelderoAddPicContentHolder;
import com.teldero.main.ui.shop.complaint.TelderoSubmitComplaintActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoStringUtil;
import com.bumptech.glide.Glide;
import com.glide.engine.ImageEngine;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.wangyi.imagepicker.ImagePicker;
import me.wangyi.imagepicker.model.Image;
import me.wangyi.imagepicker.ui.ImagePreViewActivity;

/**
 * Implements the data-change listener so modification events can trigger a reload, and the picture
 * holder listener so taps on attached images reach onClickPicture; delete taps are ignored.
 */
public class TelderoAfterSaleDetailActivity extends TelderoBaseActivity implements TelderoDataChangeManager.Listener, TelderoAddPicContentHolder.Listener {
    /**
     * Both keys are used for the intent extras and for saved state, so onCreate can read either
     * source with the same names.
     */
    private static final String KEY_AFTERSALE_TYPE = "key_aftersale_type";
    private static final String KEY_RECORDID = "key_recordid";
    private ConstraintLayout clBaddress;
    private TextView tvAddress;
    private TextView tvReqCancel;
    private TextView tvReqModifiy;
    private TextView tvExpressNoReturn;
    private RecyclerView rcv;
    private TextView tvDescriptionTitle;
    private TextView tvDescription;
    private TextView tvExpressNo;
    private TextView tvAddressReceiver;
    private TextView tvPhoneReceive;
    private TextView tvReceiver;
    private TextView tvMoneyValue;
    private TextView tvRefundMoney;
    private TextView tvNum;
    private View vLine2;
    private TextView tvPrice;
    private TextView tvSpec;
    private TextView tvGoodName;
    private ImageView ivGoodThumb;
    private TextView tvServiceNo;
    private TextView tvPhone;
    private TextView tvName;
    private TextView tvAddressTitle;
    private TelderoAfterSaleStepView viewStep;
    private NestedScrollView nsvRoot;
    /**
     * recordId and afType are passed unchanged to every presenter call and to every screen opened
     * from here.
     */
    private String recordId;
    private int afType;
    private TelderoAfterSalePresenter presenter;
    //pic
    private TelderoAddPictureAdapter picAdapter;

    private TextView tvReason;
    private TextView tvEvaluate;
    private TextView tvDispute;
    private TextView tvReRequest;
    private TextView tvOrderNo;

    //history record
    private RecyclerView rcvHistory;
    private TelderoAftersaleAdapter afAdapter;
    private TextView tvTime;

    /**
     * Stays null until the first successful detail response; the click handlers and
     * updateUiAfterGetDetail return early while it is null.
     */
    private TelderoRecordDetailInfo infoDetail;

    /**
     * Loads an image through Glide using the image's path.
     */
    private static class MyImageLoader implements ImagePicker.ImageLoader {

        @Override
        public void displayImage(ImageView imageView, Image image) {
            Glide.with(imageView.getContext())
                    .load(image.getPath())
                    .into(imageView);
        }
    };

    /**
     * Presenter callbacks: a detail success stores the result and redraws the page, and a cancel
     * success closes the activity.
     */
    private TelderoAfterSaleImpl asCallback = new TelderoAfterSaleImpl() {
        @Override
        public void onGetAfterSaleRequestDetailSuccess(TelderoRecordDetailInfo info) {
            super.onGetAfterSaleRequestDetailSuccess(info);
            // The field must be set before the redraw, because updateUiAfterGetDetail reads only
            // this field and returns at once while it is null.
            infoDetail = info;
            updateUiAfterGetDetail();
        }

        @Override
        public void onGetAfterSaleRequestDetailFailed(int code, String msg) {
            // A failure adds nothing beyond the base handling, so the page keeps whatever it
            // showed before.
            super.onGetAfterSaleRequestDetailFailed(code, msg);
        }

        @Override
        public void onCancelAfterSaleRequestSuccess(String msg) {
            super.onCancelAfterSaleRequestSuccess(msg);
            // Once the presenter reports that the request was cancelled, the page closes instead
            // of showing it again.
            finish();
        }
    };

    public static void startActivity(Context context, int afType, String recordId) {
        Intent intent = new Intent(context, TelderoAfterSaleDetailActivity.class);
        intent.putExtra(KEY_AFTERSALE_TYPE, afType);
        intent.putExtra(KEY_RECORDID, recordId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This sets a static field of the image picker library, so the preview screen loads paths
        // through Glide, and the loader stays in effect after this activity is gone.
        ImagePicker.imageLoader = new MyImageLoader();
        // After a restore, savedInstanceState holds the same two keys that onSaveInstanceState
        // wrote, so it replaces the intent extras.
        Bundle args = (savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        // Missing values fall back to record id "0" and type 1.
        recordId = args.getString(KEY_RECORDID, "0");
        afType = args.getInt(KEY_AFTERSALE_TYPE, 1);
        // The ids and the presenter are set before super.onCreate, so they already exist when the
        // base class runs its own onCreate.
        presenter = new TelderoAfterSalePresenter(asCallback);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_aftersale_detail);
        TelderoDataChangeManager.getInstance().addListener(this);
    }

    @Override
    public void initView() {
        setCommonTitle(TelderoResUtil.getString(R.string.string_aftersale_detail));
        nsvRoot = findViewById(R.id.nsv);
        viewStep = findViewById(R.id.view_step);
        tvAddressTitle = findViewById(R.id.tv_address_title);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvServiceNo = findViewById(R.id.tv_service_no);
        tvTime = findViewById(R.id.tv_time);
        ivGoodThumb = findViewById(R.id.iv_good_thumb);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvSpec = findViewById(R.id.tv_spec);
        tvPrice = findViewById(R.id.tv_price);
        vLine2 = findViewById(R.id.v_line2);
        tvNum = findViewById(R.id.tv_num);
        tvRefundMoney = findViewById(R.id.tv_refund_money);
        tvMoneyValue = findViewById(R.id.tv_money_value);
        tvReceiver = findViewById(R.id.tv_receiver);
        tvPhoneReceive = findViewById(R.id.tv_phone_receive);
        tvAddressReceiver = findViewById(R.id.tv_address_receiver);
        tvExpressNo = findViewById(R.id.tv_express_no);
        tvDescriptionTitle = findViewById(R.id.tv_description_title);
        tvDescription = findViewById(R.id.tv_description);
        rcv = findViewById(R.id.rcv);
        tvExpressNoReturn = findViewById(R.id.tv_express_no_return);
        tvReqModifiy = findViewById(R.id.tv_req_modifiy);
        tvReqCancel = findViewById(R.id.tv_req_cancel);
        clBaddress = findViewById(R.id.cl_baddress);
        tvReason = findViewById(R.id.tv_reason_title_value);
        tvEvaluate = findViewById(R.id.tv_evaluate);
        tvDispute = findViewById(R.id.tv_dispute);
        tvReRequest = findViewById(R.id.tv_re_request);
        tvOrderNo = findViewById(R.id.tv_order_no);// order sn
        // history
        rcvHistory = findViewById(R.id.rcv_history_request);

        nsvRoot.setNestedScrollingEnabled(false);
        //pic
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds px20dp of spacing between pictures in the horizontal strip.
        rcv.addItemDecoration(new TelderoAddPicContentHolder.PictureDecoration(TelderoResUtil.getDimension(R.dimen.px20dp)));
        picAdapter = new TelderoAddPictureAdapter(this);
        rcv.setAdapter(picAdapter);
        //history
        rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        rcvHistory.setHasFixedSize(true);
        rcvHistory.addItemDecoration(new InnerHistoryDecoration());
        afAdapter = new TelderoAftersaleAdapter(this);
        rcvHistory.setAdapter(afAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvReqCancel.setOnClickListener(v -> {
            // On success, onCancelAfterSaleRequestSuccess closes this page.
            presenter.cancelAfterSaleRequest(afType, recordId);
        });
        tvReqModifiy.setOnClickListener(v -> {
            TelderoRequestAfterSaleActivity.startActivityForModity(this, afType, recordId);
        });
        tvEvaluate.setOnClickListener(v -> {
            // The rating dialog is shown as a fragment tagged "evaluate" for this type and record.
            TelderoAfterSaleCommentDFragment.createInstance(afType, recordId).show(getSupportFragmentManager(), "evaluate");
        });
        tvReRequest.setOnClickListener(v -> {
            // Re-request needs the order id and order goods id, which exist only in the loaded
            // detail.
            if (null == infoDetail)
                return;
            TelderoRequestAfterSaleActivity.startActivityForAdd(this, afType, infoDetail.getOrderid(), infoDetail.getOrder_goodsid());
        });
        tvDispute.setOnClickListener(v -> {
            if (null == infoDetail)
                return;
            // The complaint uses the id from the loaded detail rather than recordId.
            TelderoSubmitComplaintActivity.startSubmitComplaintActivity(this, afType, infoDetail.getId());
        });
    }

    @Override
    public void initRequest() {
        // The detail always comes back through asCallback, which stores it and fills the page.
        presenter.getAfterSaleDetail(afType, recordId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate from the same keys.
        outState.putString(KEY_RECORDID, recordId);
        outState.putInt(KEY_AFTERSALE_TYPE, afType);
    }

    private void updateUiAfterGetDetail() {
        if (null == infoDetail)
            return;
        // type "0" means refund only, no goods to send back
        boolean refundOnly = "0".equals(infoDetail.getType());
        // The step view is told whether goods are returned before its step and times are set.
        viewStep.setIsNeedReturnGood(!refundOnly);
        viewStep.setTitle(infoDetail.getChecked_status_desc());
        // Progress is converted with TelderoStringUtil.intValue and shifted by one, so a progress
        // of 2 becomes step 3. The four times are passed in the order user, checked, back and
        // finish.
        int standardStep = TelderoStringUtil.intValue(infoDetail.getProgress()) + 1;
        viewStep.setStep(standardStep, new String[]{infoDetail.getUser_time(), infoDetail.getChecked_time(), infoDetail.getBack_time(), infoDetail.getFinish_time()});
        // For refund-only requests nothing is shipped back, so the three receiver rows are hidden.
        tvReceiver.setVisibility(refundOnly ? View.GONE : View.VISIBLE);
        tvPhoneReceive.setVisibility(refundOnly ? View.GONE : View.VISIBLE);
        tvAddressReceiver.setVisibility(refundOnly ? View.GONE : View.VISIBLE);
        // Status "0" shows the modify button, and cancel copies its visibility, so the two always
        // appear together.
        tvReqModifiy.setVisibility("0".equals(infoDetail.getChecked_status()) ? View.VISIBLE : View.GONE);
        tvReqCancel.setVisibility(tvReqModifiy.getVisibility());
        // Status "-1" shows dispute, and re-request copies it the same way; any other status hides
        // all four buttons.
        tvDispute.setVisibility("-1".equals(infoDetail.getChecked_status()) ? View.VISIBLE : View.GONE);
        tvReRequest.setVisibility(tvDispute.getVisibility());
        infoDetail.getBack_address();
        // The service number follows its label and a full-width colon.
        tvServiceNo.setText(new StringBuilder(TelderoResUtil.getString(R.string.string_service_no1)).append("：").append(infoDetail.getAftersale_sn()));

        tvGoodName.setText(infoDetail.getTitle());
        tvSpec.setText(infoDetail.getOptionname());
        tvPrice.setText(infoDetail.getRealprice());
        // The thumbnail is drawn with px4dp rounding on all corners.
        ImageEngine.displayRoundImageSizeByView(this, ivGoodThumb, infoDetail.getThumb(), TelderoResUtil.getDimension(R.dimen.px4dp), RoundedCornersTransformation.CornerType.ALL, 0);
        tvNum.setText(new StringBuilder().append(TelderoResUtil.getString(R.string.string_request_num)).append(infoDetail.getGoods_num()));
        // The amount is shown with a ￥ prefix, e.g. a money value of 12.50 reads "￥12.50".
        tvMoneyValue.setText(new StringBuilder().append("￥").append(infoDetail.getMoney()));
        TelderoRecordDetailInfo.Address address = infoDetail.getAddress();
        // The whole receiver and express block is filled only when an address exists; otherwise
        // those rows keep their earlier text and visibility.
        if (null != address) {
            tvReceiver.setText(new StringBuilder()
                    .append(TelderoResUtil.getString(R.string.string_request_people))
                    .append(address.getRealname()));
            tvPhoneReceive.setText(new StringBuilder()
                    .append(TelderoResUtil.getString(R.string.string_request_phone))
                    .append(address.getMobile()));
            tvAddressReceiver.setText(new StringBuilder()
                    .append(TelderoResUtil.getString(R.string.string_request_address))
                    .append(address.getProvince()).append(" ")
                    .append(address.getCity()).append(" ")
                    .append(address.getArea()).append(" ")
                    .append(address.getAddress()));
            // The express number row appears only when getExpress is non-empty, and its text comes
            // from getExpresssn.
            if (!TextUtils.isEmpty(infoDetail.getExpress())) {
                tvExpressNo.setVisibility(View.VISIBLE);
                tvExpressNo.setText(new StringBuilder()
                        .append(TelderoResUtil.getString(R.string.string_request_express_no))
                        .append(infoDetail.getExpresssn()));
            } else {
                tvExpressNo.setVisibility(View.GONE);
            }
            // The return express number is shown as the raw value, with no label, and only when it
            // is non-empty.
            if (TextUtils.isEmpty(infoDetail.getBack_expresssn())) {
                tvExpressNoReturn.setVisibility(View.GONE);
            } else {
                tvExpressNoReturn.setVisibility(View.VISIBLE);
                tvExpressNoReturn.setText(infoDetail.getBack_expresssn());
            }
        }
        //history record
        List<TelderoRecordDetailInfo.Detail> historyList = infoDetail.getDetail();
        // The list is cleared before adding, so a reload from onDataChanged replaces the rows
        // instead of appending to them; a null or empty list leaves the list empty.
        if (null != historyList && !historyList.isEmpty()) {
            afAdapter.clearChild();
            afAdapter.addChild(historyList);
        } else {
            afAdapter.clearChild();
        }
        tvReason.setText(infoDetail.getUser_reason());
        tvDescription.setText(infoDetail.getContent());
        //pic
        List<String> images = infoDetail.getImages();
        // Pictures are also cleared before each refill; with no images the strip stays empty.
        picAdapter.clearChild();
        if (null != images && !images.isEmpty()) {
            for (String image : images) {
                // Each image URL is wrapped in a TelderoViewType with type code 4 before it is
                // added.
                TelderoViewType type = new TelderoViewType(4, image);
                picAdapter.addChild(type);
            }
        }
        //order sn
        tvOrderNo.setText(new StringBuilder(TelderoResUtil.getString(R.string.string_order_number)).append("：").append(infoDetail.getOrdersn()));
    }

    @Override
    public void onClickDelPicture(TelderoViewType type) {
        // do nothing
    }

    @Override
    public void onClickPicture(int i, TelderoViewType type) {
        // The preview opens over all image paths the adapter holds, starting at the tapped
        // picture's position, which is looked up in the adapter from the type object.
        ImagePreViewActivity.startActivity(this, picAdapter.getUploadImagePaths(), picAdapter.getChildPosition(type));
    }

    /**
     * Adds px20dp of space above every history row, the first one included, and draws nothing.
     */
    private static class InnerHistoryDecoration extends RecyclerView.ItemDecoration {

        /**
         * Resolved once, when the decoration is constructed.
         */
        private int mSpace = TelderoResUtil.getDimension(R.dimen.px20dp);

        public InnerHistoryDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = mSpace;
        }
    }

    @Override
    public void onDataChanged(String key, Object extra1, Object extra2) {
        // Only modification events are handled. extra1 must be the modified record id as a String,
        // or the cast fails.
        if (key.equals("action_aftersale_modify")) {
            String reqId = (String) extra1;
            if (reqId.equals(recordId)) {
                // The reload goes through the same presenter path, so the new detail redraws the
                // page through asCallback.
                presenter.getAfterSaleDetail(afType, reqId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with addListener in onCreate, so the manager no longer calls back into a destroyed
        // activity.
        TelderoDataChangeManager.getInstance().removeListener(this);
        super.onDestroy();
    }

}
