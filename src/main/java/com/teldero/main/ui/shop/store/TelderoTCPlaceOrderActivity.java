/*
 * Builds the order screen from prepared order data passed as a serializable extra, then lets the
 * buyer change the address and submit. addressid starts from the order's default address and is
 * replaced by any address picked in the address manager. submit refuses to send while it is empty.
 * A good submit reply yields the order id and total for the pay dialog; only a dialog message with
 * what 0 opens the pay result screen and closes this one.
 */
package com.teldero.main.ui.shop.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.shop.TelderoMyAddressList;
import com.teldero.main.entity.shop.TelderoOrderSubmit;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.shop.address.TelderoManageAddressActivity;
import com.teldero.main.view.mine.TelderoOderPayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Places a same-city order that Cityreception.GoodsCreate (goods page or cart) prepared on the
 * server: it shows the goods, the sums with the delivery fee and the default address of the order data;
 * the buyer may pick another delivery address, adds a note and submits (Cityreception.OrderSubmit);
 * the pay dialog follows, and a paid order goes on to TelderoTCPayResultActivity.
 */
public class TelderoTCPlaceOrderActivity extends TelderoBaseActivity {

    /**
     * Empty means no address is chosen; showAddress is the only method that sets it.
     */
    private String addressid = "";
    /**
     * Read from the "fromcart" extra, 0 when absent, and sent to the submit service as a string.
     */
    private int fromCart;
    /**
     * Forwarded unchanged to the pay result screen as "shoptype".
     */
    private String shopType;
    private TextView tvAddress;
    private EditText etNote;
    private TextView tvSubmit;

    public static void startPlaceOrderActivity(Context context, String logid, int goodsType,
                                               TelderoTCGoodsCreate.DataBean.InfoBean info, int fromCart, String shopType) {
        Intent intent = new Intent(context, TelderoTCPlaceOrderActivity.class);
        intent.putExtra("logid", logid);
        intent.putExtra("goodsType", goodsType);
        // initView reads this back with getSerializableExtra and dereferences it straight away, so
        // callers must pass a non-null info.
        intent.putExtra("orderData", info);
        intent.putExtra("fromcart", fromCart);
        intent.putExtra("shoptype", shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_tc_place_order);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_place_order));
        fromCart = getIntent().getIntExtra("fromcart", 0);
        shopType = getIntent().getStringExtra("shoptype");
        tvAddress = findViewById(R.id.tv_tc_order_address);
        etNote = findViewById(R.id.et_tc_order_note);
        tvSubmit = findViewById(R.id.tv_tc_order_submit);
        // Request code 1021 is matched in onActivityResult together with result code 1022.
        tvAddress.setOnClickListener(v -> startActivityForResult(new Intent(this, TelderoManageAddressActivity.class)
                .putExtra("select_receiving_address", true), 1021));
        tvSubmit.setOnClickListener(v -> submit());
        TelderoTCGoodsCreate.DataBean.InfoBean info = (TelderoTCGoodsCreate.DataBean.InfoBean) getIntent().getSerializableExtra("orderData");
        List<String> rows = new ArrayList<>();
        for (TelderoTCGoodsCreate.DataBean.InfoBean.GoodsBean g : info.getGoods()) {
            // Each goods row is formatted by string_cart_row from the item's title and total.
            rows.add(getString(R.string.string_cart_row, g.getTitle(), g.getTotal()));
        }
        ((ListView) findViewById(R.id.lv_tc_order_goods)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((TextView) findViewById(R.id.tv_tc_order_goodsprice)).setText(getString(R.string.string_tc_order_goodsprice, info.getGoodsprice()));
        ((TextView) findViewById(R.id.tv_tc_order_dispatchprice)).setText(getString(R.string.peisong_money_format, info.getDispatchprice()));
        ((TextView) findViewById(R.id.tv_tc_order_totalprice)).setText(getString(R.string.string_order_price, info.getTotalprice()));
        TelderoTCGoodsCreate.DataBean.InfoBean.AddressBean address = info.getAddress();
        // a user without an address gets none: the buyer picks one
        if (address != null) {
            // The place line joins province, city, area and street with no separator between them.
            showAddress(address.getId(), address.getRealname(), address.getMobile(), address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
        }
    }

    private void showAddress(String id, String realname, String mobile, String place) {
        addressid = id;
        // Name and mobile go on the first line, the place on the second.
        tvAddress.setText(realname + "  " + mobile + "\n" + place);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1022 is read, with its "deliveryAddress" extra; any other result, such
        // as backing out of the picker, keeps the current address.
        if (requestCode == 1021 && resultCode == 1022) {
            TelderoMyAddressList.DataBean.InfoBean.ListBean bean = (TelderoMyAddressList.DataBean.InfoBean.ListBean) data.getSerializableExtra("deliveryAddress");
            showAddress(bean.getId(), bean.getRealname(), bean.getMobile(), bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        }
    }

    private void submit() {
        if (addressid.isEmpty()) {
            showToast(R.string.string_address_can_not_be_empty);
            return;
        }
        // The button stays disabled while the request runs, so a second tap cannot submit twice;
        // both callbacks enable it again.
        tvSubmit.setEnabled(false);
        showProgressDialog("");
        postRequest(TelderoParams.getTCOrderSubmitParams(addressid, String.valueOf(fromCart), etNote.getText().toString()),
                TelderoOrderSubmit.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        closeProgressDialog();
                        tvSubmit.setEnabled(true);
                        TelderoOrderSubmit submit = (TelderoOrderSubmit) entity;
                        // Needs transport success, data code 0 and info; the toast uses the data
                        // message, or the entity message when data is missing.
                        if (!entity.isSuccesses() || submit.getData() == null || submit.getData().getCode() != 0 || submit.getData().getInfo() == null) {
                            showToast(submit.getData() == null ? entity.getMsg() : submit.getData().getMsg());
                            return;
                        }
                        String orderid = submit.getData().getInfo().getOrderid();
                        String price = submit.getData().getInfo().getTotalprice();
                        // The same total is passed for both amounts of the dialog. The handler
                        // returns false for every message, and only what 0 leads on.
                        TelderoOderPayDialog.showTCOrderDialog(TelderoTCPlaceOrderActivity.this, orderid, price, price, msg -> {
                            if (msg.what == 0) {
                                // The pay result screen gets the order id, price, type "0" and
                                // shoptype; finish then removes this form from the back stack.
                                startActivity(new Intent(mContext, TelderoTCPayResultActivity.class).putExtra("orderid", orderid)
                                        .putExtra("price", price).putExtra("type", "0").putExtra("shoptype", shopType));
                                finish();
                            }
                            return false;
                        }, true);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        closeProgressDialog();
                        tvSubmit.setEnabled(true);
                        showToast(msg);
                    }
                });
    }
}
