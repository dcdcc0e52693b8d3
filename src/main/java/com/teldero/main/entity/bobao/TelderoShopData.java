/*
 * Observable holder of shop summary figures for data binding, with every value a string exposed
 * through a @Bindable getter. There are no setters and no notifyPropertyChanged calls, so bound
 * views read the values at bind time and refresh only when the object is re-bound or a
 * notification is raised elsewhere.
 */
package com.teldero.main.entity.bobao;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import java.io.Serializable;

public class TelderoShopData extends BaseObservable implements Serializable {
    private String favnum;
    private String forder;
    private String logo;
    private String msgnum;
    private String name;
    private String ordernum;
    private String payorder;
    private String porder;
    private String refund;
    private String todayview;
    private String torder;
    private String yesterdaypay;
    private String yesterdayview;

    @Bindable
    public String getFavnum() {
        return favnum;
    }

    @Bindable
    public String getForder() {
        return forder;
    }

    @Bindable
    public String getLogo() {
        return logo;
    }

    @Bindable
    public String getMsgnum() {
        return msgnum;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getOrdernum() {
        return ordernum;
    }

    @Bindable
    public String getPayorder() {
        return payorder;
    }

    @Bindable
    public String getPorder() {
        return porder;
    }

    @Bindable
    public String getRefund() {
        return refund;
    }

    @Bindable
    public String getTodayview() {
        return todayview;
    }

    @Bindable
    public String getTorder() {
        return torder;
    }

    @Bindable
    public String getYesterdaypay() {
        return yesterdaypay;
    }

    @Bindable
    public String getYesterdayview() {
        return yesterdayview;
    }
}
