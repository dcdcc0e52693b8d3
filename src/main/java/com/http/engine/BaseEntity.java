package com.http.engine;

/**
 * Top level of every reply: ret (200 when the call went through), msg, and the data that each
 * entity declares itself.
 */
public class BaseEntity {
    private int ret;
    private String msg;

    public boolean isSuccesses() {
        return ret == 200;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
