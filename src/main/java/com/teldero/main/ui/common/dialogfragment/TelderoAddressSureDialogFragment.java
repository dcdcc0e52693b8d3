/*
 * Shows a confirmation dialog with a recipient's name, phone and full address, and lets the user
 * confirm it or ask to change it. Each of the three factory overloads ends in the order-detail
 * address bean, which is serialized into the fragment arguments. onCreateView reads the address
 * back from saved state or arguments before the base class inflates the layout.
 * onSaveInstanceState writes it out again so the dialog survives recreation. onInit needs both the
 * views bound by initView and that address, and both buttons report to the host activity before
 * dismissing.
 */
package com.teldero.main.ui.common.dialogfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.group.TelderoGroupOrderCreateBean;
import com.teldero.main.entity.shop.TelderoOrderDetail;
import com.teldero.main.entity.shop.TelderoTCGoodsCreate;
import com.teldero.main.ui.base.TelderoBaseDialogFragment;
import com.teldero.main.util.TelderoResUtil;

public class TelderoAddressSureDialogFragment extends TelderoBaseDialogFragment {

    /**
     * One key serves both the arguments and the saved state, so onCreateView can read either
     * source the same way.
     */
    private static final String KEY_ADDRESS = "key_address";

    private TextView tvUserName;
    private TextView tvPhone;
    private TextView tvAddressContent;
    private TextView tvModify;
    private TextView tvSure;
    /**
     * Each factory overload converts its input to this single type, so the rest of the fragment
     * deals with one address shape.
     */
    private TelderoOrderDetail.DataBean.InfoBean.AddressBean address;

    /**
     * Copies seven fields (id, address, area, city, mobile, province, realname) into the
     * order-detail bean, because only that type is stored; any other field of the source bean is
     * dropped.
     */
    public static TelderoAddressSureDialogFragment createInstance(TelderoGroupOrderCreateBean.DataBean.InfoBean.AddressBean address) {
        TelderoOrderDetail.DataBean.InfoBean.AddressBean addressBean = new TelderoOrderDetail.DataBean.InfoBean.AddressBean();
        addressBean.setId(address.getId());
        addressBean.setAddress(address.getAddress());
        addressBean.setArea(address.getArea());
        addressBean.setCity(address.getCity());
        addressBean.setMobile(address.getMobile());
        addressBean.setProvince(address.getProvince());
        addressBean.setRealname(address.getRealname());
        return createInstance(addressBean);
    }

    /**
     * Same field-by-field copy as the overload above, for the goods-create address bean.
     */
    public static TelderoAddressSureDialogFragment createInstance(TelderoTCGoodsCreate.DataBean.InfoBean.AddressBean address) {
        TelderoOrderDetail.DataBean.InfoBean.AddressBean addressBean = new TelderoOrderDetail.DataBean.InfoBean.AddressBean();
        addressBean.setId(address.getId());
        addressBean.setAddress(address.getAddress());
        addressBean.setArea(address.getArea());
        addressBean.setCity(address.getCity());
        addressBean.setMobile(address.getMobile());
        addressBean.setProvince(address.getProvince());
        addressBean.setRealname(address.getRealname());
        return createInstance(addressBean);
    }

    /**
     * putSerializable takes a Serializable, so the bean type must implement it for this call to
     * compile.
     */
    public static TelderoAddressSureDialogFragment createInstance(TelderoOrderDetail.DataBean.InfoBean.AddressBean address) {
        TelderoAddressSureDialogFragment fragment = new TelderoAddressSureDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ADDRESS, address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_fragment_address_sure;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation savedInstanceState is null and the arguments supply the address; after
        // recreation the bundle written by onSaveInstanceState is used instead.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        address = (TelderoOrderDetail.DataBean.InfoBean.AddressBean) bundle.getSerializable(KEY_ADDRESS);
        // The address is assigned before super builds the view, so it is already set when the
        // views are filled.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFindView(View view) {
        initView(view);
    }

    @Override
    protected void onInit() {
        tvUserName.setText(TelderoResUtil.getString(R.string.string_request_people) +address.getRealname());
        tvPhone.setText(TelderoResUtil.getString(R.string.string_phone)+"："+address.getMobile());
        // The parts are joined with no separator, e.g. province "Zhejiang", city "Hangzhou", area
        // "Xihu", address "No. 1 Rd" give "ZhejiangHangzhouXihuNo. 1 Rd".
        tvAddressContent.setText(address.getProvince() +address.getCity()+address.getArea()+address.getAddress());
        TelderoAddressSureDialogFragment that = this;
        // If the host activity does not implement Listener, the dialog only closes and no callback
        // runs.
        tvModify.setOnClickListener(view -> {
            if (that.getActivity() instanceof Listener) {
                ((Listener) that.getActivity()).onAddressClickModify();
            }
            that.dismiss();
        });
        tvSure.setOnClickListener(view -> {
            if (that.getActivity() instanceof Listener) {
                ((Listener) that.getActivity()).onAddressClickSure();
            }
            that.dismiss();
        });
    }

    private void initView(View view) {
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvAddressContent = (TextView) view.findViewById(R.id.tv_address_content);
        tvModify = (TextView) view.findViewById(R.id.tv_modify);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the address under the same key that onCreateView reads when it is handed a
        // non-null savedInstanceState.
        outState.putSerializable(KEY_ADDRESS, address);
    }

    /**
     * Callbacks go to the hosting activity found by getActivity, not to a parent fragment or a set
     * listener.
     */
    public interface Listener {
        void onAddressClickModify();
        void onAddressClickSure();
    }
}
