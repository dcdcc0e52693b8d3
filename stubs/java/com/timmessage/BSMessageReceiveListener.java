// Stand-in for the maker's IM module over Tencent TIM: hears the messages other members send to a joined room.
package com.timmessage;

public interface BSMessageReceiveListener {
    void onTextMessageReceive(BSReceiveMessageBody messageBody, String groupId);

    void onCustomMessageReceive(BSReceiveMessageBody messageBody, String groupId);
}
