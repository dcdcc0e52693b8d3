/*
 * Lets a user file a new after-sale request for one ordered item, or edit an existing one. The
 * user picks one of three request types, a reason, a quantity, an optional description, up to
 * three pictures and, for the two types that return goods, an address. Two static starters build
 * the launch intent for add or modify mode. onCreate reads those extras, or the state saved by
 * onSaveInstanceState, and initRequest then loads either the pre-application data or the stored
 * record; the asImpl callbacks copy that data into the views. The chosen type lives in the
 * LiveData ldAsType, whose observer restyles the type buttons, swaps the tip, toggles the address
 * block and rechecks whether submit is allowed. Submitting first uploads any attached pictures
 * through TelderoUploadFileUtil and sends the request once onUploadFilesFinished fires, or at once
 * when there are none; success reports the change, opens the record list and finishes.
 */
package com.teldero.main.ui.aftersale.activity;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.TelderoAddPictureAdapter;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.entity.aftersale.TelderoAddInfo;
import com.teldero.main.entity.aftersale.TelderoEditGoodNumInfo;
import com.teldero.main.entity.aftersale.TelderoRecordDetailInfo;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.entity.shop.TelderoMyAddressList;
import com.teldero.main.entity.shop.TelderoOrderDetail;
import com.teldero.main.manager.TelderoActionManager;
import com.teldero.main.manager.TelderoDataChangeManager;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.aftersale.TelderoAfterSaleAction;
import com.teldero.main.ui.aftersale.fragment.TelderoRefundReasonsBDFragment;
import com.teldero.main.ui.aftersale.holder.TelderoRefundReasonHolder;
import com.teldero.main.ui.aftersale.presenter.TelderoAddressPresenter;
import com.teldero.main.ui.aftersale.presenter.TelderoAfterSalePresenter;
import com.teldero.main.ui.aftersale.presenter.iview.TelderoIAddress;
import com.teldero.main.ui.aftersale.presenter.iview.impl.TelderoAfterSaleImpl;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.common.TelderoPhotoChooseDialogFragment;
import com.teldero.main.ui.common.holder.TelderoAddPicContentHolder;
import com.teldero.main.ui.common.holder.TelderoAddPicHolder;
import com.teldero.main.ui.shop.address.TelderoManageAddressActivity;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoStringUtil;
import com.teldero.main.util.TelderoUploadFileUtil;
import com.teldero.main.util.image.TelderoPhotoUtil;
import com.teldero.main.view.TelderoNumAddMinusView;
import com.bumptech.glide.Glide;
import com.glide.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.wangyi.imagepicker.ImagePicker;
import me.wangyi.imagepicker.model.Image;
import me.wangyi.imagepicker.ui.ImagePreViewActivity;

/**
 * 申请售后
 */
public class TelderoRequestAfterSaleActivity extends TelderoBaseActivity
        implements TelderoDataChangeManager.Listener, TelderoNumAddMinusView.Listener, TelderoIAddress,
        TelderoRefundReasonHolder.Listener, TelderoPhotoUtil.CallBack, TelderoAddPicHolder.Listener,
        TelderoAddPicContentHolder.Listener, TelderoUploadFileUtil.Listener, TelderoPhotoChooseDialogFragment.Listener {
    /**
     * After-sale kind passed in by the caller and forwarded unchanged to every presenter call; it
     * defaults to 1 when the extras lack it.
     */
    private int afType;
    private TextView tvType;
    private TextView tvRefund;
    private TextView tvRefundReturngood;
    private TextView tvReturngood;

    /**
     * Shows the explanation for whichever type button was selected last, because selectType writes
     * it only for the selected button.
     */
    private TextView tvTip;

    private ImageView ivGoodThumb;
    private TextView tvGoodName;
    private TextView tvSpec;
    private TextView tvPrice;
    private TextView tvNum;
    /**
     * Quantity stepper seeded from the loaded total; its add and minus callbacks ask the presenter
     * for a new refund total for that count.
     */
    private TelderoNumAddMinusView namNum;
    private TextView tvReason;
    private TextView tvReasonValue;
    private TextView tvMoneyNum;
    /**
     * Refund amount as display text, currency sign included; submit sends this text exactly as
     * shown.
     */
    private TextView tvMoneyValue;
    private TextView tvDescription;
    private EditText etReason;
    private RecyclerView rcvPic;

    private TextView tvAddressTitle;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvSubmit;
    private ImageView ivAddressMore;

    /**
     * Hidden while the type is "0" and shown for types "1" and "2", as set by typeObserver.
     */
    private ViewGroup clAddress;/*地址区域*/

    /**
     * Decides which ids onCreate reads, which load runs in initRequest and which notification
     * follows a successful submit.
     */
    private int type;/*0申请, 1修改*/

    private TelderoAddPictureAdapter picAdapter;/*图片列表适配器*/
    /**
     * Filled only in add mode; its status decides which type buttons may be selected.
     */
    private TelderoAddInfo infoBefore;/*申请信息*/
    /**
     * Filled only in modify mode; it supplies orderId, goodId, the status and the earlier form
     * values.
     */
    private TelderoRecordDetailInfo infoDetail; /*详情*/
    /**
     * Sent with the request; taken first from the loaded data and replaced whenever a
     * default-address result arrives.
     */
    private String addressId; /*地址id*/

    /**
     * Selected request type: "0" from the refund button, "1" from refund and return, "2" from
     * return only. It stays null until chosen or loaded, which keeps submit disabled.
     */
    private MutableLiveData<String> ldAsType;

    /**
     * Set from the intent in add mode and copied from the loaded record in modify mode, so
     * quantity and submit calls carry them in both modes.
     */
    private String orderId;
    private String goodId;
    private String recordId;
    private TelderoAfterSalePresenter afterSalePresenter;
    private TelderoAddressPresenter addressPresenter;
    /**
     * Current picture uploader; null until the first submit that has pictures, and any earlier
     * instance is stopped before a new one replaces it.
     */
    private TelderoUploadFileUtil uploadFileUtil;

    private static final String KEY_AFTERSALE_TYPE = "key_aftersale_type";/*售后类型*/
    private static final String KEY_TYPE = "key_type";/*操作类型*/
    private static final String KEY_ORDERID = "key_orderid";/*订单id*/
    private static final String KEY_GOODID = "key_goodid";/*商品id*/
    /**
     * Public, unlike the other keys, so other classes can refer to it.
     */
    public static final String KEY_RECORDID = "key_recordid";/*售后id*/
    /*操作类型*/
    public static final int TYPE_ADD = 0;
    public static final int TYPE_MODIFY = 1;
    /**
     * Request code for the gallery picker; onActivityResult matches it to pick out picker results.
     */
    private static final int REQUEST_PICK = 1;
    /**
     * Cap on attached pictures; it blocks onClickAddPicture and sizes the gallery selection limit.
     */
    private final int MAX_PICTURE_COUNT = 3;

    /*发起申请*/
    public static void startActivityForAdd(Context context, int afType, String orderId, String goodId) {
        // Add mode carries the order and goods ids but no record id; onCreate reads only those two
        // ids for this mode.
        Intent intent = new Intent(context, TelderoRequestAfterSaleActivity.class);
        intent.putExtra(KEY_AFTERSALE_TYPE, afType);
        intent.putExtra(KEY_TYPE, TYPE_ADD);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_GOODID, goodId);
        if (!(context instanceof Activity)) { /*非Activity Context需要添加FLAG_ACTIVITY_NEW_TASK*/
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /*发起修改*/
    public static void startActivityForModity(Context context, int afType, String recordId) {
        // Modify mode needs only the record id; order and goods ids are filled in later from the
        // loaded detail.
        Intent intent = new Intent(context, TelderoRequestAfterSaleActivity.class);
        intent.putExtra(KEY_AFTERSALE_TYPE, afType);
        intent.putExtra(KEY_TYPE, TYPE_MODIFY);
        intent.putExtra(KEY_RECORDID, recordId);
        if (!(context instanceof Activity)) { /*非Activity Context需要添加FLAG_ACTIVITY_NEW_TASK*/
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch there is no saved state, so the intent extras are read through the
        // same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        // Missing values fall back to after-sale kind 1 and add mode; missing ids below fall back
        // to "0".
        afType = savedInstanceState.getInt(KEY_AFTERSALE_TYPE, 1);
        type = savedInstanceState.getInt(KEY_TYPE, TYPE_ADD);
        switch (type) {
            case TYPE_ADD:
                orderId = savedInstanceState.getString(KEY_ORDERID, "0");
                goodId = savedInstanceState.getString(KEY_GOODID, "0");
                break;
            case TYPE_MODIFY:
                recordId = savedInstanceState.getString(KEY_RECORDID, "0");
                break;
        }
        // The presenters are built before setContentView; asImpl already exists here because field
        // initializers run before onCreate.
        addressPresenter = new TelderoAddressPresenter(this);
        afterSalePresenter = new TelderoAfterSalePresenter(asImpl);
        setContentView(R.layout.teldero_activity_request_aftersale);
        // Registers for data-change events; onDestroy removes the same listener.
        TelderoDataChangeManager.getInstance().addListener(this);
    }

    @Override
    public void initView() {
        setCommonTitle(TelderoResUtil.getString(R.string.string_request_aftersale));
        tvType = findViewById(R.id.tv_type);
        tvRefund = findViewById(R.id.tv_refund);
        tvRefundReturngood = findViewById(R.id.tv_refund_returngood);
        tvReturngood = findViewById(R.id.tv_returngood);
        tvTip = findViewById(R.id.tv_tip);

        ivGoodThumb = findViewById(R.id.iv_good_thumb);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvSpec = findViewById(R.id.tv_spec);
        tvPrice = findViewById(R.id.tv_price);
        tvNum = findViewById(R.id.tv_num);
        namNum = findViewById(R.id.nam_num);
        namNum.setListener(this);
        tvReason = findViewById(R.id.tv_reason);
        tvReasonValue = findViewById(R.id.tv_reason_value);
        tvMoneyNum = findViewById(R.id.tv_money_num);
        tvMoneyValue = findViewById(R.id.tv_money_value);
        tvDescription = findViewById(R.id.tv_description);
        etReason = findViewById(R.id.et_reason);
        rcvPic = findViewById(R.id.rcv_pic);

        tvAddressTitle = findViewById(R.id.tv_address_title);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvSubmit = findViewById(R.id.tv_submit);
        ivAddressMore = findViewById(R.id.tv_address_more);

        clAddress = findViewById(R.id.cl_address);

        // Pictures scroll in one horizontal row with fixed spacing, and the item animator is
        // removed so adding and deleting redraw without animation.
        rcvPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvPic.addItemDecoration(new TelderoAddPicContentHolder.PictureDecoration(TelderoResUtil.getDimension(R.dimen.px20dp)));
        rcvPic.setItemAnimator(null);
        picAdapter = new TelderoAddPictureAdapter(this);
        rcvPic.setAdapter(picAdapter);
        // A header item sits in front of the picture children; the picture count and positions
        // used in this class come from getChildCount and getChildPosition, which work on the
        // children.
        picAdapter.addHeader(new TelderoViewType(3));
    }

    @Override
    public void initData() {
        // Observed with this activity as lifecycle owner, so LiveData delivers changes to
        // typeObserver only while the screen is started and drops it on destroy.
        ldAsType = new MutableLiveData<>();
        ldAsType.observe(this, typeObserver);
        // Texts the stepper shows when the count is pushed below its lower bound or above its
        // upper bound.
        namNum.setTipSmaller(TelderoResUtil.getString(R.string.string_aftersale_smaller_count));
        namNum.setTipBigger(TelderoResUtil.getString(R.string.string_aftersale_bigger_count));
    }

    private String getOrderStatus() {
        // Returns the status from whichever load matches the mode, or "" before that data arrives;
        // the type buttons treat an empty status as not loaded and ignore the tap.
        String status = "";
        switch (type) {
            case TYPE_ADD:
                if (infoBefore != null) {
                    status = infoBefore.getStatus();
                }
                break;
            case TYPE_MODIFY:
                if (infoDetail != null) {
                    status = infoDetail.getStatus();
                }
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

    @Override
    public void initListener() {
        // Refund-only is refused for statuses "2" and "3" and allowed for any other non-empty
        // status; the two return buttons below use the opposite rule. For example, with status "2"
        // this tap only shows a toast, while return-only sets "2".
        tvRefund.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(getOrderStatus())) {
                return;
            }
            String status = getOrderStatus();
            if ("2".equals(status) || "3".equals(status)) {
                TelderoToast.showText(TelderoResUtil.getString(R.string.string_aftersale_order_tip) + TelderoResUtil.getString(R.string.string_only_refund));
            } else {
                ldAsType.setValue("0");
            }
        });
        tvRefundReturngood.setOnClickListener((v) -> {
            String status = getOrderStatus();
            if (TextUtils.isEmpty(status)) {
                return;
            }
            if ("2".equals(status) || "3".equals(status)) {
                ldAsType.setValue("1");
            } else {
                TelderoToast.showText(TelderoResUtil.getString(R.string.string_aftersale_order_tip) + TelderoResUtil.getString(R.string.string_refund_returngood));
            }
        });
        tvReturngood.setOnClickListener((v) -> {
            String status = getOrderStatus();
            if (TextUtils.isEmpty(status)) {
                return;
            }
            if ("2".equals(status) || "3".equals(status)) {
                ldAsType.setValue("2");
            } else {
                TelderoToast.showText(TelderoResUtil.getString(R.string.string_aftersale_order_tip) + TelderoResUtil.getString(R.string.string_only_returngood));
            }
        });
        /*填写原因*/
        tvReasonValue.setOnClickListener((v) -> {
            // The reason sheet reports the picked reason back through onSelectReason.
            TelderoRefundReasonsBDFragment reasonsBDFragment = new TelderoRefundReasonsBDFragment();
            reasonsBDFragment.show(getSupportFragmentManager(), "reason");
        });
        /*管理地址*/
        ivAddressMore.setOnClickListener((v) -> TelderoManageAddressActivity.startManageAddressActivity(this));
        tvSubmit.setOnClickListener((v) -> {
            // The button is disabled before any work starts so a second tap cannot begin a
            // parallel submit; onAddAfterSaleRequestFailed enables it again.
            tvSubmit.setEnabled(false);
            showProgressDialog("");
            // With no pictures the request goes out at once; otherwise submit waits until the
            // uploader calls onUploadFilesFinished.
            if (picAdapter.getChildCount() == 0) {
                submit();
            } else {
                // Stops an uploader left from an earlier attempt before replacing it.
                if (uploadFileUtil != null) {
                    uploadFileUtil.stop();
                }
                uploadFileUtil = new TelderoUploadFileUtil(picAdapter.getUploadImages(), this);
                uploadFileUtil.start();
            }
        });
    }

    private void submit() {
        // Collects the form: selected type, reason text, stepper count, uploaded image URLs,
        // description, displayed money and address id.
        showProgressDialog("");
        afterSalePresenter.addAfterSaleRequest(afType, ldAsType.getValue(), orderId, goodId
                , tvReasonValue.getText().toString(), namNum.getNum(), getImageUrls(), etReason.getText().toString()
                , tvMoneyValue.getText().toString(), addressId);
    }

    /*获取上传成功图片地址列表*/
    private List<String> getImageUrls() {
        // Null when no uploader was ever created, that is, when no submit with pictures has
        // happened.
        return uploadFileUtil == null ? null : uploadFileUtil.getUploadImageUrls();
    }

    @Override
    public void initRequest() {
        /*发起*/
        switch (type) {
            // Add mode loads the pre-application data and modify mode loads the stored record;
            // both answers come back through asImpl.
            case TYPE_ADD:
                afterSalePresenter.getAfterSaleBeforeData(afType, orderId, goodId);
                break;
            case TYPE_MODIFY:
                afterSalePresenter.getAfterSaleDetail(afType, recordId);
                break;
        }
    }

    /**
     * A selected button gets the highlighted background and white text and puts its tip in tvTip;
     * an unselected one is only restyled.
     */
    private void selectType(TextView textView, boolean selected, @StringRes int id) {
        textView.setBackgroundResource(selected ? R.drawable.teldero_bg_ffb400_radius30 : R.drawable.teldero_bg_ffffff_29radius_dddddd_stroke);
        textView.setTextColor(TelderoResUtil.getColor(selected ? android.R.color.white : R.color.color_212121));
        if (selected) {
            tvTip.setText(id);
        }
    }

    /**
     * Runs on each ldAsType change and at most one of the three comparisons matches. For example,
     * "1" highlights the refund-and-return button, shows its tip and makes the address block
     * visible. A value other than "0" to "2" leaves all three buttons unselected and the tip
     * unchanged.
     */
    private Observer<String> typeObserver = value -> {
        selectType(tvRefund, value.equals("0"), R.string.string_refund_tip);
        selectType(tvRefundReturngood, value.equals("1"), R.string.string_refund_returngood_tip);
        selectType(tvReturngood, value.equals("2"), R.string.string_returngood_tip);
        updateSubmitState();
        clAddress.setVisibility(value.equals("0") ? View.GONE : View.VISIBLE);
    };

    @Override
    public void onSelectReason(String reason) {
        tvReasonValue.setText(reason);
        updateSubmitState();
    }

    /**
     * Submit is enabled only when a reason is set (non-empty and not the "please choose"
     * placeholder) and a type is chosen; it is rechecked after each of these can change.
     */
    private void updateSubmitState() {
        /*提交按钮状态*/
        tvSubmit.setEnabled(!TextUtils.isEmpty(tvReasonValue.getText()) && !TelderoResUtil.getString(R.string.string_please_choose).equals(tvReasonValue.getText()) && !TextUtils.isEmpty(ldAsType.getValue()));
    }

    @Override
    public void onClickDelPicture(TelderoViewType picture) {
        // Removing a picture frees a slot, so onClickAddPicture and the gallery limit allow one
        // more.
        picAdapter.removeChild(picture);
    }

    @Override
    public void onClickPicture(int position, TelderoViewType picture) {
        // Because the adapter holds a header before the pictures, the preview index comes from
        // getChildPosition and not from the adapter position.
        ImagePreViewActivity.startActivity(this, picAdapter.getUploadImagePaths(), picAdapter.getChildPosition(picture));
    }

    @Override
    public void onClickAddPicture() {
        // Once three pictures are attached, the tap does nothing.
        if (picAdapter.getChildCount() >= MAX_PICTURE_COUNT) {
            return;
        }
        TelderoPhotoChooseDialogFragment.createInstance(TelderoResUtil.getString(R.string.string_request_aftersale)).show(getSupportFragmentManager(), "photo");
    }

    @Override
    public void onChooseCamera() {
        // TelderoPhotoUtil returns the captured file path through onPhotoCamera.
        TelderoPhotoUtil.getPhotoFromCamera(this, this);
    }

    @Override
    public void onChooseGallery() {
        int childCount = picAdapter.getChildCount();
        // The picker may add only the free slots: with one picture attached the limit is 3 - 1 =
        // 2. Its result comes back in onActivityResult under REQUEST_PICK.
        new ImagePicker()
                .mode(1)
                .imageLoader(new MyImageLoader())
                .selectLimit(MAX_PICTURE_COUNT - childCount)
                .requestCode(REQUEST_PICK).start(this);
    }

    @Override
    public void onPhotoCamera(String path) {
        // Uses the same item kind as gallery and loaded pictures, holding the local file path.
        picAdapter.addChild(new TelderoViewType(5, path));
    }

    @Override
    public void onUploadFilesStart() {
        TelderoLogger.d(TAG, "onUploadFilesStart");
    }

    @Override
    public void onUploadFileSuccess(TelderoUploadFileUtil.Image image) {
        TelderoLogger.i(TAG, String.format(Locale.getDefault(), "upload picture[%s] success, url[%s]", image.getPath(), image.getUrl()));
    }

    @Override
    public void onUploadFileFailed(TelderoUploadFileUtil.Image image) {
        TelderoLogger.w(TAG, String.format(Locale.getDefault(), "upload picture[%s] failed", image.getPath()));
    }

    @Override
    public void onUploadFilesFinished(List<TelderoUploadFileUtil.Image> successImages, List<TelderoUploadFileUtil.Image> failedImages) {
        TelderoLogger.d(TAG, "onUploadFilesFinished");
        // Submission goes ahead whatever the outcome: failed pictures are only logged, and the
        // request carries whatever URLs the uploader returns.
        submit();
    }

    @Override
    public void onPhotoGallery(String path) {

    }

    @Override
    public void onPhotoCrop(String path) {

    }

    @Override
    public void onPhotoCancel() {

    }

    @Override
    public void onPhotoFailed() {

    }

    @Override
    public void onGetDefaultAddress(TelderoMyAddressList.DataBean.InfoBean.ListBean bean) {
        // A null result leaves the shown address and addressId as they were.
        if (bean == null)
            return;
        // Replaces the address id taken from the loaded data, so the next submit sends this one.
        addressId = bean.getId();
        tvName.setText(bean.getRealname());
        tvPhone.setText(bean.getMobile());
        tvAddress.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea() + " " + bean.getAddress());
    }

    @Override
    public void onGetAddressList(List<TelderoMyAddressList.DataBean.InfoBean.ListBean> list) {

    }

    @Override
    public void onAddNum(int num) {
        // Asks for the refund total at the new count; the answer lands in
        // onAfterSaleEditGoodNumSuccess. In modify mode orderId and goodId come from the loaded
        // record.
        afterSalePresenter.getAfterSaleEditGoodNum(afType, orderId, goodId, num);
    }

    @Override
    public void onMinusNum(int num) {
        afterSalePresenter.getAfterSaleEditGoodNum(afType, orderId, goodId, num);
    }

    @Override
    public void onDataChanged(String key, Object value, Object extra) {
        // Only a default-address change is handled: the address list is fetched again so the new
        // default can reach onGetDefaultAddress.
        if (key.equals("ACTION_DEFAULT_ADDRESS_CHANGED")) {/*默认地址变更*/
            addressPresenter.getAddressList();
        }
    }

    /**
     * Presenter callbacks; as a field initializer it exists before onCreate hands it to
     * TelderoAfterSalePresenter.
     */
    private TelderoAfterSaleImpl asImpl = new TelderoAfterSaleImpl() {
        @Override
        public void onAddAfterSaleRequestSuccess(String money, String orderid) {
            // Add mode sends an action carrying this order id and the returned id; modify mode
            // notifies data-change listeners with the edited record id.
            switch (type) {
                case TYPE_ADD:
                    TelderoActionManager.getInstance().sendAction(new TelderoAfterSaleAction.AfterSaleIng(orderId, orderid));
                    break;
                case TYPE_MODIFY:
                    TelderoDataChangeManager.getInstance().notifyDataChanged("action_aftersale_modify", recordId, null);
                    break;
            }
            closeProgressDialog();
            TelderoToast.showText(R.string.string_aftersale_success);
            // After the success toast, the record list opens and this screen closes.
            TelderoAfterSaleRecordActivity.startActivity(TelderoRequestAfterSaleActivity.this);
            finish();
        }

        @Override
        public void onAddAfterSaleRequestFailed(String fromSource, String money, int status, String message) {
            // The super call keeps the base failure handling; this override also closes the
            // progress dialog and re-enables submit for another try.
            super.onAddAfterSaleRequestFailed(fromSource, money, status, message);
            closeProgressDialog();
            tvSubmit.setEnabled(true);
        }

        /**
         * 发起售后前置接口
         *
         * @param bean
         */
        @Override
        public void onAddAfterSaleRequestBeforeSuccess(TelderoAddInfo bean) {
            // The address from the pre-application data becomes the default until a later
            // default-address result replaces it.
            infoBefore = bean;
            if (infoBefore != null && infoBefore.getAddress() != null) {
                addressId = infoBefore.getAddress().getId();
            }
            updateUiAfterGetBeforeData();
        }

        @Override
        public void onAfterSaleEditGoodNumSuccess(TelderoEditGoodNumInfo info) {
            // The new total is shown behind the same currency sign used everywhere on this screen.
            tvMoneyValue.setText("\uffe5" + info.getTotal_money());
        }

        @Override
        public void onGetAfterSaleRequestDetailSuccess(TelderoRecordDetailInfo info) {
            // Order and goods ids are copied from the record so quantity changes and submit work
            // in modify mode.
            TelderoRequestAfterSaleActivity.this.infoDetail = info;
            if (infoDetail != null) {
                if (infoDetail.getAddress() != null) {
                    addressId = infoDetail.getAddress().getId();
                }
                orderId = infoDetail.getOrderid();
                goodId = infoDetail.getOrder_goodsid();
            }
            updateUiAfterGetDetail();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TelderoPhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        // TelderoPhotoUtil sees every result first, and camera shots come back through
        // onPhotoCamera. Only the gallery picker's REQUEST_PICK result is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK) {
            // The picker returns its selection under "extra_image_list"; a missing or empty list
            // adds nothing, and otherwise each path becomes one picture in picker order.
            ArrayList<Image> images = data.getParcelableArrayListExtra("extra_image_list");
            if (images == null || images.isEmpty()) {
                return;
            }
            for (Image image : images) {
                picAdapter.addChild(new TelderoViewType(5, image.getPath()));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes every key that onCreate reads, so a recreated activity restores its mode and ids
        // without the intent.
        outState.putString(KEY_ORDERID, orderId);
        outState.putString(KEY_GOODID, goodId);
        outState.putInt(KEY_AFTERSALE_TYPE, afType);
        outState.putString(KEY_RECORDID, recordId);
        outState.putInt(KEY_TYPE, type);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the data-change listener and stops any upload still running before the
        // screen goes away.
        TelderoDataChangeManager.getInstance().removeListener(this);
        if (uploadFileUtil != null) {
            uploadFileUtil.stop();
        }
        super.onDestroy();
    }


    private void updateUiAfterGetBeforeData() {
        // Does nothing until pre-application data exists; the goods and address blocks are each
        // filled only when present.
        if (infoBefore == null) {
            return;
        }
        TelderoOrderDetail.DataBean.InfoBean.GoodsBean goodsBean = infoBefore.getGoods();
        if (goodsBean != null) {
            tvGoodName.setText(goodsBean.getTitle());
            tvSpec.setText(goodsBean.getOptionname());
            tvPrice.setText(goodsBean.getRealprice());
            // The stepper starts at the ordered total, converted by TelderoStringUtil.intValue.
            namNum.setNum(TelderoStringUtil.intValue(goodsBean.getTotal()));
            ImageEngine.displayRoundImageSizeByView(this, ivGoodThumb, goodsBean.getThumb(), TelderoResUtil.getDimension(R.dimen.px4dp), RoundedCornersTransformation.CornerType.ALL, 0);
            tvMoneyValue.setText("\uffe5" + goodsBean.getTotal_money());
        }

        TelderoOrderDetail.DataBean.InfoBean.AddressBean addressBean = infoBefore.getAddress();
        if (addressBean != null) {
            tvName.setText(addressBean.getRealname());
            tvPhone.setText(addressBean.getMobile());
            // The address is shown as province, city, area and street joined by single spaces.
            StringBuffer buffer = new StringBuffer();
            buffer.append(addressBean.getProvince())
                    .append(" ")
                    .append(addressBean.getCity())
                    .append(" ")
                    .append(addressBean.getArea())
                    .append(" ")
                    .append(addressBean.getAddress());
            tvAddress.setText(buffer.toString());
        }
        // Rechecks submit, because the loaded data may now satisfy its conditions.
        updateSubmitState();
    }


    private void updateUiAfterGetDetail() {
        if (infoDetail == null) {
            return;
        }
        // Setting the stored type triggers typeObserver, which selects the button, shows its tip
        // and sets address visibility as a manual tap would.
        ldAsType.setValue(infoDetail.getType());
        tvGoodName.setText(infoDetail.getTitle());
        tvSpec.setText(infoDetail.getOptionname());
        tvPrice.setText(infoDetail.getRealprice());
        namNum.setNum(TelderoStringUtil.intValue(infoDetail.getTotal()));
        ImageEngine.displayRoundImageSizeByView(this, ivGoodThumb, infoDetail.getThumb(), TelderoResUtil.getDimension(R.dimen.px4dp), RoundedCornersTransformation.CornerType.ALL, 0);
        // Modify mode shows the record's stored money and not a goods total.
        tvMoneyValue.setText("\uffe5" + infoDetail.getMoney());

        TelderoRecordDetailInfo.Address addressBean = infoDetail.getAddress();
        if (addressBean != null) {
            tvName.setText(addressBean.getRealname());
            tvPhone.setText(addressBean.getMobile());
            StringBuffer buffer = new StringBuffer();
            buffer.append(addressBean.getProvince())
                    .append(" ")
                    .append(addressBean.getCity())
                    .append(" ")
                    .append(addressBean.getArea())
                    .append(" ")
                    .append(addressBean.getAddress());
            tvAddress.setText(buffer.toString());
        }

        tvReasonValue.setText(infoDetail.getUser_reason());
        // The stored description is restored with the cursor placed at its end.
        etReason.setText(infoDetail.getContent());
        if (!TextUtils.isEmpty(infoDetail.getContent())) {
            etReason.setSelection(infoDetail.getContent().length());
        }

        // Stored images are added as picture children by their stored path, in list order.
        List<String> images = infoDetail.getImages();
        if (images != null && !images.isEmpty()) {
            for (String image : images) {
                picAdapter.addChild(new TelderoViewType(5, image));
            }
        }
        // Rechecks submit now that the stored reason and type are in place.
        updateSubmitState();
    }

    /**
     * Image loader handed to ImagePicker; it loads each image's path into the picker's view with
     * Glide.
     */
    public static class MyImageLoader implements ImagePicker.ImageLoader {

        @Override
        public void displayImage(ImageView imageView, Image image) {
            Glide.with(imageView.getContext()).load(image.getPath()).into(imageView);
        }
    }


}
