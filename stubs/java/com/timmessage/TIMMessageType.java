// Stand-in for the maker's IM module over Tencent TIM: which temporary message ("tentative_news") was sent last,
// set by the sender before sending (1 red packet, 2 reward, 3 gift).
package com.timmessage;

public class TIMMessageType {
    public static int TENTATIVE_TYPE = 0;
}
