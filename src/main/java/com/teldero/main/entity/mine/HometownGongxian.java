/*
 * Exposes three string values through @Bindable getters so data-binding layouts can read them; no
 * setters are declared, so nothing here changes them.
 */
package com.teldero.main.entity.mine;

import android.databinding.Bindable;

import com.teldero.main.entity.base.BaseObservableBean;

public class HometownGongxian extends BaseObservableBean {
    private String gongxianValue;
    private String orderNo;
    private String remark;

    @Bindable
    public String getGongxianValue() {
        return gongxianValue;
    }

    @Bindable
    public String getOrderNo() {
        return orderNo;
    }

    @Bindable
    public String getRemark() {
        return remark;
    }

}
