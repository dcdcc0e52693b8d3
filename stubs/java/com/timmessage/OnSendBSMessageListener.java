// Stand-in for the maker's IM module over Tencent TIM: result of a send, with the message that was sent.
package com.timmessage;

public interface OnSendBSMessageListener {
    void onError(int code, String desc);

    void onSuccess(BSReceiveMessageBody messageBody);
}
