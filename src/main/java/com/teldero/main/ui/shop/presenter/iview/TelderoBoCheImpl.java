/*
 * Supplies default TelderoIBoChe callbacks. The failure callbacks for RP auth status, protocol
 * fetch, contract creation and contract locking show the message as a toast. Registration failure
 * and every success callback do nothing, so a receiver can subclass this and override only the
 * replies it handles.
 */
package com.teldero.main.ui.shop.presenter.iview;

import com.teldero.main.entity.base.TelderoBaseInfo;
import com.teldero.main.entity.shop.TelderoBoChe;
import com.teldero.main.entity.shop.TelderoRP;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.base.TelderoBasePresenter;

public class TelderoBoCheImpl implements TelderoIBoChe {
	@Override
	public void onRPAuthStatusSuccess(TelderoRP.Info mRPInfo) {

	}

	@Override
	public void onRPAuthStatusFailed(int stateCode, String msg) {
		TelderoToast.showText(msg);
	}

	@Override
	public void onGetProtocolSuccess(int type, TelderoBaseInfo info) {

	}

	@Override
	public void onGetProtocolFailed(int type, int stateCode, String msg) {
		TelderoToast.showText(msg);
	}

	@Override
	public void onBoCheRegistSuccess(TelderoBasePresenter.XParam xParam) {

	}

	@Override
	public void onBoCheRegistFailed(TelderoBasePresenter.XParam xParam, int stateCode, String msg) {

	}

	@Override
	public void onBoCheCreateContractSuccess(TelderoBoChe.Info info) {

	}

	@Override
	public void onBoCheCreateContractFailed(int stateCode, String msg) {
		TelderoToast.showText(msg);
	}

	@Override
	public void onBoCheLockContractSuccess() {

	}

	@Override
	public void onBoCheLockContractFailed(int stateCode, String msg) {
		TelderoToast.showText(msg);
	}
}
