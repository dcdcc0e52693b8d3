/*
 * Keeps two independent static listener registries, one for user-info changes and one for
 * cart-count changes. Each add creates its list on first use, and each remove drops one equal
 * entry. Both update methods read the user info stored by TelderoShareData for the given context
 * and pass it to every registered listener. Neither list is synchronized, and dispatch iterates
 * the live lists.
 */
package com.teldero.main.manager;

import android.content.Context;

import com.teldero.main.common.TelderoShareData;
import com.teldero.main.iface.TelderoUpdateCartCountListener;
import com.teldero.main.iface.TelderoUpdateUserInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息更新管理
 */
public class TelderoUserInfoUpdateManager {

    /**
     * Null until the first add; duplicate registrations are kept and notified once per entry.
     */
    private static List<TelderoUpdateUserInfoListener> listenerList;
    private static List<TelderoUpdateCartCountListener> cartCountListeners;

    public static void addUpdateUserInfoListener(TelderoUpdateUserInfoListener listener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        if (listener != null) {
            listenerList.add(listener);
        }
    }
    public static void removeUpdateUserInfoListener(TelderoUpdateUserInfoListener listener) {
        if (listener != null && listenerList != null) {
            listenerList.remove(listener);
        }
    }
    public static void updateUserInfoListener(Context context) {
        // Nothing happens with a null context or when no listener was ever added.
        if (listenerList != null&&context!=null) {
            // Iterates the live list, so a listener must not add or remove user-info listeners
            // inside its callback, or a ConcurrentModificationException is thrown.
            for (TelderoUpdateUserInfoListener listener : listenerList) {
                if (listener != null) {
                    // getUserInfo is called once per listener, e.g. three listeners mean three
                    // reads, each returning whatever is stored at that moment.
                    listener.onUpdateUserInfoListener(TelderoShareData.getUserInfo(context));
                }
            }
        }
    }


    public static void addUpdateCartCountListener(TelderoUpdateCartCountListener listener) {
        if (cartCountListeners == null) {
            cartCountListeners = new ArrayList<>();
        }
        if (listener != null) {
            cartCountListeners.add(listener);
        }
    }
    public static void removeUpdateCartCountListener(TelderoUpdateCartCountListener listener) {
        if (listener != null && cartCountListeners != null) {
            cartCountListeners.remove(listener);
        }
    }
    public static void updateCartCountListener(Context context) {
        if (cartCountListeners != null&&context!=null) {
            for (TelderoUpdateCartCountListener listener : cartCountListeners) {
                if (listener != null) {
                    // Cart listeners receive the same user-info object as user-info listeners, not
                    // a separate count value.
                    listener.onUpdateCartCountListener(TelderoShareData.getUserInfo(context));
                }
            }
        }
    }
}
