/*
 * Sends four e-contract requests and routes each reply to the matching view callback by service
 * name. Each request carries a tag that comes back to the view: a fresh XParam for registration,
 * the protocol id for protocol pages, the order id for the contract calls. Protocol and contract
 * creation need info in the reply as well as data code 0; registration and locking need only code
 * 0. Transport failures reach the same failure callbacks with code -1.
 */
package com.teldero.main.ui.shop.presenter;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfo;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.shop.TelderoBoChe;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.shop.presenter.iview.TelderoIBoChe;

import java.lang.reflect.Type;

/**
 * Car-instalment ("bo che") e-contract steps on the server: registration of the buyer (Bestsign.RegUser),
 * protocol pages (Home.GetUserAgreement by protocol id), contract creation and locking for an order.
 * A reply counts as done when its data code is 0; otherwise the view gets that code and message.
 */
public class TelderoBoChePresenter extends TelderoBasePresenter<TelderoIBoChe> {

    public TelderoBoChePresenter(TelderoIBoChe view) {
        super(view);
    }

    public void regist() {
        postRequest(TelderoParams.getBoCheRegistParams(), type(), new XParam());
    }

    public void getProtocol(int protocolId) {
        // The id is sent as a string, but the tag is the boxed Integer that both result handlers
        // cast back for the view.
        postRequest(TelderoParams.getHomeGetUserAgreementData(String.valueOf(protocolId)), type(), protocolId);
    }

    public void createContract(String orderid) {
        // Only contract creation parses info as TelderoBoChe.Info; the others use type(), and the
        // casts in onRequestSuccess depend on this pairing.
        Type t = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBoChe.Info>>>() {
        }.getType();
        postRequest(TelderoParams.getBoCheCreateContractParams(orderid), t, orderid);
    }

    public void lockContract(String orderid) {
        postRequest(TelderoParams.getBoCheLockContractParams(orderid), type(), orderid);
    }

    private static Type type() {
        return new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfo>>>() {
        }.getType();
    }

    @Override
    protected void onRequestSuccess(String service, BaseEntity entity, String json, Object requestTag) {
        TelderoIBoChe view = wrView.get();
        // Replies that arrive once the view is no longer valid are dropped without any callback.
        if (!isValidV(view)) {
            return;
        }
        // An entity that is not a TelderoBaseResponseT, null included, leaves data null, so the
        // reply counts as failed.
        TelderoBaseData data = entity instanceof TelderoBaseResponseT ? (TelderoBaseData) ((TelderoBaseResponseT) entity).getData() : null;
        boolean ok = entity != null && entity.isSuccesses() && data != null && data.getCode() == 0;
        // Example: data with code 3 and message m gives ok false, and the failure callback gets 3
        // and m. With no data, the code is -1 and the message is the entity's, or empty when the
        // entity is null.
        int code = data == null ? -1 : data.getCode();
        String msg = data == null ? (entity == null ? "" : entity.getMsg()) : data.getMsg();
        // A service name that matches none of the four branches is ignored.
        if (TelderoMethods.METHOD_BOCHE_REGIST.equals(service)) {
            if (ok) {
                view.onBoCheRegistSuccess((XParam) requestTag);
            } else {
                view.onBoCheRegistFailed((XParam) requestTag, code, msg);
            }
        } else if (TelderoMethods.GOODS_GET_USER_AGREEMENT.equals(service)) {
            if (ok && data.getInfo() != null) {
                view.onGetProtocolSuccess((Integer) requestTag, (TelderoBaseInfo) data.getInfo());
            } else {
                view.onGetProtocolFailed((Integer) requestTag, code, msg);
            }
        } else if (TelderoMethods.METHOD_BOCHE_CREATE_CONTRACT.equals(service)) {
            if (ok && data.getInfo() != null) {
                view.onBoCheCreateContractSuccess((TelderoBoChe.Info) data.getInfo());
            } else {
                view.onBoCheCreateContractFailed(code, msg);
            }
        } else if (TelderoMethods.METHOD_BOCHE_LOCK_CONTRACT.equals(service)) {
            if (ok) {
                view.onBoCheLockContractSuccess();
            } else {
                view.onBoCheLockContractFailed(code, msg);
            }
        }
    }

    @Override
    protected void onRequestFailed(String service, String msg, Object requestTag) {
        TelderoIBoChe view = wrView.get();
        if (!isValidV(view)) {
            return;
        }
        if (TelderoMethods.METHOD_BOCHE_REGIST.equals(service)) {
            // A network-level failure has no data code, so it uses -1, the same value as a reply
            // without data.
            view.onBoCheRegistFailed((XParam) requestTag, -1, msg);
        } else if (TelderoMethods.GOODS_GET_USER_AGREEMENT.equals(service)) {
            view.onGetProtocolFailed((Integer) requestTag, -1, msg);
        } else if (TelderoMethods.METHOD_BOCHE_CREATE_CONTRACT.equals(service)) {
            view.onBoCheCreateContractFailed(-1, msg);
        } else if (TelderoMethods.METHOD_BOCHE_LOCK_CONTRACT.equals(service)) {
            view.onBoCheLockContractFailed(-1, msg);
        }
    }
}
