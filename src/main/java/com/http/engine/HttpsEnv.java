package com.http.engine;

/**
 *  https访问地址环境
 */
public enum HttpsEnv {
    /**
     * Picks which base URL HttpConfig assigns. It is ignored while publishing.
     */
    HTTPS_DEV,//开发地址
    HTTPS_TEST,//测试地址
    HTTPS_PUBLISH;//正式地址
}
