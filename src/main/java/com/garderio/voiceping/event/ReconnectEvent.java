/*
 * Wraps an integer router type code that is given at construction and can be replaced later
 * through its setter.
 */
package com.garderio.voiceping.event;

public class ReconnectEvent {
    private int routerType;

    public ReconnectEvent(int routerType) {
        this.routerType = routerType;
    }

    public int getRouterType() {
        return routerType;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }
}
