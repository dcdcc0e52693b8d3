package com.teldero.main.ui.aftersale.presenter.iview;

import com.teldero.main.entity.shop.TelderoMyAddressList;

import java.util.List;

/**
 * What TelderoAddressPresenter reports: the user's address list and, from it, the default address.
 */
public interface TelderoIAddress {

    void onGetAddressList(List<TelderoMyAddressList.DataBean.InfoBean.ListBean> list);

    /** The address marked default, else the first one, or null when there is none. */
    void onGetDefaultAddress(TelderoMyAddressList.DataBean.InfoBean.ListBean bean);
}
