/*
 * Server answer that carries only a result code and a message for the user.
 */
package com.evvoto.evvoto.bean;

public class CurrencyBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
