package com.http.engine;

/**
 * Methods run on the engine's handler 500 ms after a response with a matching code. result is the
 * cleaned JSON; for a locked account it is prefixed by url and service.
 */
public interface HttpUserInvalidListener {
	/**
	 * description A account exception listener is added. If there is an account exception
	 * 添加账号异常监听,如果出现账号异常
	 */
	void onHttpUserInvalidListener(BaseEntity entity, String result);

	/**
	 * description A account no bind phone listener is added. If there is an account no  bind phone
	 * 添加账号没有绑定手机号监听,如果出现账号没有绑定手机号
	 */

	void onHttpBindPhoneListener(BaseEntity entity, String result);

	/**
	 * Called for the codes that CheckRechargeCode accepts.
	 */
	void onCreditRunningLow(BaseEntity entity, String result);
}
