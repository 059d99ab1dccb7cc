package com.slh.library.event;

/**
 * An event handed to the fragments that register on EventBus.
 */
public class EventCenter<T> {
    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
