package com.teldero.main.ui.mine;

/**
 * Withdraw tab of the recharge records (pageType 0, type 1). TelderoRechargeLogListFragment already
 * requests Member.GetRechargeLogList with that type and labels the rows with the withdraw time.
 */
public class TelderoBoBiWithdrawLogListFragment extends TelderoRechargeLogListFragment {
}
