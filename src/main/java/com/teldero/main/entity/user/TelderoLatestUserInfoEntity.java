/*
 * Holds a decoded user-profile response in three layers. The outer entity extends TelderoBaseBean
 * and carries one DataBean. DataBean carries a numeric code, a message read from the JSON key
 * "msg", and an InfoBean with the account, balance, flag and link fields. The @SerializedName
 * annotation shows the classes are bound with Gson, which matches JSON keys to field names by
 * reflection, so the field names are the wire contract. The accessors only read and write fields,
 * with no checks or conversions, and nothing keeps the numeric and text forms of a value in step.
 */
package com.teldero.main.entity.user;

import com.teldero.main.entity.base.TelderoBaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Its own state is only the data reference plus whatever TelderoBaseBean declares. Gson also binds
 * inherited fields, so any keys the base class maps sit at the same JSON level as "data".
 */
public class TelderoLatestUserInfoEntity extends TelderoBaseBean {

    /**
     * Null when the JSON has no "data" key or sends it as null. Chained calls such as
     * getData().getInfo() then throw NullPointerException unless the caller checks first.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean are seen
     * by every holder of this entity.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Only swaps the reference. Passing null is accepted and makes later getData calls return
     * null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so Gson can build it through its implicit no-arg constructor without an
     * enclosing entity instance. Unlike InfoBean, it does not implement Serializable.
     */
    public static class DataBean {

        /**
         * Stays 0 when the key is missing, so a missing code looks the same as an explicit 0. A
         * non-numeric string under "code" makes Gson throw while parsing the whole response.
         */
        private int code;
        /**
         * Gson reads and writes this field under the key "msg", not "msgX". Renaming the Java
         * field does not affect parsing, but changing the annotation value stops the message from
         * binding.
         */
        @SerializedName("msg")
        private String msgX;
        /**
         * Null when "info" is absent, which leaves every profile value unreachable. Callers must
         * handle this case as well as a null data.
         */
        private InfoBean info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Returns the text received under "msg". No key named "msgX" is involved.
         */
        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * The only Serializable class of the three, so it can be written with Java serialization
         * without its wrappers. All its fields are String, int or double, so no further work is
         * needed to serialize it. It declares no serialVersionUID, so the JVM derives one from the
         * class shape. Adding, removing or retyping any field changes that value, and data written
         * before the change then fails to read back with InvalidClassException.
         */
        public static class InfoBean implements Serializable{

            /**
             * Kept as text, so any leading zeros survive. If the server sends a JSON number, Gson
             * stores its textual form, e.g. 42 becomes "42".
             */
            private String id;
            private String nickname;
            private String mobile;
            /**
             * credit1, money, credit2 and credit3 are raw text. Arithmetic needs parsing first,
             * and Double.parseDouble on a field left null by a missing key throws
             * NullPointerException.
             */
            private String credit1;
            private String money;
            private String credit2;
            private String credit3;
            /**
             * A separate int slot filled from its own key. Setting credit1 never changes it and
             * setting this never changes credit1, so the two agree only as far as the server sent
             * matching values. A missing key leaves 0.
             */
            private int credit1_int;
            /**
             * A binary double, so decimal amounts are inexact: 0.1 + 0.2 sums to
             * 0.30000000000000004. The money string keeps the digits exactly as sent. A missing
             * key leaves 0.0.
             */
            private double money_fl;
            private String gender;
            private String avatar;
            private String content;
            /**
             * Flags like this one are Strings, and Gson does no boolean conversion. A JSON true
             * arrives as "true" and a JSON 1 as "1", so checks must compare the exact text the
             * server uses.
             */
            private String is_niu;
            /**
             * Text, so comparing it with an amount needs numeric parsing. Compared as strings,
             * "100" sorts before "20".
             */
            private String minwithdraw;
            private String mobilebinding;
            private String nntb_mobile;
            private String is_bd;
            private String moneyname;
            private String moneyunit;
            /**
             * Display text stored exactly as received. Null when the key is absent.
             */
            private String groupname;
            private String parent_nickname;
            /**
             * Kept as a String, so no length or format rule applies here.
             */
            private String invitecode;
            private String merchid;
            private String merchtype;
            /**
             * An int flag that defaults to 0 when the key is missing, which looks the same as an
             * explicit 0. A non-numeric value fails the whole parse.
             */
            private int iscertification;
            /**
             * This and the following *url fields are stored verbatim. Nothing here checks that
             * they are well-formed or non-empty.
             */
            private String mobilebdurl;
            private String bdurl;
            private String rechangeurl;
            private String credit2_given;
            private String withdrawurl;
            private String logurl;
            private String bobiurl;
            private String credit3rechargeurl;
            private String credit3_given;
            private String give_wealth_url;
            private String credit3logurl;
            private String credit1rechargeurl;
            private String credit1_given;
            private String credit1logurl;
            private String merchposturl;
            /**
             * Held separately from is_nntb_bind further down. Each binds its own key, and nothing
             * here makes them agree.
             */
            private String nntb_bind;
            private String nntb_exchange;
            private String creditshop_charglist;
            private String merch_buy;
            private String help_center;
            /**
             * Defaults to 0 when absent, like the other int flags, so 0 cannot show whether the
             * server sent it.
             */
            private int isaddress;
            private String fill_address_url;
            private String shop_bobi_url;
            private String shop_credit3_url;
            private String creditshop_url;
            private String favorite_beans_url;
            private String order_list_url;
            private String commission_url;
            private String change_pwd_url;
            private String set_safepwd_url;
            private String commission_qrcode_url;
            /**
             * favoriteGoodsTotal, msgCount and couponCount are counts held as text.
             * Integer.parseInt throws NumberFormatException on null (missing key) and on "", so
             * callers parsing them need a fallback.
             */
            private String favoriteGoodsTotal;
            private String merchcoopurl;
            private String msgCount;
            private String couponCount;
            /**
             * The user_ and agency_ award-centre triples are six independent fields. No code here
             * pairs a title with its URL or subhead, so any one of them can be null while the
             * others are set.
             */
            private String user_award_center_url;
            private String user_award_center_title;
            private String user_award_center_subhead;
            private String agency_award_center_url;
            private String agency_award_center_title;
            private String agency_award_center_subhead;
            private String cooperation_center_url;
            /**
             * Binds the key "creditshop_charglist_test", separate from creditshop_charglist.
             * Changing one never changes the other.
             */
            private String creditshop_charglist_test;
            /**
             * An int flag. Absent or non-numeric JSON behaves as described for iscertification.
             */
            private int needbind;
            private String sheeturl;
            private String is_county_operation;
            private String operationtitle;
            /**
             * One field shared by two accessor pairs: getOperationurl/setOperationurl and
             * getSetOperationurl/setSetOperationurl. Writing through either setter changes what
             * both getters return.
             */
            private String operationurl;
            private String ringfasturl;
            private String ipsEbpurl;
            private String receipt_qrcode;
            private String use_traceability;
            private String vip_team;
            private String certified_host;
            private String helpcenterurl;
            private String joinurl;
            private String abouturl;
            private String domainUrl;
            private String is_agency;
            private String agentid;
            private String packeturl;
            private String myredpacket;
            private String is_nntb_bind;
            /**
             * alipay and wechatpay are kept as raw text. Nothing here interprets them.
             */
            private String alipay;
            private String wechatpay;

            private String is_merch_user;
            private String sowCommonurl;
            /**
             * refundopen and is_binding_level are ints, unlike most flags in this class, so the
             * server must send numbers or numeric strings for them. A missing key leaves 0.
             */
            private int refundopen;
            private int is_binding_level;
            /**
             * Text flag. See is_niu for how JSON booleans and numbers arrive.
             */
            private String is_odk;
            private String appcart_url;
            private String appmurl;
            /**
             * A cart count held as text. Its accessors are split, with the getter just below and
             * setCityCartcount near the end of the class.
             */
            private String cityCartcount;
            private String citymerchurl;

            /**
             * Reads the same field that setCityCartcount writes near the end of the class. Null
             * until a value is bound or set.
             */
            public String getCityCartcount() {
                return cityCartcount;
            }

            public String getMerchtype() {
                return merchtype;
            }

            public void setMerchtype(String merchtype) {
                this.merchtype = merchtype;
            }

            /**
             * Declared after some methods. Java lets fields appear anywhere in a class body, and
             * Gson binds by name, not by position.
             */
            private String citymerch;
            /**
             * Missing key leaves 0.0, which cannot be told apart from a real zero discount. The
             * value is used exactly as sent, whatever scale the server uses.
             */
            private double discount;
            private String agencyEarnurl;
            private String memberEarnurl;
            /**
             * bobiCartCount and bobaoCartCount are counts held as text. Parse them with the same
             * null and empty-string care as msgCount.
             */
            private String bobiCartCount;
            private String bobaoCartCount;

            private String citymerchstatus;
            /**
             * The JSON keys must match these spellings exactly, "alipay_peeacount" included, or
             * the fields stay null.
             */
            private String alipay_peeacount;
            private String alipay_peename;
            /**
             * A text flag bound from "is_skill_android". Compare it as text, like the other is_
             * flags.
             */
            private String is_skill_android;
            private String skillCount;
            /**
             * Like the three isopen_ fields after it, a text flag with no conversion applied.
             */
            private String havebodou;
            private String isopen_bobigiven;
            private String isopen_bodougiven;
            private String isopen_niudougiven;
            /**
             * Returns the text exactly as bound. Null if the key was missing.
             */
            public String getBobiCartCount() {
                return bobiCartCount;
            }

            public void setBobiCartCount(String bobiCartCount) {
                this.bobiCartCount = bobiCartCount;
            }

            public String getBobaoCartCount() {
                return bobaoCartCount;
            }

            public void setBobaoCartCount(String bobaoCartCount) {
                this.bobaoCartCount = bobaoCartCount;
            }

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

            /**
             * Reads share_178, which is declared further down. Methods may refer to fields
             * declared later in the class.
             */
            public String getShare_178() {
                return share_178;
            }

            public void setShare_178(String share_178) {
                this.share_178 = share_178;
            }

            public String getAgencyEarnurl() {
                return agencyEarnurl;
            }

            public void setAgencyEarnurl(String agencyEarnurl) {
                this.agencyEarnurl = agencyEarnurl;
            }

            /**
             * Bound from the key "share_178" exactly.
             */
            private String share_178;
            /**
             * Bound from "groupshost". Null when absent.
             */
            private String groupshost;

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


            /**
             * Returns 0.0 both when the server sent zero and when it sent nothing.
             */
            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public String getMemberEarnurl() {
                return memberEarnurl;
            }

            public void setMemberEarnurl(String memberEarnurl) {
                this.memberEarnurl = memberEarnurl;
            }

            /**
             * Reads home_alert_url, declared just below.
             */
            public String getHome_alert_url() {
                return home_alert_url;
            }

            public void setHome_alert_url(String home_alert_url) {
                this.home_alert_url = home_alert_url;
            }

            private String home_alert_url;

            /**
             * Independent of home_alert_url and home_alert_pic. Nothing here requires the URL or
             * picture to be present when this flag is set, so callers acting on it must still
             * handle nulls.
             */
            private String is_home_alert;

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

            private String home_alert_pic;

            /**
             * Plain int write. Any value is accepted, with no range check.
             */
            public void setRefundopen(int refundopen) {
                this.refundopen = refundopen;
            }

            public int getRefundopen() {
                return refundopen;
            }

            /**
             * Returns the raw text flag. Null when absent.
             */
            public String getIs_odk() {
                return is_odk;
            }

            public void setIs_odk(String is_odk) {
                this.is_odk = is_odk;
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

            /**
             * 0 means either an explicit 0 or a missing key.
             */
            public int getNeedbind() {
                return needbind;
            }

            public void setNeedbind(int needbind) {
                this.needbind = needbind;
            }

            public String getSheeturl() {
                return sheeturl;
            }

            public void setSheeturl(String sheeturl) {
                this.sheeturl = sheeturl;
            }

            /**
             * The agent id as text. No format is enforced.
             */
            public String getAgentid() {
                return agentid;
            }

            public void setAgentid(String agentid) {
                this.agentid = agentid;
            }

            public String getIs_agency() {
                return is_agency;
            }

            public void setIs_agency(String is_agency) {
                this.is_agency = is_agency;
            }

            public String getIs_county_operation() {
                return is_county_operation;
            }

            public void setIs_county_operation(String is_county_operation) {
                this.is_county_operation = is_county_operation;
            }

            /**
             * Same field as getOperationurl, so both getters always return the same value.
             */
            public String getSetOperationurl() {
                return operationurl;
            }

            /**
             * Overwrites operationurl, so a value set earlier through setOperationurl is replaced,
             * and the reverse holds too.
             */
            public void setSetOperationurl(String operationurl) {
                this.operationurl = operationurl;
            }

            public String getIs_merch_user() {
                return is_merch_user;
            }

            public void setIs_merch_user(String is_merch_user) {
                this.is_merch_user = is_merch_user;
            }

            public String getAbouturl() {
                return abouturl;
            }

            public void setAbouturl(String abouturl) {
                this.abouturl = abouturl;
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

            /**
             * Returns the text form of the id, e.g. "42" for a numeric 42.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            /**
             * The exact decimal text as sent. It may disagree with getMoney_fl if either was set
             * on its own.
             */
            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            /**
             * Raw text. Parse it before doing any arithmetic.
             */
            public String getCredit3() {
                return credit3;
            }

            /**
             * Raw text from "credit2". Null when the key is absent.
             */
            public String getCredit2() {
                return credit2;
            }

            public void setCredit3(String credit3) {
                this.credit3 = credit3;
            }

            /**
             * Reads only the int slot. Changes made through setCredit1 do not show up here.
             */
            public int getCredit1_int() {
                return credit1_int;
            }

            public void setCredit1_int(int credit1_int) {
                this.credit1_int = credit1_int;
            }

            /**
             * The double form, subject to binary rounding, e.g. 0.1 is not stored exactly.
             */
            public double getMoney_fl() {
                return money_fl;
            }

            public void setMoney_fl(double money_fl) {
                this.money_fl = money_fl;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIs_niu() {
                return is_niu;
            }

            public void setIs_niu(String is_niu) {
                this.is_niu = is_niu;
            }

            public String getMinwithdraw() {
                return minwithdraw;
            }

            public void setMinwithdraw(String minwithdraw) {
                this.minwithdraw = minwithdraw;
            }

            public String getMobilebinding() {
                return mobilebinding;
            }

            public void setMobilebinding(String mobilebinding) {
                this.mobilebinding = mobilebinding;
            }

            /**
             * An int level. 0 when the key was missing.
             */
            public int getIs_binding_level() {
                return is_binding_level;
            }

            public void setIs_binding_level(int is_binding_level) {
                this.is_binding_level = is_binding_level;
            }

            public String getNntb_mobile() {
                return nntb_mobile;
            }

            public void setNntb_mobile(String nntb_mobile) {
                this.nntb_mobile = nntb_mobile;
            }

            /**
             * A text flag, kept apart from the bdurl and mobilebdurl links.
             */
            public String getIs_bd() {
                return is_bd;
            }

            public void setIs_bd(String is_bd) {
                this.is_bd = is_bd;
            }

            public String getMoneyname() {
                return moneyname;
            }

            public void setMoneyname(String moneyname) {
                this.moneyname = moneyname;
            }

            public String getMoneyunit() {
                return moneyunit;
            }

            public void setMoneyunit(String moneyunit) {
                this.moneyunit = moneyunit;
            }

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

            public String getInvitecode() {
                return invitecode;
            }

            public void setInvitecode(String invitecode) {
                this.invitecode = invitecode;
            }

            public String getMerchid() {
                return merchid;
            }

            public void setMerchid(String merchid) {
                this.merchid = merchid;
            }

            /**
             * 0 both for an explicit 0 and for a missing key.
             */
            public int getIscertification() {
                return iscertification;
            }

            public void setIscertification(int iscertification) {
                this.iscertification = iscertification;
            }

            public String getMobilebdurl() {
                return mobilebdurl;
            }

            public void setMobilebdurl(String mobilebdurl) {
                this.mobilebdurl = mobilebdurl;
            }

            public String getBdurl() {
                return bdurl;
            }

            /**
             * Returns exactly what was bound from "alipay_peeacount".
             */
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

            public void setBdurl(String bdurl) {
                this.bdurl = bdurl;
            }

            public String getRechangeurl() {
                return rechangeurl;
            }

            public void setRechangeurl(String rechangeurl) {
                this.rechangeurl = rechangeurl;
            }

            /**
             * credit2_given, credit3_given and credit1_given are independent text fields. None is
             * derived from the matching credit value.
             */
            public String getCredit2_given() {
                return credit2_given;
            }

            public void setCredit2_given(String credit2_given) {
                this.credit2_given = credit2_given;
            }

            public String getWithdrawurl() {
                return withdrawurl;
            }

            public void setWithdrawurl(String withdrawurl) {
                this.withdrawurl = withdrawurl;
            }

            public String getLogurl() {
                return logurl;
            }

            public void setLogurl(String logurl) {
                this.logurl = logurl;
            }

            public String getBobiurl() {
                return bobiurl;
            }

            public void setBobiurl(String bobiurl) {
                this.bobiurl = bobiurl;
            }

            public String getCredit3rechargeurl() {
                return credit3rechargeurl;
            }

            public void setCredit3rechargeurl(String credit3rechargeurl) {
                this.credit3rechargeurl = credit3rechargeurl;
            }

            public String getCredit3_given() {
                return credit3_given;
            }

            public void setCredit3_given(String credit3_given) {
                this.credit3_given = credit3_given;
            }

            public String getGive_wealth_url() {
                return give_wealth_url;
            }

            public void setGive_wealth_url(String give_wealth_url) {
                this.give_wealth_url = give_wealth_url;
            }

            public String getCredit3logurl() {
                return credit3logurl;
            }

            public void setCredit3logurl(String credit3logurl) {
                this.credit3logurl = credit3logurl;
            }

            public String getCredit1rechargeurl() {
                return credit1rechargeurl;
            }

            public void setCredit1rechargeurl(String credit1rechargeurl) {
                this.credit1rechargeurl = credit1rechargeurl;
            }

            public String getCredit1_given() {
                return credit1_given;
            }

            public void setCredit1_given(String credit1_given) {
                this.credit1_given = credit1_given;
            }

            public String getCredit1logurl() {
                return credit1logurl;
            }

            public void setCredit1logurl(String credit1logurl) {
                this.credit1logurl = credit1logurl;
            }

            public String getMerchposturl() {
                return merchposturl;
            }

            public void setMerchposturl(String merchposturl) {
                this.merchposturl = merchposturl;
            }

            /**
             * Reads nntb_bind. See is_nntb_bind for the separate flag.
             */
            public String getNntb_bind() {
                return nntb_bind;
            }

            public void setNntb_bind(String nntb_bind) {
                this.nntb_bind = nntb_bind;
            }

            public String getNntb_exchange() {
                return nntb_exchange;
            }

            public void setNntb_exchange(String nntb_exchange) {
                this.nntb_exchange = nntb_exchange;
            }

            public String getCreditshop_charglist() {
                return creditshop_charglist;
            }

            public void setCreditshop_charglist(String creditshop_charglist) {
                this.creditshop_charglist = creditshop_charglist;
            }

            public String getMerch_buy() {
                return merch_buy;
            }

            public void setMerch_buy(String merch_buy) {
                this.merch_buy = merch_buy;
            }

            public String getHelp_center() {
                return help_center;
            }

            public void setHelp_center(String help_center) {
                this.help_center = help_center;
            }

            /**
             * An int flag. A missing key reads as 0.
             */
            public int getIsaddress() {
                return isaddress;
            }

            public void setIsaddress(int isaddress) {
                this.isaddress = isaddress;
            }

            public String getFill_address_url() {
                return fill_address_url;
            }

            public void setFill_address_url(String fill_address_url) {
                this.fill_address_url = fill_address_url;
            }

            /**
             * Distinct from getCreditshop_charglist, with its own key and its own value.
             */
            public String getCreditshop_charglist_test() {
                return creditshop_charglist_test;
            }

            public void setCreditshop_charglist_test(String creditshop_charglist_test) {
                this.creditshop_charglist_test = creditshop_charglist_test;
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

            public String getCreditshop_url() {
                return creditshop_url;
            }

            public void setCreditshop_url(String creditshop_url) {
                this.creditshop_url = creditshop_url;
            }

            public String getFavorite_beans_url() {
                return favorite_beans_url;
            }

            public void setFavorite_beans_url(String favorite_beans_url) {
                this.favorite_beans_url = favorite_beans_url;
            }

            public String getOrder_list_url() {
                return order_list_url;
            }

            public void setOrder_list_url(String order_list_url) {
                this.order_list_url = order_list_url;
            }

            public String getCommission_url() {
                return commission_url;
            }

            public void setCommission_url(String commission_url) {
                this.commission_url = commission_url;
            }

            public String getChange_pwd_url() {
                return change_pwd_url;
            }

            public void setChange_pwd_url(String change_pwd_url) {
                this.change_pwd_url = change_pwd_url;
            }

            public String getSet_safepwd_url() {
                return set_safepwd_url;
            }

            public void setSet_safepwd_url(String set_safepwd_url) {
                this.set_safepwd_url = set_safepwd_url;
            }

            public String getCommission_qrcode_url() {
                return commission_qrcode_url;
            }

            public void setCommission_qrcode_url(String commission_qrcode_url) {
                this.commission_qrcode_url = commission_qrcode_url;
            }

            /**
             * A count held as text. Integer.parseInt on null or "" throws NumberFormatException.
             */
            public String getFavoriteGoodsTotal() {
                return favoriteGoodsTotal;
            }

            public void setFavoriteGoodsTotal(String favoriteGoodsTotal) {
                this.favoriteGoodsTotal = favoriteGoodsTotal;
            }

            public String getAppcart_url() {
                return appcart_url;
            }

            public void setAppcart_url(String appcart_url) {
                this.appcart_url = appcart_url;
            }

            public String getMerchcoopurl() {
                return merchcoopurl;
            }

            public void setMerchcoopurl(String merchcoopurl) {
                this.merchcoopurl = merchcoopurl;
            }

            /**
             * The message count from "msgCount". This has nothing to do with DataBean's msg text.
             */
            public String getMsgCount() {
                return msgCount;
            }

            public void setMsgCount(String msgCount) {
                this.msgCount = msgCount;
            }

            /**
             * A count held as text, parsed the same way as msgCount.
             */
            public String getCouponCount() {
                return couponCount;
            }

            public void setCouponCount(String couponCount) {
                this.couponCount = couponCount;
            }

            public String getUser_award_center_url() {
                return user_award_center_url;
            }

            public void setUser_award_center_url(String user_award_center_url) {
                this.user_award_center_url = user_award_center_url;
            }

            public String getUser_award_center_title() {
                return user_award_center_title;
            }

            public void setUser_award_center_title(String user_award_center_title) {
                this.user_award_center_title = user_award_center_title;
            }

            public String getUser_award_center_subhead() {
                return user_award_center_subhead;
            }

            public void setUser_award_center_subhead(String user_award_center_subhead) {
                this.user_award_center_subhead = user_award_center_subhead;
            }

            public String getAgency_award_center_url() {
                return agency_award_center_url;
            }

            public void setAgency_award_center_url(String agency_award_center_url) {
                this.agency_award_center_url = agency_award_center_url;
            }

            public String getAgency_award_center_title() {
                return agency_award_center_title;
            }

            public void setAgency_award_center_title(String agency_award_center_title) {
                this.agency_award_center_title = agency_award_center_title;
            }

            public String getAgency_award_center_subhead() {
                return agency_award_center_subhead;
            }

            public void setAgency_award_center_subhead(String agency_award_center_subhead) {
                this.agency_award_center_subhead = agency_award_center_subhead;
            }

            public String getCooperation_center_url() {
                return cooperation_center_url;
            }

            public void setCooperation_center_url(String cooperation_center_url) {
                this.cooperation_center_url = cooperation_center_url;
            }

            /**
             * Its own key, "is_nntb_bind". It is not kept in step with nntb_bind.
             */
            public String getIs_nntb_bind() {
                return is_nntb_bind;
            }

            public void setIs_nntb_bind(String is_nntb_bind) {
                this.is_nntb_bind = is_nntb_bind;
            }
            /**
             * Returns the raw value. Null when absent.
             */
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

            /**
             * Returned exactly as received. No slash handling or validation happens here.
             */
            public String getDomainUrl() {
                return domainUrl;
            }

            public void setDomainUrl(String domainUrl) {
                this.domainUrl = domainUrl;
            }



            /**
             * The writer for the field read by getCityCartcount at the top of the class.
             */
            public void setCityCartcount(String cityCartcount) {
                this.cityCartcount = cityCartcount;
            }

            public String getCitymerchurl() {
                return citymerchurl;
            }

            public void setCitymerchurl(String citymerchurl) {
                this.citymerchurl = citymerchurl;
            }

            /**
             * citymerch, citymerchurl and citymerchstatus are three separate keys. Nothing here
             * ties the status to the other two.
             */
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

            /**
             * Same field as getSetOperationurl.
             */
            public String getOperationurl() {
                return operationurl;
            }

            /**
             * Also changes what getSetOperationurl returns, since both pairs share operationurl.
             */
            public void setOperationurl(String operationurl) {
                this.operationurl = operationurl;
            }

            public String getRingfasturl() {
                return ringfasturl;
            }

            public void setRingfasturl(String ringfasturl) {
                this.ringfasturl = ringfasturl;
            }

            /**
             * Independent of operationurl. The title and URL are not required to be present
             * together.
             */
            public String getOperationtitle() {
                return operationtitle;
            }

            public void setOperationtitle(String operationtitle) {
                this.operationtitle = operationtitle;
            }

            public String getIpsEbpurl() {
                return ipsEbpurl;
            }

            public void setIpsEbpurl(String ipsEbpurl) {
                this.ipsEbpurl = ipsEbpurl;
            }

            /**
             * Raw text from "receipt_qrcode". It is not decoded or turned into an image here.
             */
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

            /**
             * vip_team and certified_host are text values with no conversion applied.
             */
            public String getVip_team() {
                return vip_team;
            }

            public void setVip_team(String vip_team) {
                this.vip_team = vip_team;
            }

            public String getCertified_host() {
                return certified_host;
            }

            public void setCertified_host(String certified_host) {
                this.certified_host = certified_host;
            }

            /**
             * A text value. Compare it as text, like the is_ flags.
             */
            public String getHavebodou() {
                return havebodou;
            }

            public void setHavebodou(String havebodou) {
                this.havebodou = havebodou;
            }

            /**
             * Bound from "appmurl". Null when absent, like every other String field in this class.
             */
            public String getAppmurl() {
                return appmurl;
            }

            public void setAppmurl(String appmurl) {
                this.appmurl = appmurl;
            }
        }
    }
}
