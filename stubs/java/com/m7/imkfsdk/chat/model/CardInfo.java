// Stand-in for 7moor customer service SDK: the goods card shown at the top of a service chat.
package com.m7.imkfsdk.chat.model;

public class CardInfo {
    public CardInfo(String icon, String name, String content, String content2, String url) {
    }
}
