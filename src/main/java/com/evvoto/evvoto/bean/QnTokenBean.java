package com.evvoto.evvoto.bean;

public class QnTokenBean {
    private int code;
    /** The upload token. */
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
