/*
 * List fragment for one region level, chosen by the type argument, that shows regions fetched from
 * the server. The owner calls requestAddressList with a parent region id. The callback then
 * replaces the rows and marks the row whose id equals currentId. A row click selects only that row
 * and reports the type and bean to the registered AddressListItemClickListener.
 */
package com.teldero.main.ui.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.shop.TelderoSelectAddressListViewAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoAddressChooseBean;
import com.teldero.main.entity.shop.TelderoAddressBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class TelderoAddressListFragment extends TelderoBaseFragment {

    /**
     * These level codes are stored under KEY_TYPE and sent back with each click, so a single
     * listener type can tell the lists apart.
     */
    public static final int TYPE_REGION_PROVINCE = 1;
    public static final int TYPE_REGION_CITY = 2;
    public static final int TYPE_REGION_DISTRICT = 3;

    private final static String KEY_TYPE = "type";

    private List<TelderoAddressBean> addressBeans;
    private int type;
    private TelderoSelectAddressListViewAdapter addressListViewAdapter;
    private ListView listViewAddress;
    private AddressListItemClickListener listener;


    /**
     * The type is passed through the arguments bundle, which Android restores when the fragment is
     * recreated.
     */
    public static TelderoAddressListFragment getInstance(int type) {
        TelderoAddressListFragment fragment = new TelderoAddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_address_list);
    }

    @Override
    public void initView() {
        listViewAddress = (ListView) findViewById(R.id.listViewAddress);
    }

    @Override
    public void initData() {
        addressBeans = new ArrayList<>();

        // The type falls back to 0 if none was stored, and 0 matches none of the TYPE_ constants.
        type = getArguments().getInt(KEY_TYPE, 0);

        // updateAddressRegion and the click handler change addressBeans in place and then notify
        // this adapter.
        addressListViewAdapter = new TelderoSelectAddressListViewAdapter(getContext(), addressBeans);
        listViewAddress.setAdapter(addressListViewAdapter);
    }

    @Override
    public void initListener() {
        listViewAddress.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * Loads nothing on its own; rows are added to addressBeans only through requestAddressList
     * called by the owner.
     */
    @Override
    public void initRequest() {

    }

    public void initItemClickListener(AddressListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * parentId selects which regions to fetch, and currentId is kept by the callback to mark the
     * matching row. The progress dialog opened here is closed in both the success and the failure
     * callback.
     */
    public void requestAddressList(String currentId, String parentId) {
        //请求列表
        showProgressDialog("");
        postRequest(TelderoParams.getAddressListRegionParams(parentId), TelderoAddressChooseBean.class, new AddressListCallback(currentId));
    }

    /**
     * Replaces all rows with the new list. Example: currentId "12" with regions "11" and "12"
     * gives two rows, and only the second is selected.
     */
    private void updateAddressRegion(List<TelderoAddressChooseBean.Address> addresses, String currentId) {
        addressBeans.clear();
        for (int i = 0; i < addresses.size(); i++) {
            addressBeans.add(new TelderoAddressBean(addresses.get(i).getRegion_id(), addresses.get(i).getRegion_name(), currentId.equals(addresses.get(i).getRegion_id())));
        }
        addressListViewAdapter.notifyDataSetChanged();
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Single selection: every row is cleared except the one that was clicked.
            for (int i = 0; i < addressBeans.size(); i++) {
                addressBeans.get(i).setSelected(i == position);
            }
            addressListViewAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(type, addressBeans.get(position));
            }
        }
    }

    private class AddressListCallback implements RequestCallback {

        private String currentId;

        public AddressListCallback(String currentId) {
            this.currentId = currentId;
        }

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String msg) {
            // Rows are updated only when the entity reports success, is a
            // TelderoAddressChooseBean, and carries data code 0 with a non-null list; otherwise
            // the server message is shown if there is one.
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoAddressChooseBean) {
                    TelderoAddressChooseBean userAddressBean = (TelderoAddressChooseBean) baseEntity;
                    if (userAddressBean != null && userAddressBean.getData() != null && userAddressBean.getData().getCode() == 0) {
                        if (userAddressBean.getData().getInfo() != null && userAddressBean.getData().getInfo().getList() != null) {
                            updateAddressRegion(userAddressBean.getData().getInfo().getList(), currentId);
                        }
                    } else if (userAddressBean != null && userAddressBean.getData() != null && userAddressBean.getData().getMsg() != null) {
                        showToast(userAddressBean.getData().getMsg());
                    }
                }
            } else {
                if (baseEntity.getMsg() != null) {
                    showToast(baseEntity.getMsg());
                }
            }
            // Runs after every branch above, so the dialog opened by requestAddressList is closed
            // even when no rows change.
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String msg) {
            showToast(msg);
            closeProgressDialog();
        }
    }


    public interface AddressListItemClickListener {

        void onItemClick(int type, TelderoAddressBean addressBean);
    }

}
