/*
 * Sends two group-buy requests through the base presenter and routes each reply by API name to the
 * view held weakly in wrView. getHomePopulatorGoods passes the type as the request's extra object;
 * it comes back as obj, so the home fragment knows which type the goods are for.
 * getGroupOrderTeamInfo fetches one team; its data, or an error message, go to the status dialog
 * fragment. Replies that arrive after the view is gone or no longer valid are dropped.
 */
package com.teldero.main.ui.group.presenter;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.teldero.main.common.TelderoMethods;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.group.TelderoGroupOptionGood;
import com.teldero.main.entity.group.TelderoGroupTeam;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.group.fragment.TelderoGroupStatusDialogFragment;
import com.teldero.main.ui.home.fragment.TelderoHomeFragment;

/**
 * Group-buy requests: the home page's popular group goods (GroupBuy.OptimalGoods, tagged with the
 * group type) and one team's info (GroupBuy.GetTeamInfo) for the team status dialog.
 */
public class TelderoGroupPresenter extends TelderoBasePresenter {

    public TelderoGroupPresenter(Object wrView) {
        super(wrView);
    }

    /**
     * The params take page then type, and type is also passed on as the tag returned in
     * onRequestSuccess.
     */
    public void getHomePopulatorGoods(int type, int page) {
        postRequest(TelderoParams.getGroupOptionGoodsParams(page, type), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoGroupOptionGood.Info>>>() {
        }.getType(), type);
    }

    public void getGroupOrderTeamInfo(String teamId) {
        postRequest(TelderoParams.getGroupOrderTeamParams(teamId), new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoGroupTeam>>>() {
        }.getType());
    }

    @Override
    public void onRequestSuccess(String api, BaseEntity result, String rawResult, Object obj) {
        super.onRequestSuccess(api, result, rawResult, obj);
        // The view may have been collected or closed by now, so it is checked with isValidV before
        // any cast.
        Object v = wrView.get();
        if (!isValidV(v)) {
            return;
        }
        if (api.equals(TelderoMethods.METHOD_GROUP_OPTIMAL_GOODS)) {
            TelderoBaseResponseT<TelderoBaseData<TelderoGroupOptionGood.Info>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoGroupOptionGood.Info>>) result;
            // Only a home fragment gets goods, and only when both success flags hold; obj is
            // unboxed as the type given to getHomePopulatorGoods.
            if (v instanceof TelderoHomeFragment && response.isSuccesses() && response.getData().isSuccess()) {
                ((TelderoHomeFragment) v).onGetGroupOptionGoodsSuccess((int) obj, response.getData().getInfo());
            }
        } else if (api.equals(TelderoMethods.METHOD_GROUP_ORDER_TEAM)) {
            TelderoBaseResponseT<TelderoBaseData<TelderoGroupTeam>> response = (TelderoBaseResponseT<TelderoBaseData<TelderoGroupTeam>>) result;
            // Every team reply for a status dialog ends in onGetGroupOrderTeamInfoFinished: with
            // the info and an empty message on success, or with null info otherwise.
            if (v instanceof TelderoGroupStatusDialogFragment) {
                // On failure the message comes from the inner data when the outer call succeeded,
                // and from the outer response otherwise.
                if (response.isSuccesses() && response.getData().isSuccess()) {
                    ((TelderoGroupStatusDialogFragment) v).onGetGroupOrderTeamInfoFinished(response.getData().getInfo(), "");
                } else {
                    ((TelderoGroupStatusDialogFragment) v).onGetGroupOrderTeamInfoFinished(null, response.isSuccesses() ? response.getData().getMsg() : response.getMsg());
                }
            }
        }
    }

    @Override
    public void onRequestFailed(String api, String errorMsg, Object obj) {
        super.onRequestFailed(api, errorMsg, obj);
        Object v = wrView.get();
        // Only a failed team request is reported to the dialog; a failed goods request reaches the
        // base presenter alone.
        if (isValidV(v) && api.equals(TelderoMethods.METHOD_GROUP_ORDER_TEAM) && v instanceof TelderoGroupStatusDialogFragment) {
            ((TelderoGroupStatusDialogFragment) v).onGetGroupOrderTeamInfoFinished(null, errorMsg);
        }
    }
}
