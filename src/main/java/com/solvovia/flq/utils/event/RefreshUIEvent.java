/*
 * Both fields are final and set only in the constructor, so a receiver cannot reassign what a
 * posted event carries.
 */
package com.solvovia.flq.utils.event;

/**
 * EventBus event asking screens to refresh; code says what changed (0 login state, 14 profile
 * complete, ...), object carries its data or null.
 */
public class RefreshUIEvent {

    private final int code;
    private final Object object;

    public RefreshUIEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
