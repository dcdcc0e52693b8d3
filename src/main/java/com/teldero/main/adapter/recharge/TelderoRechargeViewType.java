/*
 * Numeric view types shared by the recharge adapter's getItemViewType and its onCreateViewHolder
 * switch.
 */
package com.teldero.main.adapter.recharge;

public class TelderoRechargeViewType {
	public static final int VT_FLOW = 1; // 流量
	public static final int VT_FLOW_GROUP = 2; // 流量分组
	public static final int VT_MOBILE_BILL = 3; // 手机账单
	public static final int VT_MOBILE_RECORD = 4; // 手机历史记录
}
