package com.teldero.main.common;

/**
 * Shared fixed values: Handler message codes, SMS code types, web-page URL suffixes (followed by
 * the token) and video/goods limits (durations in seconds).
 */
public class TelderoFinalData {
    public static final int MESSAGE_CORRECT = 1;
    public static final int MESSAGE_CORRECT_2 = 2;
    public static final int MESSAGE_ERROR = -1;

    public static final String SMS_REG = "sms_reg";
    public static final String SMS_FORGET = "sms_forget";

    public static final String WEBURL_ADD_PLAT = "&plat=android&token=";
    public static final String WEBURL_ADD_PLAT_QUESTION = "?plat=android&token=";

    public static int VIDEO_RECORD_MIN_DURATION = 5;
    public static int VIDEO_RECORD_MAX_DURATION = 60;
    public static final int VIDEO_LOCAL_CHOOSE_MAX_DURATION = 300;

    public static final int DEFAULT_ADD_QUANTITY_GOODS = 10;
}
