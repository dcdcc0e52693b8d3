/*
 * Models a server JSON response for Gson: the top-level entity carries a data object that holds a
 * numeric code, a message read from the "msg" key, and one user record. The record is a flat set
 * of mostly string fields whose names are its JSON keys. Most accessors pass values through
 * untouched, but a few turn raw text into safer values: "0" for empty cart counts, "" for a null
 * token, a boolean for is_niu, and doubles parsed from credit2 and minwithdraw with 0 on failure.
 * The record extends BaseObservable so data-binding layouts can read its @Bindable getters, and
 * implements Serializable so it can be stored or passed as one object.
 */
package com.teldero.main.entity.user;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson fills the single data field from the "data" key, and it stays null when that key is
 * missing. Callers therefore reach the user record through two levels that can each be null:
 * getData() and then getInfo().
 */
public class TelderoUserLoginEntity extends TelderoBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the status code and message with the user record. Each is a separate JSON key inside
     * the "data" object.
     */
    public static class DataBean {

        /**
         * Stays 0 when the response has no "code" key, because a missing key leaves the int at its
         * default. A non-numeric value makes Gson reject the whole parse instead of falling back
         * to 0.
         */
        private int code;
        /**
         * The Java field name and the wire name differ. Gson reads and writes this value under
         * "msg", so a JSON key literally named "msgX" is not mapped here.
         */
        @SerializedName("msg")
        private String msgX;
        /**
         * Gson builds a fresh UserInfo from the object under the "info" key. When that key is
         * absent or null, this stays null and getInfo returns null.
         */
        private UserInfo info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public UserInfo getInfo() {
            return info;
        }

        public void setInfo(UserInfo info) {
            this.info = info;
        }

        /**
         * Each field name is the JSON key Gson maps it to, except isBindWChat, which also accepts
         * a second key. Fields declared between methods (packeturl, bobiCartCount,
         * moreImportantData, certified_host) map the same way, so their position has no effect on
         * parsing. Java serialization covers only the fields declared in this class.
         * BaseObservable does not implement Serializable, so its state, including any registered
         * property callbacks, is not written and comes back empty after deserialization.
         */
        public static class UserInfo extends BaseObservable implements Serializable {

            /**
             * Most values arrive as strings even where they hold numbers or flags. Flag checks
             * such as getIsNiu match on exact text, and numeric use goes through the parsing
             * getters further down.
             */
            private String id;
            private String nickname;
            private String headimgurl;
            private String hxusername;
            private String username;
            private String hxpassword;
            private String token;
            private String credit1;
            private String credit2;
            private String credit3;
            private String minwithdraw;
            /**
             * Gson accepts either "isBindWChat" or "is_bd" when reading, and writes only
             * "isBindWChat" when serializing. If one JSON object carries both keys, the one read
             * last is the value kept.
             */
            @SerializedName(alternate = "is_bd", value = "isBindWChat")
            private String isBindWChat;
            private String expiretime;
            private String merchid;
            private String uid;
            private String shop_credit3_url;
            private String shop_bobi_url;
            private String nntb_bind;
            private String bdurl;
            private String ipsEbpurl;
            private String alipay_peeacount;
            private String alipay_peename;
            private String havebodou;
            /**
             * needbind, like isMobileLogin and refundopen, is a primitive int. It stays 0 when its
             * key is missing, so a stored 0 cannot be told apart from an absent value.
             */
            private int needbind;
            private String isopen_bobigiven;
            private String isopen_bodougiven;
            private String isopen_niudougiven;
            private String commission_url;
            private String commission_qrcode_url;
            private String is_binding;
            private String appmurl;
            private String is_merch_user;
            private String sheeturl;
            private String is_agency;
            private String abouturl;
            private String memberEarnurl;
            private String agencyEarnurl;
            private String joinurl;
            private String helpcenterurl;
            private String sowCommonurl;
            private String rechangeurl;
            private String rechargeurl;
            private String recharge_credit3;
            private String mobile;
            private String use_traceability;
            private String vip_team;
            private String receipt_qrcode;
            /**
             * Starts as the empty string rather than null when Gson builds the object through the
             * implicit no-arg constructor and the key is absent. The getter returns the field
             * unchanged, so an explicit JSON null or setIs_binding_level(null) still leaves
             * callers with null.
             */
            private String is_binding_level = "";
            /**
             * Gson reads this as a JSON number, and it is 0.0 when the key is missing. Unlike
             * credit2 and minwithdraw, it needs no string parsing.
             */
            private double discount;
            private int isMobileLogin;

            private String favoriteGoodsTotal;
            private String msgCount;
            private String couponCount;
            private String tim_identifier;
            private String tim_usersig;

            private String groupname;
            private String alipay;
            private String wechatpay;
            private String is_county_operation;
            private String citymerchurl;
            private String citymerch;
            private String citymerchstatus;
            private String parent_nickname;
            private String is_nntb_bind;
            private String myredpacket;
            private String domainUrl;
            private String share_178;
            private String is_odk;
            private String is_skill_android;
            private String nntb_mobile;
            private String is_niu;
            private String mobilebinding;
            private String nntb_pid;
            private int refundopen;
            private String groupshost;

            private String ringfasturl;
            private String operationtitle;
            private String operationurl;
            private String cityCartcount;
            private String skillCount;

            private String bobaoCartCount;
            private String merchtype;
            private String is_home_alert;
            private String home_alert_pic;
            private String home_alert_url;

            public String getBobaoCartCount() {
                // Whatever TelderoTools.isEmpty treats as empty comes back as "0", so callers get
                // "0" instead of an empty count. The city and bobi cart count getters below follow
                // the same rule. The setter stores the raw value, so the field itself can still be
                // empty.
                return TelderoTools.isEmpty(bobaoCartCount) ? "0" : bobaoCartCount;
            }

            public void setBobaoCartCount(String bobaoCartCount) {
                this.bobaoCartCount = bobaoCartCount;
            }

            public String getMerchtype() {
                return merchtype;
            }

            public void setMerchtype(String merchtype) {
                this.merchtype = merchtype;
            }

            public String getIs_home_alert() {
                return is_home_alert;
            }

            public void setIs_home_alert(String is_home_alert) {
                this.is_home_alert = is_home_alert;
            }

            public String getHome_alert_pic() {
                return home_alert_pic;
            }

            public void setHome_alert_pic(String home_alert_pic) {
                this.home_alert_pic = home_alert_pic;
            }

            public String getHome_alert_url() {
                return home_alert_url;
            }

            public void setHome_alert_url(String home_alert_url) {
                this.home_alert_url = home_alert_url;
            }

            public String getIs_odk() {
                return is_odk;
            }

            public void setIs_odk(String is_odk) {
                this.is_odk = is_odk;
            }

            public int getRefundopen() {
                return refundopen;
            }

            public void setRefundopen(int refundopen) {
                this.refundopen = refundopen;
            }

            public String getMyredpacket() {
                return myredpacket;
            }

            public void setMyredpacket(String myredpacket) {
                this.myredpacket = myredpacket;
            }

            public String getPacketurl() {
                return packeturl;
            }

            public void setPacketurl(String packeturl) {
                this.packeturl = packeturl;
            }

            private String packeturl;

            public String getDomainUrl() {
                return domainUrl;
            }

            public void setDomainUrl(String domainUrl) {
                this.domainUrl = domainUrl;
            }

            /**
             * Example of the empty-to-"0" rule: a response with cityCartcount "" or no such key
             * yields "0", while "3" comes back as "3".
             */
            public String getCityCartcount() {
                return TelderoTools.isEmpty(cityCartcount) ? "0" : cityCartcount;
            }

            public void setCityCartcount(String cityCartcount) {
                this.cityCartcount = cityCartcount;
            }

            public String getBobiCartCount() {
                return TelderoTools.isEmpty(bobiCartCount) ? "0" : bobiCartCount;
            }

            public void setBobiCartCount(String bobiCartCount) {
                this.bobiCartCount = bobiCartCount;
            }

            /**
             * Declared after its accessors but still mapped from the "bobiCartCount" key. Because
             * the getter substitutes "0", callers see the same result for a missing key, an empty
             * value and a real "0".
             */
            private String bobiCartCount;

            public String getIs_skill_android() {
                return is_skill_android;
            }

            public void setIs_skill_android(String is_skill_android) {
                this.is_skill_android = is_skill_android;
            }

            public String getSkillCount() {
                return skillCount;
            }

            public void setSkillCount(String skillCount) {
                this.skillCount = skillCount;
            }

            public String getShare_178() {
                return share_178;
            }

            public void setShare_178(String share_178) {
                this.share_178 = share_178;
            }

            public String getGroupshost() {
                return groupshost;
            }

            public void setGroupshost(String groupshost) {
                this.groupshost = groupshost;
            }

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getWechatpay() {
                return wechatpay;
            }

            public void setWechatpay(String wechatpay) {
                this.wechatpay = wechatpay;
            }

            public String getRingfasturl() {
                return ringfasturl;
            }

            public void setRingfasturl(String ringfasturl) {
                this.ringfasturl = ringfasturl;
            }

            public String getOperationtitle() {
                return operationtitle;
            }

            public void setOperationtitle(String operationtitle) {
                this.operationtitle = operationtitle;
            }

            public String getOperationurl() {
                return operationurl;
            }

            public void setOperationurl(String operationurl) {
                this.operationurl = operationurl;
            }

            public String getIs_county_operation() {
                return is_county_operation;
            }

            public void setIs_county_operation(String is_county_operation) {
                this.is_county_operation = is_county_operation;
            }

            public String getCitymerchurl() {
                return citymerchurl;
            }

            public void setCitymerchurl(String citymerchurl) {
                this.citymerchurl = citymerchurl;
            }

            public String getCitymerch() {
                return citymerch;
            }

            public void setCitymerch(String citymerch) {
                this.citymerch = citymerch;
            }

            public String getCitymerchstatus() {
                return citymerchstatus;
            }

            public void setCitymerchstatus(String citymerchstatus) {
                this.citymerchstatus = citymerchstatus;
            }

            public String getCommission_url() {
                return commission_url;
            }

            public void setCommission_url(String commission_url) {
                this.commission_url = commission_url;
            }

            public String getIs_nntb_bind() {
                return is_nntb_bind;
            }

            public void setIs_nntb_bind(String is_nntb_bind) {
                this.is_nntb_bind = is_nntb_bind;
            }

            public String getReceipt_qrcode() {
                return receipt_qrcode;
            }

            public void setReceipt_qrcode(String receipt_qrcode) {
                this.receipt_qrcode = receipt_qrcode;
            }

            public String getUse_traceability() {
                return use_traceability;
            }

            public void setUse_traceability(String use_traceability) {
                this.use_traceability = use_traceability;
            }

            public String getVip_team() {
                return vip_team;
            }

            public void setVip_team(String vip_team) {
                this.vip_team = vip_team;
            }

            public String getCommission_qrcode_url() {
                return commission_qrcode_url;
            }

            public void setCommission_qrcode_url(String commission_qrcode_url) {
                this.commission_qrcode_url = commission_qrcode_url;
            }

            public String getIsopen_bobigiven() {
                return isopen_bobigiven;
            }

            public void setIsopen_bobigiven(String isopen_bobigiven) {
                this.isopen_bobigiven = isopen_bobigiven;
            }

            public String getIsopen_bodougiven() {
                return isopen_bodougiven;
            }

            public void setIsopen_bodougiven(String isopen_bodougiven) {
                this.isopen_bodougiven = isopen_bodougiven;
            }

            public String getIsopen_niudougiven() {
                return isopen_niudougiven;
            }

            public void setIsopen_niudougiven(String isopen_niudougiven) {
                this.isopen_niudougiven = isopen_niudougiven;
            }

            public int getNeedbind() {
                return needbind;
            }

            public void setNeedbind(int needbind) {
                this.needbind = needbind;
            }

            public String getHavebodou() {
                return havebodou;
            }

            public void setHavebodou(String havebodou) {
                this.havebodou = havebodou;
            }

            public String getAppmurl() {
                return appmurl;
            }

            public void setAppmurl(String appmurl) {
                this.appmurl = appmurl;
            }

            public String getIs_merch_user() {
                return is_merch_user;
            }

            public void setIs_merch_user(String is_merch_user) {
                this.is_merch_user = is_merch_user;
            }

            public String getSheeturl() {
                return sheeturl;
            }

            public void setSheeturl(String sheeturl) {
                this.sheeturl = sheeturl;
            }

            public String getIs_agency() {
                return is_agency;
            }

            public void setIs_agency(String is_agency) {
                this.is_agency = is_agency;
            }

            public String getAbouturl() {
                return abouturl;
            }

            public void setAbouturl(String abouturl) {
                this.abouturl = abouturl;
            }

            public String getMemberEarnurl() {
                return memberEarnurl;
            }

            public void setMemberEarnurl(String memberEarnurl) {
                this.memberEarnurl = memberEarnurl;
            }

            public String getAgencyEarnurl() {
                return agencyEarnurl;
            }

            public void setAgencyEarnurl(String agencyEarnurl) {
                this.agencyEarnurl = agencyEarnurl;
            }

            public String getJoinurl() {
                return joinurl;
            }

            public void setJoinurl(String joinurl) {
                this.joinurl = joinurl;
            }

            public String getHelpcenterurl() {
                return helpcenterurl;
            }

            public void setHelpcenterurl(String helpcenterurl) {
                this.helpcenterurl = helpcenterurl;
            }

            public String getSowCommonurl() {
                return sowCommonurl;
            }

            public void setSowCommonurl(String sowCommonurl) {
                this.sowCommonurl = sowCommonurl;
            }

            public String getRechangeurl() {
                return rechangeurl;
            }

            public void setRechangeurl(String rechangeurl) {
                this.rechangeurl = rechangeurl;
            }

            public String getIs_binding_level() {
                return is_binding_level;
            }

            public void setIs_binding_level(String is_binding_level) {
                this.is_binding_level = is_binding_level;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            /**
             * Returns the nested bean as stored, with no fallback. It stays null until
             * setMoreImportantData runs or the JSON supplies a "moreImportantData" object.
             */
            public TelderoLatestUserInfoEntity.DataBean.InfoBean getMoreImportantData() {
                return moreImportantData;
            }

            public void setMoreImportantData(TelderoLatestUserInfoEntity.DataBean.InfoBean moreImportantData) {
                this.moreImportantData = moreImportantData;
            }

            /**
             * Java serialization writes this object along with the record. When it is non-null,
             * its class must be serializable, or writing the record throws
             * NotSerializableException.
             */
            private TelderoLatestUserInfoEntity.DataBean.InfoBean moreImportantData;

            // Reads and writes the rechargeurl field, not rechangeurl
            public String getRechargeurl() {
                return rechargeurl;
            }

            public void setRechargeurl(String rechargeurl) {
                this.rechargeurl = rechargeurl;
            }

            public int getIsMobileLogin() {
                return isMobileLogin;
            }

            public void setIsMobileLogin(int isMobileLogin) {
                this.isMobileLogin = isMobileLogin;
            }

            public String getCertified_host() {
                return certified_host;
            }

            public void setCertified_host(String certified_host) {
                this.certified_host = certified_host;
            }

            private String certified_host;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNntb_mobile() {
                return nntb_mobile;
            }

            public void setNntb_mobile(String nntb_mobile) {
                this.nntb_mobile = nntb_mobile;
            }

            public String getNntb_pid() {
                return nntb_pid;
            }

            public void setNntb_pid(String nntb_pid) {
                this.nntb_pid = nntb_pid;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCredit1() {
                return credit1;
            }

            public void setCredit1(String credit1) {
                this.credit1 = credit1;
            }

            @Bindable
            public String getCredit2() {
                return credit2;
            }

            public void setCredit2(String credit2) {
                this.credit2 = credit2;
            }

            /**
             * Parses credit2 on every call and returns 0 on any failure, after printing the stack
             * trace. Unlike getMinwithdrawDouble, it has no empty check first, so both null and ""
             * take the catch path and print a trace. Example: "12.50" gives 12.5, and "abc" gives
             * 0.
             */
            public double getCredit2Double() {
                try {
                    // parseDouble trims surrounding whitespace and accepts forms such as "1e3",
                    // which gives 1000.0. The text "NaN" parses to NaN rather than reaching the
                    // catch block, so callers can receive NaN here.
                    return Double.parseDouble(credit2);
                } catch (Exception e) {
                    // Catching Exception covers both the NullPointerException for a null field and
                    // the NumberFormatException for malformed text. The trace goes to standard
                    // error, and the caller only sees 0.
                    e.printStackTrace();
                    // A real "0" also parses to 0, so callers cannot tell a zero balance from a
                    // missing or unparsable one.
                    return 0;
                }
            }

            @Bindable
            public String getCredit3() {
                return credit3;
            }

            public void setCredit3(String credit3) {
                this.credit3 = credit3;
            }

            public String getRecharge_credit3() {
                return recharge_credit3;
            }

            public void setRecharge_credit3(String recharge_credit3) {
                this.recharge_credit3 = recharge_credit3;
            }

            @Bindable
            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public String getParent_nickname() {
                return parent_nickname;
            }

            public void setParent_nickname(String parent_nickname) {
                this.parent_nickname = parent_nickname;
            }

            public String getIs_niu() {
                return is_niu;
            }

            public void setIs_niu(String is_niu) {
                this.is_niu = is_niu;
            }

            /**
             * True only for the exact text "1"; null, "0", "true" and " 1" all give false. Calling
             * equals on the literal keeps a null field from throwing.
             */
            public boolean getIsNiu() {
                return "1".equals(is_niu);
            }

            public String getIs_binding() {
                return is_binding;
            }

            public void setIs_binding(String is_binding) {
                this.is_binding = is_binding;
            }

            public String getMinwithdraw() {
                return minwithdraw;
            }

            public void setMinwithdraw(String minwithdraw) {
                this.minwithdraw = minwithdraw;
            }

            /**
             * Returns 0 for null or "" before trying to parse, so those cases print no trace; any
             * other text goes to parseDouble. Example: "100" gives 100.0, while "1,000" fails on
             * the comma and gives 0 after printing a trace.
             */
            public double getMinwithdrawDouble() {
                if (TextUtils.isEmpty(minwithdraw))
                    return 0;
                try {
                    return Double.parseDouble(minwithdraw);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            public String getIsBindWChat() {
                return isBindWChat;
            }

            public void setIsBindWChat(String isBindWChat) {
                this.isBindWChat = isBindWChat;
            }

            public String getMobilebinding() {
                return mobilebinding;
            }

            public void setMobilebinding(String mobilebinding) {
                this.mobilebinding = mobilebinding;
            }

            public String getFavoriteGoodsTotal() {
                return favoriteGoodsTotal;
            }

            public void setFavoriteGoodsTotal(String favoriteGoodsTotal) {
                this.favoriteGoodsTotal = favoriteGoodsTotal;
            }

            @Bindable
            public String getMsgCount() {
                return msgCount;
            }

            public void setMsgCount(String msgCount) {
                this.msgCount = msgCount;
            }

            public String getCouponCount() {
                return couponCount;
            }

            public void setCouponCount(String couponCount) {
                this.couponCount = couponCount;
            }

            public String getTim_identifier() {
                return tim_identifier;
            }

            public void setTim_identifier(String tim_identifier) {
                this.tim_identifier = tim_identifier;
            }

            public String getTim_usersig() {
                return tim_usersig;
            }

            public void setTim_usersig(String tim_usersig) {
                this.tim_usersig = tim_usersig;
            }

            /**
             * Turns null into "", so callers can concatenate the token or call methods on it
             * without a null check. An empty result therefore means either no token was received
             * or the token was empty.
             */
            public String getToken() {
                return token == null ? "" : token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            @Bindable
            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            @Bindable
            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            /**
             * Declared to return Object, although the field and the setter use String. The value
             * is always a String or null, so callers must cast it to use it as text.
             */
            public Object getExpiretime() {
                return expiretime;
            }

            public void setExpiretime(String expiretime) {
                this.expiretime = expiretime;
            }

            public String getHxusername() {
                return hxusername;
            }

            public void setHxusername(String hxusername) {
                this.hxusername = hxusername;
            }

            /**
             * There is no matching setter. The field is filled only when Gson writes it from the
             * "username" key, since Gson sets fields directly rather than through setters, or when
             * a serialized record is read back.
             */
            public String getUsername() {
                return username;
            }

            public String getHxpassword() {
                return hxpassword;
            }

            public void setHxpassword(String hxpassword) {
                this.hxpassword = hxpassword;
            }

            public String getMerchid() {
                return merchid;
            }

            public void setMerchid(String merchid) {
                this.merchid = merchid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getShop_bobi_url() {
                return shop_bobi_url;
            }

            public void setShop_bobi_url(String shop_bobi_url) {
                this.shop_bobi_url = shop_bobi_url;
            }

            public String getShop_credit3_url() {
                return shop_credit3_url;
            }

            public void setShop_credit3_url(String shop_credit3_url) {
                this.shop_credit3_url = shop_credit3_url;
            }

            public String getNntb_bind() {
                return nntb_bind;
            }

            public void setNntb_bind(String nntb_bind) {
                this.nntb_bind = nntb_bind;
            }

            public String getBdurl() {
                return bdurl;
            }

            public void setBdurl(String bdurl) {
                this.bdurl = bdurl;
            }

            public String getIpsEbpurl() {
                return ipsEbpurl;
            }

            public void setIpsEbpurl(String ipsEbpurl) {
                this.ipsEbpurl = ipsEbpurl;
            }

            public String getAlipay_peeacount() {
                return alipay_peeacount;
            }

            public void setAlipay_peeacount(String alipay_peeacount) {
                this.alipay_peeacount = alipay_peeacount;
            }

            public String getAlipay_peename() {
                return alipay_peename;
            }

            public void setAlipay_peename(String alipay_peename) {
                this.alipay_peename = alipay_peename;
            }
        }
    }
}
