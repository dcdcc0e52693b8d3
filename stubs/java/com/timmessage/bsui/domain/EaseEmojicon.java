// Stand-in for the maker's IM UI module (EaseUI): one emoji/big expression; the stand-in menu offers none.
package com.timmessage.bsui.domain;

public class EaseEmojicon {
}
