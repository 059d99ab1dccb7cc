/*
 * Server answer with a code, a message and a data object holding a single sort value, the same
 * field that IndexBean's notes use for pinning.
 */
package com.evvoto.evvoto.bean;

public class GoTopBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sort;

        public int getSort() {
            return sort;
        }
    }
}
