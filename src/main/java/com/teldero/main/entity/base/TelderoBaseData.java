package com.teldero.main.entity.base;

/**
 * The data block of a reply: code (0 = done), msg and the info payload.
 */
public class TelderoBaseData<INFO> {
    private int code;
    private String msg;
    private INFO info;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public INFO getInfo() {
        return info;
    }
}
