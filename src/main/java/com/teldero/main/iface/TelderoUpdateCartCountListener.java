/*
 * Passes the whole UserInfo object, not a bare count, to its one callback.
 */
package com.teldero.main.iface;

import com.teldero.main.entity.user.TelderoUserLoginEntity;

/**
 * 购物车数量更新监听
 */
public interface TelderoUpdateCartCountListener {
    void onUpdateCartCountListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo);
}
