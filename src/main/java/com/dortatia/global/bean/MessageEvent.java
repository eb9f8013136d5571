package com.dortatia.global.bean;

/**
 * An EventBus event; the codes are those of EventCodeConstant.
 */
public class MessageEvent {

    private int code;
    private String msg;

    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
