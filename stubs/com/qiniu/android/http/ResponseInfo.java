/*
 * Stand-in for Qiniu's ResponseInfo (com.qiniu:qiniu-android-sdk): how an upload ended.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    /** The HTTP status code, -1 when the storage was not reached. */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
