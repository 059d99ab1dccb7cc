/*
 * Server answer whose data is a bare string, the upload token, alongside the usual code and
 * message.
 */
package com.evvoto.evvoto.bean;

public class QnTokenBean {
    private int code;
    private String msg;
    /** The upload token. */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
