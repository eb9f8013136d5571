package com.dortatia.global.bean;

/**
 * An EventBus event of the short-video screens (code 40, EventCodeConstant.EVENT_FINISH_VIDEO:
 * the video was published, the recording screen closes).
 */
public class EventMessage {

    private int code;
    private String msg;

    public EventMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
