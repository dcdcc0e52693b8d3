/*
 * Holds one order's detail as parsed from JSON: flat string fields plus nested Address, Share and
 * Express types, and an Info wrapper that adds a TelderoSkillTeamBean. Besides plain accessors,
 * getExpressNoAndCom, getExpressPSize, getFullAddress and toEvaluateGoods derive values, and the
 * last of these copies this order's goods fields into a GoodsItem from TelderoMyOrderEntity.
 * Instances share no state, and no call order is required.
 */
package com.teldero.main.entity.group;

import android.text.TextUtils;

import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseInfo;
import com.teldero.main.entity.mine.TelderoMyOrderEntity;
import com.teldero.main.entity.mine.TelderoSkillTeamBean;

import java.util.List;

public class TelderoGroupOrderDetail {
    /**
     * "can_aftersale":"0",//是否支持申请售后，订单根据这个字段判断是否显示申请售后按钮，为0隐藏，为1显示。默认情况下不支持售后，需要判断是否存在申请售后权限，没有申请售后权限的也是隐藏。
     * “order_goodsid”"56", //申请退款参数
     * "refundid":"<<afterid>>"  //0 维权关闭
     */

    private String can_aftersale = "0";
    /**
     * order_goodsid starts as "" and can_aftersale above starts as "0"; Gson builds this class
     * through its implicit no-argument constructor, so these initial values remain whenever the
     * key is absent, while refundid stays null.
     */
    private String order_goodsid = "";
    private String refundid;


    private String status;
    private String createtime;
    private String paytime;
    private String goodnum;
    private String addressid;
    private String goodsprice;
    private String price;
    private String teamstatus;
    private String freight;
    private String goodsid;
    private String goodname;
    private String goodthumb;
    private String optionname;
    private String orderno;
    private String groupnum;
    private String teamid;
    private String merchid;
    /**
     * Parsed into the nested Address type; null when the payload has no address key.
     */
    private Address address;
    private String goodsallprice;
    private String neednum;
    private String merchname;
    private String merchlogo;
    private String statustitle;
    /**
     * Raw list of strings; this class attaches no meaning to the entries and does not guard
     * against null.
     */
    private List<String> button;
    private String dispatchprice;
    private Share share;
    private String expresssn;
    private String express;
    private String mobile;
    private String remaintime;
    /**
     * Tracking steps, returned by both getExpressP and getExpressstep (the same list) and counted
     * by getExpressPSize.
     */
    private List<Express> expressstep;
    private String teamstatusvalue;
    private String finishtime;
    private String fromtype;
    private String iscomment;
    private String commentstatus;
    private String remainpaytime;
    private String isfailteam;
    private String fromid;
    private String orderid;
    private String optionid;

    public String getRefundid() {
        return refundid;
    }

    public String getOrder_goodsid() {
        return order_goodsid;
    }

    /**
     * Returns "0" unless the payload or setCan_aftersale supplied another value.
     */
    public String getCan_aftersale() {
        return can_aftersale;
    }

    public void setCan_aftersale(String can_aftersale) {
        this.can_aftersale = can_aftersale;
    }

    public String getFromtype() {
        return fromtype;
    }

    public String getOptionid() {
        return optionid;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public String getAddressid() {
        return addressid;
    }

    public Address getAddress() {
        return address;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public String getPrice() {
        return price;
    }

    public String getFreight() {
        return freight;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getGoodthumb() {
        return goodthumb;
    }

    public String getOptionname() {
        return optionname;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getGroupnum() {
        return groupnum;
    }

    public String getTeamid() {
        return teamid;
    }

    public String getMerchid() {
        return merchid;
    }

    public String getTeamstatus() {
        return teamstatus;
    }

    public String getRemaintime() {
        return remaintime;
    }

    public void setRemaintime(String remaintime) {
        this.remaintime = remaintime;
    }

    public String getGoodsallprice() {
        return goodsallprice;
    }

    public String getNeednum() {
        return neednum;
    }

    public String getMerchname() {
        return merchname;
    }

    public String getMerchlogo() {
        return merchlogo;
    }

    public String getStatustitle() {
        return statustitle;
    }

    public List<String> getButton() {
        return button;
    }

    public String getDispatchprice() {
        return dispatchprice;
    }

    public Share getShare() {
        return share;
    }

    public String getExpresssn() {
        return expresssn;
    }

    /**
     * Reads expresscom, which is declared further down beside the setters; field order matters to
     * neither Java nor Gson.
     */
    public String getExpresscom() {
        return expresscom;
    }

    public String getExpress() {
        return express;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Empty when either the number or the company is missing; otherwise, "A100" and "Courier" give
     * "A100 （Courier）", with full-width brackets and a leading space.
     */
    public String getExpressNoAndCom() {
        if (TextUtils.isEmpty(expresssn) || TextUtils.isEmpty(expresscom))
            return "";
        return expresssn + " （" + expresscom + "）";
    }

    public List<Express> getExpressP() {
        return expressstep;
    }

    /**
     * Null-safe count: 0 when no steps were parsed, so callers can size a list without a null
     * check.
     */
    public int getExpressPSize() {
        return null == expressstep ? 0 : expressstep.size();
    }

    public String getTeamstatusvalue() {
        return teamstatusvalue;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getIscomment() {
        return iscomment;
    }

    public String getRemainpaytime() {
        return remainpaytime;
    }

    public String getIsfailteam() {
        return isfailteam;
    }

    private String expresscom;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public void setGoodthumb(String goodthumb) {
        this.goodthumb = goodthumb;
    }

    public void setOptionname(String optionname) {
        this.optionname = optionname;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setGroupnum(String groupnum) {
        this.groupnum = groupnum;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }

    public void setTeamstatus(String teamstatus) {
        this.teamstatus = teamstatus;
    }

    public void setGoodsallprice(String goodsallprice) {
        this.goodsallprice = goodsallprice;
    }

    public void setNeednum(String neednum) {
        this.neednum = neednum;
    }

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }

    public void setMerchlogo(String merchlogo) {
        this.merchlogo = merchlogo;
    }

    public void setStatustitle(String statustitle) {
        this.statustitle = statustitle;
    }

    public void setButton(List<String> button) {
        this.button = button;
    }

    public void setDispatchprice(String dispatchprice) {
        this.dispatchprice = dispatchprice;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setExpresssn(String expresssn) {
        this.expresssn = expresssn;
    }

    public void setExpresscom(String expresscom) {
        this.expresscom = expresscom;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<Express> getExpressstep() {
        return expressstep;
    }

    public void setExpressstep(List<Express> expressstep) {
        this.expressstep = expressstep;
    }

    public void setTeamstatusvalue(String teamstatusvalue) {
        this.teamstatusvalue = teamstatusvalue;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public void setRemainpaytime(String remainpaytime) {
        this.remainpaytime = remainpaytime;
    }

    public void setIsfailteam(String isfailteam) {
        this.isfailteam = isfailteam;
    }

    public String getCommentstatus() {
        return commentstatus;
    }

    /**
     * Builds a new GoodsItem from this order's goods fields: goodsid copies across, goodsprice
     * becomes price, goodnum becomes total and goodthumb becomes thumb; this object is left
     * unchanged.
     */
    public TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem toEvaluateGoods() {
        TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem evaluateGood = new TelderoMyOrderEntity.DataBean.InfoBean.ListItem.GoodsItem();
        evaluateGood.setGoodsid(goodsid);
        evaluateGood.setPrice(goodsprice);
        evaluateGood.setTotal(goodnum);
        evaluateGood.setThumb(goodthumb);
        // Name and option joined by one space, e.g. "Tea" and "500g" give "Tea 500g". When
        // TelderoTools.isEmpty reports no option, the result is "Tea " with the space kept.
        evaluateGood.setTitle(goodname + " " + (TelderoTools.isEmpty(optionname) ? "" : optionname));
        return evaluateGood;
    }

    /**
     * Wraps the detail as the type argument of TelderoBaseInfo and adds a skill field, parsed as
     * TelderoSkillTeamBean, beside it.
     */
    public static class Info extends TelderoBaseInfo<TelderoGroupOrderDetail> {
        private TelderoSkillTeamBean skill;

        public TelderoSkillTeamBean getSkill() {
            return skill;
        }

        public void setSkill(TelderoSkillTeamBean skill) {
            this.skill = skill;
        }
    }

    /**
     * One tracking step: a time string and the step text, held in the order the payload lists
     * them.
     */
    public static class Express {
        private String time;
        private String step;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }

    /**
     * Share payload of title, text, thumbnail and link, all plain strings with no derived values.
     */
    public static class Share {
        private String title;
        private String text;
        private String thumb;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Address record split into province, city and area parts plus the street line, with id,
     * realname and mobile kept alongside.
     */
    public static class Address {
        private String id;
        private String realname;
        private String mobile;
        private String address;
        private String province;
        private String city;
        private String area;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Joins the four parts with no separator, so "P", "C", "A" and "No. 5" give "PCANo. 5".
         */
        public String getFullAddress() {
            return province + city + area + address;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
