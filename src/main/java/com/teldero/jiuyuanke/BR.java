/*
 * Maps each data-binding property name to a distinct int id, which tells bindings which property
 * changed, as in notifyPropertyChanged(BR.name). Fields are sorted by name, not by value. The 72
 * constants use each id from 0 through 71 exactly once, so a new property needs an unused id. A
 * binding looks up the id of a changed property to decide which expressions to re-evaluate.
 */
package com.teldero.jiuyuanke;

public class BR {
  /**
   * Id 0 means every property at once: notifying with _all makes a binding re-evaluate all its
   * expressions rather than those of one property.
   */
  public static final int _all = 0;

  public static final int address = 59;

  public static final int category = 68;

  public static final int clogo = 28;

  public static final int company = 52;

  public static final int credit = 19;

  public static final int credit2 = 12;

  public static final int credit3 = 10;

  public static final int cthumb = 47;

  public static final int data = 2;

  public static final int delivery_fee = 9;

  public static final int distance = 40;

  public static final int favnum = 13;

  public static final int forder = 65;

  public static final int gongxian = 66;

  public static final int gongxianValue = 62;

  public static final int good = 6;

  public static final int goodNum = 56;

  public static final int goodPrice = 44;

  public static final int goods = 4;

  public static final int groupname = 29;

  public static final int headimgurl = 50;

  public static final int id = 16;

  public static final int info = 22;

  public static final int introduction = 55;

  public static final int is_favorite = 39;

  public static final int lat = 20;

  public static final int lng = 25;

  public static final int logo = 14;

  public static final int marketprice = 71;

  public static final int money = 64;

  public static final int msgCount = 67;

  public static final int msgnum = 58;

  public static final int name = 33;

  public static final int nickname = 49;

  public static final int notice = 57;

  public static final int orderNo = 23;

  public static final int ordernum = 63;

  public static final int payorder = 30;

  public static final int porder = 31;

  public static final int price = 11;

  public static final int provinceIdSelected = 35;

  public static final int realprice = 53;

  public static final int refund = 37;

  public static final int region_id = 27;

  public static final int region_name = 51;

  public static final int remark = 42;

  public static final int room_type = 70;

  public static final int sales = 8;

  public static final int selCategoryId = 32;

  public static final int selected = 21;

  public static final int shop = 38;

  public static final int shopData = 24;

  public static final int shoppingcar = 5;

  public static final int spec = 7;

  public static final int star = 60;

  public static final int status = 36;

  public static final int stock = 17;

  public static final int tabStatus = 46;

  public static final int thumb = 41;

  public static final int title = 45;

  public static final int todayview = 18;

  public static final int torder = 15;

  public static final int total = 48;

  public static final int totalprice = 61;

  public static final int updatetime = 69;

  public static final int userInfo = 1;

  public static final int value = 54;

  public static final int video = 43;

  public static final int vip_price = 34;

  public static final int yesterdaypay = 26;

  public static final int yesterdayview = 3;
}
