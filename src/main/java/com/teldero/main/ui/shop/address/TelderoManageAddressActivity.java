/*
 * Lists the user's addresses as text rows and, depending on the select_receiving_address extra,
 * either returns the tapped address as the result or opens it for editing. The list is fetched
 * again on every onResume and after each successful set-default or delete, so the rows always
 * reflect the server after this screen regains focus. The addresses list and the adapter are
 * refilled together in the same order, which lets a list position index both. In select mode with
 * goodsType 1 the address is first stored on the order and is returned only once the server
 * accepts it.
 */
package com.teldero.main.ui.shop.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponse;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.shop.TelderoMyAddressList;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's delivery addresses (Member.AddressList). With "select_receiving_address" a tap returns
 * the address (result 1022, extra "deliveryAddress"; a credit-shop order's, "orderid" with "goodsTotal", is stored
 * with it first: Creditshop.SetOrderAddress); otherwise a tap edits it. A long tap sets it as
 * default or deletes it; the title menu adds one.
 */
public class TelderoManageAddressActivity extends TelderoBaseActivity {

    /**
     * Rows of the last successful list response, in the same order as the adapter's strings.
     */
    private final List<TelderoMyAddressList.DataBean.InfoBean.ListBean> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Read from the select_receiving_address extra; decides whether a tap returns the address or
     * opens it for editing.
     */
    private boolean select;

    public static void startManageAddressActivity(Context context) {
        context.startActivity(new Intent(context, TelderoManageAddressActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_manage_address);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_manage_address));
        setCommonMenuText(getString(R.string.string_add_address));
        select = getIntent().getBooleanExtra("select_receiving_address", false);
        ListView listView = findViewById(R.id.lv_manage_address);
        // Starts empty; requestAddressList fills it once onResume runs.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((p, v, position, id) -> {
            TelderoMyAddressList.DataBean.InfoBean.ListBean bean = addresses.get(position);
            if (select) {
                select(bean);
            } else {
                // Editing opens TelderoAddAddressActivity with the address and isEditAddress set;
                // the list reloads in onResume when this screen comes back.
                startActivity(new Intent(this, TelderoAddAddressActivity.class).putExtra("address", bean).putExtra("isEditAddress", true));
            }
        });
        // Returning true consumes the long tap, so the item click does not also fire.
        listView.setOnItemLongClickListener((p, v, position, id) -> {
            String addressId = addresses.get(position).getId();
            // Item 0 sets the address as default and item 1 deletes it; both go through
            // postChange, which reloads the list on success.
            new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.string_set_default_address), getString(R.string.string_delete)},
                    (d, which) -> postChange(which == 0 ? TelderoParams.getMemberAddressSetDefaultParams(addressId)
                            : TelderoParams.getMemberAddressDeleteParams(addressId))).show();
            return true;
        });
    }

    /** Returns the chosen address; a credit-shop order's (the place-order screen's goods type 1) is stored with the order first. */
    private void select(TelderoMyAddressList.DataBean.InfoBean.ListBean bean) {
        // Any goodsType other than 1, including a missing extra, which reads as 0, returns the
        // address at once without a request.
        if (getIntent().getIntExtra("goodsType", 0) != 1) {
            setResult(1022, new Intent().putExtra("deliveryAddress", bean));
            finish();
            return;
        }
        // Stores the address on the order using the orderid and goodsTotal extras; the address is
        // returned only when the server answers with code 0, otherwise the screen stays open and
        // shows the message.
        postRequest(TelderoParams.getCreditshopSetOrderAddresseData(bean.getId(), getIntent().getStringExtra("orderid"), getIntent().getStringExtra("goodsTotal")),
                TelderoBaseResponse.class, new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseResponse r = (TelderoBaseResponse) entity;
                        if (entity.isSuccesses() && r.getData() != null && r.getData().getCode() == 0) {
                            setResult(1022, new Intent().putExtra("deliveryAddress", bean));
                            finish();
                        } else {
                            showToast(r.getData() == null ? entity.getMsg() : r.getData().getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onCommonMenuClicked() {
        startActivity(new Intent(this, TelderoAddAddressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses added or edited in
        // TelderoAddAddressActivity.
        requestAddressList();
    }

    private void requestAddressList() {
        postRequest(TelderoParams.getMemberAddressListParams(),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<Map<String, List<TelderoMyAddressList.DataBean.InfoBean.ListBean>>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        // The response is decoded as a map whose "list" key holds the addresses.
                        TelderoBaseData<Map<String, List<TelderoMyAddressList.DataBean.InfoBean.ListBean>>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<Map<String, List<TelderoMyAddressList.DataBean.InfoBean.ListBean>>>>) entity).getData();
                        // On an error the old rows are kept and only a message is shown, taken
                        // from the inner data when there is one.
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data == null ? entity.getMsg() : data.getMsg());
                            return;
                        }
                        // Both collections are cleared together so positions stay aligned; a
                        // missing list leaves the screen empty.
                        addresses.clear();
                        adapter.clear();
                        if (data.getInfo() != null && data.getInfo().get("list") != null) {
                            addresses.addAll(data.getInfo().get("list"));
                        }
                        for (TelderoMyAddressList.DataBean.InfoBean.ListBean b : addresses) {
                            // Each row is the default tag when isdefault is "1", then name, two
                            // spaces and mobile, then on a second line province, city, area and
                            // street joined with no separators.
                            adapter.add(("1".equals(b.getIsdefault()) ? getString(R.string.string_default_address_tag) : "")
                                    + b.getRealname() + "  " + b.getMobile() + "\n" + b.getProvince() + b.getCity() + b.getArea() + b.getAddress());
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Sends a set-default or delete request; success means code 0 in the inner data, after which
     * the list is fetched again.
     */
    private void postChange(Map<String, String> params) {
        postRequest(params, TelderoBaseResponse.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseResponse r = (TelderoBaseResponse) entity;
                if (entity.isSuccesses() && r.getData() != null && r.getData().getCode() == 0) {
                    requestAddressList();
                } else {
                    showToast(r.getData() == null ? entity.getMsg() : r.getData().getMsg());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
