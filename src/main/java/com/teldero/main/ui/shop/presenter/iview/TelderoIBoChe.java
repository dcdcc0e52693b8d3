/*
 * Declares callbacks that report the outcome of each request as a success and failure pair. Every
 * failure carries a state code and a message.
 */
package com.teldero.main.ui.shop.presenter.iview;

import com.teldero.main.entity.base.TelderoBaseInfo;
import com.teldero.main.entity.shop.TelderoBoChe;
import com.teldero.main.entity.shop.TelderoRP;
import com.teldero.main.ui.base.TelderoBasePresenter;

public interface TelderoIBoChe {
	void onRPAuthStatusSuccess(TelderoRP.Info info);

	void onRPAuthStatusFailed(int stateCode, String msg);

	void onGetProtocolSuccess(int type, TelderoBaseInfo info);

	/**
	 * The requested type comes back on both outcomes, so the receiver can tell which request a
	 * reply belongs to.
	 */
	void onGetProtocolFailed(int type, int stateCode, String msg);

	void onBoCheRegistSuccess(TelderoBasePresenter.XParam xParam);

	void onBoCheRegistFailed(TelderoBasePresenter.XParam xParam, int stateCode, String msg);

	void onBoCheCreateContractSuccess(TelderoBoChe.Info info);

	void onBoCheCreateContractFailed(int stateCode, String msg);

	void onBoCheLockContractSuccess();

	void onBoCheLockContractFailed(int stateCode, String msg);
}
