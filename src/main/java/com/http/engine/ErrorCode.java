/*
 * Holds the integer result codes a server reply can carry in its data code field: a few small
 * global codes and seven-digit business codes. HttpRequestEngine compares the parsed code against
 * some of them to decide whether a reply reaches the caller as a success or is diverted to the
 * account listener plus a failure callback.
 */
package com.http.engine;

public class ErrorCode {
    //全局错误码
    public static final int ERROR_CODE_ERROR = -1;
    public static final int ERROR_CODE_0 = 0;
    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;

    /**
     * Each code is matched only by exact equality with the parsed data code, so two constants may
     * share one meaning without conflict.
     */
    public static final int ERROR_CODE_1140001 = 1140001; //类型无权限
    public static final int ERROR_CODE_1140002 = 1140002; //评论无权限
    public static final int ERROR_CODE_1140003 = 1140003; //不能连续发言
    public static final int ERROR_CODE_1160001 = 1160001; // 媒体相关
    public static final int ERROR_CODE_1160104 = 1160104; //青少年模式
    public static final int ERROR_CODE_1160303 = 1160303; //没有影片权限
    public static final int ERROR_CODE_1160333 = 1160333; //没有播放权限
    public static final int ERROR_CODE_1160405 = 1160405; //超过黑名单上限
    public static final int ERROR_CODE_1010020 = 1010020; //屏蔽、关键词相关
    public static final int ERROR_CODE_1030027 = 1030027; //全局提示
    public static final int ERROR_CODE_1030029 = 1030029; //登入可用
    public static final int ERROR_CODE_1100008 = 1100008; //在多少秒后可以发表评论
    public static final int ERROR_CODE_1030042 = 1030042; //用户被禁止评论
    /**
     * When a reply carries this code, onHttpUserInvalidListener receives the url and service
     * prefixed to the body, and the caller gets a failure with an empty message.
     */
    public static final int ERROR_CODE_1030043 = 1030043;// 用户被锁定
    /**
     * Handled like 1030045: onHttpBindPhoneListener fires, and the caller's failure message is the
     * server's msg text.
     */
    public static final int ERROR_CODE_1030005 = 1030005;// 用户未绑定手机号
    public static final int ERROR_CODE_1400003 = 1400003; //状态信息不准确
    public static final int ERROR_CODE_1020017 = 1020017; // 更多相关影片
    /**
     * One of the four codes CheckRechargeCode groups together; any of them fires
     * onCreditRunningLow and then an empty-message failure.
     */
    public static final int ERROR_CODE_1030022 = 1030022; //简播观看时间不足,5分钟后重试
    public static final int ERROR_CODE_1020008 = 1020008; //没有视频播放地址
    public static final int ERROR_CODE_1030048 = 1030048;// 用户在其它地方留言
    public static final int ERROR_CODE_1030045 = 1030045;// 用户没有发表权限
    public static final int ERROR_CODE_1030066 = 1030066; // 禁言
    public static final int ERROR_CODE_1100013 = 1100013;//用户手机号不合法 ;用户需要登录
    public static final int ERROR_CODE_1100034 = 1100034;//会话不合法
    public static final int ERROR_CODE_1100035 = 1100035;//用户已登陆
    public static final int ERROR_CODE_1100023 = 1100023;//内购会员积分不足
    public static final int ERROR_CODE_1020006 = 1020006; //没有播放权限

    /**
     * 被禁言
     */
    public static final int ERROR_CODE_BEEN_SHUT_UP = 1140005;
    /**
     * 影片不存在（已删除或已屏蔽）
     */
    public static final int ERROR_CODE_FILM_NOT_EXIST = 1140004;
}
