/*
 * Read-only record of one after-sale case: a flat set of string fields, a nested Address, a list
 * of image strings and a list of Detail entries. Every field has only a getter, so values are set
 * reflectively and anything absent from the source stays null. Values that look numeric, such as
 * money, total and goods_num, are kept as text, so callers parse them and handle null or malformed
 * input themselves.
 */
package com.teldero.main.entity.aftersale;

import java.io.Serializable;
import java.util.List;

public class TelderoRecordDetailInfo implements Serializable {
    private Address address;
    private String content;
    /**
     * No annotation renames this field, so a name-based mapper such as Gson reads the key spelled
     * exactly back_expresssn; the same holds for expresssn, and renaming either field changes
     * which key is read.
     */
    private String back_expresssn;
    private String checked_status;
    /**
     * May be null when the source omits it, which differs from an empty list; check before
     * iterating.
     */
    private List<String> images;
    /**
     * money, realprice and total are strings, so parse them as decimal text and guard against null
     * before any arithmetic.
     */
    private String money;
    private String optionname;
    private String order_goodsid;
    private String orderid;
    private String realprice;
    private String thumb;
    private String title;
    private String type;
    private String user_reason;
    private String aftersale_sn;
    private String back_address;
    private String back_time;
    private String checked_status_desc;
    private String checked_time;
    /**
     * Keeps whatever order the source list had; nothing here sorts it.
     */
    private List<Detail> detail;
    private String express;
    private String expresssn;
    private String finish_time;
    private String goods_num;
    private String id;
    private String ordersn;
    /**
     * Kept as a string, with no range or format enforced here.
     */
    private String progress;
    private String status;
    private String total;
    private String user_time;

    public Address getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getBack_expresssn() {
        return back_expresssn;
    }

    public String getChecked_status() {
        return checked_status;
    }

    public List<String> getImages() {
        return images;
    }

    public String getMoney() {
        return money;
    }

    public String getOptionname() {
        return optionname;
    }

    public String getOrder_goodsid() {
        return order_goodsid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getRealprice() {
        return realprice;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUser_reason() {
        return user_reason;
    }

    public String getAftersale_sn() {
        return aftersale_sn;
    }

    public String getBack_address() {
        return back_address;
    }

    public String getBack_time() {
        return back_time;
    }

    public String getChecked_status_desc() {
        return checked_status_desc;
    }

    public String getChecked_time() {
        return checked_time;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public String getExpress() {
        return express;
    }

    public String getExpresssn() {
        return expresssn;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getId() {
        return id;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getUser_time() {
        return user_time;
    }

    /**
     * Nested contact and location block; like the outer class it has getters only, and every field
     * is a string.
     */
    public static class Address implements Serializable {
        private String address;
        private String area;
        private String city;
        private String mobile;
        private String province;
        private String realname;
        private String id;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getRealname() {
            return realname;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One dated text entry. createtime is an unparsed string, so the caller must parse it before
     * sorting or formatting.
     */
    public static class Detail implements Serializable {
        private String content;
        private String createtime;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
