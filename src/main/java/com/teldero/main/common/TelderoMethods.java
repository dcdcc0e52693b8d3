/*
 * Holds the method identifiers used across the program as string constants, each written as
 * Group.Action with a dot between a group name (User, Home, Room, Merch, Cityreception, GroupBuy,
 * Creditshop, Order, the after-sale groups and others) and an action name. The fields are grouped
 * loosely under short comments but have no other structure. Every field is a public static final
 * String set from a literal, so Java treats it as a compile-time constant and copies the value
 * into the classes that read it; an edit here reaches those classes only when they are recompiled.
 * Several fields hold the same value. They are interchangeable at the call site, and changing one
 * leaves the others on the old value.
 */
package com.teldero.main.common;

/**
 * Declares no methods and no instance fields, so it is read only through its static fields, for
 * example TelderoMethods.METHOD_LOGIN.
 */
public class TelderoMethods {
    // 注册
    public static final String METHOD_USER_REGISTER = "User.Register";
    //  忘记支付密码
    public static final String METHOD_REVISE_PWD = "User.RevisePwd";
    // 获取首页信息
    public static final String METHOD_HOME_CONTENT = "Home.HomeIndex";
    // 主播列表
    public static final String METHOD_HOME_ANCHOR = "Home.GetZhuBoList";
    /**
     * Ends in GetZhiboVideoList, while METHOD_HOME_ZHIBO_LIST further down holds
     * Home.GetZhiboList. Both are in the Home group but are separate actions and are not
     * interchangeable.
     */
    public static final String METHOD_HOME_VIDEO = "Home.GetZhiboVideoList";
    // 分类版块
    public static final String METHOD_VIDEO_SORT = "Home.GetZhiBoCateList";
    // 专题列表
    public static final String METHOD_HOME_SPECIAL = "Topic.GetTopicLists";
    //登陆
    public static final String METHOD_LOGIN = "User.Loginphone";
    //更新用户信息
    public static final String METHOD_UP_USER_INFO = "User.Upuserinfo";
    // 获取用户信息
    public static final String METHOD_USER_GET_USER_INFO = "User.Getuserinfo";
    // 用户直播视频列表
    public static final String METHOD_MEMBER_ZHIBOVIDEO_LIST = "Member.MemberZhibovideolist";
    //绑定用户mid
    public static final String METHOD_BIND_USERMID="User.BindUserMid";
    //粉丝列表
    public static final String METHOD_MEMBER_FANS_LIST = "Merch.MerchFansList";
    //关注列表
    public static final String METHOD_MEMBER_FOCUS_LIST = "Member.MemberFocusList";
    //关注
    public static final String METHOD_TOGGLE_FAVORITE_VIDEO = "User.ToggleFavoriteVideo";
    //直播间贡献榜
    public static final String ROOM_CONTRITOP= "Room.GetRoomContriTop";
    //首页导航图标
    public static final String METHOD_HOME_AREA= "Home.GetNaviconList";
    //地址列表
    public static final String METHOD_MEMBER_ADDRESS= "Member.AddressList";
    //获取地址
    public static final String METHOD_MEMBER_ADDRESS_GET = "Member.AddressGet";
    //删除地址
    public static final String METHOD_MEMBER_DELETE_ADDRESS = "Member.AddressDelete";
    //设为默认地址
    public static final String METHOD_MEMBER_SET_DEFAULT_ADDRESS = "Member.AddressSetDefault";
    // 更换头像
    public static final String USERREPLACEAVATAR= "User.ReplaceAvatar";
    //地址列表编辑
    public static final String METHOD_MEMBER_ADDRESS_SUBMIT="Member.AddressSubmit";
    //消息置为已读
    public static final String METHOD_MESSAGE_CLEAR="Skill.SetReadMessage";
    //消息
    public static final String METHOD_GET_SYSTEM_MESSAGE="Systemmessage.GetList";
    //充值信息
    public static final String METHOD_MEMBER_RECHARGE_INFO="Member.GetRechangeInfo";
    //检查充值
    public static final String METHOD_MEMBER_CHECK_RECHARGE = "Member.CheckRechange";
    //充值记录
    public static final String MEMDER_RECHARGE_LOGLIST="Member.GetRechargeLogList";
    /**
     * Sits next to the recharge log entry but names a different action, Member.GetLogcList. The
     * recharge-records comment above does not describe it.
     */
    public static final String MEMDER_LOGCLIST="Member.GetLogcList";
    //ODK兑换比例
    public static final String METHOD_MEMEBER_ODKEXCHANGE_RATE="Member.OdkExchangeRate";
    //提现
    public static final String BOBIWITHDRAW = "Member.BobiWithdraw";
    //取消提现
    public static final String MEMBER_CANCELWITHDRAW = "Member.cancelWithdraw";
    //验证码
    public static final String METHOD_VERIFY_CODE="User.Verifycode";
    //直播间送礼物
    public static final String SEND_ROOM_GIFT = "Room.SendRoomGift";
    // 设置推送id
    public static final String METHOD_REGISTRATION_ID = "Home.SetRegistrationid";
    //领券中心
    public static final String METHOD_COUPON_CENTER = "Sale.GetCouponList";
    //我的优惠券
    public static final String METHOD_COUPON_MINE = "Sale.MyCouponList";
    //优惠券使用说明
    public static final String METHOD_COUPON_INFO = "Sale.GetConsumedesc";
    //优惠券可用列表
    public static final String METHOD_COUPON_USE = "Sale.GetNewAvailableCoupons";
    //去领取
    public static final String METHOD_COUPON_OBTAIN = "Sale.CouponPay";
    //直播间商品
    public static final String METHOD_GETROOM_GOODS = "Room.GetRoomGoods";
    //直播间领取优惠券
    public static final String METHOD_LIVE_COUPON_RECEIVE = "Sale.CouponRoomPay";
    //直播间未领取优惠券列表
    public static final String METHOD_LIVE_COUPON_LIST = "Sale.GetRoomUnreceivedList";
    //专题分享信息
    public static final String TOPIC_SHAREINFO="Topic.GetShareInfo";
    // 获取接口域名
    public static final String GET_ENVIRONMENT="Home.GetApiUrl";
    //推荐版块分类
    public static  final String GETCHANNEL = "Home.GetZhiBoCateList";
    //创建商家直播间
    public static  final String CREATMERCHROOM = "Merch.CreatMerchRoom";
    //保存商家直播间
    public static final String MERCH_SAVE_MERCHROOM = "Merch.SaveMerchRoom";
    //搜索提示
    public static  final String METHOD_SEARCH_PROMPT = "Member.GetHotkeywords";
    //搜索记录
    public static  final String METHOD_SEARCH_RECORD = "Member.GetSearchHistoryList";
    //-提交评价
    public static  final String METHOD_ORDER_EVALUATE_SUBMIT = "Evaluate.SubmitComment";
    //-追加评价
    public static final String METHOD_ORDER_EVALUATE_APPEND = "Evaluate.SubmitAddComment";
    //-评价详情
    public static final String METHOD_ORDER_EVALUATE_DETAIL = "Evaluate.GetCommentInfo";
    //-商品评价列表
    public static  final String METHOD_ORDER_EVALUATE_ITEM_LIST = "Evaluate.GetGoodsComments";
    //-评价项目
    public static  final String METHOD_ORDER_EVALAUTE_ITEM = "Evaluate.GetGoodsCommentItem";
    //-各类待评价订单列表
    public static final String METHOD_ORDER_EVALUATE_BOBAO = "Evaluate.GetBobaoOrderList";
    /**
     * The three credit order lists here differ only by the digit after Credit in the value (1, 2
     * or 3). Only the constant name ties each digit to an order kind, so changing a digit sends
     * the request to a different list.
     */
    public static final String METHOD_ORDER_EVALUATE_NIUBODOU = "Evaluate.GetCredit1OrderList";
    public static final String METHOD_ORDER_EVALUATE_BOBI = "Evaluate.GetCredit2OrderList";
    /**
     * The order kinds in this block all follow the shape Evaluate.Get<Kind>OrderList, so another
     * kind would be added as one more field of the same shape.
     */
    public static final String METHOD_ORDER_EVALUATE_BODOU = "Evaluate.GetCredit3OrderList";
    /**
     * The value uses Groups in the plural, although the field name ends in GROUP.
     */
    public static final String METHOD_ORDER_EVALUATE_GROUP = "Evaluate.GetGroupsOrderList";
    /**
     * The field name ends in SAMECITY, while the value says City (GetCityOrderList).
     */
    public static final String METHOD_ORDER_EVALUATE_SAMECITY = "Evaluate.GetCityOrderList";
    //获取分享二维码
    public static  final String METHOD_GET_SHARE_QRCODE = "Cityreception.GetShareQrcode";
    //清空搜索记录
    public static  final String METHOD_SEARCH_CLEAR = "Member.DeleteSearchHistory";
    //实体认证token
    public static  final String ENTITYAUTH_GETENTITYAUTHTOKEN = "Entityauth.GetEntityAuthToken";
    //实体认证状态码
    public static  final String ENTITYAUTH_GETENTITYAUTHSTATUSCODE = "Entityauth.GetEntityAuthStatusCode";
    //实体认证信息
    public static  final String ENTITY_AUTHINFO = "Entityauth.GetEntityAuthInfo";
    //设置认证编号
    public static  final String ENTITY_AUTHNUM = "Entityauth.SetEntityAuthNum";
    //区县运营列表
    public static  final String METHOD_ENTITY_COUNTY_OPERATION_LIST = "Entity.GetCountyOperationList";
    //提交广告回执
    public static  final String ENTITY_SUBMIT_ADV_RECEIPT = "Entity.SubmitAdvReceipt";
    //查询广告回执提交状态
    public static  final String ENTITY_CHECK_SUBMIT_ADVRECEIPT = "Entity.CheckSubmitAdvReceipt";
    //校验广告二维码回执
    public static  final String ENTITY_CHECK_QRCODE_ADV_RECEIPT = "Entity.CheckQrcodeAdvReceipt";
    //提交回执
    public static  final String ENTITY_SUBMIT_RECEIPT = "Entity.SubmitReceipt";
    //查询回执提交状态
    public static  final String ENTITY_CHECK_SUBMIT_RECEIPT = "Entity.CheckSubmitReceipt";
    //校验二维码回执
    public static  final String ENTITY_CHECK_QRCODE_RECEIPT = "Entity.CheckQrcodeReceipt";
    //拼团商品下单
    public static  final String GROUPBUY_GOODSCREATE="GroupBuy.GoodsCreate";
    //订单评价
    public static  final String ORDER_COMMENT_ORDER="Order.CommentOrder";
    //同城分类
    public static  final String METHOD_SAMECITY_HOME_CATEGORY="Cityreception.GetCategory";
    //本地商店列表
    public static  final String METHOD_LOCAL_SHOP_LIST="Cityreception.GetShopList";
    /**
     * Stays in the User group. The local-city multi-favourite action is
     * Cityreception.FavoriteMoreGoods at METHOD_CITYRECEPTION_FAVORITE_MORE_GOODS, which has no
     * Beans in its name, so the two are separate actions.
     */
    public static final String METHOD_CART_COLLECTION="User.FavoriteMoreBeansGoods";
    // 确认完成
    public static final String ORDER_FINISH_ORDER="Order.FinishOrder";
    // 商品下单
    public static final String ORDERGOODSCREATE="Order.GoodsCreate";
    /**
     *
     * 主页banner列表
     */
    public static final String HOME_GET_BANNER_LIST = "Home.GetBannerList";
    /**
     * Belongs with the home banner entry above in the Home group and has no comment of its own.
     */
    public static final String HOME_CUBESLIST = "Home.GetCubesList";
    // 用户协议
    public static final String GOODS_GET_USER_AGREEMENT = "Home.GetUserAgreement";
    /**
     * 品牌馆
     */
    public static final String METHOD_BRAND_MUSEUM = "Brand.GetBrandsEmbassy";
    /**
     * Holds Brand.BrandFranchise, the same value as BRAND_FRANCHISE below. Either name reaches the
     * same action, and both must be edited together if they are to stay equal.
     */
    public static final String METHOD_BRAND_AREA = "Brand.BrandFranchise";
    /**
     * Same value as METHOD_BRAND_AREA.
     */
    public static final String BRAND_FRANCHISE = "Brand.BrandFranchise";
    /**
     * Goods.GetCreditGoodsList is held by five fields: this one, METHOD_BRAND_GOODS_CATES,
     * METHOD_BRAND_GOODS_LIST, METHOD_HOME_GOODS and METHOD_BRAND_GOODS. A call through any of
     * them names the same action.
     */
    public static final String METHOD_BRAND_GOODS_BRANDS = "Goods.GetCreditGoodsList";
    /**
     * Same value as METHOD_BRAND_GOODS_BRANDS, so the note there applies.
     */
    public static final String METHOD_BRAND_GOODS_CATES = "Goods.GetCreditGoodsList";
    /**
     * Brand.GetBrands is separate from Brand.GetBrandCates at METHOD_BRAND_CLASS and from
     * Brand.GetBrandsEmbassy at METHOD_BRAND_MUSEUM, although all three are in the Brand group.
     */
    public static final String METHOD_BRAND_LIST = "Brand.GetBrands";
    /**
     * Creditshop.GetSonCategoryList, a few fields down, has the same action name in another group,
     * so the two are separate methods.
     */
    public static final String METHOD_CATEGORY_SON = "Category.GetSonCategoryList";
    /**
     * Pairs with the son-category entry above. The credit shop has its own GetTopCategoryList at
     * METHOD_CREDITSHOP_TOP.
     */
    public static final String METHOD_CATEGORY_TOP = "Category.GetTopCategoryList";
    /**
     * Creditshop.GetGoodsList is not the same as Goods.GetGoodsList at METHOD_GOODS_LIST or
     * Cityreception.GetGoodsList. Only the group prefix tells them apart.
     */
    public static final String METHOD_CREDITSHOP_LIST = "Creditshop.GetGoodsList";
    public static final String METHOD_CREDITSHOP_SON = "Creditshop.GetSonCategoryList";
    public static final String METHOD_CREDIT_LOG = "Creditshop.GetCreditLog";
    public static final String METHOD_CREDIT_INDEX = "Creditshop.Index";
    /**
     * A general Home advert list. The category advert lists are separate actions:
     * Home.GetGoodsCateAdvList, Goods.GetCategoryAdvList, Creditshop.GetCategoryAdvList and
     * Creditshop.GetCreditshopCateAdvList.
     */
    public static final String METHOD_HOME_ADVLIST = "Home.GetAdvList";
    /**
     * Same value as METHOD_GOODS_DETAIL. GetGoodsDetails also appears under Goods, GroupBuy and
     * Cityreception, and the group prefix is what selects among the four.
     */
    public static final String CREDITSHOPDETAILS = "Creditshop.GetGoodsDetails";
    /**
     * Specs for this group. Local-city specs use CITYRECEPTION_GOODSSPECS, which carries the same
     * action name under Cityreception.
     */
    public static final String GETGOODSSPECS = "Goods.GetGoodsSpecs";
    public static final String GOODS_DETAILS = "Goods.GetGoodsDetails";
    public static final String GOODS_GET_CART_COUNT = "Goods.GetCartCount";
    //商家banner
    public static final String MERCH_BANNER_TONGCHENG = "Merch.getCityMerchBannerList";
    /**
     * Differs from MERCH_BANNER_TONGCHENG above in the action name and also in letter case: that
     * value starts its action with a lower-case getCity, this one with GetMerch. Each is kept
     * exactly as written.
     */
    public static final String MERCH_BANNER_BOBAO = "Merch.GetMerchBannerList";
    //同城商家商品列表
    public static final String MERCH_MERCHGOODSLIST_TONGCHENG = "Merch.MerchGoodsList";
    //波宝商家商品列表
    public static final String MERCH_MERCHGOODSLIST_BOBAO = "Merch.bobaoMerchGoodsList";
    //同城视频列表
    public static final String MERCH_VIDEOLIST_TONGCHENG = "Merch.GetMerchVideoList";
    //波宝商家视频列表
    public static final String MERCH_VIDEOLIST_BOBAO = "Merch.GetBobaoMerchVideoList";
    //商家实体店列表
    public static final String METHOD_VIDEO_CITY_SHOP = "Merch.GetMerchEntityList";
    //商家视频
    public static final String METHOD_VIDEO_CITY_STORE = "Merch.GetMerchEntityVideoList";
    //获取同城商家信息
    public static final String MERCH_DETAIL_TONGCHENG = "Merch.GetMerchDetail";
    //获取波宝商家信息
    public static final String MERCH_DETAIL_BOBAO = "Merch.GetBobaoDetail";
    //获取直播间同城商家信息
    public static final String METHOD_SHOP_INFO_TONGCHENG = "Room.GetRoomEntityInfo";
    //记录浏览次数
    public static final String METHOD_SEND_VIEWCOUNT = "Room.Sendviewcount";
    //获取直播间商家信息
    public static final String METHOD_SHOP_INFO_BOBAO = "Room.getRoomBobaoEntityInfo";
    //获取商家主页信息
    public static final String MERCH_GET_MERCH_INFO = "Merch.GetMerchinfo";
    //获取商家是否被关注
    public static final String METHOD_MERCH_CHECK_MERCH = "Merch.CheckMerch";
    //关注/取消关注商家
    public static final String METHOD_MERCH_TOGGLEMERCH = "Merch.Togglemerch";
    //商家开始直播
    public static final String MERCH_START_MERCH_ROOM = "Merch.StartMerchRoom";
    //获取商家用户信息
    public static final String METHOD_GET_MERCH_INFO_USER = "Merch.GetMerchinfoUser";
    //收藏/取消收藏视频
    public static final String ROOM_TOGGLE_FAVORITE_VIDEO = "User.ToggleFavoriteVideo";
    //商家仓库商品
    public static final String GETWAREGOODSLIST = "Merch.GetWareGoodsList";
    /**
     * This pair has no comment and belongs with the warehouse-goods list declared just above.
     */
    public static final String MERCH_GETWAREGOODSTYPE = "Merch.GetWareGoodsType";
    public static final String NERCH_GETWARECATELIST = "Merch.GetWareCateList";
    //发送同城商家账号
    public static final String METHOD_BOBAO_FIND_PASSWORD = "Entity.SendCityMerchAccount";
    //同城商家PC后台信息
    public static final String METHOD_BOBAO_SHOP_CONSOLE_URL = "Entity.GetCityMerchPcInfo";
    // 设置商家推送
    public static final String METHOD_ENTITY_SET_MERCHJPUSH = "Entity.SetMerchJPush";
    // 商家发送推送消息
    public static final String MERCH_SEND_JPUSH_MESSAGE = "Merch.SendJPushMessage";
    //  商铺数据
    public static final String METHOD_BOBAO_SHOP_DATA = "Cityreception.GetShopData";

    //  商品列表
    public static final String METHOD_GOODS_LIST = "Goods.GetGoodsList";
    /**
     * Yet another field holding Goods.GetCreditGoodsList. See METHOD_BRAND_GOODS_BRANDS.
     */
    public static final String METHOD_BRAND_GOODS_LIST = "Goods.GetCreditGoodsList";
    // 猜你喜欢
    public static final String METHOD_GET_LIKE_GOODS_LIST = "Goods.GetLikeGoodsList";
    // 消息盒子页面消息列表
    public static final String METHOD_MESSAGE_BOX_LIST = "Skill.GetSkillMessageList";
    /**
     * Same value as METHOD_GET_SYSTEM_MESSAGE, so the message box and the plain message list reach
     * one action.
     */
    public static final String METHOD_MESSAGE_BOX_SYSTEM = "Systemmessage.GetList";
    /**
     * Deletes through the Skill group, matching the Skill message list above rather than the
     * Systemmessage entry.
     */
    public static final String METHOD_MESSAGE_BOX_DELETE = "Skill.DeleteSkillMessage";
    // 消息历史
    public static final String METHOD_MESSAGE_HISTORY = "Skill.GetSkillGroupMessageLog";
    /**
     * 话费充值
     */
    //获取流量
    public static final String METHOD_RECHARGE_FLOW_CHOICES = "Mobile.GetFlowList";
    //查询手机号信息
    public static final String METHOD_MOBILE_INFO = "Mobile.GetMobileInfo";
    //查询充值话费信息
    public static final String METHOD_RECHARGE_MOBILE_BILL_CHOICES = "Mobile.GetChargeList";
    //确认充值
    public static final String METHOD_RECHAREE_MOBILE_BILL_DO = "";
    //确认充值流量
    public static final String METHOD_RECHAREE_FLOW_DO = "";
    // 重置IM账号
    public static final String METHOD_RESRT_TIM = "User.ResetTimAccount";
    /**
     * 订单列表
     */
    public static final String METHOD_GET_ORDER_LIST = "Order.GetOrderList";
    /**
     * 上传图片
     */
    public static final String SYSTEM_UPLOAD= "System.Upload";
    // 版本信息
    public static final String SYSTEM_GET_VERSION = "System.GetVersion";
    // 可用红包列表
    public static final String METHOD_AVAIL_HONGBAO_LIST = "Room.AvailHongbaoList";
    /**
     * Room.ListRoomHongbao sits next to Room.AvailHongbaoList. The action names differ, so the two
     * are not aliases.
     */
    public static final String METHOD_LIST_ROOM_HONGBAO = "Room.ListRoomHongbao";
    // 抢红包
    public static final String METHOD_QIANG_HONGBAO = "Room.QiangRoomHongbao";
    /**
     * Room.ShouqiRoomHongbao is separate both from the grab action above and from
     * Room.RealqiangRoomHongbao below, so each red-packet step has its own constant.
     */
    public static final String METHOD_SHOUQI_HONGBAO = "Room.ShouqiRoomHongbao";
    /**
     *直播间内领取红包
     */
    public static final String METHOD_REALQIANG_HONGBAO = "Room.RealqiangRoomHongbao";
    // 排行榜
    public static final String METHOD_ROOM_TO= "Room.GetRoomTop";
    // 更多视频
    public static final String METHOD_GET_MOREVIDEO= "Room.GetMoreVideo";
    // 发送聊天消息
    public static final String METHOD_SEND_ROOMCHAT= "Room.SendRoomChat";
    // 获取聊天消息
    public static final String METHOD_GET_ROOMCHAT= "Room.GetRoomChat";
    // 直播間信息
    public static final String METHOD_GET_ROOMINFO= "Room.GetRoomInfo";
    // 私密直播間
    public static final String METHOD_ROOM_PASSWORD= "Room.RoomPassword";
    // 直播间波币支付
    public static final String METHOD_BOBI_PAY = "Room.RoomCredit1Pay";

    //同城商家主页面专用
    public static final String MERCH_ENDMERCH_ROOM = "Merch.EndMerchRoom";
    /**
     * Delete-room exists only in this field. The end-room action above it is repeated later as
     * METHOD_END_MERCH_ROOM.
     */
    public static final String Merch_DELETE_MERCH_ROOM = "Merch.DeleteMerchRoom";
    //支付方式列表
    public static final String METHOD_ORDER_PAY_LIST = "Order.PayList";
    //创建短视频
    public static final String METHOD_SMALL_VIDEO_ESTABLISH ="SmallVideo.CreateSmallVideo";
    //商品
    public static final String METHOD_SMALL_VIDEO_GOODS ="SmallVideo.GetSmallVideoGoods";
    //上传签名
    public static final String METHOD_SMALL_VIDEO_SIGNATURE = "SmallVideo.UpSignature";
    //短视频列表
    public static final String METHOD_FILM_LIST ="Home.GetSmallVideoList";
    //用户短视频列表
    public static final String MEMBER_FILM_LIST = "Member.MemberSmallVideoList";
    //短视频信息
    public static final String METHOD_FILM_INFO ="SmallVideo.GetSmallVideoInfo";
    //短视频评论列表
    public static final String METHOD_FILM_COMMENT_LIST ="SmallVideo.GetCommentList";
    //发送评论
    public static final String METHOD_FILM_SEND_COMMENT ="SmallVideo.SendComment";
    //收藏短视频
    public static final String METHOD_COLLECT_FILM ="User.ToggleFavoriteSmallVideo";
    //分享回调
    public static final String FILM_SHARE_CALLBACK ="SmallVideo.shareCallback";
    //删除短视频
    public static final String MERCH_DELETE_FILM ="Merch.DeleteSmallVideo";
    //短视频商家校验
    public static final String SMALLVIDEO_CHECKMERCH = "SmallVideo.CheckMerch";
    //音乐列表
    public static final String SMALLVIDEO_GET_MUSICLIST = "SmallVideo.GetMusicList";
    //删除用过的音乐
    public static final String SMALLVIDEO_DELETE_USER_MUSIC = "SmallVideo.DeleteUsedMusic";
    //关注的商家列表
    public static final String METHOD_ATTENTION_SHOP_LIST = "Cityreception.GetFavoriteShopList";
    // 直播间送礼物
    public static final String METHOD_SENDROOM_GIFT = "Room.SendRoomGift";
    //礼物清单
    public static final String METHOD_GETROOM_GIFT = "Room.GetRoomGift";
    //同城城市列表
    public static final String METHOD_SAMECITY_CITYZONE = "Cityreception.GetCityAtoZ";
    //同城商店搜索
    public static final String METHOD_SAMECITY_SEARCH_SHOP_AND_GOODS = "Cityreception.SearchShopAndGoods";
    //同城商店搜索记录
    public static final String METHOD_SAMECITY_GETSEARCH_HISTORY_LIST = "Cityreception.GetSearchHistoryList";
    //同城商店搜索热词记录
    public static final String METHOD_SAMECITY_GET_HOT_KEYWORDS = "Cityreception.GetHotkeywords";
    //同城商店搜索清空
    public static final String METHOD_SAMECITY_DELETE_SEARCH_HISTORY = "Cityreception.DeleteSearchHistory";
    //商品分类广告
    public static final String METHOD_HOME_GOODS_CATE = "Home.GetGoodsCateAdvList";
    //主页banner
    public static final String METHOD_HOME_BANNER = "Home.GetBannerList";
    //主页公告
    public static final String METHOD_HOME_ANNOUNCEMENT = "Home.GetAnnouncementList";
    //直播列表
    public static final String METHOD_HOME_ZHIBO_LIST = "Home.GetZhiboList";
    //热门搜索
    public static final String METHOD_GET_HOT_SEARCH_LIST = "Member.getHotSearchList";
    //同城热门商品
    public static final String METHOD_SAMECITY_HOT_GOOD = "Cityreception.GetGoodsList";


    //同城订单详情
    public static final String METHOD_SAME_CITY_ORDER_DETAIL = "Cityreception.OrderDetail";



    //同城首页banner
    public static final String METHOD_SAMECITY_HOME_BANNER = "Cityreception.GetCityBannerList";
    //商家店铺分类
    public static final String METHOD_EASYBUY_SHOP_GOO_CATEGORY = "Cityreception.GetMerchShopCategory";
    //同城购物车商品列表
    public static final String METHOD_EASYBUY_SHOPPING_CAR_GOOD_LIST = "Cityreception.CartList";
    //同城店铺
    public static final String CITYRECEPTION_FAVORITESHOP = "Cityreception.FavoriteShop";
    /**
     * Cityreception.GetShareInfo. Topic sharing uses Topic.GetShareInfo in a different group.
     */
    public static final String CITYRECEPTION_GET_SHARE_INFO = "Cityreception.GetShareInfo";
    /**
     * Same value as METHOD_SAMECITY_HOT_GOOD, so both local-city goods lists call one action.
     */
    public static final String CITYRECEPTION_GOODSLIST = "Cityreception.GetGoodsList";
    public static final String CITYRECEPTION_GOODSSPECS = "Cityreception.GetGoodsSpecs";
    /**
     * Cityreception.GetShopCategory is distinct from Cityreception.GetMerchShopCategory and
     * Cityreception.GetCategory, which are separate fields above.
     */
    public static final String CITYRECEPTION_SHOPCATEGORY = "Cityreception.GetShopCategory";
    /**
     * Not the same as GROUPBUY_SHOP_INFO (GroupBuy.GetShopInfo). The group prefix decides which
     * shop source is named.
     */
    public static final String CITYRECEPTION_SHOPINFO = "Cityreception.GetShopInfo";
    /**
     * Shop videos. CITYRECEPTION_SMALLVIDEOLIST is a different action in the same group,
     * Cityreception.GetSmallVideoList.
     */
    public static final String CITYRECEPTION_SHOPVIDEOLIST = "Cityreception.GetShopVideoList";
    /**
     * In the Cityreception group. USER_TOGGLEFAVORITEGOOSA holds the same action name under User
     * and is a separate method.
     */
    public static final String CITY_TOGGLEFAVORITEGOOSA = "Cityreception.ToggleFavoriteGoods";
    //关注
    public static final String METHOD_BRAND_FOCUS = "GroupBuy.FavoriteShop";
    //商品列表
    public static final String METHOD_HOME_GOODS = "Goods.GetCreditGoodsList";
    //vip信息首页
    public static final String METHOD_MEMBER_CENTER_INFO = "Member.UpgradeDetail";
    //会员升级
    public static final String METHOD_MEMBER_CENTER_UPDATE = "Member.UpgradeVip";
    //会员升级奖励机制
    public static final String METHOD_MEMBER_CENTER_REWARD = "Home.GetRewardMechanism";
    //商家收益信息
    public static final String MERCH_EARNINGS_INFO = "Merch.GetEarningsInfo";
    //商家收益明细
    public static final String MERCH_GET_EARNINGS_DETAIL = "Merch.GetEarningsDetail";
    /*
        拼团
     */
    //拼团分类
    public static final String METHOD_GROUP_CATEGORY = "GroupBuy.Category";
    //拼团首页热门和全部
    public static final String METHOD_GROUP_CATEGORY_GOODS = "GroupBuy.GoodsList";
    //拼团团队列表
    public static final String GROUPBUY_TEAMLIST="GroupBuy.GetTeamList";
    //商品拼团队伍列表
    public static final String GROUPBUY_GOODSTEAMLIST="GroupBuy.GetGoodsTeamList";
    //拼团详情
    public static final String GROUPBUY_GOODS_DETAILS="GroupBuy.GetGoodsDetails";
    //检查商品是否可以拼团和商品库存
    public static final String GROUPBUY_CHECKTEAMSTATUS="GroupBuy.CheckTeamStatus";
    //发起拼团
    public static final String GROUPBUY_HOSTCERATETEAM="GroupBuy.HostCreateTeam";
    //商家信息
    public static final String GROUPBUY_SHOP_INFO="GroupBuy.GetShopInfo";
    //拼团商家首页推荐商品
    public static final String GROUPBUY_SHOPRECOMMENDGOODS="GroupBuy.GetShopRecommendGoods";
    //增加拼团分享次数
    public static final String METHOD_GROUP_SHARE_INCREASE = "GroupBuy.AddTeamShareTimes";
    //意见反馈
    public static final String METHOD_REPORT = "System.ReportGuest";
    //房间举报
    public static final String METHOD_REPORT_VIDEO = "Room.ReportVideo";
    //波宝精选商品
    public static final String METHOD_GROUP_ORDER_SHOP_BEST_RECOMMEND_GOODS = "GroupBuy.GetShopBoutiqueGoods";
    /*
        购物车
     */
    public static final String CITYRECEPTION_CACULATE="Cityreception.Caculate";
    /**
     * Belongs to the Shopmember group. The local-city cart has its own Cityreception.CartUpdate at
     * METHOD_CITYRECEPTION_CART_UPDATE.
     */
    public static final String METHOD_CART_UPDATE = "Shopmember.CartUpdate";
    //频道直播列表
    public static final String METHOD_CHANNEL_LIVELIST = "Channel.GetLiveList";

    /**
     * 购物车首页
     */
    public static final String METHOD_CART_LIST = "Shopmember.Cart";
    /**
     * Shopmember.CartList is distinct from METHOD_CART_LIST (Shopmember.Cart) and
     * SHOPMEMBER_CART_NEW (Shopmember.CartNew). Three cart-reading actions share this group.
     */
    public static final String METHOD_SHOPPING_CART_LIST = "Shopmember.CartList";
    public static final String SHOPMEMBER_CART_NEW = "Shopmember.CartNew";
    /**
     * The local-city counterpart CITYShOPMEMBER_CARTADD holds the same action name under
     * Cityreception.
     */
    public static final String ShOPMEMBER_CARTADD = "Shopmember.CartAdd";
    /**
     * Cityreception.SelectCreditCart at METHOD_CITYRECEPTION_SELECT_CREDITCART is the same action
     * name in the local-city group.
     */
    public static final String METHOD_CART_CHOOSE = "Shopmember.SelectCreditCart";
    /**
     * Pairs with METHOD_CITYRECEPTION_CART_REMOVE, which uses the Cityreception group.
     */
    public static final String METHOD_CART_REMOVE = "Shopmember.CartRemove";
    /**
     * Order.CreateFromCart is in the Order group rather than Shopmember, like METHOD_SUBMIT_ORDER
     * and METHOD_CACULATE_ORDER.
     */
    public static final String METHOD_CART_ORDER = "Order.CreateFromCart";
    /**
     * Creditshop.AddCreditCart is a third add-to-cart action, alongside Shopmember.CartAdd and
     * Cityreception.CartAdd.
     */
    public static final String METHOD_ADD_CART = "Creditshop.AddCreditCart";
    /**
     * Both values in this pair are in the Cityreception group, whatever the field names say.
     */
    public static final String METHOD_BOBAO_GOOD_LIST_IN_MANAGE = "Cityreception.GetGoodsMerList";
    /**
     * Holds Cityreception.GetGoodsStatus, and that value is what the call names.
     */
    public static final String METHOD_BOBAO_GOOD_UPDATE_STATUS = "Cityreception.GetGoodsStatus";
    /*
        订单
     */
    public static final String METHOD_DELETE_ORDER = "Creditshop.DeleteOrder";
    /**
     * Same value as METHOD_DELETE_ORDER directly above (Creditshop.DeleteOrder). The Order,
     * GroupBuy and Cityreception groups each have their own DeleteOrder.
     */
    public static final String METHOD_DELETE_CREDIT_RODER = "Creditshop.DeleteOrder";
    /**
     * Creditshop uses RemindOrder, whereas Order, Cityreception and GroupBuy use ReminderOrder.
     * The action name therefore cannot be copied from one group to another.
     */
    public static final String METHOD_REMIND_ORDER = "Creditshop.RemindOrder";
    /**
     * DoneOrder exists in four groups (Creditshop, Order, Cityreception and GroupBuy), each with
     * its own field.
     */
    public static final String METHOD_DONE_CREDIT = "Creditshop.DoneOrder";
    /**
     * Same value as CREDITSHOP_END_ORDER below.
     */
    public static final String METHOD_END_ORDER = "Creditshop.EndOrder";
    /**
     * Same value as METHOD_END_ORDER.
     */
    public static final String CREDITSHOP_END_ORDER = "Creditshop.EndOrder";
    public static final String CREDITSHOP_PAYGOODS = "Creditshop.PayGoods";
    /**
     * The matching group-buy and local-city lists are METHOD_AFTERSALE_RECORDS_GROUP and
     * METHOD_AFTERSALE_RECORDS_SAMECITY. They keep the action Getlist and change only the group
     * prefix.
     */
    public static final String METHOD_AFTERSALE_RECORDS = "OrderAftersale.Getlist";
    /**
     * Follows the same pattern: Detail under OrderAftersale, GroupBuyAftersale or
     * CityreceptionAftersale.
     */
    public static final String METHOD_AFTERSALE_REQUEST_DETAIL = "OrderAftersale.Detail";
    /*
        优惠券
     */
    public static final String METHOD_SALE_COUPON_PAY = "Sale.CouponPay";
    /**
     * Same value as METHOD_COUPON_CENTER.
     */
    public static final String METHOD_SALE_GETCOUPON_LIST = "Sale.GetCouponList";
    /**
     * Same value as METHOD_COUPON_MINE. METHOD_SALE_COUPON_PAY above it likewise repeats
     * METHOD_COUPON_OBTAIN.
     */
    public static final String METHOD_SALE_MYCOUPON_LIST = "Sale.MyCouponList";
    /*
        公益
     */
    // 获取昵称
    public static final String METHOD_GIVEN_NICKNAME = "Given.GetNickname";
    /**
     * Given.Subpwdapp is a separate method from User.Subpwdapp at METHOD_USER_SUB_PWD, despite the
     * shared action name.
     */
    public static final String METHOD_GIVEN_SUB_PWD = "Given.Subpwdapp";
    /**
     * Given.SubmitCredit also has a User counterpart, USER_SUBMITCREDIT. The group chosen decides
     * which one is called.
     */
    public static final String METHOD_GIVEN_SUBMIT_CREDIT = "Given.SubmitCredit";

    // 各种分类
    public static final String METHOD_GOODS_BANNER = "Goods.GetCategoryAdvList";
    /**
     * These Goods category entries are mirrored further down by the same four action names under
     * Creditshop: GetCategoryAdvList, GetGoodsCategoryList, GetGoodsSonCategoryList and
     * GetCreditGoodsListCategory.
     */
    public static final String METHOD_GOODS_CLASS = "Goods.GetGoodsCategoryList";
    public static final String METHOD_GOODS_LEVEL = "Goods.GetGoodsSonCategoryList";
    public static final String METHOD_GOODS_CATE = "Goods.GetCreditGoodsListCategory";
    /**
     * Although it sits in the Goods category block, its value is Creditshop.GetGoodsDetails, the
     * same as CREDITSHOPDETAILS.
     */
    public static final String METHOD_GOODS_DETAIL = "Creditshop.GetGoodsDetails";
    // 购物车优惠券
    public static final String METHOD_SHOPPING_CART_COUPON_LIST = "Shopmember.CartCoupon";
    /**
     * GroupBuy.Caculate and Cityreception.Caculate use this action name under their own groups, so
     * the spelling must match in each.
     */
    public static final String METHOD_CACULATE_ORDER = "Order.Caculate";
    /**
     * CITY_ORDER_SUBMIT and METHOD_GROUP_ORDER_SUBMIT use the same OrderSubmit action under
     * Cityreception and GroupBuy.
     */
    public static final String METHOD_SUBMIT_ORDER = "Order.OrderSubmit";
    /**
     * In the Cityreception group, not Order, although it is listed among order entries.
     */
    public static final String GOODS_CITYRECEPTION_SUBIMIT_COMPLAINT="Cityreception.SubimitComplaint";
    /**
     * Order.GetExpressList differs from ORDER_EXPRESSLIST (Order.GetOrderExpressList) below. They
     * are separate actions in one group.
     */
    public static final String ORDER_GET_EXPRESSLIST="Order.GetExpressList";
    // 获取用户二维码
    public static final String METHOD_HOME_GETCODE_URL = "Commission.GetUserQrcode";
    /**
     * 地区
     */
    public static final String METHOD_ENTITY_GET_CITYZONE = "Entity.GetCityAtoZ";
    /**
     * Region lookups also exist as Entity.GetRegion and Entity.GetCityAtoZ, each held by a
     * separate field.
     */
    public static final String METHOD_ADDRESS_LIST_REGION = "Home.GetRegionList";
    /**
     * Listed with the region entries but in the User group, not Home.
     */
    public static final String METHOD_ADDRESS_AREA_UPDATE = "User.Area";
    /** 家乡贡献值 */
    public static final String METHOD_HOMETOWN_GONGXIAN = "Member.GetHometownGongxianList";
    /**
     * From here the local-city order actions all use the Cityreception group. Several of them
     * (GetOrderList, ReminderOrder, CancelOrder, FinishOrder, DoneOrder, DeleteOrder) share action
     * names with Order and GroupBuy entries.
     */
    public static final String GOODS_CITYRECEPTION_ORDER_LIST="Cityreception.GetOrderList";
    public static final String GOODS_CITYRECEPTION_REMINDER_ORDER="Cityreception.ReminderOrder";
    /**
     * The Order group has its own CancelPay at METHOD_ORDER_CANCEL_PAY.
     */
    public static final String GOODS_CITYRECEPTION_CANCEL_PAY="Cityreception.CancelPay";
    public static final String GOODS_CITYRECEPTION_CANCEL_ORDER="Cityreception.CancelOrder";
    /**
     * CITY_EXPRESSLIST below holds the same action under Cityreception.
     */
    public static final String ORDER_EXPRESSLIST="Order.GetOrderExpressList";
    public static final String CITY_EXPRESSLIST = "Cityreception.GetOrderExpressList";
    public static final String CITY_ORDER_SUBMIT = "Cityreception.OrderSubmit";
    /**
     * FinishOrder also exists under Order as ORDER_FINISH_ORDER and under GroupBuy as
     * METHOD_GROUP_ORDER_RECEIPT.
     */
    public static final String GOODS_CITYRECEPTION_FINISH_ORDER="Cityreception.FinishOrder";
    /**
     * DoneOrder and FinishOrder are separate actions in this group, each with its own field.
     */
    public static final String GOODS_CITYRECEPTION_DONE_ORDER="Cityreception.DoneOrder";
    public static final String GOODS_CITYRECEPTION_DELETE_ORDER="Cityreception.DeleteOrder";


    /**
     * The main-order cancel. The local-city and group-buy versions are
     * GOODS_CITYRECEPTION_CANCEL_ORDER and METHOD_GROUP_ORDER_CANCEL.
     */
    public static final String METHOD_ORDER_CANCEL = "Order.CancelOrder";




    /*
        售后
     */
    public static final String METHOD_AFTERSALE_COMMENT = "OrderAftersale.Comment";
    /**
     * editGoodsNum starts with a lower-case letter in all three after-sale groups, so any change
     * to its casing has to be made in each.
     */
    public static final String METHOD_AFTERSALE_EDIT_REQUESTNUM = "OrderAftersale.editGoodsNum";

    /**
     * The before-apply step for this group is METHOD_AFTERSALE_ADD_REQUEST_BEFORE, declared much
     * later. The group-buy and local-city before-apply fields sit right above their Apply fields.
     */
    public static final String METHOD_AFTERSALE_ADD_REQUEST = "OrderAftersale.Apply";
    public static final String METHOD_AFTERSALE_CANCEL_REQUEST = "OrderAftersale.CancelApply";
    public static final String METHOD_AFTERSALE_REQUEST_DISPUTEAPPLY = "OrderAftersale.DisputeApply";
    /**
     * closeDispute is also lower case in all three after-sale groups.
     */
    public static final String METHOD_AFTERSALE_REQUEST_CLOSEDISPUTE = "OrderAftersale.closeDispute";
    public static final String METHOD_AFTERSALE_EXPRESS_LIST = "OrderAftersale.GetExpressAtoZ";
    /**
     * UploadExpress has _GROUP and _SAMECITY counterparts with the group prefix changed.
     */
    public static final String METHOD_AFTERSALE_UPLOAD_ORDERNO = "OrderAftersale.UploadExpress";
    /**
     * ReminderShip has no group-buy or local-city counterpart in this class. The same holds for
     * OrderAftersale.ConfirmReceipt further down.
     */
    public static final String METHOD_AFTERSALE_HURRY_ORDER = "OrderAftersale.ReminderShip";

    // 拼团售后
    public static final String METHOD_AFTERSALE_ADD_REQUEST_BEFORE_GROUP = "GroupBuyAftersale.BeforeApply";
    /**
     * The group-buy after-sale block repeats the OrderAftersale action names under
     * GroupBuyAftersale, and its field names add _GROUP.
     */
    public static final String METHOD_AFTERSALE_ADD_REQUEST_GROUP = "GroupBuyAftersale.Apply";
    public static final String METHOD_AFTERSALE_CANCEL_REQUEST_GROUP = "GroupBuyAftersale.CancelApply";
    public static final String METHOD_AFTERSALE_COMMENT_GROUP = "GroupBuyAftersale.Comment";
    public static final String METHOD_AFTERSALE_EDIT_REQUESTNUM_GROUP = "GroupBuyAftersale.editGoodsNum";
    public static final String METHOD_AFTERSALE_EXPRESS_LIST_GROUP = "GroupBuyAftersale.GetExpressAtoZ";
    public static final String METHOD_AFTERSALE_RECORDS_GROUP = "GroupBuyAftersale.Getlist";
    public static final String METHOD_AFTERSALE_REQUEST_CLOSEDISPUTE_GROUP = "GroupBuyAftersale.closeDispute";
    public static final String METHOD_AFTERSALE_REQUEST_DETAIL_GROUP = "GroupBuyAftersale.Detail";
    public static final String METHOD_AFTERSALE_REQUEST_DISPUTEAPPLY_GROUP = "GroupBuyAftersale.DisputeApply";
    public static final String METHOD_AFTERSALE_UPLOAD_ORDERNO_GROUP = "GroupBuyAftersale.UploadExpress";

    // 同城售后
    public static final String METHOD_AFTERSALE_ADD_REQUEST_BEFORE_SAMECITY = "CityreceptionAftersale.BeforeApply";
    /**
     * The local-city after-sale block has the same eleven action names as the group-buy block,
     * under CityreceptionAftersale, with _SAMECITY added to the field names.
     */
    public static final String METHOD_AFTERSALE_ADD_REQUEST_SAMECITY = "CityreceptionAftersale.Apply";
    public static final String METHOD_AFTERSALE_CANCEL_REQUEST_SAMECITY = "CityreceptionAftersale.CancelApply";
    public static final String METHOD_AFTERSALE_COMMENT_SAMECITY = "CityreceptionAftersale.Comment";
    public static final String METHOD_AFTERSALE_EDIT_REQUESTNUM_SAMECITY = "CityreceptionAftersale.editGoodsNum";
    public static final String METHOD_AFTERSALE_EXPRESS_LIST_SAMECITY = "CityreceptionAftersale.GetExpressAtoZ";
    public static final String METHOD_AFTERSALE_RECORDS_SAMECITY = "CityreceptionAftersale.Getlist";
    public static final String METHOD_AFTERSALE_REQUEST_CLOSEDISPUTE_SAMECITY = "CityreceptionAftersale.closeDispute";
    public static final String METHOD_AFTERSALE_REQUEST_DETAIL_SAMECITY = "CityreceptionAftersale.Detail";
    public static final String METHOD_AFTERSALE_REQUEST_DISPUTEAPPLY_SAMECITY = "CityreceptionAftersale.DisputeApply";
    public static final String METHOD_AFTERSALE_UPLOAD_ORDERNO_SAMECITY = "CityreceptionAftersale.UploadExpress";



    /*
        波宝精选商品
     */
    public static final String METHOD_GROUP_OPTIMAL_GOODS = "GroupBuy.OptimalGoods";
    /**
     * These Creditshop category entries mirror the four Goods fields from METHOD_GOODS_BANNER to
     * METHOD_GOODS_CATE, with only the group changed.
     */
    public static final String METHOD_CREDITSHOP_BANNER = "Creditshop.GetCategoryAdvList";
    public static final String METHOD_CREDITSHOP_CLASS = "Creditshop.GetGoodsCategoryList";
    public static final String METHOD_CREDITSHOP_LEVEL = "Creditshop.GetGoodsSonCategoryList";
    public static final String METHOD_CREDITSHOP_CATE = "Creditshop.GetCreditGoodsListCategory";
    /**
     * Not an alias of Home.GetGoodsCateAdvList at METHOD_HOME_GOODS_CATE. The group and the action
     * name both differ.
     */
    public static final String METHOD_HOME_CREDITSHOP_CATE = "Creditshop.GetCreditshopCateAdvList";


    /**
     * Separate from Category.GetTopCategoryList at METHOD_CATEGORY_TOP.
     */
    public static final String METHOD_CREDITSHOP_TOP = "Creditshop.GetTopCategoryList";

    public static final String METHOD_CREDITSHOP_SETORDER_ADDRESS = "Creditshop.SetOrderAddress";
    /**
     * Main, local-city and group-buy orders use GetOrderList in their own groups. The credit shop
     * uses GetCreditOrderList.
     */
    public static final String METHOD_GET_CREDIT_ORDER_LIST = "Creditshop.GetCreditOrderList";
    /**
     * CommentOrder appears here under Creditshop, under Order as ORDER_COMMENT_ORDER and under
     * GroupBuy as METHOD_GROUP_ORDER_COMMENT.
     */
    public static final String METHOD_CREDITSHOP_COMMENTORDER = "Creditshop.CommentOrder";

    /**
     * Same value as MERCH_ENDMERCH_ROOM.
     */
    public static final String METHOD_END_MERCH_ROOM = "Merch.EndMerchRoom";


    /*
        授权
     */
    public static final String METHOD_BIND_USER_NNTB = "User.BindUserNntb";




    /*
        收藏
     */
    public static final String METHOD_COLLECTION_VIDEO_DELETE = "User.ToggleFavoriteVideo";
    /**
     * User.ToggleFavoriteGoods is held by this field, by USER_TOGGLEFAVORITEGOOSA and by
     * METHOD_TOGGLE_FAVORITE_GOODS. The video toggle above is likewise shared with
     * METHOD_TOGGLE_FAVORITE_VIDEO and ROOM_TOGGLE_FAVORITE_VIDEO.
     */
    public static final String METHOD_COLLECTION_GOODS_DELETE = "User.ToggleFavoriteGoods";
    /**
     * The favourite lists are read through the Member group, while the toggles are in User.
     */
    public static final String METHOD_COLLECTION_GOODS = "Member.MemberFavoriteGoodsList";
    public static final String METHOD_COLLECTION_VIDEO = "Member.MemberFavoriteList";
    /**
     * Its toggle is METHOD_COLLECT_FILM (User.ToggleFavoriteSmallVideo).
     */
    public static final String METHOD_COLLECTION_FILM = "Member.MemberFavoriteSmallVideoList";
    /*
        消息盒子
     */
    public static final String METHOD_SERVICE_DETAIL_CONTENT = "Skill.GetSkillAskInfo";
    /**
     * In the Skill group, as are the ask list and ask info entries around it.
     */
    public static final String METHOD_SERVICE_CONNECTION_CUSTOMER = "Skill.CreatFirstSkillMessage";
    public static final String METHOD_CONSULT_SERVICE_LIST = "Skill.GetSkillAskList";
    public static final String METHOD_SERVICE_CITY_SKILL = "Skill.GetMerchSkillName";





    /*
        公益
     */
    public static final String METHOD_GIVEN_LARGESS = "Given.Largess";
    /**
     * User.Largess is separate from Given.Largess above it.
     */
    public static final String METHOD_USER_LARGESS = "User.Largess";
    /**
     * The value is Cityreception.GetOrderExpress, which differs from CITY_EXPRESSLIST's
     * GetOrderExpressList.
     */
    public static final String METHOD_BOBAO_SEND_GOOD = "Cityreception.GetOrderExpress";
    public static final String METHOD_USER_BIND_TEL = "User.BindUserTel";

    /**
     * 用户登录
     */
    public static final String METHOD_USER_LOGIN = "User.Login";
    /**
     * See METHOD_GIVEN_SUB_PWD for the Given counterpart of this action.
     */
    public static final String METHOD_USER_SUB_PWD = "User.Subpwdapp";
    public static final String METHOD_USER_FORGET_PWD = "User.Forget";

    /**
     * 用户登出
     */
    public static final String METHOD_USER_LOGIN_OUT = "User.Loginout";

    /**
     * 用户
     */
    public static final String USER_AGENTID = "User.BindUserAgentid";
    /**
     * None of these User entries has its own comment. USER_NICKNAME and USER_SUBMITCREDIT hold the
     * User versions of the action names also used under Given.
     */
    public static final String USER_BASICINFO = "User.GetUserBasicInfo";
    public static final String USER_CHECK_TOKEN = "User.CheckToken";
    public static final String USER_NICKNAME = "User.GetNickname";
    public static final String USER_SUBMITCREDIT = "User.SubmitCredit";
    /**
     * The second of the three fields holding User.ToggleFavoriteGoods.
     */
    public static final String USER_TOGGLEFAVORITEGOOSA = "User.ToggleFavoriteGoods";

    public static final String METHOD_CREATE_MEMBER_OPERATION = "User.CreatMemberOperation";

    /**
     * Distinct from Home.GetRegionList at METHOD_ADDRESS_LIST_REGION.
     */
    public static final String METHOD_ENTITY_GET_REGION = "Entity.GetRegion";
    // 话费充值记录

    public static final String METHOD_MOBILE_GET_HISTORY_LIST = "Mobile.GetHistoryList";
    /**
     * ChargeStatus and CheckPayStatus are separate Mobile actions. Order.CheckPayStatus at
     * METHOD_CHECKPAY_STATUS shares the action name but not the group.
     */
    public static final String METHOD_MOBILE_CHARGE_STATUS = "Mobile.ChargeStatus";
    public static final String METHOD_MOBILE_CHECKPAY_STATUS = "Mobile.CheckPayStatus";
    public static final String METHOD_MOBILE_MAKERECORD = "Mobile.MakeRecord";
    /**
     * Pairs with the Mobile history list declared above.
     */
    public static final String METHOD_MOBILE_DELETE_HISTORY_LIST = "Mobile.DeleteHistory";

    public static final String METHOD_ENTITY_GET_QRCODE_RECEIPT = "Entity.GetEntityQrcodeReceipt";

    /**
     * Same value as GROUPBUY_TEAMLIST.
     */
    public static final String METHOD_GROUP_LIST = "GroupBuy.GetTeamList";
    public static final String METHOD_GROUP_TEAM_DYNAMIC = "GroupBuy.GetTeamDynamic";
    public static final String METHOD_GROUP_CACULATE = "GroupBuy.Caculate";
    /**
     * Both this field and METHOD_GROUP_ORDER_TEAM_INFO hold GroupBuy.GetTeamInfo.
     */
    public static final String METHOD_GROUP_ORDER_TEAM = "GroupBuy.GetTeamInfo";
    public static final String METHOD_GROUP_ORDER_TEAM_INFO = "GroupBuy.GetTeamInfo";
    /**
     * Same value as GROUPBUY_SHOPRECOMMENDGOODS. GroupBuy.GetShopBoutiqueGoods at
     * METHOD_GROUP_ORDER_SHOP_BEST_RECOMMEND_GOODS is a different action.
     */
    public static final String METHOD_GROUP_ORDER_SHOP_RECOMMEND_GOODS = "GroupBuy.GetShopRecommendGoods";
    public static final String METHOD_GROUP_ORDER_SUBMIT = "GroupBuy.OrderSubmit";
    public static final String METHOD_GROUP_ORDER_COMMENT = "GroupBuy.CommentOrder";

    public static final String METHOD_GROUP_ORDER_LIST = "GroupBuy.GetOrderList";
    /**
     * The value is GroupBuy.ReminderOrder, whatever the field name says.
     */
    public static final String METHOD_GROUP_ORDER_DELIVERY = "GroupBuy.ReminderOrder";
    /**
     * The value is GroupBuy.FinishOrder.
     */
    public static final String METHOD_GROUP_ORDER_RECEIPT = "GroupBuy.FinishOrder";
    public static final String METHOD_GROUP_ORDER_DELETE = "GroupBuy.DeleteOrder";
    public static final String METHOD_GROUP_ORDER_CANCEL = "GroupBuy.CancelOrder";
    public static final String METHOD_GROUP_MY_HOST_ORDER = "GroupBuy.GetMyHostOrder";
    /**
     * The local-city equivalent is Cityreception.OrderDetail at METHOD_SAME_CITY_ORDER_DETAIL.
     */
    public static final String METHOD_GROUP_ORDER_DETAIL = "GroupBuy.OrderDetail";
    public static final String METHOD_GROUP_DONE_ORDER = "GroupBuy.DoneOrder";
    /**
     * GroupBuy.GetGoodsIsGroup is not the same as GroupBuy.CheckTeamStatus at
     * GROUPBUY_CHECKTEAMSTATUS.
     */
    public static final String METHOD_GROUP_STATUS_CHECK = "GroupBuy.GetGoodsIsGroup";
    /**
     * In the Order group even though it sits among GroupBuy entries.
     */
    public static final String METHOD_CHECKPAY_STATUS = "Order.CheckPayStatus";
    public static final String METHOD_GROUP_COMPLETE_PAY = "GroupBuy.OrderResult";
    /**
     * Goods.GetLikeGoodsList and Cityreception.GetLikeGoodsList are the separate like-lists of
     * other groups.
     */
    public static final String METHOD_GROUP_COMPLETE_LIKE = "GroupBuy.GuessYouLike";
    /**
     * These three GroupBuy search entries repeat the Member trio (GetHotkeywords,
     * GetSearchHistoryList, DeleteSearchHistory) and the Cityreception trio, with only the group
     * changed.
     */
    public static final String METHOD_GROUP_SEARCH_RELATIVE = "GroupBuy.GetHotkeywords";
    public static final String METHOD_GROUP_SEARCH_RECORD = "GroupBuy.GetSearchHistoryList";
    public static final String METHOD_GROUP_SEARCH_RECORD_CLEAR = "GroupBuy.DeleteSearchHistory";

    /*
      确定交易
    */
    public static final String METHOD_ORDER_STATUS = "Order.GetOrderStatus";
    /**
     * The before-apply step of the OrderAftersale block, declared apart from the rest of that
     * block.
     */
    public static final String METHOD_AFTERSALE_ADD_REQUEST_BEFORE = "OrderAftersale.BeforeApply";

    // 直播间红包接口
    public static final String ROOM_CREATE_ROOM_HONGBAO = "Room.CreateRoomHongbao";
    public static final String ROOM_DASHANG = "Room.RoomDashang";
    public static final String METHOD_TOGGLE_FAVORITE_GOODS = "User.ToggleFavoriteGoods";
    public static final String ROOM_GET_ROOM_BROWSE_LIST = "Room.GetRoomBrowseList";

    //确认收货
    public static final String METHOD_AFTERSALE_CONFIRM = "OrderAftersale.ConfirmReceipt";


    /**
     * 订单明细
     */
    public static final String METHOD_NIUDOU_ORDER = "Creditshop.OrderDetailList";
    /**
     * 波豆订单明细
     */
    public static final String METHOD_BODOU_ORDER = "Order.OrderDetailListBodou";
    /**
     * 波币订单明细
     */
    public static final String METHOD_BOBI_ORDER = "Order.OrderDetailListBobi";
    /**
     * 充值
     */
    public static final String METHOD_RECHARGE_TAODOU = "Member.Rechangec3Pay";
    /**
     * Its neighbour uses Member.Rechangec3Pay. The two differ only by the digit after c.
     */
    public static final String METHOD_RECHARGE_TAOBI = "Member.Rechangec2Pay";

    //同城加入购物车
    public static final String CITYShOPMEMBER_CARTADD = "Cityreception.CartAdd";

    /**
     * 电子签约
     */
    public static final String METHOD_BOCHE_REGIST = "Bestsign.RegUser";
    /**
     * The electronic-signing entries share one group in their values. Register, create contract
     * PDF and lock stored contract each have their own field.
     */
    public static final String METHOD_BOCHE_CREATE_CONTRACT = "Bestsign.CreateContractPdf";
    public static final String METHOD_BOCHE_LOCK_CONTRACT = "Bestsign.StorageContractLock";

    public static final String METHOD_BRAND_CLASS = "Brand.GetBrandCates";
    /**
     * The fifth field holding Goods.GetCreditGoodsList.
     */
    public static final String METHOD_BRAND_GOODS = "Goods.GetCreditGoodsList";

    /**
     * Has the same action name as Shopmember.Cart at METHOD_CART_LIST, under the local-city group.
     */
    public static final String METHOD_CITYRECEPTION_CART = "Cityreception.Cart";
    public static final String METHOD_CITYRECEPTION_CART_REMOVE = "Cityreception.CartRemove";
    public static final String METHOD_CITYRECEPTION_CART_UPDATE = "Cityreception.CartUpdate";
    public static final String METHOD_CITYRECEPTION_SELECT_CREDITCART = "Cityreception.SelectCreditCart";
    public static final String METHOD_CITYRECEPTION_FAVORITE_MORE_GOODS = "Cityreception.FavoriteMoreGoods";
    /**
     * Order.GoodsCreate (ORDERGOODSCREATE) and GroupBuy.GoodsCreate (GROUPBUY_GOODSCREATE) share
     * this action name in their own groups.
     */
    public static final String METHOD_CITYRECEPTION_GOODS_CREATE = "Cityreception.GoodsCreate";
    public static final String METHOD_CITYRECEPTION_GRT_LIKEGOODS_LIST = "Cityreception.GetLikeGoodsList";
    public static final String CITYRECEPTION_SMALLVIDEOLIST = "Cityreception.GetSmallVideoList";
    //取消支付
    public static final String METHOD_ORDER_CANCEL_PAY = "Order.CancelPay";
    /**
     * Order uses ReminderOrder here, whereas Creditshop uses RemindOrder.
     */
    public static final String METHOD_ORDER_REMIND = "Order.ReminderOrder";
    public static final String METHOD_DONE_ORDER = "Order.DoneOrder";
    /**
     * METHOD_DELETE_ORDER, despite its name, holds Creditshop.DeleteOrder rather than this value.
     */
    public static final String METHOD_ORDER_DELETE = "Order.DeleteOrder";

    //ODK验证码
    public static final String METHOD_USER_VERIFYCODE_ODK = "User.Verifycode_ODK";

    /*
        商品列表分类
     */
    //推荐商品分类
    public static final String METHOD_HOME_RECOMMEND_GOOD_CATEGORY = "Goods.GetTypeGoodsCategoryList";
    //获取同城商品详情
    public static final String CITYRECEPTION_GOODSDETAILS = "Cityreception.GetGoodsDetails";

    // 商家客服信息
    public static final String METHOD_SERVICE_TELS = "Goods.GetServiceTels";




}
