package com.teldero.main.iface;

import com.teldero.main.entity.user.TelderoUserLoginEntity;

/**
 * 更新用户信息监听
 */
public interface TelderoUpdateUserInfoListener {
    /**
     * Called once for each registered listener by
     * TelderoUserInfoUpdateManager.updateUserInfoListener.
     */
    void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo);
}
