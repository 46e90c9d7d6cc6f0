package com.garderio.voiceping.event;

/**
 * Result of a dashboard job, posted on the EventBus: its status, the data on success and the
 * error message on failure.
 */
public class BaseEvent<T> {
    private final EventStatus status;
    private final T response;
    protected String errorMsg;

    public BaseEvent(EventStatus status) {
        this(status, null);
    }

    public BaseEvent(EventStatus status, T data) {
        this.status = status;
        this.response = data;
    }

    public EventStatus getStatus() {
        return status;
    }

    public T getResponse() {
        return response;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
