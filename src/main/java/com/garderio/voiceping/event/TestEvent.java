/*
 * Holds a public Type value that stays null until it is assigned directly.
 */
package com.garderio.voiceping.event;

public class TestEvent {

    public enum Type {
        START_TEST, STOP_TEST,RUN_TEST
    }
    public Type mType;
}
