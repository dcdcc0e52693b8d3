/*
 * Android BroadcastReceiver that forwards connectivity changes. For each connectivity broadcast it
 * reads the current state through TelderoNetUtil.getNetWorkState and passes it to the NetEvent
 * given to setNetEvent.
 */
package com.teldero.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.teldero.main.util.TelderoNetUtil;

/**
 * Reports each connectivity change to the registered NetEvent with the current network state.
 */
public class TelderoNetBroadcastReceiver extends BroadcastReceiver {

    private TelderoNetUtil.NetEvent netEvent;

    public void setNetEvent(TelderoNetUtil.NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action this receiver gets is dropped. A change that arrives before setNetEvent
        // is dropped too, not kept for later.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netEvent != null) {
            netEvent.onNetChange(TelderoNetUtil.getNetWorkState(context));
        }
    }
}
