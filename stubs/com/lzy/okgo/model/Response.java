/*
 * Stand-in for OkGo 3's Response: the converted body, or the exception that stopped the request.
 */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response raw;

    private Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.exception = exception;
        this.raw = raw;
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, null, raw);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        return new Response<>(null, exception, raw);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** The HTTP status code, -1 when no answer came. */
    public int code() {
        return raw == null ? -1 : raw.code();
    }

    /** The server's status message, or what went wrong when no answer came. */
    public String message() {
        return raw == null ? String.valueOf(exception.getMessage()) : raw.message();
    }
}
