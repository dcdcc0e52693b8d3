// Stand-in for the maker's IM module over Tencent TIM: result of login, logout, join and quit.
package com.timmessage;

public interface OnBSMessageNormalListener {
    void onError(int code, String desc);

    void onSuccess();
}
